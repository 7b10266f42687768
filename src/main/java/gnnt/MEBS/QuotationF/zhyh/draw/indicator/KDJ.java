/*
 * Computes the KDJ stochastic oscillator for a series of bars and draws its K, D and J lines, with
 * a value legend, inside the indicator rectangle. getMarkAndDot calls getKDJData to fill mData
 * with one row per line. It then scans those rows for the vertical range and builds the bottom and
 * top value labels. makePaintData turns the visible slice of mData into screen points using that
 * range, so mData and the range must already be set; paint then joins the points with line
 * segments. getDescriptionData builds the legend text for a cursor bar, which paint draws only
 * while mCursorIndex is not -1.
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

/***
 * @类说明   KDJ（随机指标）
 **/
public class KDJ extends IndicatorBase {
    /**
     * Parameters in order: the RSV look-back period, the K smoothing factor and the D smoothing
     * factor. The look-back period also sets how many leading bars every line leaves undrawn.
     */
    private int[] m_iParam = {9, 3, 3};

    /**
     * One row of points per line in K, D, J order, with one slot per visible bar; slots for bars
     * before the look-back period stay null.
     */
    private PointPaintUnit[][] mPaintData;
    /**
     * Legend entries: slot 0 holds the indicator name and slots 1 to 3 hold the K, D and J
     * readouts, all filled by getDescriptionData.
     */
    private TextPaintUnit[] mDescriptionPaintData;

    public KDJ(Context context, IndicatorParams indicatorParams, int precision, RHColor color) {
        super(context, indicatorParams, precision, color);

        StringBuilder sb = new StringBuilder();
        // With the default parameters the name reads KDJ(9,3,3).
        sb.append("KDJ").append("(").append(m_iParam[0]).append(",").append(m_iParam[1]).append(",").append(m_iParam[2]).append(")");
        mIndicatorName = sb.toString();

        mParamNames = new String[]{"K:", "D:", "J:"};
        mDescriptionPaintData = new TextPaintUnit[mParamNames.length + 1];

        // Fixed at two decimals for the legend values, whatever precision the caller passes in.
        mPrecision = 2;
    }

    @Override
    public void paint(Canvas canvas) {
        super.paint(canvas);

        if (null == mKLineData || mKLineData.length == 0) {
            return;
        }
        paintKDJ(canvas);

        if (mCursorIndex != -1) {
            paintDescription(canvas);
        }
    }

    private void paintKDJ(Canvas canvas) {

        mPaint.setStrokeWidth(DisplayUtil.dip2px(mContext, 0.8f));
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // Line i takes colour clIndicator[i], the same colour its legend entry uses.
        for (int i = 0; i < mPaintData.length; i++) {
            mPaint.setColor(mColor.clIndicator[i]);
            for (int j = 0; j < mPaintData[i].length; j++) {
                if (j == 0) {
                    continue;
                }
                // Null points only ever form a leading run, because the look-back skip in
                // getKDJPaintData covers a prefix of bar indices, so checking the previous point
                // is enough to skip every segment that touches one.
                if(mPaintData[i][j-1] == null)
                    continue; 
                canvas.drawLine(mPaintData[i][j - 1].x, mPaintData[i][j - 1].y, mPaintData[i][j].x, mPaintData[i][j].y, mPaint);
            }
        }
        mPaint.setStrokeWidth(0.0f);
    }

