/*
 * Computes a stop-and-reverse value and state for every bar and draws them as coloured dots on top
 * of what the KLine base paints. getMarkAndDot fills mData (row 0 is the stop value, row 1 is the
 * state) and sets the padded value range and the two axis labels. getSARPaintData reads that data
 * and range to build one circle per visible bar, so it depends on getMarkAndDot having run. paint
 * draws the circles and, when a cursor is set, the header text that getDescriptionData builds. The
 * state row holds the int codes 0, 1, 16 and 17 as floats, and these codes pick each dot's colour.
 */
package gnnt.MEBS.QuotationF.zhyh.draw.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import gnnt.MEBS.QuotationF.zhyh.RHColor;
import gnnt.MEBS.QuotationF.zhyh.utils.CommonUtils;
import gnnt.MEBS.QuotationF.zhyh.vo.CirclePaintUnit;
import gnnt.MEBS.QuotationF.zhyh.vo.KLineData;
import gnnt.MEBS.QuotationF.zhyh.vo.TextPaintUnit;

/**
 * 
 * 停损点转向
 * SAR
 */
public class SAR extends KLine {
    /**
     * 指标数据 <0: SAR_UP> <1: SAR_CLOSE>
     * SAR_CLOSE == SAR_UP:SAR; SAR_CLOSE == SAR_DOWN:SAR_C; SAR_CLOSE == SAR_C_DOWN:SAR一次下跌; SAR_CLOSE == SAR_C_UP: SAR一次上涨
     */
    private final int SAR_UP     = 0, SAR_DOWN = 1, SAR_C_UP = 16, SAR_C_DOWN = 17;
    /**
     * Single period n, here 5. The start state reads closes up to bar n-1, every reversal restarts
     * the stop from the extreme of the last n bars, and dots begin at index n-1.
     */
    private int[]    mParam      = { 5 };
    /**
     * One circle per visible bar, at index bar minus mIndicatorParams.begin. Slots for bars before
     * n-1 stay null and paintSAR skips them.
     */
    private CirclePaintUnit[] mPaintData;
    private TextPaintUnit[]   mDescriptionPaintData;

    public SAR(Context context, IndicatorParams indicatorParams, int precision, RHColor color) {
        super(context, indicatorParams, precision, color);
        setCurrentLineType(1);
        mRectLeftMarkNum = 2;
        // Holds the two axis labels that getMarkAndDot fills: index 0 is the minimum at the bottom
        // and index 1 is the maximum at the top.
        mKLRectPriceTexts = new TextPaintUnit[mRectLeftMarkNum];
        mIndicatorName = "SAR(" + mParam[0] + ")";
        mParamNames = new String[] { "" };
        // Two entries: the indicator name, then the one SAR value that matches the single empty
        // entry in mParamNames.
        mDescriptionPaintData = new TextPaintUnit[2];
    }

    @Override
    public void paint(Canvas canvas) {
        super.paint(canvas);
        // mPaintData is only built when there are bars, so with no bars nothing beyond the base
        // drawing is attempted.
        if (mKLineData == null || mKLineData.length == 0) {
            return;
        }
        paintSAR(canvas);
        if (mCursorIndex != -1) {
            paintDescription(canvas);
        }
    }

    private void paintSAR(Canvas canvas) {
        mPaint.setStyle(Paint.Style.FILL);

        for (int j = 0; j < mPaintData.length; j++) {
            if (mPaintData[j] != null) {
                mPaint.setColor(mPaintData[j].color);
                canvas.drawCircle(mPaintData[j].x, mPaintData[j].y, mPaintData[j].radius, mPaint);
            }
        }
    }

    private void paintDescription(Canvas canvas) {
        mPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < mDescriptionPaintData.length; i++) {
            // Entries are laid out left to right, so the first entry that would run past the right
            // edge ends the loop and drops every entry after it.
            if (mDescriptionPaintData[i].x + mPaint.measureText(mDescriptionPaintData[i].text) > mRect.right) {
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
            getSARPaintData();
        }
    }

