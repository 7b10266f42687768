/*
 * Computes and draws a two-line indicator in its own panel. The first line is a ratio of volume on
 * rising closes to volume on falling closes over a sliding window. The second is a moving average
 * of that ratio. getMarkAndDot fills mData and sets the vertical range and axis labels.
 * getVRPaintData turns the visible slice of mData into screen points, and getDescriptionData
 * builds the legend for the bar under the cursor. paint draws the lines, and the legend when a
 * cursor is set. The value range and mData must be ready before points are made, because
 * getVRPaintData scales with them.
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
 * VR指标
 */
public class VR extends IndicatorBase
{
	/**
	 * One row of points per line (row 0 ratio, row 1 average), indexed from the first visible bar;
	 * entries before a line's first valid bar stay null.
	 */
	private PointPaintUnit[][] mPaintData;
	/**
	 * Window length for the ratio and period of its moving average; they also fix where each line
	 * starts and the name shown, "VR(25,5)".
	 */
	private int[] mParam = new int[] { 25, 5 };
	/**
	 * Slot 0 holds the indicator name and each later slot one line's value, so the size is one
	 * plus the number of lines.
	 */
	private TextPaintUnit[] mDescriptionPaintData;

	public VR(Context context, IndicatorParams params, int iPrecision, RHColor color)
	{
		super(context, params, iPrecision, color);
		this.mIndicatorName = "VR";
		this.mIndicatorName = (this.mIndicatorName + "(");
		for (int i = 0; i < this.mParam.length; i++)
		{
			if (i > 0)
				this.mIndicatorName = (this.mIndicatorName + ",");
			this.mIndicatorName = (this.mIndicatorName + this.mParam[i]);
		}
		this.mIndicatorName = (this.mIndicatorName + ")");
		this.mParamNames = new String[] { "", "MA" };
		this.mDescriptionPaintData = new TextPaintUnit[1 + this.mParamNames.length];
		this.mPrecision = 2;
	}

	@Override
	public void paint(Canvas canvas)
	{
		super.paint(canvas);
		if ((this.mKLineData == null) || (this.mKLineData.length == 0))
			return;
		paintVR(canvas);
		if (this.mCursorIndex != -1)
			paintDescription(canvas);
	}

	private void paintVR(Canvas canvas)
	{
		this.mPaint.setStrokeWidth(DisplayUtil.dip2px(this.mContext, 0.8F));
		this.mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		for (int k = 0; k < this.mPaintData.length; k++)
		{
			this.mPaint.setColor(this.mColor.clIndicator[k]);
			for (int i = 0; i < this.mPaintData[k].length; i++)
			{
				// Null points only form a prefix of each row, so checking the previous point is
				// enough to skip segments before the line begins.
				if ((i == 0) || (this.mPaintData[k][(i - 1)] == null))
					continue;
				canvas.drawLine(this.mPaintData[k][(i - 1)].x, this.mPaintData[k][(i - 1)].y, this.mPaintData[k][i].x, this.mPaintData[k][i].y, this.mPaint);
			}
		}
		this.mPaint.setStrokeWidth(0.0F);
	}

