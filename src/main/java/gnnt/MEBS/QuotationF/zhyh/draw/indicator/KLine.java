/*
 * Draws the price series for the visible bars in one of three styles chosen by mCurLineType:
 * candlesticks, bars with open and close ticks, or a line through the closes. getMarkAndDot finds
 * the visible price range for the chosen style and lays out four price labels and two horizontal
 * guide lines. getCurShowKLineData then converts each visible bar into screen coordinates using
 * that range and stores them in the list for the current style. paint reads only the list that
 * matches the current style, so after setCurrentLineType the data has to be rebuilt through
 * makePaintData before the new style reflects the bars.
 */
package gnnt.MEBS.QuotationF.zhyh.draw.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import gnnt.MEBS.QuotationF.zhyh.RHColor;
import gnnt.MEBS.QuotationF.zhyh.utils.CommonUtils;
import gnnt.MEBS.QuotationF.zhyh.vo.BeeLinePaintUnit;
import gnnt.MEBS.QuotationF.zhyh.vo.CandlePaintUnit;
import gnnt.MEBS.QuotationF.zhyh.vo.KLineData;
import gnnt.MEBS.QuotationF.zhyh.vo.PointPaintUnit;
import gnnt.MEBS.QuotationF.zhyh.vo.TextPaintUnit;
import gnnt.MEBS.QuotationF.zhyh.vo.USAPaintUnit;
import gnnt.MEBS.gnntUtil.tools.DisplayUtil;

import java.util.ArrayList;

public class KLine extends IndicatorBase {
    /**
     * Per-bar drawing data for the candlestick style, refilled by getCurShowKLineData.
     */
    private ArrayList<CandlePaintUnit> mCurShowKLine = new ArrayList<>();
    /**
     * Per-bar tick and range segments for the bar style.
     */
    private ArrayList<USAPaintUnit> mCurShowUSA = new ArrayList<>();
    /**
     * One point per visible bar at its close, joined in order by paintPolyLine.
     */
    private ArrayList<PointPaintUnit> mCurShowPoly = new ArrayList<>();
    /**
     * Holds one of the LINE_TYPE constants; at its default of 0, paint matches none of them and
     * draws no series.
     */
    private int mCurLineType;

    public static final int LINE_TYPE_K = 1;
    public static final int LINE_TYPE_USA = 2;
    public static final int LINE_TYPE_POLY = 3;

    public KLine(Context context, IndicatorParams indicatorParams, int precision, RHColor color) {
        super(context, indicatorParams, precision, color);

        // Four price labels (bottom, two middle, top) and two guide lines between them; the arrays
        // are replaced here to match these counts.
        mRectLeftMarkNum = 4;
        mRectDotNum = mRectLeftMarkNum - 2;
        mKLRectPriceTexts = new TextPaintUnit[mRectLeftMarkNum];
        mKLRectDotLines = new BeeLinePaintUnit[mRectDotNum];
    }

    @Override
    public void paint(Canvas canvas) {
        super.paint(canvas);

        if (null == mKLineData || mKLineData.length == 0)
            return;

        if (mCurLineType == LINE_TYPE_K) {
            paintKLine(canvas);
        } else if (mCurLineType == LINE_TYPE_USA) {
            paintUSALine(canvas);
        } else if (mCurLineType == LINE_TYPE_POLY) {
            paintPolyLine(canvas);
        }
    }