    @Override
    protected void getMarkAndDot(int paintMarkNum) {
        getSARData();

        // These sentinels let the first counted bar replace both bounds. Bars with highPrice <= 0
        // are treated as empty and are left out of the range.
        mPaintMaxValue = -99999;
        mPaintMinValue = 99999;
        for (int i = mIndicatorParams.begin; i <= mIndicatorParams.end; i++) {
            if (mKLineData[i].highPrice <= 0f) {
                continue;
            }
            if (mKLineData[i].highPrice > mPaintMaxValue) {
                mPaintMaxValue = mKLineData[i].highPrice;
            }
            if (mKLineData[i].lowPrice < mPaintMinValue) {
                mPaintMinValue = mKLineData[i].lowPrice;
            }
        }
        // Passes the SAR series to getValueMaxMin with start index n-1, which is the first index
        // getSARData fills.
        getValueMaxMin(mData[0], mParam[0] - 1);

        // A flat range would make dotValue divide by zero. Widening each side by half turns 10..10
        // into 5..15.
        if (mPaintMaxValue == mPaintMinValue) {
            mPaintMinValue -= mPaintMinValue / 2;
            mPaintMaxValue += mPaintMaxValue / 2;
        }

        float dotValue = (mRect.height() - mFontHeight)
                / (mPaintMaxValue - mPaintMinValue);
        // Pads both ends by the dot radius, getRatio()/3, converted to price units so dots at the
        // extremes are not cut off. With ratio 9 and 20 px per unit the pad is 0.15, so 10..20
        // becomes 9.85..20.15.
        mPaintMaxValue += mIndicatorParams.getRatio() / 3 / dotValue;
        mPaintMinValue -= mIndicatorParams.getRatio() / 3 / dotValue;
        //绘制上下坐标值
        TextPaintUnit textPaintUnit = new TextPaintUnit();
        // Labels are right-aligned just left of the chart. The minimum sits on the bottom edge and
        // the maximum sits one font height below the top, under the header line.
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

    /**
     * <0: SAR_UP> <1: SAR_CLOSE>
     * SAR_CLOSE == SAR_UP:SAR; SAR_CLOSE == SAR_DOWN:SAR_C; SAR_CLOSE == SAR_C_DOWN:SAR一次下跌; SAR_CLOSE   == SAR_C_UP: SAR一次上涨
     */
    private void getSARData() {
        int n = mParam[0];
        mData = new float[2][];
        for (int i = 0; i < 2; i++) {
            mData[i] = new float[mKLineData.length];
        }
        // n must be at least 3 because the start state reads bar n-3, and it must not exceed the
        // bar count. Otherwise both rows stay all zero.
        if (n > mKLineData.length || n < 3) {
            return;
        }

        float[] SARup = mData[SAR_UP];
        float[] SAR_C = mData[SAR_DOWN];
        // Acceleration factor, shared by both directions and reset to 0.02 on every reversal.
        float xs = 0.02f;
        //初始AF初始值=0.02, LO=0.2
        if (mKLineData[n - 1].closePrice < mKLineData[n - 2].closePrice) {
            if (mKLineData[n - 2].closePrice <= mKLineData[n - 3].closePrice) {
                SAR_C[n - 1] = SAR_DOWN;
            } else {
                SAR_C[n - 1] = SAR_C_DOWN;
            }
        } else if (mKLineData[n - 1].closePrice > mKLineData[n - 2].closePrice) {
            if (mKLineData[n - 2].closePrice >= mKLineData[n - 3].closePrice) {
                SAR_C[n - 1] = SAR_UP;
            } else {
                SAR_C[n - 1] = SAR_C_UP;
            }
        } else {
            if (mKLineData[n - 2].closePrice < mKLineData[n - 3].closePrice) {
                SAR_C[n - 1] = SAR_DOWN;
            } else if (mKLineData[n - 2].closePrice > mKLineData[n - 3].closePrice) {
                SAR_C[n - 1] = SAR_UP;
            } else {
                SAR_C[n - 1] = SAR_C_UP;
            }
        }
        // Falling states start the stop at the highest high of bars 0..n-1. Rising states start it
        // at the lowest low.
        if ((SAR_C[n - 1] == SAR_DOWN) || (SAR_C[n - 1] == SAR_C_DOWN)) {
            SARup[n - 1] = -1e36f;
            for (int j = n - 1; j >= 0; j--) {
                SARup[n - 1] = Math.max(SARup[n - 1], mKLineData[j].highPrice);
            }

        } else {
            SARup[n - 1] = 1e36f;
            for (int j = n - 1; j >= 0; j--) {
                SARup[n - 1] = Math.min(SARup[n - 1], mKLineData[j].lowPrice);
            }
        }

        for (int i = n; i < mKLineData.length; i++) {
            if ((SAR_C[i - 1] == SAR_DOWN) || (SAR_C[i - 1] == SAR_C_DOWN)) {
                // A close above the previous stop flips the state to rising and restarts the stop
                // at the lowest low of bars i-n+1..i.
                if (mKLineData[i].closePrice > SARup[i - 1]) {
                    SARup[i] = 1e36f;
                    for (int j = i; j > i - n; j--) {
                        SARup[i] = Math.min(SARup[i], mKLineData[j].lowPrice);
                    }
                    SAR_C[i] = SAR_C_UP;
                    xs = 0.02f;
                } else {
                    // Otherwise the stop moves toward the previous bar's low by the factor, and
                    // the factor then grows by 0.02 while it is below 0.2. For example, stop 10,
                    // low 9 and factor 0.02 give 9.98, and the next bar uses 0.04.
                    SARup[i] = SARup[i - 1]
                            + (mKLineData[i - 1].lowPrice - SARup[i - 1]) * xs;
                    if (xs < 0.2f) {
                        xs += 0.02f;
                    }
                    SAR_C[i] = SAR_DOWN;
                }
            } else {
                // Mirror case for rising states: a close below the previous stop flips to falling
                // at the highest high of the last n bars. Otherwise the stop moves toward the
                // previous bar's high.
                if (mKLineData[i].closePrice < SARup[i - 1]) {
                    SARup[i] = -1e36f;
                    for (int j = i; j > i - n; j--) {
                        SARup[i] = Math.max(SARup[i], mKLineData[j].highPrice);
                    }
                    SAR_C[i] = SAR_C_DOWN;
                    xs = 0.02f;
                } else {
                    SARup[i] = SARup[i - 1]
                            + (mKLineData[i - 1].highPrice - SARup[i - 1]) * xs;
                    if (xs < 0.2f) {
                        xs += 0.02f;
                    }
                    SAR_C[i] = SAR_UP;
                }
            }
        }
    }

    private void getSARPaintData() {
        mPaintData = new CirclePaintUnit[
                mIndicatorParams.end - mIndicatorParams.begin + 1];

        float xWidth = mIndicatorParams.getRatio();
        // Recomputed from the padded range, so it is slightly smaller than the value computed in
        // getMarkAndDot.
        float dotValue = (mRect.height() - mFontHeight) / (mPaintMaxValue - mPaintMinValue);
        float x = xWidth / 2;
        for (int i = mIndicatorParams.begin; i <= mIndicatorParams.end; i++) {
            // Bars before n-1 have no stop value. Their slot stays null, but x still advances so
            // later dots stay centred on their own bars.
            if (i < mParam[0] - 1) {
                x += xWidth;
                continue;
            }
            CirclePaintUnit circlePaintUnit = new CirclePaintUnit();
            circlePaintUnit.x = mRect.left + x;
            circlePaintUnit.y = mRect.top + mFontHeight + (mPaintMaxValue - mData[0][i]) * dotValue;
            circlePaintUnit.radius = xWidth / 3;
            // The float state matches the small int codes exactly. The two turning states,
            // SAR_C_UP and SAR_C_DOWN, get the neutral colour.
            if (mData[1][i] == SAR_DOWN) {
                circlePaintUnit.color = mColor.clDecrease;
            } else if (mData[1][i] == SAR_UP) {
                circlePaintUnit.color = mColor.clIncrease;
            } else {
                circlePaintUnit.color = mColor.clEqual;
            }
            mPaintData[i - mIndicatorParams.begin] =circlePaintUnit;
            x += xWidth;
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
        // Putting the baseline at top minus the font's negative top metric aligns the top of the
        // text with the chart's top edge.
        indicatorTextData.y = mRect.top - mFontMetrics.top;
        mDescriptionPaintData[0] = indicatorTextData;

        x += mPaint.measureText(indicatorTextData.text) + mFontWidth2;
        // mParamNames has one entry, so only mData[0], the stop value at the cursor bar, is shown.
        for (int i = 0; i < mParamNames.length; i++) {
            TextPaintUnit textPaintUnit = new TextPaintUnit();
            textPaintUnit.text = mParamNames[i]
                    + CommonUtils.FloatToString(mData[i][cursorIndex], mPrecision);
            textPaintUnit.color = mColor.clIndicator[i];
            textPaintUnit.x = x;
            textPaintUnit.y = mRect.top - mFontMetrics.top;
            mDescriptionPaintData[i + 1] = textPaintUnit;

            x += mPaint.measureText(textPaintUnit.text) + mFontWidth2;
        }
    }

}
