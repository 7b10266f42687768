/*
 * Computes and draws one line from each bar's close-minus-open share of its high-low range,
 * weighted by volume and summed over a window of six bars. getMarkAndDot fills mData and sets the
 * value range and axis labels. getWVADPaintData maps visible values to points, and
 * getDescriptionData builds the cursor legend. paint draws the line, and the legend when a cursor
 * is set. The range and mData must be set before the points are built, because the points are
 * scaled with them.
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
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * WVAD指标
 */
public class WVAD extends IndicatorBase
{
	private PointPaintUnit[][] mPaintData;
	/**
	 * Window length for the sum; the first valid bar index and the name "WVAD(6)" come from it.
	 */
	private int[] mParam = new int[] { 6 };
	/**
	 * Slot 0 holds the name, then one slot for the value.
	 */
	private TextPaintUnit[] mDescriptionPaintData;

	public WVAD(Context context, IndicatorParams params, int iPrecision, RHColor color)
	{
		super(context, params, iPrecision, color);
		this.mIndicatorName = "WVAD";
		this.mIndicatorName = (this.mIndicatorName + "(");
		for (int i = 0; i < this.mParam.length; i++)
		{
			if (i > 0)
				this.mIndicatorName = (this.mIndicatorName + ",");
			this.mIndicatorName = (this.mIndicatorName + this.mParam[i]);
		}
		this.mIndicatorName = (this.mIndicatorName + ")");
		this.mParamNames = new String[] { "" };
		this.mDescriptionPaintData = new TextPaintUnit[1 + this.mParamNames.length];
		this.mPrecision = 2;
	}

	@Override
	public void paint(Canvas canvas)
	{
		super.paint(canvas);
		if ((this.mKLineData == null) || (this.mKLineData.length == 0))
			return;
		paintWVAD(canvas);
		if (this.mCursorIndex != -1)
			paintDescription(canvas);
	}

	private void paintWVAD(Canvas canvas)
	{
		this.mPaint.setStrokeWidth(DisplayUtil.dip2px(this.mContext, 0.8F));
		this.mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		for (int k = 0; k < this.mPaintData.length; k++)
		{
			this.mPaint.setColor(this.mColor.clIndicator[k]);
			for (int i = 0; i < this.mPaintData[k].length; i++)
			{
				// Null points only form a prefix, so a null previous point marks the part of the
				// line not yet started.
				if ((i == 0) || (this.mPaintData[k][(i - 1)] == null))
					continue;
				canvas.drawLine(this.mPaintData[k][(i - 1)].x, this.mPaintData[k][(i - 1)].y, this.mPaintData[k][i].x, this.mPaintData[k][i].y, this.mPaint);
			}
		}
		this.mPaint.setStrokeWidth(0.0F);
	}

	private void paintDescription(Canvas canvas)
	{
		this.mPaint.setStyle(Paint.Style.FILL);
		for (int i = 0; i < this.mDescriptionPaintData.length; i++)
		{
			TextPaintUnit unit = this.mDescriptionPaintData[i];
			// Stops at the first text that would overflow the right edge, so every later text is
			// dropped as well.
			if (unit.x + this.mPaint.measureText(unit.text) > this.mRect.right)
				return;
			this.mPaint.setColor(unit.color);
			canvas.drawText(unit.text, unit.x, unit.y, this.mPaint);
		}
	}

	@Override
	public void makePaintData(KLineData[] data, Rect rect)
	{
		super.makePaintData(data, rect);
		if ((this.mKLineData == null) || (this.mKLineData.length <= 0))
			return;
		getWVADPaintData();
	}

	@Override
	protected void getMarkAndDot(int precision)
	{
		getWVADData();
		this.mPaintMaxValue = -99999.0F;
		this.mPaintMinValue = 99999.0F;
		for (int i = 0; i < this.mParam.length; i++)
			getValueMaxMin(this.mData[i], this.mParam[i]);
		// A flat range is widened by half its value, for example 4..4 becomes 2..6; 0..0 falls
		// back to 0..2 to keep the scale from dividing by zero.
		if (this.mPaintMaxValue == this.mPaintMinValue)
		{
			this.mPaintMinValue -= this.mPaintMinValue / 2.0F;
			this.mPaintMaxValue += this.mPaintMaxValue / 2.0F;
			if ((this.mPaintMinValue == 0.0F) && (this.mPaintMaxValue == 0.0F))
			{
				this.mPaintMinValue = 0.0F;
				this.mPaintMaxValue = 2.0F;
			}
		}
		TextPaintUnit bottomText = new TextPaintUnit();
		// Negative bounds are formatted by their magnitude with a minus sign placed in front.
		if (this.mPaintMinValue < 0.0F)
			bottomText.text = ("-" + StrConvertTool.formatBigNumber(0.0F - this.mPaintMinValue));
		else
			bottomText.text = StrConvertTool.formatBigNumber(this.mPaintMinValue);
		bottomText.color = this.mColor.clNumber;
		bottomText.x = (this.mRect.left - this.mPaint.measureText(bottomText.text));
		bottomText.y = (this.mRect.bottom - this.mFontMetrics.bottom);
		this.mKLRectPriceTexts[0] = bottomText;
		TextPaintUnit topText = new TextPaintUnit();
		if (this.mPaintMaxValue < 0.0F)
			topText.text = ("-" + StrConvertTool.formatBigNumber(0.0F - this.mPaintMaxValue));
		else
			topText.text = StrConvertTool.formatBigNumber(this.mPaintMaxValue);
		topText.color = this.mColor.clNumber;
		topText.x = (this.mRect.left - this.mPaint.measureText(topText.text));
		topText.y = (this.mRect.top + this.mFontHeight - this.mFontMetrics.top);
		this.mKLRectPriceTexts[1] = topText;
	}