    private void paintKLine(Canvas canvas) {
        // Skips drawing when nothing has been built, when the price range is flat, or when the
        // plot has no height left under the text row; the other two paint methods open with the
        // same guard.
        if (mCurShowKLine.size() == 0 || mPaintMaxValue - mPaintMinValue == 0 || mRect.height() - mFontHeight <= 0)
            return;
        mPaint.setStrokeWidth(0.0f);
        for (int i = 0; i < mCurShowKLine.size(); i++) {
            CandlePaintUnit candle = mCurShowKLine.get(i);
            mPaint.setColor(candle.color);
            // Wicks run through the horizontal centre of the body.
            float startAndStopX = (candle.rectLeft + candle.rectRight) / 2;

            //画影线
            mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            // Upper wick from the body top up to the high, then lower wick from the body bottom
            // down to the low; y grows downward, so the top has the smaller y.
            canvas.drawLine(startAndStopX, candle.rectTop, startAndStopX, candle.lineTop, mPaint);
            canvas.drawLine(startAndStopX, candle.rectBottom, startAndStopX, candle.lineBottom, mPaint);

            //画实体
            if (candle.color == mColor.clKLineEqual) {//平
                mPaint.setStyle(Paint.Style.STROKE);
                canvas.drawLine(candle.rectLeft, candle.rectTop, candle.rectRight, candle.rectBottom, mPaint);
            } else if (candle.color == mColor.clKLineDown) {//跌
                // Falling bars get a filled body and rising bars an outlined one.
                mPaint.setStyle(Paint.Style.FILL);
                canvas.drawRect(candle.rectLeft, candle.rectTop, candle.rectRight, candle.rectBottom, mPaint);
            } else {//涨
                mPaint.setStyle(Paint.Style.STROKE);
                canvas.drawRect(candle.rectLeft, candle.rectTop, candle.rectRight, candle.rectBottom, mPaint);
            }
        }
        mPaint.setStrokeWidth(0.0f);
    }

    /**
     * 画美国线
     *
     * @param canvas
     */
    private void paintUSALine(Canvas canvas) {
        if (mCurShowUSA.size() == 0 || mPaintMaxValue - mPaintMinValue == 0 || mRect.height() - mFontHeight <= 0)
            return;
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaint.setStrokeWidth(DisplayUtil.dip2px(mContext,0.8f));
        mPaint.setColor(mColor.clUSALine);
        for (int i = 0; i < mCurShowUSA.size(); i++) {
            USAPaintUnit USA = mCurShowUSA.get(i);
            // Each bar is a left tick at the open, a right tick at the close and a vertical line
            // from the high to the low.
            canvas.drawLine(USA.startX1, USA.startY1, USA.endX1, USA.endY1, mPaint);
            canvas.drawLine(USA.startX2, USA.startY2, USA.endX2, USA.endY2, mPaint);
            canvas.drawLine(USA.startX3, USA.startY3, USA.endX3, USA.endY3, mPaint);
        }
        mPaint.setStrokeWidth(0.0f);
    }

    /**
     * 画折线
     *
     * @param canvas
     */
    private void paintPolyLine(Canvas canvas) {
        if (mCurShowPoly.size() == 0 || mPaintMaxValue - mPaintMinValue == 0 || mRect.height() - mFontHeight <= 0)
            return;
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaint.setStrokeWidth(DisplayUtil.dip2px(mContext,0.9f));
        mPaint.setColor(mColor.clPolyLine);

        for (int i = 0; i < mCurShowPoly.size(); i++) {
            // Each point after the first is joined to the one before it.
            if (i == 0) {
                continue;
            }
            PointPaintUnit point1 = mCurShowPoly.get(i - 1);
            PointPaintUnit point2 = mCurShowPoly.get(i);
            canvas.drawLine(point1.x, point1.y, point2.x, point2.y, mPaint);
        }
        mPaint.setStrokeWidth(0.0f);
    }

    @Override
    public void makePaintData(KLineData[] kLineData, Rect rect) {
        super.makePaintData(kLineData, rect);

        if (null == mKLineData || mKLineData.length == 0)
            return;

        getCurShowKLineData();
    }