    private void paintDescription(Canvas canvas) {
        mPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < mDescriptionPaintData.length; i++) {
            // Entries are laid out left to right, so the first one that would cross the right edge
            // ends the loop and drops all the entries after it.
            if (mDescriptionPaintData[i].x + mPaint.measureText(mDescriptionPaintData[i].text) > mRect.right) {
                break;
            }
            mPaint.setColor(mDescriptionPaintData[i].color);
            canvas.drawText(mDescriptionPaintData[i].text,
                    mDescriptionPaintData[i].x,
                    mDescriptionPaintData[i].y,
                    mPaint);
        }
    }

    @Override
    public void makePaintData(KLineData[] kLineData, Rect rect) {
        super.makePaintData(kLineData, rect);

        if (null == mKLineData || mKLineData.length <= 0) {
            return;
        }

        getKDJPaintData();
    }

    @Override
    protected void getMarkAndDot(int precision) {
        getKDJData();

        // Sentinels chosen so the first value seen replaces both bounds.
        mPaintMaxValue = -99999.0f;
        mPaintMinValue = 99999.0f;
        for (int i = 0; i < 3; i++) {
            getValueMaxMin(mData[i], m_iParam[0]);
        }
        // A flat range would make the scale in getKDJPaintData divide by zero, so the range is
        // widened by half the value each way: a constant 50 becomes 25 to 75, and a constant 0
        // becomes 0 to 2.
        if (mPaintMaxValue == mPaintMinValue) {
            mPaintMinValue = mPaintMinValue - (mPaintMinValue / 2);
            mPaintMaxValue = mPaintMaxValue + (mPaintMaxValue / 2);
            if (mPaintMinValue == 0 && mPaintMaxValue == 0) {
                mPaintMinValue = 0;
                mPaintMaxValue = 2;
            }
        }

        //底部价格
        TextPaintUnit bottomText = new TextPaintUnit();
        bottomText.text = CommonUtils.FloatToString(mPaintMinValue, precision);
        bottomText.color = mColor.clNumber;
        // The label is right-aligned to end at the rectangle's left edge, so it sits in the margin
        // beside the plot.
        bottomText.x = mRect.left - mPaint.measureText(bottomText.text);
        bottomText.y = mRect.bottom - mFontMetrics.bottom;
        mKLRectPriceTexts[0] = bottomText;

        //顶部价格
        TextPaintUnit topText = new TextPaintUnit();
        topText.text = CommonUtils.FloatToString(mPaintMaxValue, precision);
        topText.color = mColor.clNumber;
        topText.x = mRect.left - mPaint.measureText(topText.text);
        // Adding the font height and subtracting the negative top metric places this label one
        // text row below the rectangle top, under the row the legend uses.
        topText.y = mRect.top + mFontHeight - mFontMetrics.top;
        mKLRectPriceTexts[1] = topText;

    }

    private void getKDJData() {
        mData = new float[3][mKLineData.length];
        int kPeriod = m_iParam[0];
        int kSmooth = m_iParam[1];
        int dSmooth = m_iParam[2];
        float[] kValue = mData[0];
        float[] dValue = mData[1];
        float[] jValue = mData[2];

        // With fewer bars than the period, or a period below 1, the rows are left all zero.
        if (kPeriod > mKLineData.length || kPeriod < 1) {
            return;
        }
        // Non-positive smoothing factors fall back to 3, which also keeps the divisions below away
        // from zero.
        if (kSmooth <= 0) {
            kSmooth = 3;
        }
        if (dSmooth <= 0) {
            dSmooth = 3;
        }

        // Seeds the first full window, bars 0 through kPeriod - 1, with its last bar's high and
        // low before scanning the whole window.
        float maxHigh = mKLineData[kPeriod - 1].highPrice;
        float minLow = mKLineData[kPeriod - 1].lowPrice;
        for (int j = kPeriod - 1; j >= 0; j--) {
            if (maxHigh < mKLineData[j].highPrice) {
                maxHigh = mKLineData[j].highPrice;
            }
            if (minLow > mKLineData[j].lowPrice) {
                minLow = mKLineData[j].lowPrice;
            }
        }

        float rsv, preRsv;
        // A window with no spread has no defined RSV, so it is taken as the midpoint, 50.
        if (maxHigh <= minLow) {
            rsv = preRsv = 50.0f;
        } else {
            rsv = ((mKLineData[kPeriod - 1].closePrice - minLow) / (maxHigh - minLow)) * 100.0f;
            preRsv = rsv;
        }

        // The first complete bar seeds K, D and J with the raw RSV so the recursive smoothing
        // below has a starting value.
        kValue[kPeriod - 1] = rsv;
        dValue[kPeriod - 1] = rsv;
        jValue[kPeriod - 1] = rsv;

        // Bars before the first full window read as 0.
        for (int i = 0; i < kPeriod - 1; i++) {
            kValue[i] = 0;
            dValue[i] = 0;
            jValue[i] = 0;
        }

        for (int i = kPeriod; i < mKLineData.length; i++) {
            maxHigh = mKLineData[i].highPrice;
            minLow = mKLineData[i].lowPrice;
            // The window covers bar i and the kPeriod - 1 bars before it, so with a period of 9,
            // bar 20 looks at bars 12 through 20.
            for (int j = i - 1; j > i - kPeriod; j--) {
                if (maxHigh < mKLineData[j].highPrice) {
                    maxHigh = mKLineData[j].highPrice;
                }
                if (minLow > mKLineData[j].lowPrice) {
                    minLow = mKLineData[j].lowPrice;
                }
            }

            // A flat window reuses preRsv instead of dividing by zero; preRsv only moves forward
            // when a window has spread.
            if (maxHigh <= minLow) {
                rsv = preRsv;
            } else {
                preRsv = rsv;
                rsv = ((mKLineData[i].closePrice - minLow) / (maxHigh - minLow)) * 100.0f;
            }
            // Each smoothed line gives the new input a weight of 1/s and the previous value
            // (s-1)/s. With s = 3, previous K 50 and RSV 80, K = 100/3 + 80/3 = 60. With previous
            // D 50, D = 100/3 + 60/3 = 53.33, and J = 3 × 60 − 2 × 53.33 = 73.33.
            kValue[i] = ((kSmooth - 1) * kValue[i - 1]) / kSmooth + rsv / kSmooth;
            dValue[i] = (dValue[i - 1] * (dSmooth - 1)) / dSmooth + kValue[i] / dSmooth;
            jValue[i] = 3 * kValue[i] - 2 * dValue[i];
        }
    }

    private void getKDJPaintData() {
        mPaintData = new PointPaintUnit[mParamNames.length][];

        float ratio = mIndicatorParams.getRatio();
        // Pixels per indicator unit over the plot height less one text row; with height 200, font
        // height 20 and range 0 to 100 this is 1.8.
        float valueY = (mRect.height() - mFontHeight) / (mPaintMaxValue - mPaintMinValue);

        for (int i = 0; i < mPaintData.length; i++) {
            mPaintData[i] = new PointPaintUnit[mIndicatorParams.end - mIndicatorParams.begin + 1];
            // Starts at half a bar width so each point sits at the centre of its bar slot.
            float valueX = ratio / 2;
            for (int j = mIndicatorParams.begin; j <= mIndicatorParams.end; j++) {
                // Bars with an index below the look-back period get no point. The x position
                // still advances, so later points keep their columns.
                if (j < m_iParam[0]) {
                    valueX += ratio;
                    continue;
                }
                PointPaintUnit point = new PointPaintUnit();
                point.x = mRect.left + valueX;
                // The range maximum maps to one text row below the top and the minimum maps to the
                // bottom; in the example above, a value of 50 lands at top + 20 + 50 × 1.8 = top +
                // 110.
                point.y = mRect.top + mFontHeight + (mPaintMaxValue - mData[i][j]) * valueY;
                // Slots are indexed relative to begin, so slot 0 is the first visible bar.
                mPaintData[i][j - mIndicatorParams.begin] = point;
                valueX += ratio;
            }
        }
    }


    @Override
    public void getDescriptionData(int index) {
        super.getDescriptionData(index);

        if (index == -1) {
            return;
        }

        // Small inset from the left edge for the first legend entry.
        float x = mRect.left + 4;
        TextPaintUnit name = new TextPaintUnit();
        name.text = mIndicatorName;
        name.color = mColor.clItem;
        name.x = x;
        // The baseline is set so the text's top touches the rectangle top, which puts the legend
        // in the first text row.
        name.y = mRect.top - mFontMetrics.top;
        mDescriptionPaintData[0] = name;
        // mFontWidth2 is added as the gap between consecutive entries.
        x += mPaint.measureText(name.text) + mFontWidth2;

        for (int i = 0; i < mParamNames.length; i++) {
            TextPaintUnit text = new TextPaintUnit();
            // index is a bar index into the whole series, as the mData rows are, and the value is
            // shown with mPrecision decimals.
            text.text = mParamNames[i] + CommonUtils.FloatToString(mData[i][index], mPrecision);
            text.color = mColor.clIndicator[i];
            text.x = x;
            text.y = mRect.top - mFontMetrics.top;
            mDescriptionPaintData[i + 1] = text;
            x += mPaint.measureText(text.text) + mFontWidth2;
        }

    }


}
