/*
 * Draws one bar per visible K-line whose height is its reserveCount, scaled from zero up to the
 * largest visible value. getMarkAndDot sets that range and builds a zero label, a mid-value label
 * and a dotted midline. makePaintData then rebuilds mCurShowOder with one rectangle per bar from
 * begin to end, coloured by whether the bar closed below, above or at its open, and paint draws
 * that list. ORDER_MA extends this class and relies on the range it sets.
 */
package gnnt.MEBS.QuotationF.zhyh.draw.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import gnnt.MEBS.QuotationF.zhyh.R;
import gnnt.MEBS.QuotationF.zhyh.RHColor;
import gnnt.MEBS.QuotationF.zhyh.utils.CommonUtils;
import gnnt.MEBS.QuotationF.zhyh.vo.BarChartPaintUnit;
import gnnt.MEBS.QuotationF.zhyh.vo.BeeLinePaintUnit;
import gnnt.MEBS.QuotationF.zhyh.vo.KLineData;
import gnnt.MEBS.QuotationF.zhyh.vo.TextPaintUnit;

import java.util.ArrayList;

/**
 * Function: Order 持仓量柱状图
 */
public class Order extends IndicatorBase
{
	/**
	 * Rebuilt on each makePaintData call, in window order starting from begin.
	 */
	private ArrayList<BarChartPaintUnit> mCurShowOder = new ArrayList<BarChartPaintUnit>();
	
	public Order(Context context, IndicatorParams indicatorParams, int iPrecision, RHColor color)
	{
		super(context, indicatorParams, iPrecision, color);
		mPrecision = 0;
	}
	
	@Override
	public void paint(Canvas canvas)
	{
		super.paint(canvas);
		if (mKLineData == null || mKLineData.length == 0)
		{
			return;
		}
		paintOrder(canvas); // 绘制持仓量柱
	}
	
	/**
	 * 绘制持仓量柱
	 * 
	 * @param canvas
	 * @return void
	 */
	private void paintOrder(Canvas canvas)
	{
		// Nothing is drawn until makePaintData has filled the list.
		if (mCurShowOder.size() == 0)
		{
			return;
		}
		BarChartPaintUnit barChart;
		mPaint.setStrokeWidth(0);
		for (int i = 0; i < mCurShowOder.size(); i++)
		{
			barChart = mCurShowOder.get(i);
			// The stored colour selects the style: falling bars are filled, while rising and
			// unchanged bars are drawn as outlines.
			if (barChart.color == mColor.clKLineDown)
			{
				// 实心
				mPaint.setStyle(Paint.Style.FILL);
				mPaint.setColor(mColor.clKLineDown);
			}
			else if (barChart.color == mColor.clKLineUp)
			{
				// 空心
				mPaint.setStyle(Paint.Style.STROKE);
				mPaint.setColor(mColor.clKLineUp);
			}
			else
			{
				mPaint.setStyle(Paint.Style.STROKE);
				mPaint.setColor(mColor.clKLineEqual);
			}
			canvas.drawRect(barChart.left, barChart.top, barChart.right, barChart.bottom, mPaint);
		}
		mPaint.setStrokeWidth(0);
	}
	
	@Override
	public void makePaintData(KLineData[] kLineData, Rect rect)
	{
		super.makePaintData(kLineData, rect);
		if (mKLineData == null || mKLineData.length == 0)
		{
			return;
		}
		getShowOderData();
	}
	