    @Override
    protected void getMarkAndDot(int precision) {
        // Max starts at 0 and min at 99999 so the first accepted price replaces both.
        mPaintMaxValue = 0.0f;
        mPaintMinValue = 99999.0f;
        float rectHeight = mRect.height() - mFontHeight; //高度
        for (int i = mIndicatorParams.begin; i <= mIndicatorParams.end; i++) {
            // Candles and bars scale to highs and lows; the line style plots only closes, so it
            // scales to closes alone.
            if (mCurLineType == LINE_TYPE_K || mCurLineType == LINE_TYPE_USA) {
                // 去除停牌或者其他异常情况
                if (mKLineData[i].highPrice <= 0)
                    continue;
                if (mKLineData[i].highPrice > mPaintMaxValue)
                    mPaintMaxValue = mKLineData[i].highPrice;
                if (mKLineData[i].lowPrice < mPaintMinValue)
                    mPaintMinValue = mKLineData[i].lowPrice;
            } else if (mCurLineType == LINE_TYPE_POLY) {
                // 去除停牌或者其他异常情况
                if (mKLineData[i].closePrice <= 0)
                    continue;
                if (mKLineData[i].closePrice > mPaintMaxValue)
                    mPaintMaxValue = mKLineData[i].closePrice;
                if (mKLineData[i].closePrice < mPaintMinValue)
                    mPaintMinValue = mKLineData[i].closePrice;
            }
        }

        // A flat range is widened by half the price each way, so closes that are all 10 give a
        // range of 5 to 15.
        if (mPaintMaxValue == mPaintMinValue) {
            mPaintMinValue = mPaintMinValue - (mPaintMinValue / 2);
            mPaintMaxValue = mPaintMaxValue + (mPaintMaxValue / 2);
        }

        //底部价格
        TextPaintUnit minText = new TextPaintUnit();
        minText.text = CommonUtils.FloatToString(mPaintMinValue, precision);
        minText.color = mColor.clNumber;
        minText.x = mRect.left - mPaint.measureText(minText.text);
        minText.y = mRect.bottom - mFontMetrics.bottom;
        mKLRectPriceTexts[0] = minText;

        //顶部价格
        TextPaintUnit maxText = new TextPaintUnit();
        maxText.text = CommonUtils.FloatToString(mPaintMaxValue, precision);
        maxText.color = mColor.clNumber;
        maxText.x = mRect.left - mPaint.measureText(maxText.text);
        maxText.y = mRect.top + mFontHeight - mFontMetrics.top;
        // The top label goes in the last slot, so the index order runs from bottom to top.
        mKLRectPriceTexts[mKLRectPriceTexts.length - 1] = maxText;

        //中间价格
        float differencePrice = (mPaintMaxValue - mPaintMinValue) / (mRectLeftMarkNum - 1); //差价
        // The vertical spacing leaves room for four text rows. With a plot height of 200 and a
        // font height of 20 it is (200 − 80) / 3 + 20 = 60, which places the middle labels 60 and
        // 120 above the bottom label's baseline.
        float differenceCoordinate = (rectHeight - (mRectLeftMarkNum * mFontHeight)) / (mRectLeftMarkNum - 1) + mFontHeight;  //纵坐标差
        for (int i = 1; i < mKLRectPriceTexts.length - 1; i++) {
            TextPaintUnit price = new TextPaintUnit();
            price.color = mColor.clNumber;
            price.text = CommonUtils.FloatToString(mPaintMinValue + i * differencePrice, precision);
            price.x = mRect.left - mPaint.measureText(price.text);
            price.y = mRect.bottom - mFontMetrics.bottom - i * differenceCoordinate;
            mKLRectPriceTexts[i] = price;
        }
        for (int i = 0; i < mKLRectDotLines.length; i++) {
            BeeLinePaintUnit dotLine = new BeeLinePaintUnit();
            dotLine.startX = mRect.left;
            dotLine.endX = mRect.right;
            // The guide lines split the plot height into three equal bands; with a height of 200
            // they sit 66.7 and 133.3 above the bottom.
            dotLine.startY = mRect.bottom - ((i + 1) * rectHeight) / (mKLRectDotLines.length + 1);
            dotLine.endY = mRect.bottom - ((i + 1) * rectHeight) / (mKLRectDotLines.length + 1);
            mKLRectDotLines[i] = dotLine;
        }
    }

