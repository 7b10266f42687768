/*
 * Adds moving averages of each bar's totalAmount over 5 and 10 bars as lines on top of what the
 * Volume base draws, plus a header with their values at the cursor. makePaintData calls the base
 * first, then computes both averages and maps the visible bars to points using mRect,
 * mPaintMaxValue and mPaintMinValue. paint draws the lines and, when a cursor is set, the header
 * text that getDescriptionData builds.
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
 * 量 MA
 */
public class VOL_MA extends Volume {
    /**
     * One row of points per period, at index bar minus begin. A point of (-1, -1) marks a bar with
     * no positive average.
     */
    private PointPaintUnit[][] mAveragePaintData;
    private int[]          mParam                = { 5, 10 };

    /**
     * Sized from mParam, which is initialised above it, to hold the name plus one entry per
     * average.
     */
    private TextPaintUnit[] mDescriptionPaintData = new TextPaintUnit[mParam.length + 1];

    public VOL_MA(Context context, IndicatorParams indicatorParams, int precision, RHColor color) {
        super(context, indicatorParams, precision, color);

        mIndicatorName = "VOL";
        mParamNames = new String[mParam.length];
        for (int i = 0; i < mParam.length; i++) {
            // Gives labels such as M5: and M10:.
            mParamNames[i] = "M" + mParam[i] + ":";
        }
        mPrecision = 0;
    }

    @Override
    public void makePaintData(KLineData[] kLineData, Rect rect) {
        super.makePaintData(kLineData, rect);

        if (mKLineData != null && mKLineData.length != 0) {
            getAverageData();
        }
    }

    @Override
    public void paint(Canvas canvas) {
        super.paint(canvas);
        if (mKLineData == null || mKLineData.length == 0) {
            return;
        }
        paintAverageLine(canvas);
        if (mCursorIndex != -1) {
            paintDescription(canvas);
        }
    }

    private void paintAverageLine(Canvas canvas) {
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaint.setStrokeWidth(DisplayUtil.dip2px(mContext, 0.8F));

        for (int i = 0; i < mAveragePaintData.length; i++) {
            mPaint.setColor(mColor.clIndicator[i]);

            for (int j = 0; j < mAveragePaintData[i].length; j++) {
                // A segment needs a real previous point and both ends strictly inside the band
                // between the header strip and the bottom edge. An end outside the band, such as
                // an average above the current maximum, drops the segment instead of clipping it.
                if ((j != 0) && (mAveragePaintData[i][j - 1].x != -1)
                        && !(mAveragePaintData[i][j - 1].y <= mRect.top + mFontHeight)
                        && !(mAveragePaintData[i][j - 1].y >= mRect.bottom)
                        && !(mAveragePaintData[i][j].y <= mRect.top + mFontHeight)
                        && !(mAveragePaintData[i][j].y >= mRect.bottom)) {
                    canvas.drawLine(mAveragePaintData[i][j - 1].x,
                            mAveragePaintData[i][j - 1].y, mAveragePaintData[i][j].x,
                            mAveragePaintData[i][j].y, mPaint);
                }
            }
        }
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

    private void getAverageData() {
        mData = new float[mParam.length][];
        mAveragePaintData = new PointPaintUnit[mParam.length][];

        // Uses the range already held in mPaintMaxValue and mPaintMinValue. This method does not
        // widen it, so averages outside that range land outside the drawing band.
        float dotValue = (mRect.height() - mFontHeight) / (mPaintMaxValue - mPaintMinValue);
        for (int i = 0; i < mParam.length; i++) {
            mData[i] = new float[mKLineData.length];
            getAverageVolume(mParam[i], mData[i]);

            mAveragePaintData[i] = new PointPaintUnit[mIndicatorParams.end - mIndicatorParams.begin + 1];
            float xWidth = mIndicatorParams.getRatio();
            float x = xWidth / 2;

            for (int j = mIndicatorParams.begin; j <= mIndicatorParams.end; j++) {
                int k = j - mIndicatorParams.begin;
                PointPaintUnit pointPaintUnit = new PointPaintUnit();
                // Averages of zero or less become markers that paintAverageLine skips. These
                // include bars before the first full window, which stay zero.
                if (mData[i][j] <= 0) {
                    pointPaintUnit.x = -1;
                    pointPaintUnit.y = -1;
                } else {
                    pointPaintUnit.x = mRect.left + x;
                    pointPaintUnit.y = mRect.top + mFontHeight + (mPaintMaxValue - mData[i][j]) * dotValue;
                }
                mAveragePaintData[i][k] = pointPaintUnit;

                x += xWidth;
            }
        }
    }

    private void getAverageVolume(int num, float[] averageData) {
        int n = num;
        // n below 1 would divide by zero, and n above the bar count has no full window. In both
        // cases the array stays all zero.
        if (n > mKLineData.length || n < 1) {
            return;
        }

        // Rolling sum over the last n bars, kept in a double. preData is the value that leaves the
        // window next and is zero on the first step. With n = 3 and totals 4, 6, 8, 10, the sum
        // starts at 10, reaches 18 for an average of 6 at index 2, then becomes 18 - 4 + 10 = 24
        // for 8 at index 3.
        float preData = 0f;
        double sum = 0.0;
        int i = 0;
        for (i = 0; i < n - 1; i++) {
            sum += mKLineData[i].totalAmount;
        }

        for (i = n - 1; i < mKLineData.length; i++) {
            sum -= preData;
            sum += mKLineData[i].totalAmount;
            averageData[i] = (float)(sum / n);

            // Oldest total in the current window, removed on the next iteration.
            preData = mKLineData[i - n + 1].totalAmount;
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
            // Averages at the cursor bar are shown as whole numbers.
            textPaintUnit.text = mParamNames[i] + CommonUtils.FloatToString(mData[i][cursorIndex], 0);
            textPaintUnit.color = mColor.clIndicator[i];
            textPaintUnit.x = x;
            textPaintUnit.y = mRect.top - mFontMetrics.top;
            mDescriptionPaintData[i + 1] = textPaintUnit;

            x += mPaint.measureText(textPaintUnit.text) + mFontWidth2;
        }
    }
}
