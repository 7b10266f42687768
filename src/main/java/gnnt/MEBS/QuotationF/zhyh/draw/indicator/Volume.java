/*
 * Draws trading volume as one bar per visible K line, on a scale from zero to the largest visible
 * volume. getMarkAndDot sets that range, a "0" label at the bottom, a label for half the maximum
 * and a dotted middle line. getShowVolData then turns each visible bar into a rectangle kept in
 * mCurShowVol. paintVol draws those rectangles with a fill or outline chosen by their colour, so
 * getShowVolData must run after the range is set.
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
 * 成交量指标
 */
public class Volume extends IndicatorBase
{
	/**
	 * Rectangles for the visible bars, rebuilt on each makePaintData; paintVol draws nothing while
	 * it is empty.
	 */
	private ArrayList<BarChartPaintUnit> mCurShowVol = new ArrayList<>();

	public Volume(Context context, IndicatorParams params, int iPrecision, RHColor color)
	{
		super(context, params, iPrecision, color);
		this.mPrecision = 0;
	}

	@Override
	public void paint(Canvas canvas)
	{
		super.paint(canvas);
		if ((this.mKLineData == null) || (this.mKLineData.length == 0))
			return;
		paintVol(canvas);
	}

	private void paintVol(Canvas canvas)
	{
		if (this.mCurShowVol.size() == 0)
			return;
		this.mPaint.setStrokeWidth(0.0F);
		for (int i = 0; i < this.mCurShowVol.size(); i++)
		{
			BarChartPaintUnit barChart = this.mCurShowVol.get(i);
			// Falling bars are filled solid; rising and level bars are drawn as outlines only.
			if (barChart.color == this.mColor.clKLineDown)
			{
				this.mPaint.setStyle(Paint.Style.FILL);
				this.mPaint.setColor(this.mColor.clKLineDown);
			} else if (barChart.color == this.mColor.clKLineUp)
			{
				this.mPaint.setStyle(Paint.Style.STROKE);
				this.mPaint.setColor(this.mColor.clKLineUp);
			} else
			{
				this.mPaint.setStyle(Paint.Style.STROKE);
				this.mPaint.setColor(this.mColor.clKLineEqual);
			}
			canvas.drawRect(barChart.left, barChart.top, barChart.right, barChart.bottom, this.mPaint);
		}
		this.mPaint.setStrokeWidth(0.0F);
	}

	@Override
	public void makePaintData(KLineData[] data, Rect rect)
	{
		super.makePaintData(data, rect);
		if ((this.mKLineData == null) || (this.mKLineData.length == 0))
			return;
		getShowVolData();
	}

	@Override
	protected void getMarkAndDot(int precision)
	{
		this.mPaintMaxValue = 0.0F;
		this.mPaintMinValue = 99999.0F;
		float rectHeight = this.mRect.height() - this.mFontHeight;
		this.mPaintMinValue = 0.0F;
		// Only the visible range begin..end sets the maximum, and negative volumes are ignored, so
		// the scale always starts at zero.
		for (int i = this.mIndicatorParams.begin; i <= this.mIndicatorParams.end; i++)
			if ((this.mKLineData[i].totalAmount >= 0L) && (this.mKLineData[i].totalAmount > this.mPaintMaxValue))
				this.mPaintMaxValue = this.mKLineData[i].totalAmount;
		// All-zero volume would give a zero range and divide by zero when scaling bars, so the top
		// becomes 2.
		if ((this.mPaintMaxValue == this.mPaintMinValue) && (this.mPaintMaxValue == 0.0F))
			this.mPaintMaxValue = 2.0F;
		TextPaintUnit zeroText = new TextPaintUnit();
		zeroText.text = "0";
		zeroText.color = this.mColor.clNumber;
		zeroText.x = (this.mRect.left - this.mFontWidth1);
		zeroText.y = (this.mRect.bottom - this.mFontMetrics.bottom);
		this.mKLRectPriceTexts[0] = zeroText;
		TextPaintUnit middleText = new TextPaintUnit();
		float middle = (this.mPaintMaxValue - this.mPaintMinValue) / 2.0F;
		// The middle label is half the maximum, scaled into ten-thousand or hundred-million units.
		// For example, 25000 shows as "2.50", 2000000 as "200", both with the ten-thousand suffix.
		if ((middle >= 10000.0F) && (middle < 1000000.0F))
			middleText.text = (CommonUtils.FloatToString(middle / 10000.0F, 2) + this.mResources.getString(R.string.hq_ten_thousand));
		else if ((middle >= 1000000.0F) && (middle < 100000000.0F))
			middleText.text = (CommonUtils.FloatToString(middle / 10000.0F, 0) + this.mResources.getString(R.string.hq_ten_thousand));
		else if (middle >= 100000000.0F)
			middleText.text = (CommonUtils.FloatToString(middle / 100000000.0F, 2) + this.mResources.getString(R.string.hq_billion));
		else
			middleText.text = CommonUtils.FloatToString(middle, 0);
		middleText.color = this.mColor.clNumber;
		middleText.x = (this.mRect.left - this.mPaint.measureText(middleText.text));
		// Aligned with the dotted middle line below, which splits the plot area under the title
		// row in half.
		middleText.y = (this.mRect.top + this.mFontHeight + rectHeight / 2.0F + this.mFontMetrics.bottom);
		this.mKLRectPriceTexts[1] = middleText;
		BeeLinePaintUnit dotLine = new BeeLinePaintUnit();
		dotLine.startX = this.mRect.left;
		dotLine.endX = this.mRect.right;
		dotLine.startY = (this.mRect.top + this.mFontHeight + rectHeight / 2.0F);
		dotLine.endY = (this.mRect.top + this.mFontHeight + rectHeight / 2.0F);
		this.mKLRectDotLines[0] = dotLine;
	}

	private void getShowVolData()
	{
		this.mCurShowVol.clear();
		float ratio = this.mIndicatorParams.getRatio();
		// Half-width of a bar, truncated to whole pixels, so a bar covers about two thirds of its
		// slot.
		int width = (int) (ratio / 3.0F);
		float valueX = this.mRect.left + ratio / 2.0F;
		// Value per pixel, the inverse of the line indicators' scale: a maximum of 1000 over 100
		// px gives 10.
		float valueY = (this.mPaintMaxValue - this.mPaintMinValue) / (this.mRect.height() - this.mFontHeight);
		for (int j = this.mIndicatorParams.begin; j <= this.mIndicatorParams.end; j++)
		{
			BarChartPaintUnit barChart = new BarChartPaintUnit();
			barChart.left = (valueX - width);
			barChart.right = (valueX + width);
			barChart.bottom = this.mRect.bottom;
			// Bar tops are measured down from the maximum: volume 400 with a maximum of 1000 and
			// valueY 10 starts 60 px below the title row.
			barChart.top = (this.mRect.top + this.mFontHeight + (int) ((this.mPaintMaxValue - this.mKLineData[j].totalAmount) / valueY));
			// Colour follows the candle body: open above close is down, open below close is up,
			// equal is level.
			if (this.mKLineData[j].openPrice > this.mKLineData[j].closePrice)
				barChart.color = this.mColor.clKLineDown;
			else if (this.mKLineData[j].openPrice < this.mKLineData[j].closePrice)
				barChart.color = this.mColor.clKLineUp;
			else
				barChart.color = this.mColor.clKLineEqual;
			this.mCurShowVol.add(barChart);
			valueX += ratio;
		}
	}
}
