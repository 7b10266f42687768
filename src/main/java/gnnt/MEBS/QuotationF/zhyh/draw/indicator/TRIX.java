/*
 * Builds a triple-smoothed close-price line and its M-bar average for TRIX and draws them as two
 * lines, with a header showing both values at the cursor. getMarkAndDot computes both series into
 * mData and sets the value range and the axis labels. getTRIXPaintData maps the visible slice to
 * points using that range, so it needs getMarkAndDot to have run first. paint joins the points
 * and, when a cursor is set, draws the header text that getDescriptionData builds.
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

/**
 * 
 * 三重指数平均 TRIX
 * 
 */
public class TRIX extends IndicatorBase {

    /**
     * Two rows of points, one per series, at index bar minus begin. Slots before a series becomes
     * valid stay null.
     */
    private PointPaintUnit[][] mPaintData;
    /**
     * N = 12 for the smoothing passes and M = 9 for the final average, which makes the name
     * TRIX(12,9).
     */
    private int[]          mParam               = { 12, 9 };

    private TextPaintUnit[] mDescriptionPaintData;

    public TRIX(Context context, IndicatorParams indicatorParams, int precision, RHColor color) {
        super(context, indicatorParams, precision, color);
        mIndicatorName = "TRIX";
        mIndicatorName += "(";
        for (int i = 0; i < mParam.length; i++) {
            if (i > 0) {
                mIndicatorName += ",";
            }
            mIndicatorName += mParam[i];
        }
        mIndicatorName += ")";

        mParamNames = new String[] { "", "" };
        // Holds the name plus one value per series.
        mDescriptionPaintData = new TextPaintUnit[mParamNames.length + 1];
        // Values always show two decimals, whatever precision the constructor receives.
        mPrecision = 2;
    }

    @Override
    public void paint(Canvas canvas) {
        super.paint(canvas);
        if (mKLineData == null || mKLineData.length == 0) {
            return;
        }
        paintTRIX(canvas);
        if (mCursorIndex != -1) {
            paintDescription(canvas);
        }
    }

    private void paintTRIX(Canvas canvas) {
        mPaint.setStrokeWidth(DisplayUtil.dip2px(mContext, 0.8F));
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        for (int i = 0; i < mPaintData.length; i++) {
            mPaint.setColor(mColor.clIndicator[i]);
            for (int j = 0; j < mPaintData[i].length; j++) {
                // A segment is drawn back to the previous point only when that point exists, so
                // each line starts at its first valid bar.
                if ((j != 0) && (mPaintData[i][j - 1] != null)) {
                    canvas.drawLine(mPaintData[i][j - 1].x,
                            mPaintData[i][j - 1].y, mPaintData[i][j].x,
                            mPaintData[i][j].y, mPaint);
                }
            }
        }
        // Restores a hairline width on the shared mPaint so later drawing does not keep the 0.8 dp
        // stroke.
        mPaint.setStrokeWidth(0F);
    }

