/*
 * Computes an on-balance volume line and its 12-bar average from the K-line array and draws both
 * as polylines in the indicator rectangle. getMarkAndDot builds both series in mData and sets the
 * vertical range and axis labels. makePaintData then maps the visible window begin..end to screen
 * points, which relies on that data and range already existing. paint draws the lines and, when a
 * cursor is set, the name-and-value row that getDescriptionData laid out into
 * mDescriptionPaintData.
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
 * Function: OBV<指标>
 */
public class OBV extends IndicatorBase
{
	/**
	 * int[]  参数
	 */
	private int mParam[] = { 12 };
	/**
	 * One row per entry of mParamNames: row 0 is OBV and row 1 the average; entries stay null
	 * where the average is not drawn.
	 */
	private PointPaintUnit[][] mPaintData;//保存OBV曲线的数据
	/**
	 * Holds the indicator name plus one value text per series, so its length of 3 matches the two
	 * names in mParamNames.
	 */
	private TextPaintUnit[] mDescriptionPaintData = new TextPaintUnit[3];
	
	public OBV(Context context, IndicatorParams indicatorParams, int iPrecision, RHColor color)
	{
		super(context, indicatorParams, iPrecision, color);
		mIndicatorName = "OBV";
		// The empty first name makes the OBV value print with no label, while the average prints
		// after MA12:.
		mParamNames = new String[] { "", "MA" + mParam[0] + ":" };
		mPrecision = 2;
	}
	
	@Override
	public void paint(Canvas canvas)
	{
		super.paint(canvas);
		if (mKLineData == null || mKLineData.length == 0)
		{
			return;
		}
		paintOBV(canvas);
		if (mCursorIndex != -1)
		{
			paintDescription(canvas);
		}
	}
	
	
	private void paintOBV(Canvas canvas)
	{
		int i, j;
		mPaint.setStrokeWidth(DisplayUtil.dip2px(mContext, 0.8f));
		mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		for (i = 0; i < mPaintData.length; i++)
		{
			mPaint.setColor(mColor.clIndicator[i]);
			for (j = 0; j < mPaintData[i].length; j++)
			{
				// Each segment joins the previous point to this one, so the first slot and any
				// slot after a null point (the start of the average series) draw nothing.
				if (j == 0 || mPaintData[i][j - 1] == null)
				{
					continue;
				}
				canvas.drawLine(mPaintData[i][j - 1].x, mPaintData[i][j - 1].y, mPaintData[i][j].x, mPaintData[i][j].y, mPaint);
			}
		}
		// Restores hairline width on the shared paint after the 0.8dp lines.
		mPaint.setStrokeWidth(0);
	}
	
	private void paintDescription(Canvas canvas)
	{
		int i;
		mPaint.setStyle(Paint.Style.FILL);
		for (i = 0; i < mDescriptionPaintData.length; i++)
		{
			// 如果描述文字的长度超过kline的绘图范围，结束绘图
			if (mDescriptionPaintData[i].x + mPaint.measureText(mDescriptionPaintData[i].text) > mRect.right)
			{
				// Stopping here also skips every later text, since each one starts further right
				// than the one that overflowed.
				break;
			}
			mPaint.setColor(mDescriptionPaintData[i].color);
			canvas.drawText(mDescriptionPaintData[i].text, mDescriptionPaintData[i].x, mDescriptionPaintData[i].y, mPaint);
		}
	}
	
	@Override
	public void makePaintData(KLineData[] kLineData, Rect rect)
	{
		super.makePaintData(kLineData, rect);
		if (mKLineData == null || mKLineData.length <= 0)
		{
			return;
		}
		// Uses mData and the max/min set by getMarkAndDot, so those must be in place before this
		// runs.
		getOBVPaintData();
	}
	
	
	/*
	 * 计算副图最大值最小值
	 * (non-Javadoc)
	 * @see gnnt.MEBS.QuotationF.zhyh.draw.indicator.IndicatorBase#getMarkAndDot(int)
	 */
	@Override
	protected void getMarkAndDot(int precision)
	{
		getOBVData();
		// Starts from opposite extremes so that scanning the two series can narrow the range onto
		// real values.
		mPaintMaxValue = -99999f;
		mPaintMinValue = 99999f;
		this.getValueMaxMin(mData[0], 0);
		this.getValueMaxMin(mData[1], mParam[0]);
		// A flat series would make the range zero and the scale in getOBVPaintData divide by it.
		// The range is widened by half the value each way, e.g. 100..100 becomes 50..150, and an
		// all-zero series falls back to 0..2.
		if (mPaintMaxValue == mPaintMinValue)
		{
			mPaintMinValue -= mPaintMinValue / 2;
			mPaintMaxValue += mPaintMaxValue / 2;
			if (mPaintMinValue == 0 && mPaintMaxValue == 0)
			{
				mPaintMaxValue = 2;
				mPaintMinValue = 0;
			}
		}
		TextPaintUnit bottomPriceText = new TextPaintUnit();
		// A negative bound is shown as a minus sign followed by the formatted absolute value.
		if (mPaintMinValue < 0)
		{
			bottomPriceText.text = "-" + StrConvertTool.formatBigNumber(0 - mPaintMinValue);
		}
		else
		{
			bottomPriceText.text = StrConvertTool.formatBigNumber(mPaintMinValue);
		}
		
		bottomPriceText.color = mColor.clNumber;
		// Right-aligns the label so it ends at the rectangle's left edge.
		bottomPriceText.x = mRect.left - mPaint.measureText(bottomPriceText.text);
		bottomPriceText.y = mRect.bottom - mFontMetrics.bottom;
		mKLRectPriceTexts[0] = bottomPriceText;
		TextPaintUnit topPriceText = new TextPaintUnit();
		if (mPaintMaxValue < 0)
		{
			topPriceText.text = "-" + StrConvertTool.formatBigNumber(0 - mPaintMaxValue);
		}
		else
		{
			topPriceText.text = StrConvertTool.formatBigNumber(mPaintMaxValue);
		}
		
		topPriceText.color = mColor.clNumber;
		topPriceText.x = mRect.left - mPaint.measureText(topPriceText.text);
		topPriceText.y = mRect.top + mFontHeight - mFontMetrics.top;
		mKLRectPriceTexts[1] = topPriceText;
	}
	