	/**
	 * Texts are laid out left to right, so drawing stops at the first one that would pass the
	 * right edge and every later one is dropped too.
	 */
	private void paintDescription(Canvas canvas)
	{
		this.mPaint.setStyle(Paint.Style.FILL);
		for (int i = 0; i < this.mDescriptionPaintData.length; i++)
		{
			TextPaintUnit unit = this.mDescriptionPaintData[i];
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
		getVRPaintData();
	}

	@Override
	protected void getMarkAndDot(int precision)
	{
		getVRData();
		this.mPaintMaxValue = -99999.0F;
		this.mPaintMinValue = 99999.0F;
		// The ratio is read from index n1 and the average from n1+n2-1 (29 with the defaults), the
		// same starts getVRPaintData uses when skipping points.
		getValueMaxMin(this.mData[0], this.mParam[0]);
		getValueMaxMin(this.mData[1], this.mParam[0] + this.mParam[1] - 1);
		// A flat range would divide by zero when scaling, so it is widened by half its value:
		// 10..10 becomes 5..15, and 0..0 falls back to 0..2.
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
		bottomText.text = CommonUtils.FloatToString(this.mPaintMinValue, precision);
		bottomText.color = this.mColor.clNumber;
		bottomText.x = (this.mRect.left - this.mPaint.measureText(bottomText.text));
		bottomText.y = (this.mRect.bottom - this.mFontMetrics.bottom);
		this.mKLRectPriceTexts[0] = bottomText;
		TextPaintUnit topText = new TextPaintUnit();
		topText.text = CommonUtils.FloatToString(this.mPaintMaxValue, precision);
		topText.color = this.mColor.clNumber;
		topText.x = (this.mRect.left - this.mPaint.measureText(topText.text));
		topText.y = (this.mRect.top + this.mFontHeight - this.mFontMetrics.top);
		this.mKLRectPriceTexts[1] = topText;
	}

	/**
	 * Builds mData[0] from a running sum of volume split by whether each close rose, fell or
	 * stayed level. A level close counts half on each side, and mData[1] is its moving average.
	 * With fewer bars than the window, both arrays stay zero.
	 */
	private void getVRData()
	{
		this.mData = new float[2][];
		this.mData[0] = new float[this.mKLineData.length];
		this.mData[1] = new float[this.mKLineData.length];
		int n1 = this.mParam[0];
		int n2 = this.mParam[1];
		float[] vr = this.mData[0];
		float[] ma = this.mData[1];
		float middle = 0.0F;
		float down = 0.0F;
		float up = 0.0F;
		if (this.mKLineData.length >= n1)
		{
			// Seed value, used when the first window has no falling or level volume.
			vr[(n1 - 2)] = 100.0F;
			// Starts at k=1 because each bar is compared with the close before it.
			for (int k = 1; k < n1; k++)
			{
				if (this.mKLineData[k].closePrice == this.mKLineData[(k - 1)].closePrice)
					middle += (float) this.mKLineData[k].totalAmount;
				else if (this.mKLineData[k].closePrice > this.mKLineData[(k - 1)].closePrice)
					up += (float) this.mKLineData[k].totalAmount;
				else
					down += (float) this.mKLineData[k].totalAmount;
			}
			// A zero denominator repeats the previous value rather than dividing by zero.
			if (down + middle / 2.0F == 0.0F)
				vr[(n1 - 1)] = vr[(n1 - 2)];
			else
				vr[(n1 - 1)] = ((up + middle / 2.0F) / (down + middle / 2.0F));
			// 滑动窗口：加入当前K线的成交量，移出窗口最前一根的成交量
			for (int k = n1; k < this.mKLineData.length; k++)
			{
				if (this.mKLineData[k].closePrice == this.mKLineData[(k - 1)].closePrice)
					middle += (float) this.mKLineData[k].totalAmount;
				else if (this.mKLineData[k].closePrice > this.mKLineData[(k - 1)].closePrice)
					up += (float) this.mKLineData[k].totalAmount;
				else
					down += (float) this.mKLineData[k].totalAmount;
				if (down + middle / 2.0F == 0.0F)
					vr[k] = vr[(k - 1)];
				else
					vr[k] = (100.0F * ((up + middle / 2.0F) / (down + middle / 2.0F)));
				// After storing vr[k], the bar that leaves the window has its volume removed from
				// the same bucket it was added to, by comparing it with its own previous close.
				if (this.mKLineData[(k - n1 + 1)].closePrice == this.mKLineData[(k - n1)].closePrice)
					middle -= (float) this.mKLineData[(k - n1 + 1)].totalAmount;
				else if (this.mKLineData[(k - n1 + 1)].closePrice > this.mKLineData[(k - n1)].closePrice)
					up -= (float) this.mKLineData[(k - n1 + 1)].totalAmount;
				else
					down -= (float) this.mKLineData[(k - n1 + 1)].totalAmount;
			}
			// Averages vr into ma with period n2, beginning at index n1.
			getAverage(n1, this.mKLineData.length, n2, vr, ma);
		}
	}

	/**
	 * Needs getMarkAndDot to have set mData and the value range first, since both are read here.
	 */
	private void getVRPaintData()
	{
		this.mPaintData = new PointPaintUnit[this.mParamNames.length][];
		float ratio = this.mIndicatorParams.getRatio();
		// Pixels per unit of value: with 100 px of plot height and a range of 0..10, valueY is 10.
		float valueY = (this.mRect.height() - this.mFontHeight) / (this.mPaintMaxValue - this.mPaintMinValue);
		for (int j = 0; j < this.mPaintData.length; j++)
		{
			// One slot per visible bar, so index i maps to slot i minus begin.
			this.mPaintData[j] = new PointPaintUnit[this.mIndicatorParams.end - this.mIndicatorParams.begin + 1];
			float valueX = ratio / 2.0F;
			int number = 0;
			// First valid bar for each line; earlier bars only advance x and leave their slot
			// null.
			if (j == 0)
				number = this.mParam[0];
			else if (j == 1)
				number = this.mParam[0] + this.mParam[1] - 1;
			for (int i = this.mIndicatorParams.begin; i <= this.mIndicatorParams.end; i++)
				if (i < number)
				{
					valueX += ratio;
				} else
				{
					PointPaintUnit point = new PointPaintUnit();
					point.x = (this.mRect.left + valueX);
					// Higher values sit nearer the top: with max 10 and valueY 10, a value of 4
					// lands 60 px below the title row.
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
		float x = this.mRect.left + 4;
		TextPaintUnit name = new TextPaintUnit();
		name.text = this.mIndicatorName;
		name.color = this.mColor.clItem;
		name.x = x;
		name.y = (this.mRect.top - this.mFontMetrics.top);
		this.mDescriptionPaintData[0] = name;
		// Each text starts after the previous one's measured width plus a gap of mFontWidth2.
		x += this.mPaint.measureText(name.text) + this.mFontWidth2;
		for (int i = 0; i < this.mParamNames.length; i++)
		{
			TextPaintUnit text = new TextPaintUnit();
			// Label plus formatted value at the cursor, for example "" then "MA" before each
			// number.
			text.text = (this.mParamNames[i] + CommonUtils.FloatToString(this.mData[i][cursorIndex], this.mPrecision));
			text.color = this.mColor.clIndicator[i];
			text.x = x;
			text.y = (this.mRect.top - this.mFontMetrics.top);
			this.mDescriptionPaintData[(i + 1)] = text;
			x += this.mPaint.measureText(text.text) + this.mFontWidth2;
		}
	}
}
