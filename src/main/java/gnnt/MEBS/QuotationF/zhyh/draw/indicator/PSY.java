/*
 * Computes and draws the PSY indicator, the percentage of rising closes over the last 12 and the
 * last 24 bars, as two lines in the indicator rectangle. getMarkAndDot fills mData with both
 * series and sets the vertical value range and its axis labels. makePaintData then turns the
 * visible slice of each series into screen points, and paint joins those points with line
 * segments. getDescriptionData lays out the header text for the cursor bar, which paint draws only
 * while mCursorIndex is not -1. mData, the value range, mRect and the font measures are inherited
 * state shared by all these steps.
 */
package gnnt.MEBS.QuotationF.zhyh.draw.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import gnnt.MEBS.QuotationF.zhyh.RHColor;
import gnnt.MEBS.QuotationF.zhyh.utils.CommonUtils;
import gnnt.MEBS.QuotationF.zhyh.vo.KLineData;
import gnnt.MEBS.QuotationF.zhyh.vo.PointPaintUnit;
import gnnt.MEBS.QuotationF.zhyh.vo.TextPaintUnit;
import gnnt.MEBS.gnntUtil.tools.DisplayUtil;

public class PSY extends IndicatorBase {
    /**
     * Window lengths in bars. Each entry yields one series, one line and one header label, in this
     * order, and it is also the first index where that series has a value.
     */
    private int[] mParam = new int[]{12, 24};
    /**
     * One row per line and one cell per visible bar, counted from mIndicatorParams.begin. Cells
     * before the series' first valid bar stay null.
     */
    private PointPaintUnit[][] mPaintData;
    private TextPaintUnit[] mDescriptionPaintData;

    public PSY(Context context, IndicatorParams params, int iPrecision, RHColor color) {
        super(context, params, iPrecision, color);
        this.mIndicatorName = "PSY";
        this.mParamNames = new String[this.mParam.length];
        for (int i = 0; i < this.mParam.length; i++)
            this.mParamNames[i] = ("PSY" + this.mParam[i] + ":");
        // Slot 0 holds the indicator name and each later slot holds one parameter label, so the
        // size is one more than the label count.
        this.mDescriptionPaintData = new TextPaintUnit[1 + this.mParamNames.length];
        this.mPrecision = 2;
    }

    public void paint(Canvas canvas) {
        super.paint(canvas);
        if ((this.mKLineData == null) || (this.mKLineData.length == 0))
            return;
        paintPSY(canvas);
        if (this.mCursorIndex != -1)
            paintDescription(canvas);
    }

    private void paintPSY(Canvas canvas) {
        this.mPaint.setStrokeWidth(DisplayUtil.dip2px(this.mContext, 0.8F));
        this.mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // A segment is drawn only when the previous cell is set. Cells are filled for every bar
        // from a fixed start index, so a set previous cell means the current cell is set too. The
        // stroke width goes back to 0 on exit because mPaint is shared with the text drawing.
        for (int i = 0; ; i++) {
            if (i >= this.mPaintData.length) {
                this.mPaint.setStrokeWidth(0.0F);
                return;
            }
            this.mPaint.setColor(this.mColor.clIndicator[i]);
            for (int j = 0; j < this.mPaintData[i].length; j++)
                if ((j != 0) && (this.mPaintData[i][(j - 1)] != null))
                    canvas.drawLine(this.mPaintData[i][(j - 1)].x, this.mPaintData[i][(j - 1)].y, this.mPaintData[i][j].x, this.mPaintData[i][j].y, this.mPaint);
        }
    }

