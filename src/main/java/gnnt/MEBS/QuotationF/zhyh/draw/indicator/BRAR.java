/*
 * Computes the AR and BR lines over a 26-bar window from the K-line bars and draws them as two
 * polylines in the indicator rectangle, with min/max value labels and a cursor readout.
 * getMarkAndDot fills mData (row 0 AR, row 1 BR) and sets the value range. makePaintData then
 * turns the visible slice of mData into screen points in mPaintData, which paint draws line by
 * line. getDescriptionData builds the name and the two values at a bar index into
 * mDescriptionPaintData, which paint draws only when mCursorIndex is not -1. Bars before index 26
 * carry no value and get no point.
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
 * BRAR
 */
public class BRAR extends IndicatorBase {
    /**
     * 计算参数
     */
    private int[] mParam = {26};
    /**
     * 画线数据
     */
    private PointPaintUnit[][] mPaintData;
    /**
     * 指标说明描画数据
     */
    private TextPaintUnit[] mDescriptionPaintData = new TextPaintUnit[3];

    /**
     * 构造函数
     *
     * @param c         上下文
     * @param p         指标参数
     * @param precision 精度
     */
    public BRAR(Context c, IndicatorParams p, int precision, RHColor color) {
        super(c, p, precision,color);

        // Builds the display name from the parameters: with {26} it becomes "BRAR(26)", and any
        // further parameters would be comma-separated inside the brackets.
        mIndicatorName = "BRAR";
        mIndicatorName += "(";
        for (int i = 0; i < mParam.length; i++) {
            if (i > 0) {
                mIndicatorName += ",";
            }
            mIndicatorName += mParam[i];
        }
        mIndicatorName += ")";

        mParamNames = new String[]{"AR:", "BR:"};

        // Assigned after the base constructor runs, so the cursor readout is formatted with two
        // decimals rather than with the precision argument.
        mPrecision = 2; // 默认精度2
    }

    /**
     * 绘制k线图
     *
     * @param c 画板对象
     */
    public void paint(Canvas c) {
        super.paint(c);

        if (mKLineData == null || mKLineData.length == 0) // 如果没有绘制数据就返回
            return;

        paintBRAR(c);

        if (mCursorIndex != -1) {
            paintDescription(c);
        }
    }

    /**
     * 绘制BRAR
     *
     * @param c 画板对象
     */
    private void paintBRAR(Canvas c) {
        mPaint.setStrokeWidth(DisplayUtil.dip2px(mContext, 0.8f));
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // Each row of mPaintData is one line (0 = AR, 1 = BR) in its own indicator colour, and a
        // segment joins slot j-1 to slot j. Null slots occur only at the start, for bars before
        // the window, and the non-null slots form a contiguous tail, so checking the earlier
        // endpoint is enough to skip them.
        for (int i = 0; i < mPaintData.length; i++) {
            mPaint.setColor(mColor.clIndicator[i]);
            for (int j = 0; j < mPaintData[i].length; j++) {
                if (j == 0)
                    continue;
                if (mPaintData[i][j - 1] == null)
                    continue;
                c.drawLine(mPaintData[i][j - 1].x,
                        mPaintData[i][j - 1].y,
                        mPaintData[i][j].x,
                        mPaintData[i][j].y,
                        mPaint);
            }
        }
        // Restores a zero stroke width on the shared mPaint before the description text is drawn
        // with it.
        mPaint.setStrokeWidth(0f);
    }