	/*
	 * 计算副图最大值最小值
	 * (non-Javadoc)
	 * @see gnnt.MEBS.QuotationF.zhyh.draw.indicator.IndicatorBase#getMarkAndDot(int)
	 */
	@Override
	protected void getMarkAndDot(int precision)
	{
		mPaintMaxValue = 0;
		mPaintMinValue = 99999f;
		float rectHeight = mRect.height() - mFontHeight;
		// The axis always starts at zero, so only the maximum is searched for.
		mPaintMinValue = 0;
		for (int i = mIndicatorParams.begin; i <= mIndicatorParams.end; i++)
		{
			// Only non-negative values within begin..end can raise the maximum.
			if (mKLineData[i].reserveCount >= 0 && mKLineData[i].reserveCount > mPaintMaxValue)
			{
				mPaintMaxValue = mKLineData[i].reserveCount;
			}
		}
		// With no positive value the maximum becomes 2, keeping the range non-zero for the scale
		// in getShowOderData.
		if (mPaintMaxValue == mPaintMinValue && mPaintMaxValue == 0)
		{
			mPaintMaxValue = 2;
		}
		
		/*
		 * 设置最小值。
		 */
		TextPaintUnit bottomPriceText = new TextPaintUnit();
		bottomPriceText.text = "0";
		bottomPriceText.color = mColor.clNumber;
		// mFontWidth1 is taken as the width of the one-character label.
		bottomPriceText.x = mRect.left - mFontWidth1;
		bottomPriceText.y = mRect.bottom - mFontMetrics.bottom;
		mKLRectPriceTexts[0] = bottomPriceText;
		
		/**
		 * 设置中间值并画出Dot线
		 */
		TextPaintUnit middlePriceText = new TextPaintUnit();
		// With the minimum at 0 this is half the maximum, the value at the dotted midline.
		float middlePriceData = (mPaintMaxValue - mPaintMinValue) / 2;
		// Values of 10,000 and up are shown in units of 10,000 (two decimals below 1,000,000, none
		// above), and values of 100,000,000 and up in units of 100,000,000, each followed by its
		// unit string; e.g. 125000 becomes 12.50 plus the ten-thousand string.
		if (middlePriceData >= 10000 && middlePriceData < 1000000)
		{//万
			middlePriceText.text = CommonUtils.FloatToString((middlePriceData / 10000), 2)
					+ mResources.getString(R.string.hq_ten_thousand);
		}
		else if (middlePriceData >= 1000000 && middlePriceData < 100000000)
		{
			middlePriceText.text = CommonUtils.FloatToString((middlePriceData / 10000), 0)
					+ mResources.getString(R.string.hq_ten_thousand);
		}
		else if (middlePriceData >= 100000000)
		{
			middlePriceText.text = CommonUtils.FloatToString((middlePriceData / 100000000), 2)
					+ mResources.getString(R.string.hq_billion);// 亿
		}
		else
		{
			middlePriceText.text = CommonUtils.FloatToString((middlePriceData), 0);
		}
		middlePriceText.color = mColor.clNumber;
		// Right-aligned against the rectangle's left edge.
		middlePriceText.x = mRect.left - mPaint.measureText(middlePriceText.text);
		
		// Placed at the midline of the area below the title row, shifted down by the font's bottom
		// metric.
		middlePriceText.y = mRect.top + mFontHeight + (rectHeight) / 2 + mFontMetrics.bottom;
		mKLRectPriceTexts[1] = middlePriceText;
		BeeLinePaintUnit dotLine = new BeeLinePaintUnit();
		dotLine.startX = mRect.left;
		dotLine.endX = mRect.right;
		// The dotted line spans the full width at the same height as the middle label.
		dotLine.startY = mRect.top + mFontHeight + (rectHeight) / 2;
		dotLine.endY = mRect.top + mFontHeight + (rectHeight) / 2;
		mKLRectDotLines[0] = dotLine;
	}
	
	private void getShowOderData()
	{
		mCurShowOder.clear();
		float ratio = mIndicatorParams.getRatio();//k线两个的距离。包含间隔和本身的宽度
		// Each bar extends jRatio to either side of the slot centre, about two thirds of the slot:
		// a 12 px slot gives jRatio 4 and an 8 px bar.
		int jRatio = (int) (ratio / 3);//k线的宽度
		float x = mRect.left + ratio / 2;//第一个k线的位置。
		// Units per pixel, the inverse of the scale the line indicators use, so the heights below
		// divide by k.
		float k = (mPaintMaxValue - mPaintMinValue) / (mRect.height() - mFontHeight);//计算出每个像素代表的值
		for (int i = mIndicatorParams.begin; i <= mIndicatorParams.end; i++)
		{
			BarChartPaintUnit barChart = new BarChartPaintUnit();
			barChart.left = x - jRatio;
			barChart.right = x + jRatio;
			barChart.bottom = mRect.bottom;
			// The maximum reaches just under the title row: with range 0..1000 and 200 px below
			// the title, k is 5 and a value of 500 starts 100 px below it. The offset is truncated
			// to whole pixels.
			barChart.top = mRect.top + mFontHeight + (int) ((mPaintMaxValue - mKLineData[i].reserveCount) / k);
			if (mKLineData[i].openPrice > mKLineData[i].closePrice)// 跌
			{
				barChart.color = mColor.clKLineDown;
				
			}
			else if (mKLineData[i].openPrice < mKLineData[i].closePrice)// 涨
			{
				barChart.color = mColor.clKLineUp;
			}
			else
			// 平
			{
				barChart.color = mColor.clKLineEqual;
			}
			mCurShowOder.add(barChart);
			x += ratio;
		}
	}
	
}