    private void getCurShowKLineData() {
        float ratio = mIndicatorParams.getRatio();
        int begin = mIndicatorParams.begin;
        int end = mIndicatorParams.end;
        // Half the body width, truncated: a 12-pixel slot gives 4, so the body spans 8 pixels and
        // leaves a gap between neighbours.
        int width = (int) (ratio / 3); //设置K线蜡烛的宽度，一般是蜡烛的宽度<影线的距离
        // The first bar is centred in its slot, half a slot in from the left edge.
        float valueX = mRect.left + ratio / 2;
        // Price per pixel, the inverse of a pixel scale, which is why prices are divided by it
        // below; with a range of 10 to 16 over 180 pixels it is 6 / 180.
        float valueY = (mPaintMaxValue - mPaintMinValue) / (mRect.height() - mFontHeight); // 每像素对应的价格

        if (mCurLineType == LINE_TYPE_K) {
            // Only the list for the current style is cleared and refilled; the others keep
            // whatever they held.
            mCurShowKLine.clear();
            for (int i = begin; i <= end; i++) {
                //当前下标对应的坐标
                int open = mRect.top + mFontHeight + (int) ((mPaintMaxValue - mKLineData[i].openPrice) / valueY);
                int high = mRect.top + mFontHeight + (int) ((mPaintMaxValue - mKLineData[i].highPrice) / valueY);
                int low = mRect.top + mFontHeight + (int) ((mPaintMaxValue - mKLineData[i].lowPrice) / valueY);
                int close = mRect.top + mFontHeight + (int) ((mPaintMaxValue - mKLineData[i].closePrice) / valueY);
                //开始画蜡烛
                CandlePaintUnit candle = new CandlePaintUnit();
                candle.rectLeft = valueX - width;
                candle.rectRight = valueX + width;
                candle.lineTop = high;//上影线
                candle.lineBottom = low;//下影线
                // 实心空心逻辑(开盘价-->收盘价)
                if (mKLineData[i].openPrice == mKLineData[i].closePrice) {//平
                    candle.rectTop = open;
                    candle.rectBottom = open;
                    candle.color = mColor.clKLineEqual;
                } else if (mKLineData[i].openPrice > mKLineData[i].closePrice) {// 开盘价>收盘价，绘制实心
                    candle.rectTop = open;
                    candle.rectBottom = close;
                    candle.color = mColor.clKLineDown;
                } else {// 开盘价<收盘价，绘制空心
                    candle.rectTop = close;
                    candle.rectBottom = open;
                    candle.color = mColor.clKLineUp;
                }
                mCurShowKLine.add(candle);
                valueX += ratio;
            }
        } else if (mCurLineType == LINE_TYPE_USA) {
            mCurShowUSA.clear();
            for (int i = begin; i <= end; i++) {
                //当前下标对应的坐标
                int open = mRect.top + mFontHeight + (int) ((mPaintMaxValue - mKLineData[i].openPrice) / valueY);
                int high = mRect.top + mFontHeight + (int) ((mPaintMaxValue - mKLineData[i].highPrice) / valueY);
                int low = mRect.top + mFontHeight + (int) ((mPaintMaxValue - mKLineData[i].lowPrice) / valueY);
                int close = mRect.top + mFontHeight + (int) ((mPaintMaxValue - mKLineData[i].closePrice) / valueY);
                USAPaintUnit USA = new USAPaintUnit();
                // The open tick extends to the left of the centre line and the close tick to the
                // right, each one half-body wide.
                USA.startX1 = valueX - width;
                USA.endX1 = valueX;
                USA.startY1 = open;
                USA.endY1 = open;
                USA.startX2 = valueX;
                USA.endX2 = valueX + width;
                USA.startY2 = close;
                USA.endY2 = close;
                USA.startX3 = valueX;
                USA.endX3 = valueX;
                USA.startY3 = high;
                USA.endY3 = low;
                mCurShowUSA.add(USA);
                valueX += ratio;
            }
        } else if (mCurLineType == LINE_TYPE_POLY) {
            mCurShowPoly.clear();
            for (int i = begin; i <= end; i++) {
                int close = mRect.top + mFontHeight + (int) ((mPaintMaxValue - mKLineData[i].closePrice) / valueY);
                PointPaintUnit point = new PointPaintUnit();
                point.x = valueX;
                point.y = close;
                mCurShowPoly.add(point);
                valueX += ratio;
            }
        }
    }

    /**
     * 设置当前线型
     *
     * @param mCurLineType
     */
    public void setCurrentLineType(int mCurLineType) {
        // Only stores the style; the price range and paint lists stay as they were until they are
        // built again.
        this.mCurLineType = mCurLineType;
    }
}