    /**
     * 绘制指标说明
     *
     * @param c 画板对象
     */
    private void paintDescription(Canvas c) {
        mPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < mDescriptionPaintData.length; i++) {

            // Items are laid out left to right, so the first one that would cross the right edge
            // ends the loop and every later item is dropped as well.
            if (mDescriptionPaintData[i].x + mPaint.measureText(mDescriptionPaintData[i].text) > mRect.right) {
                break;
            }

            mPaint.setColor(mDescriptionPaintData[i].color);
            c.drawText(mDescriptionPaintData[i].text, mDescriptionPaintData[i].x, mDescriptionPaintData[i].y, mPaint);
        }
    }

    /**
     * 生成绘制对象
     *
     * @param klineData k线数据
     * @param kLRect    绘制k线的矩形区域
     */
    public void makePaintData(KLineData[] klineData, Rect kLRect) {
        super.makePaintData(klineData, kLRect);

        if (mKLineData == null || mKLineData.length <= 0)
            return;

        // Reads mData and the max/min values set in getMarkAndDot, so that method must have run
        // for the current bars before this call.
        getBRARPaintData();
    }

    /**
     * 获取最大值、最小值和标记价格，必须重绘成
     */
    protected void getMarkAndDot(int precision) {
        getBRARData(); //获取数据

        // Extreme starting values, reset on every call before both lines are scanned.
        mPaintMaxValue = -99999f;
        mPaintMinValue = 99999f;

        //取各条线的最大值、最小值
        for (int i = 0; i < mData.length; i++) {
            // The period is passed as the second argument, matching the first index that getAR and
            // getBR fill; earlier entries are left at 0.
            getValueMaxMin(mData[i], mParam[0]);
        }

        // A flat range is widened by half its value on each side, so 100..100 becomes 50..150, and
        // 0..0 becomes 0..2. This also keeps the divisor in getBRARPaintData from being zero.
        if (mPaintMaxValue == mPaintMinValue) {
            mPaintMinValue -= mPaintMinValue / 2f;
            mPaintMaxValue += mPaintMaxValue / 2f;

            if (mPaintMinValue == 0 && mPaintMaxValue == 0) {
                mPaintMinValue = 0;
                mPaintMaxValue = 2;
            }
        }

        //底部文字
        TextPaintUnit tpu = new TextPaintUnit();
        tpu.text = CommonUtils.FloatToString(mPaintMinValue, precision);
        tpu.color = mColor.clNumber;
        // Right-aligned so the label ends at the rectangle's left edge; the baseline is placed so
        // the text's descent touches the bottom.
        tpu.x = mRect.left - mPaint.measureText(tpu.text);
        tpu.y = mRect.bottom - mFontMetrics.bottom;
        mKLRectPriceTexts[0] = tpu;

        //顶部文字
        tpu = new TextPaintUnit();
        tpu.text = CommonUtils.FloatToString(mPaintMaxValue, precision);
        tpu.color = mColor.clNumber;
        tpu.x = mRect.left - mPaint.measureText(tpu.text);
        // mFontMetrics.top is negative, so this baseline lies below the first text row of height
        // mFontHeight, which is left free for the description line.
        tpu.y = mRect.top + mFontHeight - mFontMetrics.top;
        mKLRectPriceTexts[1] = tpu;
    }

    /**
     * 获取BRAR数据
     */
    private void getBRARData() {
        // One entry per bar in each row; entries that are never computed stay 0.
        mData = new float[2][];

        mData[0] = new float[mKLineData.length];
        mData[1] = new float[mKLineData.length];

        getAR(mParam[0], mData[0]);
        getBR(mParam[0], mData[1]);
    }

    /**
     * 获取AR线数据
     *
     * @param n    范围
     * @param arr  保存结果的数组
     */
    private void getAR(int n, float[] arr) {
        // With fewer bars than the period, arr stays all zeros.
        if (mKLineData.length < n)
            return;

        float ar = 0;
        float _high = 0;
        float _low = 0;

        //计算第一条数据
        for (int i = 1; i < n; i++) {
            _high += mKLineData[i].highPrice - mKLineData[i].openPrice;
            _low += mKLineData[i].openPrice - mKLineData[i].lowPrice;
        }

        for (int i = n; i < mKLineData.length; i++) {
            _high += mKLineData[i].highPrice - mKLineData[i].openPrice;
            _low += mKLineData[i].openPrice - mKLineData[i].lowPrice;
            // Defaults to the previous AR, so a window whose open-minus-low sum is zero repeats
            // the last value (0 the first time) instead of dividing by zero.
            arr[i] = ar;

            if (_low != 0) {
                // For example, a high-minus-open sum of 30 and an open-minus-low sum of 20 give an
                // AR of 150.
                arr[i] = _high / _low * 100;
            }
            ar = arr[i];
            // Drops the oldest bar, i-n+1, so that after bar i+1 is added on the next pass the
            // window again holds exactly the last n bars.
            _high -= mKLineData[i - n + 1].highPrice - mKLineData[i - n + 1].openPrice;
            _low -= mKLineData[i - n + 1].openPrice - mKLineData[i - n + 1].lowPrice;
        }
    }

    /**
     * 获取BR线数据
     *
     * @param n    范围
     * @param arr  保存结果的数组
     */
    private void getBR(int n, float[] arr) {
        if (mKLineData.length < n)
            return;

        float br = 0;
        float _high = 0;
        float _low = 0;

        //计算第一条数据
        float temp;
        // BR measures each bar against the previous close, so the seed starts at bar 1 and each
        // term is clamped at 0. A previous close of 10 with high 12 and low 9 adds 2 to _high and
        // 1 to _low, while a high of 9.5 adds 0.
        for (int i = 1; i < n; i++) {
            temp = mKLineData[i].highPrice - mKLineData[i - 1].closePrice;
            // The assignment stores the clamped value in temp, and that clamped value is what gets
            // added to the sum.
            _high += temp = temp <= 0 ? 0 : temp;

            temp = mKLineData[i - 1].closePrice - mKLineData[i].lowPrice;
            _low += temp = temp <= 0 ? 0 : temp;
        }

        for (int i = n; i < mKLineData.length; i++) {
            temp = mKLineData[i].highPrice - mKLineData[i - 1].closePrice;
            _high += temp = temp <= 0 ? 0 : temp;

            temp = mKLineData[i - 1].closePrice - mKLineData[i].lowPrice;
            _low += temp = temp <= 0 ? 0 : temp;

            // As in getAR, a zero _low sum repeats the previous BR instead of dividing.
            arr[i] = br;

            if (_low != 0) {
                arr[i] = _high / _low * 100;
            }
            br = arr[i];

            // Removes the oldest bar's terms using the close before it (bar i-n), recomputed and
            // clamped exactly as when they were added, so the running sums stay consistent.
            temp = mKLineData[i - n + 1].highPrice - mKLineData[i - n].closePrice;
            _high -= temp = temp <= 0 ? 0 : temp;

            temp = mKLineData[i - n].closePrice - mKLineData[i - n + 1].lowPrice;
            _low -= temp = temp <= 0 ? 0 : temp;
        }
    }

    /**
     * 获取画线数据
     */
    private void getBRARPaintData() {
        // One point array per line, sized to the visible range begin..end; slot j-begin holds bar
        // j's point.
        mPaintData = new PointPaintUnit[mParamNames.length][];

        float cRatio = mIndicatorParams.getRatio();
        // Pixels per value unit over the height below the description row. With height 200,
        // mFontHeight 20 and range 50..150 it is 1.8, so value 100 maps to top+20+50*1.8 =
        // top+110, the max maps to top+20 and the min maps to the bottom.
        float cValueHatio = (mRect.height() - mFontHeight) / (mPaintMaxValue - mPaintMinValue);

        for (int i = 0; i < mPaintData.length; i++) {
            mPaintData[i] = new PointPaintUnit[mIndicatorParams.end - mIndicatorParams.begin + 1];
            // Starts at half a bar width, so each point sits at the centre of its bar slot.
            float cStartX = cRatio / 2;

            for (int j = mIndicatorParams.begin; j <= mIndicatorParams.end; j++) {
                // Bars before the window have no value. x still advances so later points stay
                // aligned, and the slot stays null.
                if (j < mParam[0]) {
                    cStartX += cRatio;
                    continue;
                }

                PointPaintUnit ppu = new PointPaintUnit();
                ppu.x = mRect.left + cStartX;
                ppu.y = mRect.top + mFontHeight + (mPaintMaxValue - mData[i][j]) * cValueHatio;

                mPaintData[i][j - mIndicatorParams.begin] = ppu;
                cStartX += cRatio;
            }
        }
    }

    /**
     * 获取指标说明描画数据
     *
     * @param index 索引
     */
    public void getDescriptionData(int index) {
        super.getDescriptionData(index);

        if (index == -1)
            return;

        // The name comes first, then each label with its value, each placed after the previous
        // text plus mFontWidth2. The baseline puts the text's top at mRect.top.
        float cStartX = mRect.left + 4;
        //名称
        TextPaintUnit ptu = new TextPaintUnit();
        ptu.text = mIndicatorName;
        ptu.color = mColor.clItem;
        ptu.x = cStartX;
        ptu.y = mRect.top - mFontMetrics.top;
        mDescriptionPaintData[0] = ptu;
        cStartX += mPaint.measureText(ptu.text) + mFontWidth2;

        for (int i = 0; i < mParamNames.length; i++) {
            ptu = new TextPaintUnit();
            // mData rows follow mParamNames order, so "AR:" reads row 0 and "BR:" reads row 1. The
            // item goes in slot i+1 because slot 0 holds the name.
            ptu.text = mParamNames[i] + CommonUtils.FloatToString(mData[i][index], mPrecision);
            ptu.color = mColor.clIndicator[i];
            ptu.x = cStartX;
            ptu.y = mRect.top - mFontMetrics.top;
            mDescriptionPaintData[i + 1] = ptu;
            cStartX += mPaint.measureText(ptu.text) + mFontWidth2;
        }
    }
}
