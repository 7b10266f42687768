/*
 * Computes the MACD indicator (DIF, DEA and the MACD histogram) from K-line close prices and turns
 * it into drawable lines, bars and labels for a chart panel. getMarkAndDot fills mData and the
 * value range, and adds the axis labels and the zero line. getMACDPaintData and getDescriptionData
 * read mData and that range, so they depend on getMarkAndDot having run first. makePaintData
 * builds the point and bar data after the base call. paint draws that data and, when a cursor is
 * set, the labels from getDescriptionData.
 */
package gnnt.MEBS.QuotationF.zhyh.draw.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import gnnt.MEBS.QuotationF.zhyh.RHColor;
import gnnt.MEBS.QuotationF.zhyh.utils.CommonUtils;
import gnnt.MEBS.QuotationF.zhyh.vo.BeeLinePaintUnit;
import gnnt.MEBS.QuotationF.zhyh.vo.KLineData;
import gnnt.MEBS.QuotationF.zhyh.vo.PointPaintUnit;
import gnnt.MEBS.QuotationF.zhyh.vo.TextPaintUnit;
import gnnt.MEBS.gnntUtil.tools.DisplayUtil;

import java.lang.reflect.Array;

public class MACD extends IndicatorBase
{
	/**
	 * Periods for the short EMA, the long EMA and the signal line, in that order; the constructor
	 * bakes them into the indicator name.
	 */
	private int[] mParam = { 12, 26, 9 };
	/**
	 * One row of points per line (row 0 DIF, row 1 DEA), indexed by bar position minus begin;
	 * entries stay null for bars before that line's warm-up.
	 */
	private PointPaintUnit[][] mPaintData;
	/**
	 * Histogram bars, one slot per visible bar, null during warm-up.
	 */
	private BeeLinePaintUnit[] mPaintData2;
	/**
	 * Slot 0 holds the indicator name and each later slot holds one parameter label, hence the
	 * extra entry.
	 */
	private TextPaintUnit[] mDescriptionPaintData;

	public MACD(Context context, IndicatorParams params, int iPrecision, RHColor color)
	{
		super(context, params, iPrecision, color);
		StringBuilder nameBuilder = new StringBuilder();
		nameBuilder.append("MACD").append("(").append(this.mParam[0]).append(",").append(this.mParam[1]).append(",").append(this.mParam[2]).append(")");
		this.mIndicatorName = nameBuilder.toString();
		this.mParamNames = new String[] { "DIF:", "DEA:", "MACD:" };
		this.mDescriptionPaintData = new TextPaintUnit[this.mParamNames.length + 1];
		// Used for the cursor values; the axis labels take the precision passed to getMarkAndDot
		// instead.
		this.mPrecision = 2;
	}

	@Override
	public void paint(Canvas canvas)
	{
		super.paint(canvas);
		if ((this.mKLineData == null) || (this.mKLineData.length == 0))
			return;
		paintMACD(canvas);
		if (this.mCursorIndex != -1)
			paintDescription(canvas);
	}

	private void paintMACD(Canvas canvas)
	{
		this.mPaint.setStrokeWidth(DisplayUtil.dip2px(this.mContext, 0.8F));
		this.mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		int i = 0;
		// Each row is drawn as segments from the previous point; a null previous point skips the
		// segment, so the line begins at the first computed value.
		while (i < this.mPaintData.length)
		{
			this.mPaint.setColor(this.mColor.clIndicator[i]);
			for (int j = 0; j < this.mPaintData[i].length; j++)
			{
				if (j == 0)
					continue;
				if (this.mPaintData[i][(j - 1)] != null)
					canvas.drawLine(this.mPaintData[i][(j - 1)].x, this.mPaintData[i][(j - 1)].y, this.mPaintData[i][j].x, this.mPaintData[i][j].y, this.mPaint);
			}
			i++;
		}
		for (int k = 0; k < this.mPaintData2.length; k++)
			if (this.mPaintData2[k] != null)
			{
				this.mPaint.setColor(this.mPaintData2[k].color);
				canvas.drawLine(this.mPaintData2[k].startX, this.mPaintData2[k].startY, this.mPaintData2[k].endX, this.mPaintData2[k].endY, this.mPaint);
			}
		// Resets the shared paint's width so later drawing with it is not thickened.
		this.mPaint.setStrokeWidth(0.0F);
	}

