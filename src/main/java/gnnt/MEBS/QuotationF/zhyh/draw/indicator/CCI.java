/*
 * Computes the Commodity Channel Index over a 21-bar window from each bar's typical price
 * (high+low+close)/3 and draws it as one polyline with min/max labels and a cursor readout.
 * getMarkAndDot fills mData, with CCI in row 0 and the moving average of typical price in row 1,
 * and sets the value range. makePaintData turns the visible bars from index 20 onward into points
 * in mLinePaintData, which paint joins. getDescriptionData prepares the name and the value at a
 * bar for paintDescription, which runs only when mCursorIndex is not -1.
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

import java.util.ArrayList;

/**
 * CCI
 */

public class CCI extends IndicatorBase {

    /**
     * 计算参数
     */
    private int[] mParam = {21};
    /**
     * 画线数据
     */
    private ArrayList<PointPaintUnit> mLinePaintData = new ArrayList<PointPaintUnit>();
    /**
     * 指标说明描画数据
     */
    private TextPaintUnit[] mDescriptionPaintData = new TextPaintUnit[2];
    /**
     * 构造函数
     *
     * @param c         上下文
     * @param p         指标参数
     * @param precision 精度
     */
    public CCI(Context c, IndicatorParams p, int precision, RHColor color) {
        super(c, p, precision, color);

        mIndicatorName = "CCI";
        // The name carries no parameter, and the single empty label makes the readout show the
        // bare value.
        mParamNames = new String[]{""};

        // Assigned after the base constructor, so the readout uses two decimals rather than the
        // precision argument.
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

        paintCCI(c);

        if (mCursorIndex != -1) {
            paintDescription(c);
        }
    }

    /**
     * 绘制CCI
     *
     * @param c 画板对象
     */
    private void paintCCI(Canvas c) {
        mPaint.setStrokeWidth(DisplayUtil.dip2px(mContext, 0.8f));
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaint.setColor(mColor.clIndicator[0]);

        // mLinePaintData holds only bars that have a value, in order, so consecutive entries are
        // joined directly without null checks.
        for (int i = 0; i < mLinePaintData.size(); i++) {
            if (i == 0)
                continue;

            c.drawLine(mLinePaintData.get(i - 1).x,
                    mLinePaintData.get(i - 1).y,
                    mLinePaintData.get(i).x,
                    mLinePaintData.get(i).y,
                    mPaint);
        }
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

            // Items are laid out left to right, so the first one that would overflow the right
            // edge stops the loop and drops the rest.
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

        // Uses mData and the range set in getMarkAndDot, so that method must have run for the
        // current bars first.
        getCCIPaintData();
    }

    /**
     * 获取最大值、最小值和标记价格，必须重绘成
     */
    protected void getMarkAndDot(int precision) {
        getCCIData();

        mPaintMaxValue = -99999f;
        mPaintMinValue = 99999f;

        // The first index with a value is n-1, where the first full window ends.
        getValueMaxMin(mData[0], mParam[0] - 1);

        // Flat ranges are widened by half on each side (80..80 becomes 40..120, 0..0 becomes
        // 0..2), which keeps the divisor in getCCIPaintData non-zero.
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
        tpu.x = mRect.left - mPaint.measureText(tpu.text);
        tpu.y = mRect.bottom - mFontMetrics.bottom;
        mKLRectPriceTexts[0] = tpu;

        //顶部文字
        tpu = new TextPaintUnit();
        tpu.text = CommonUtils.FloatToString(mPaintMaxValue, precision);
        tpu.color = mColor.clNumber;
        tpu.x = mRect.left - mPaint.measureText(tpu.text);
        tpu.y = mRect.top + mFontHeight - mFontMetrics.top;
        mKLRectPriceTexts[1] = tpu;
    }