	private void getOBVData()
	{
		mData = new float[2][];
		int param = mParam[0];
		mData[0] = new float[mKLineData.length];
		mData[1] = new float[mKLineData.length];
		float[] obv = mData[0];
		// OBV starts at 0 on the first bar. Each later bar adds its totalAmount/1000 when the
		// close rises, subtracts it when the close falls, and carries the previous value on an
		// equal close, e.g. closes 10, 11, 10.5 with amounts 5000 and 3000 give 0, 5, 2.
		obv[0] = 0;
		for (int i = 1; i < mKLineData.length; i++)
		{
			if (mKLineData[i].closePrice > mKLineData[i - 1].closePrice)
			{
				obv[i] = obv[i - 1] + mKLineData[i].totalAmount/1000;
			}
			else if (mKLineData[i].closePrice < mKLineData[i - 1].closePrice)
			{
				obv[i] = obv[i - 1] - mKLineData[i].totalAmount/1000;
			}
			else
			{
				obv[i] = obv[i - 1];
			}
		}
		// getAverage fills mData[1] from the OBV series using the 12-bar period.
		getAverage(1, mKLineData.length, param, obv, mData[1]);
	}
	
	
	private void getOBVPaintData()
	{
		int i, j;
		float width = mIndicatorParams.getRatio();
		float x;
		// Pixels per unit of value across the area below the title row; getMarkAndDot keeps max
		// and min apart, so the divisor is not zero.
		float k = (mRect.height() - mFontHeight) / (mPaintMaxValue - mPaintMinValue);
		mPaintData = new PointPaintUnit[mParamNames.length][];
		for (i = 0; i < mPaintData.length; i++)
		{
			mPaintData[i] = new PointPaintUnit[mIndicatorParams.end - mIndicatorParams.begin + 1];
			// Points are centred in their bar slots, and x advances a full slot even for skipped
			// bars so later points stay aligned.
			x = width / 2;
			for (j = mIndicatorParams.begin; j <= mIndicatorParams.end; j++)
			{
				// For the average series, bars whose absolute index is below the period are left
				// null; the test uses j itself, not its offset from begin.
				if (i != 0 && j < mParam[i - 1])
				{
					x += width;
					continue;
				}
				PointPaintUnit aim = new PointPaintUnit();
				aim.x = mRect.left + x;
				// The maximum maps to just under the title row and the minimum to the bottom: with
				// a 200 px rectangle, a 20 px font height and range 50..150, k is 1.8 and a value
				// of 100 lands 110 px below the top.
				aim.y = mRect.top + mFontHeight + (mPaintMaxValue - mData[i][j]) * k;
				// Stored by offset within the visible window, so index 0 is the bar at begin.
				mPaintData[i][j - mIndicatorParams.begin] = aim;
				x += width;
			}
		}
	}
	
	@Override
	public void getDescriptionData(int cursorPosInWindow)
	{
		super.getDescriptionData(cursorPosInWindow);
		if (cursorPosInWindow == -1)
		{
			return;
		}
		int i;
		// Texts run left to right from 4 px inside the rectangle, each placed after the previous
		// text's width plus an mFontWidth2 gap.
		float x = mRect.left + 4;
		TextPaintUnit name = new TextPaintUnit();
		name.text = mIndicatorName;
		name.color = mColor.clItem;
		name.x = x;
		name.y = mRect.top - mFontMetrics.top;
		mDescriptionPaintData[0] = name;
		x = x + mPaint.measureText(name.text) + mFontWidth2;
		for (i = 0; i < mParamNames.length; i++)
		{
			TextPaintUnit text = new TextPaintUnit();
			// Each series is read at index cursorPosInWindow and shown with mPrecision (2)
			// decimals.
			text.text = mParamNames[i] + CommonUtils.FloatToString(mData[i][cursorPosInWindow], mPrecision);
			text.color = mColor.clIndicator[i];
			text.x = x;
			text.y = mRect.top - mFontMetrics.top;
			// Slot 0 holds the name, so series i goes to slot i + 1.
			mDescriptionPaintData[i + 1] = text;
			x = x + mPaint.measureText(text.text) + mFontWidth2;
		}
	}
}