    private void paintDescription(Canvas canvas) {
        this.mPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; ; i++) {
            if (i >= this.mDescriptionPaintData.length)
                return;
            // Drawing stops at the first item that would run past mRect.right, so every item after
            // it is dropped, even a shorter one.
            if (this.mDescriptionPaintData[i].x + this.mPaint.measureText(this.mDescriptionPaintData[i].text) > this.mRect.right)
                return;
            this.mPaint.setColor(this.mDescriptionPaintData[i].color);
            canvas.drawText(this.mDescriptionPaintData[i].text, this.mDescriptionPaintData[i].x, this.mDescriptionPaintData[i].y, this.mPaint);
        }
    }

    public void makePaintData(KLineData[] data, Rect rect) {
        super.makePaintData(data, rect);
        // Point building reads mData and mPaintMaxValue/mPaintMinValue, so getMarkAndDot must
        // already have set them for this data and rect.
        if ((this.mKLineData != null) && (this.mKLineData.length > 0))
            getPSYPaintData();
    }

    protected void getMarkAndDot(int precision) {
        getPSYData();
        // Sentinels that getValueMaxMin can only narrow. The index passed with each series is the
        // first one getPSY writes.
        this.mPaintMaxValue = -99999.0F;
        this.mPaintMinValue = 99999.0F;
        for (int i = 0; i < this.mParam.length; i++)
            getValueMaxMin(this.mData[i], this.mParam[i]);
        // A flat range would make the scale in getPSYPaintData divide by zero, so it is widened by
        // half its value on each side. Two values of 50 give 25 to 75, and two zeros give 0 to 2.
        if (this.mPaintMaxValue == this.mPaintMinValue) {
            this.mPaintMinValue -= this.mPaintMinValue / 2.0F;
            this.mPaintMaxValue += this.mPaintMaxValue / 2.0F;
            if ((this.mPaintMinValue == 0.0F) && (this.mPaintMaxValue == 0.0F)) {
                this.mPaintMinValue = 0.0F;
                this.mPaintMaxValue = 2.0F;
            }
        }
        TextPaintUnit bottomText = new TextPaintUnit();
        bottomText.text = CommonUtils.FloatToString(this.mPaintMinValue, precision);
        bottomText.color = this.mColor.clNumber;
        // Both labels end at the rectangle's left edge. The bottom label sits on the bottom edge,
        // and the top label's text starts one text line below the top, level with where the max
        // value is plotted.
        bottomText.x = (this.mRect.left - this.mPaint.measureText(bottomText.text));
        bottomText.y = (this.mRect.bottom - this.mFontMetrics.bottom);
        this.mKLRectPriceTexts[0] = bottomText;
        TextPaintUnit topText = new TextPaintUnit();
        topText.text = CommonUtils.FloatToString(this.mPaintMaxValue, precision);
        topText.color = this.mColor.clNumber;
        topText.x = (this.mRect.left - this.mPaint.measureText(topText.text));
        topText.y = (this.mRect.top + this.mFontHeight - this.mFontMetrics.top);
        this.mKLRectPriceTexts[1] = topText;
    }

    private void getPSYData() {
        this.mData = new float[this.mParam.length][];
        for (int i = 0; i < this.mParam.length; i++) {
            this.mData[i] = new float[this.mKLineData.length];
            // A window longer than the history, or one that is not positive, leaves that series
            // all zero.
            if ((this.mParam[i] > this.mKLineData.length) || (this.mParam[i] <= 0))
                continue;
            getPSY(this.mParam[i], this.mData[i]);
        }
    }

    private void getPSY(int n, float[] psy) {
        if (psy == null)
            return;
        // count of rising bars within a sliding window of n bars
        double sum = 0.0D;
        // Primes the count with the n-1 comparisons from bar 1 to bar n-1.
        for (int i = 1; i < n; i++) {
            if (this.mKLineData[i].closePrice <= this.mKLineData[(i - 1)].closePrice)
                continue;
            sum += 1.0D;
        }
        // Each step adds bar j's comparison, so the count covers the n comparisons ending at j. It
        // stores the count as a percentage, then removes the comparison at j-n+1. For n = 12 with
        // 9 rises, psy[j] = 9 / 12 * 100 = 75. Entries below n stay 0, and if n equals the bar
        // count no entry is written.
        for (int j = n; j < this.mKLineData.length; j++) {
            if (this.mKLineData[j].closePrice > this.mKLineData[(j - 1)].closePrice)
                sum += 1.0D;
            psy[j] = (float) (sum / n * 100.0D);
            if (this.mKLineData[(j - n + 1)].closePrice <= this.mKLineData[(j - n)].closePrice)
                continue;
            sum -= 1.0D;
        }
    }

    private void getPSYPaintData() {
        this.mPaintData = new PointPaintUnit[this.mParamNames.length][];
        float ratio = this.mIndicatorParams.getRatio();
        // Pixels per value unit over the height left below one text line. For a 200 px rect, a 20
        // px font and a range of 0 to 100, this is 1.8.
        float valueY = (this.mRect.height() - this.mFontHeight) / (this.mPaintMaxValue - this.mPaintMinValue);
        int i = 0;
        while (true) {
            if (i >= this.mPaintData.length)
                return;
            this.mPaintData[i] = new PointPaintUnit[1 + (this.mIndicatorParams.end - this.mIndicatorParams.begin)];
            // Each point sits in the middle of its bar slot, which is ratio wide. Skipped bars
            // still advance x, so later points keep their slots.
            float valueX = ratio / 2.0F;
            for (int j = this.mIndicatorParams.begin; j <= this.mIndicatorParams.end; j++) {
                if (j < this.mParam[i]) {
                    valueX += ratio;
                } else {
                    PointPaintUnit point = new PointPaintUnit();
                    point.x = (this.mRect.left + valueX);
                    // The max value maps to mRect.top + mFontHeight, and lower values fall toward
                    // the bottom. With the numbers above, 75 lands at top + 20 + 1.8 * 25 = top +
                    // 65.
                    point.y = (this.mRect.top + this.mFontHeight + valueY * (this.mPaintMaxValue - this.mData[i][j]));
                    this.mPaintData[i][(j - this.mIndicatorParams.begin)] = point;
                    valueX += ratio;
                }
            }
            i++;
        }
    }

    public void getDescriptionData(int cursorIndex) {
        super.getDescriptionData(cursorIndex);
        if (cursorIndex == -1)
            return;
        // y = top - mFontMetrics.top puts each baseline so the text's top touches mRect.top,
        // because FontMetrics.top is negative.
        float startX = 4 + this.mRect.left;
        TextPaintUnit name = new TextPaintUnit();
        name.text = this.mIndicatorName;
        name.color = this.mColor.clItem;
        name.x = startX;
        name.y = (this.mRect.top - this.mFontMetrics.top);
        this.mDescriptionPaintData[0] = name;
        float x = startX + this.mPaint.measureText(name.text) + this.mFontWidth2;
        int i = 0;
        while (true) {
            if (i >= this.mParamNames.length)
                return;
            TextPaintUnit text = new TextPaintUnit();
            // cursorIndex indexes the full series directly, so it must be a valid bar index within
            // mKLineData.
            text.text = (this.mParamNames[i] + CommonUtils.FloatToString(this.mData[i][cursorIndex], this.mPrecision));
            text.color = this.mColor.clIndicator[i];
            text.x = x;
            text.y = (this.mRect.top - this.mFontMetrics.top);
            this.mDescriptionPaintData[(i + 1)] = text;
            // The next item starts after this one's width plus a gap of mFontWidth2.
            x += this.mPaint.measureText(text.text) + this.mFontWidth2;
            i++;
        }
    }
}