	/**
	 * For each bar, the value is (close - open) / (high - low) * volume / 1000. Open 10, close 12,
	 * high 13, low 9 and volume 2000 give 2/4*2000/1000 = 1.0. A bar with no range contributes 0.
	 */
	private void getWVADData()
	{
		this.mData = new float[1][];
		int n = this.mParam[0];
		this.mData[0] = new float[this.mKLineData.length];
		// A window longer than the data, or below 1, leaves an all-zero array.
		if ((n > this.mKLineData.length) || (n < 1))
			return;
		float[] wvad = this.mData[0];
		for (int j = 0; j < this.mKLineData.length; j++)
		{
			float value = this.mKLineData[j].highPrice - this.mKLineData[j].lowPrice;
			if (value > 0.0F)
				wvad[j] = ((this.mKLineData[j].closePrice - this.mKLineData[j].openPrice) / value * this.mKLineData[j].totalAmount / 1000.0F);
			else
				wvad[j] = 0.0F;
		}
		// Averages in place over n bars, then multiplies by n, which turns each average back into
		// an n-bar sum.
		getAverage(0, this.mKLineData.length, n, this.mData[0], this.mData[0]);
		for (int j = 0; j < this.mKLineData.length; j++)
			this.mData[0][j] *= n;
	}

	private void getWVADPaintData()
	{
		this.mPaintData = new PointPaintUnit[this.mParamNames.length][];
		float ratio = this.mIndicatorParams.getRatio();
		// Pixels per unit of value, so larger values map nearer the top of the plot.
		float valueY = (this.mRect.height() - this.mFontHeight) / (this.mPaintMaxValue - this.mPaintMinValue);
		for (int j = 0; j < this.mPaintData.length; j++)
		{
			this.mPaintData[j] = new PointPaintUnit[this.mIndicatorParams.end - this.mIndicatorParams.begin + 1];
			float valueX = ratio / 2.0F;
			// Bars before index mParam[j] only advance x and keep a null slot, which the paint
			// loop skips.
			for (int i = this.mIndicatorParams.begin; i <= this.mIndicatorParams.end; i++)
				if (i < this.mParam[j])
				{
					valueX += ratio;
				} else
				{
					PointPaintUnit point = new PointPaintUnit();
					point.x = (this.mRect.left + valueX);
					point.y = (this.mRect.top + this.mFontHeight + (this.mPaintMaxValue - this.mData[j][i]) * valueY);
					this.mPaintData[j][(i - this.mIndicatorParams.begin)] = point;
					valueX += ratio;
				}
		}
	}

	@Override
	public void getDescriptionData(int cursorIndex)
	{
		super.getDescriptionData(cursorIndex);
		if (cursorIndex == -1)
			return;
		// Texts are placed left to right starting 4 px inside the panel, each followed by a gap of
		// mFontWidth2.
		float x = this.mRect.left + 4;
		TextPaintUnit name = new TextPaintUnit();
		name.text = this.mIndicatorName;
		name.color = this.mColor.clItem;
		name.x = x;
		name.y = (this.mRect.top - this.mFontMetrics.top);
		this.mDescriptionPaintData[0] = name;
		x += this.mPaint.measureText(name.text) + this.mFontWidth2;
		for (int i = 0; i < this.mParamNames.length; i++)
		{
			TextPaintUnit text = new TextPaintUnit();
			// The empty label means only the formatted value at the cursor is shown after the
			// name.
			text.text = (this.mParamNames[i] + CommonUtils.FloatToString(this.mData[i][cursorIndex], this.mPrecision));
			text.color = this.mColor.clIndicator[i];
			text.x = x;
			text.y = (this.mRect.top - this.mFontMetrics.top);
			this.mDescriptionPaintData[(i + 1)] = text;
			x += this.mPaint.measureText(text.text) + this.mFontWidth2;
		}
	}
}