    private void paintDescription(Canvas canvas) {
        mPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < mDescriptionPaintData.length; i++) {
            if (mDescriptionPaintData[i].x
                    + mPaint.measureText(mDescriptionPaintData[i].text) > mRect.right) {
                break;
            }

            mPaint.setColor(mDescriptionPaintData[i].color);
            canvas.drawText(mDescriptionPaintData[i].text, mDescriptionPaintData[i].x,
                    mDescriptionPaintData[i].y, mPaint);

        }
    }

    @Override
    public void makePaintData(KLineData[] kLineData, Rect rect) {
        super.makePaintData(kLineData, rect);

        if (mKLineData != null && mKLineData.length > 0) {
            getTRIXPaintData();
        }
    }

    @Override
    protected void getMarkAndDot(int paintMarkNum) {
        getTRIXData();

        mPaintMaxValue = -99999;
        mPaintMinValue = 99999;
        // The range covers only the valid part of each series: from 3N-3 (33) for the smoothed
        // line and from 3N-3+M-1 (41) for its average. These are the same start indices used for
        // drawing.
        getValueMaxMin(mData[0], mParam[0] * 3 - 3);
        getValueMaxMin(mData[1], mParam[0] * 3 - 3 + mParam[1] - 1);

        // A flat range is widened by half on each side, so 4..4 becomes 2..6. An all-zero series
        // would stay 0..0 and cause a divide by zero, so it is forced to 0..2.
        if (mPaintMaxValue == mPaintMinValue) {
            mPaintMinValue -= mPaintMinValue / 2;
            mPaintMaxValue += mPaintMaxValue / 2;
            if ((mPaintMinValue == 0) && (mPaintMaxValue == 0)) {
                mPaintMinValue = 0;
                mPaintMaxValue = 2;
            }
        }

        //绘制上下坐标值
        TextPaintUnit textPaintUnit = new TextPaintUnit();
        textPaintUnit.text = CommonUtils.FloatToString(mPaintMinValue, paintMarkNum);
        textPaintUnit.color = mColor.clNumber;
        textPaintUnit.x = mRect.left - mPaint.measureText(textPaintUnit.text);
        textPaintUnit.y = mRect.bottom - mFontMetrics.bottom;
        mKLRectPriceTexts[0] = textPaintUnit;
        textPaintUnit = new TextPaintUnit();
        textPaintUnit.text = CommonUtils.FloatToString(mPaintMaxValue, paintMarkNum);
        textPaintUnit.color = mColor.clNumber;
        textPaintUnit.x = mRect.left - mPaint.measureText(textPaintUnit.text);
        textPaintUnit.y = mRect.top + mFontHeight - mFontMetrics.top;
        mKLRectPriceTexts[1] = textPaintUnit;
    }

    private void getTRIXData() {
        mData = new float[2][];
        mData[0] = new float[mKLineData.length];  //MTR
        mData[1] = new float[mKLineData.length];  //TR

        // Four passes alternate between the two arrays, each pass reading one array and writing
        // the other. They are the close EMA, two N-bar getAverage passes starting at N-1 and 2N-2,
        // and an M-bar pass starting at 3N-3. mData[0] ends with the third stage and mData[1] ends
        // with the final line.
        getEXPMA(mParam[0], mData[0]);
        //MTR(N)=EMA(CLOSE,N)
        getAverage(mParam[0] - 1, mKLineData.length, mParam[0], mData[0], mData[1]);
        //MTR(N)的AVG(N)
        getAverage(mParam[0] * 2 - 2, mKLineData.length, mParam[0], mData[1], mData[0]);
        //MTR的AVG(N)
        getAverage(mParam[0] * 3 - 3, mKLineData.length, mParam[1], mData[0], mData[1]);
        //TRIX
    }

    private void getEXPMA(int n, float[] data) {
        // Smoothing factor 2/(n+1), which is 2/13 for n = 12. Seeded with the first close, each
        // step moves that fraction of the gap toward the new close: 10 followed by a close of 11.3
        // gives 10.2.
        float xs = 2f / (n + 1);
        data[0] = mKLineData[0].closePrice;

        for (int i = 1; i < mKLineData.length; i++) {
            data[i] = (mKLineData[i].closePrice - data[i - 1]) * xs + data[i - 1];
        }
    }

    private void getTRIXPaintData() {
        mPaintData = new PointPaintUnit[mParamNames.length][];

        float xWidth = mIndicatorParams.getRatio();
        // Uses the final range from getMarkAndDot and keeps the top mFontHeight strip free for the
        // header.
        float dotValue = (mRect.height() - mFontHeight) / (mPaintMaxValue - mPaintMinValue);

        for (int i = 0; i < mPaintData.length; i++) {
            mPaintData[i] = new PointPaintUnit[mIndicatorParams.end - mIndicatorParams.begin + 1];

            float x = xWidth / 2;
            int number = 0;
            // First drawable bar for each series, matching the start indices used for the range.
            if (i == 0) {
                number = mParam[0] * 3 - 3;
            } else if (i == 1) {
                number = mParam[0] * 3 - 3 + mParam[1] - 1;
            }
            for (int j = mIndicatorParams.begin; j <= mIndicatorParams.end; j++) {
                // Earlier bars leave a null slot but still advance x, so later points stay under
                // their own bars.
                if (j < number) {
                    x += xWidth;
                    continue;
                }
                PointPaintUnit pointPaintUnit = new PointPaintUnit();
                pointPaintUnit.x = mRect.left + x;
                pointPaintUnit.y = mRect.top + mFontHeight + (mPaintMaxValue - mData[i][j]) * dotValue;
                mPaintData[i][j - mIndicatorParams.begin] = pointPaintUnit;

                x += xWidth;
            }
        }
    }

    @Override
    public void getDescriptionData(int cursorIndex) {
        super.getDescriptionData(cursorIndex);
        if (cursorIndex == -1) {
            return;
        }
        float x = mRect.left + 4;

        TextPaintUnit indicatorTextData = new TextPaintUnit();
        indicatorTextData.text = mIndicatorName;
        indicatorTextData.color = mColor.clItem;
        indicatorTextData.x = x;
        indicatorTextData.y = mRect.top - mFontMetrics.top;
        mDescriptionPaintData[0] = indicatorTextData;

        x += mPaint.measureText(indicatorTextData.text) + mFontWidth2;
        for (int i = 0; i < mParamNames.length; i++) {
            TextPaintUnit textPaintUnit = new TextPaintUnit();
            // Series i is shown in colour clIndicator[i], the same colour as its line.
            textPaintUnit.text = mParamNames[i] + CommonUtils.FloatToString(mData[i][cursorIndex], mPrecision);
            textPaintUnit.color = mColor.clIndicator[i];
            textPaintUnit.x = x;
            textPaintUnit.y = mRect.top - mFontMetrics.top;
            mDescriptionPaintData[i + 1] = textPaintUnit;

            x += mPaint.measureText(textPaintUnit.text) + mFontWidth2;
        }
    }

}