    /**
     * 获取CCI数据
     */
    private void getCCIData() {
        // Both rows stay zero wherever no value is computed.
        mData = new float[2][];

        int n = mParam[0];
        mData[0] = new float[mKLineData.length];
        mData[1] = new float[mKLineData.length];

        // Too few bars, or a period under 2 (cci[n-2] below needs n >= 2), leaves both rows at
        // zero.
        if (n > mKLineData.length || n < 2)
            return;

        float[] cci = mData[0];
        float[] ma = mData[1];

        // The running sum is held in a double to limit rounding as bars are added and removed.
        double _lastP = 0;
        float temp = 0;

        // Seeds the sum with bars 0..n-2, so adding bar n-1 on the first pass gives a full window.
        for (int i = 0; i < n - 1; i++) {
            _lastP += (mKLineData[i].highPrice + mKLineData[i].lowPrice + mKLineData[i].closePrice) / 3;
        }

        for (int i = n - 1; i < mKLineData.length; i++) {
            // temp holds the typical price of the bar that just left the window (0 on the first
            // pass). It is subtracted before bar i's price is added, so the sum always covers bars
            // i-n+1..i.
            _lastP -= temp;
            _lastP += temp = (mKLineData[i].highPrice + mKLineData[i].lowPrice + mKLineData[i].closePrice) / 3;

            ma[i] = (float) (_lastP / n);
            // Saves the oldest bar's typical price so it can be removed on the next pass.
            temp = (mKLineData[i - n + 1].highPrice + mKLineData[i - n + 1].lowPrice + mKLineData[i - n + 1].closePrice) / 3;
        }

        // The first computed bar may fall back to cci[i-1], which is this entry, so it is pinned
        // to 0.
        cci[n - 2] = 0;

        for (int i = n - 1; i < mKLineData.length; i++) {
            _lastP = 0;
            // Sums the absolute deviations of the window's typical prices from this bar's average;
            // divided by n this gives the mean deviation.
            for (int j = i - n + 1; j <= i; j++) {
                _lastP += Math.abs(((mKLineData[j].highPrice + mKLineData[j].lowPrice + mKLineData[j].closePrice) / 3) - ma[i]);
            }

            // When every typical price equals the average, the deviation is zero, so the previous
            // CCI is repeated instead of dividing.
            if (_lastP == 0) {
                cci[i] = cci[i - 1];
            } else {
                // With a window of three and typical prices 10, 11, 12: the average is 11 and the
                // deviation sum is 2, so 0.015*2/3 = 0.01 and CCI = (12-11)/0.01 = 100.
                cci[i] = (float) (((mKLineData[i].highPrice + mKLineData[i].lowPrice + mKLineData[i].closePrice) / 3 - ma[i]) / (0.015 * _lastP / n));
            }
        }
    }

    /**
     * 获取画线数据
     */
    private void getCCIPaintData() {
        // Rebuilt on each call so points from the previous bars are not drawn.
        mLinePaintData.clear();

        float cRatio = mIndicatorParams.getRatio();
        float cStartX = cRatio / 2f;
        // Pixels per value unit. The max maps to mRect.top + mFontHeight and the min to the
        // bottom, leaving the top text row for the description.
        float cValueHatio = (mRect.height() - mFontHeight) / (mPaintMaxValue - mPaintMinValue);

        for (int i = mIndicatorParams.begin; i <= mIndicatorParams.end; i++) {
            // Bars before n-1 have no value, so x advances to keep alignment but no point is
            // added.
            if (i < mParam[0] - 1) {
                cStartX += cRatio;
                continue;
            }

            PointPaintUnit ppu = new PointPaintUnit();
            ppu.x = mRect.left + cStartX;
            ppu.y = mRect.top + mFontHeight + (mPaintMaxValue - mData[0][i]) * cValueHatio;

            mLinePaintData.add(ppu);
            cStartX += cRatio;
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

        float cStartX = mRect.left + 4;
        //名称
        TextPaintUnit ptu = new TextPaintUnit();
        ptu.text = mIndicatorName;
        ptu.color = mColor.clItem;
        ptu.x = cStartX;
        ptu.y = mRect.top - mFontMetrics.top;
        mDescriptionPaintData[0] = ptu;
        cStartX += mPaint.measureText(ptu.text) + mFontWidth2;

        // With the single empty label this adds one item, the CCI value at index, after the name,
        // filling the second of the two description slots.
        for (int i = 0; i < mParamNames.length; i++) {
            ptu = new TextPaintUnit();
            ptu.text = mParamNames[i] + CommonUtils.FloatToString(mData[i][index], mPrecision);
            ptu.color = mColor.clIndicator[i];
            ptu.x = cStartX;
            ptu.y = mRect.top - mFontMetrics.top;
            mDescriptionPaintData[i + 1] = ptu;
            cStartX += mPaint.measureText(ptu.text) + mFontWidth2;
        }
    }
}