	private void paintDescription(Canvas canvas)
	{
		this.mPaint.setStyle(Paint.Style.FILL);
		for (int i = 0; i < this.mDescriptionPaintData.length; i++)
		{
			// Stops at the first label that would cross the right edge; since x only grows, every
			// later label would overflow too.
			if (this.mDescriptionPaintData[i].x + this.mPaint.measureText(this.mDescriptionPaintData[i].text) > this.mRect.right)
				break;
			this.mPaint.setColor(this.mDescriptionPaintData[i].color);
			canvas.drawText(this.mDescriptionPaintData[i].text, this.mDescriptionPaintData[i].x, this.mDescriptionPaintData[i].y, this.mPaint);
		}
	}

	@Override
	public void makePaintData(KLineData[] data, Rect rect)
	{
		super.makePaintData(data, rect);
		if ((this.mKLineData != null) && (this.mKLineData.length > 0))
			getMACDPaintData();
	}

	@Override
	protected void getMarkAndDot(int precision)
	{
		getMACDData();
		this.mPaintMaxValue = -99999.0F;
		this.mPaintMinValue = 99999.0F;
		// The second argument is the index each series is scanned from: 25 for DIF and 26+9-2=33
		// for DEA and MACD with the default periods.
		getValueMaxMin(this.mData[0], this.mParam[1] - 1);
		getValueMaxMin(this.mData[1], this.mParam[1] + this.mParam[2] - 2);
		getValueMaxMin(this.mData[2], this.mParam[1] + this.mParam[2] - 2);
		// A flat range is widened by half its value; for example, 4 and 4 become 2 and 6, while 0
		// and 0 fall through to the fixed 0 to 2 range.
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
		// Pixels per value unit, with one font height reserved at the top for the description row.
		float valueY = (this.mRect.height() - this.mFontHeight) / (this.mPaintMaxValue - this.mPaintMinValue);
		// Zero line
		BeeLinePaintUnit zeroLine = new BeeLinePaintUnit();
		zeroLine.startX = this.mRect.left;
		zeroLine.endX = this.mRect.right;
		// Example: max 2, min -2, height 100 and font height 20 give valueY 20, so zero sits at
		// top+20+40.
		zeroLine.startY = (this.mRect.top + this.mFontHeight + (this.mPaintMaxValue - 0.0F) * valueY);
		zeroLine.endY = zeroLine.startY;
		this.mKLRectDotLines[0] = zeroLine;
	}

	private void getMACDData()
	{
		// Zero-filled 3 by n array; if any period is below 1 or longer than the data, the method
		// returns and every series stays zero.
		this.mData = ((float[][])Array.newInstance(Float.TYPE, new int[] { 3, this.mKLineData.length }));
		for (int i = 0; i < 3; i++)
			if ((this.mParam[i] > this.mKLineData.length) || (this.mParam[i] < 1))
				return;
		float[] dif = this.mData[0];
		float[] dea = this.mData[1];
		float[] macd = this.mData[2];
		float shortEma = 0.0F;
		float longEma = 0.0F;
		float[] factors = new float[3];
		float[] sums = new float[3];
		int[] periods = new int[3];
		for (int j = 0; j < 3; j++)
		{
			periods[j] = this.mParam[j];
			// EMA smoothing factor 2/(n+1): 12 gives about 0.154 and 26 about 0.074.
			factors[j] = (2.0F / (periods[j] + 1));
			sums[j] = 0.0F;
		}
		for (int k = 0; k < this.mKLineData.length; k++)
		{
			float close = this.mKLineData[k].closePrice;
			// The first value of each EMA is the simple average over its period
			if (k < periods[0])
			{
				sums[0] += close;
				// Before its seed index the EMA reads 0; at the seed index it becomes the plain
				// average of the closes so far.
				if (k == periods[0] - 1)
					shortEma = sums[0] / periods[0];
				else
					shortEma = 0.0F;
			}
			else
			{
				shortEma += (close - shortEma) * factors[0];
			}
			if (k < periods[1])
			{
				sums[1] += close;
				if (k == periods[1] - 1)
					longEma = sums[1] / periods[1];
				else
					longEma = 0.0F;
			}
			else
			{
				longEma += (close - longEma) * factors[1];
			}
			// With the defaults, DIF stays 0 until k reaches 26.
			if ((k >= periods[0] - 1) && (k >= periods[1]))
				dif[k] = (shortEma - longEma);
			else
				dif[k] = 0.0F;
			// The leading zero DIFs add nothing, so at k=34 the sum covers dif[26..34], nine
			// values, which are averaged to seed DEA.
			if (k < periods[1] + periods[2])
			{
				sums[2] += dif[k];
				if (k == periods[1] + periods[2] - 1)
					dea[k] = (sums[2] / periods[2]);
				else
					dea[k] = 0.0F;
			}
			else
			{
				// 0.2 equals 2/(9+1), the factor for a signal period of 9; factors[2] is not read
				// here.
				dea[k] = ((float)((dif[k] - dea[(k - 1)]) * 0.2D) + dea[(k - 1)]);
			}
			macd[k] = (dif[k] - dea[k]);
		}
	}

	private void getMACDPaintData()
	{
		// Two rows, DIF and DEA; the histogram goes to mPaintData2 instead.
		this.mPaintData = new PointPaintUnit[this.mParamNames.length - 1][];
		float ratio = this.mIndicatorParams.getRatio();
		float valueY = (this.mRect.height() - this.mFontHeight) / (this.mPaintMaxValue - this.mPaintMinValue);
		int j;
		for (int i = 0; i < this.mPaintData.length; i++)
		{
			this.mPaintData[i] = new PointPaintUnit[this.mIndicatorParams.end - this.mIndicatorParams.begin + 1];
			// x starts at the centre of the first bar slot and advances one slot width (ratio) per
			// bar, including skipped ones.
			float valueX = ratio / 2.0F;
			j = 0;
			// First drawable index per row: 25 for DIF and 33 for DEA with the default periods.
			if (i == 0)
				j = this.mParam[1] - 1;
			else if (i == 1)
				j = this.mParam[1] + this.mParam[2] - 2;
			for (int k = this.mIndicatorParams.begin; k <= this.mIndicatorParams.end; k++)
				if (k < j)
				{
					valueX += ratio;
				}
				else
				{
					PointPaintUnit point = new PointPaintUnit();
					point.x = (this.mRect.left + valueX);
					// A larger value maps to a smaller y, so it is drawn higher, measured down
					// from the top of the value range.
					point.y = (this.mRect.top + this.mFontHeight + (this.mPaintMaxValue - this.mData[i][k]) * valueY);
					this.mPaintData[i][(k - this.mIndicatorParams.begin)] = point;
					valueX += ratio;
				}
		}
		float valueX = ratio / 2.0F;
		this.mPaintData2 = new BeeLinePaintUnit[this.mIndicatorParams.end - this.mIndicatorParams.begin + 1];
		float zeroY = this.mRect.top + this.mFontHeight + (this.mPaintMaxValue - 0.0F) * valueY;
		for (j = this.mIndicatorParams.begin; j <= this.mIndicatorParams.end; j++)
			if (j < this.mParam[1] + this.mParam[2] - 2)
			{
				valueX += ratio;
			}
			else
			{
				BeeLinePaintUnit bar = new BeeLinePaintUnit();
				bar.startX = (this.mRect.left + valueX);
				bar.endX = (this.mRect.left + valueX);
				bar.startY = zeroY;
				bar.endY = (this.mRect.top + this.mFontHeight + (this.mPaintMaxValue - this.mData[2][j]) * valueY);
				// Positive bars take the increase colour; zero and negative bars take the decrease
				// colour.
				if (this.mData[2][j] > 0.0F)
					bar.color = this.mColor.clIncrease;
				else
					bar.color = this.mColor.clDecrease;
				this.mPaintData2[(j - this.mIndicatorParams.begin)] = bar;
				valueX += ratio;
			}
	}

	@Override
	public void getDescriptionData(int cursorIndex)
	{
		super.getDescriptionData(cursorIndex);
		if (cursorIndex == -1)
			return;
		// Labels are laid out left to right from a 4 px inset, with a gap of mFontWidth2 after
		// each.
		float x = this.mRect.left + 4;
		TextPaintUnit nameText = new TextPaintUnit();
		nameText.text = this.mIndicatorName;
		nameText.color = this.mColor.clItem;
		nameText.x = x;
		nameText.y = (this.mRect.top - this.mFontMetrics.top);
		this.mDescriptionPaintData[0] = nameText;
		x += this.mPaint.measureText(nameText.text) + this.mFontWidth2;
		for (int i = 0; i < this.mParamNames.length; i++)
		{
			TextPaintUnit valueText = new TextPaintUnit();
			// cursorIndex must be a valid index into mData, since it indexes each series directly.
			valueText.text = (this.mParamNames[i] + CommonUtils.FloatToString(this.mData[i][cursorIndex], this.mPrecision));
			valueText.color = this.mColor.clIndicator[i];
			valueText.x = x;
			valueText.y = (this.mRect.top - this.mFontMetrics.top);
			this.mDescriptionPaintData[(i + 1)] = valueText;
			x += this.mPaint.measureText(valueText.text) + this.mFontWidth2;
		}
	}
}
