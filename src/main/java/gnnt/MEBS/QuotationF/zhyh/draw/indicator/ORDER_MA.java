/*
 * Adds 5- and 10-bar moving averages of reserveCount as lines over the bar chart drawn by Order.
 * makePaintData lets Order build the bars and the vertical range first, then computes the averages
 * and maps the visible window to points using that range. paint draws the bars, then the lines,
 * then the cursor description row. Points whose average is zero or missing carry -1 coordinates
 * and are never joined.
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
 * Function: ORDER_MA
 */
public class ORDER_MA extends Order
{
	private int mParam[] = { 5, 10 };
	private PointPaintUnit[][] mAveragePaintData;
	/**
	 * Sized for the name plus one text per period.
	 */
	private TextPaintUnit[] mDescriptionPaintData = new TextPaintUnit[mParam.length + 1];
	
	public ORDER_MA(Context context, IndicatorParams indicatorParams, int iPrecision, RHColor color)
	{
		super(context, indicatorParams, iPrecision, color);
		mIndicatorName = "ORDER";
		mParamNames = new String[mParam.length];
		for (int i = 0; i < mParam.length; i++)
		{
			mParamNames[i] = "M" + mParam[i] + ":";
		}
		// Averages print as whole numbers.
		mPrecision = 0;
	}
	
	@Override
	public void makePaintData(KLineData[] kLineData, Rect rect)
	{
		super.makePaintData(kLineData, rect);
		if (mKLineData == null || mKLineData.length == 0)
		{
			return;
		}
		// Runs after super so that mPaintMaxValue and mPaintMinValue already hold the bar chart's
		// range.
		getAverageData(); // 求出均值
	}
	
	@Override
	public void paint(Canvas canvas)
	{
		super.paint(canvas);
		if (mKLineData == null || mKLineData.length == 0)
		{
			return;
		}
		paintAverageLine(canvas); // 绘制均线
		// 游标位置在可绘制范围内，绘制描述
		if (mCursorIndex != -1)
		{
			paintDescription(canvas);
		}
	}
	
	/**
	 * 绘制均线
	 * 
	 * @param canvas
	 * @return void
	 */
	private void paintAverageLine(Canvas canvas)
	{
		int i, j;
		mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		mPaint.setStrokeWidth(DisplayUtil.dip2px(mContext, 0.8f));
		for (i = 0; i < mAveragePaintData.length; i++)
		{
			mPaint.setColor(mColor.clIndicator[i]);
			for (j = 0; j < mAveragePaintData[i].length; j++)
			{
				// No segment starts from a point marked -1, which means no average.
				if (j == 0 || mAveragePaintData[i][j - 1].x == -1)
				{
					continue;
				}
				// The averages include bars before the visible window, so they can fall outside
				// the range taken from the visible bars alone. A segment with either end on or
				// beyond the edges of the plot band is dropped rather than clipped.
				if (mAveragePaintData[i][j - 1].y <= (mRect.top + mFontHeight) || mAveragePaintData[i][j - 1].y >= mRect.bottom)
				{
					continue;
				}
				// A current point marked -1 has a y of -1, so this test also rejects it whenever
				// mRect.top + mFontHeight is at least -1.
				if (mAveragePaintData[i][j].y <= (mRect.top + mFontHeight) || mAveragePaintData[i][j].y >= mRect.bottom)
				{
					continue;
				}
				canvas.drawLine(mAveragePaintData[i][j - 1].x,
						mAveragePaintData[i][j - 1].y,
						mAveragePaintData[i][j].x,
						mAveragePaintData[i][j].y,
						mPaint);
			}
		}
		mPaint.setStrokeWidth(0);
	}
	
	/**
	 * 绘制描述文字
	 * 
	 * @param canvas
	 * @return void
	 */
	private void paintDescription(Canvas canvas)
	{
		int i;
		mPaint.setStyle(Paint.Style.FILL);
		for (i = 0; i < mDescriptionPaintData.length; i++)
		{
			// 如果描述文字的长度超过kline的绘图范围，结束绘图
			if (mDescriptionPaintData[i].x + mPaint.measureText(mDescriptionPaintData[i].text) > mRect.right)
			{
				// Stopping here also skips every later text, since each one starts further right.
				break;
			}
			mPaint.setColor(mDescriptionPaintData[i].color);
			canvas.drawText(mDescriptionPaintData[i].text, mDescriptionPaintData[i].x, mDescriptionPaintData[i].y, mPaint);
		}
	}
	private void getAverageData()
	{
		int i, j;
		float width = mIndicatorParams.getRatio();
		float x;
		mData = new float[mParam.length][];
		mAveragePaintData = new PointPaintUnit[mParam.length][];
		// Pixels per unit, using the range that Order.getMarkAndDot set before this runs.
		float k = (mRect.height() - mFontHeight) / (mPaintMaxValue - mPaintMinValue);
		for (i = 0; i < mParam.length; i++)
		{
			mData[i] = new float[mKLineData.length];
			// Bars before the end of the first full period keep the default 0, as does every bar
			// when the period does not fit the data.
			getAverageVolume(mParam[i], mData[i]);
			mAveragePaintData[i] = new PointPaintUnit[mIndicatorParams.end - mIndicatorParams.begin + 1];
			x = width / 2;
			for (j = mIndicatorParams.begin; j <= mIndicatorParams.end; j++)
			{
				int index = j - mIndicatorParams.begin;
				PointPaintUnit aim = new PointPaintUnit();
				// A non-positive average gets -1 coordinates, which paintAverageLine treats as a
				// gap.
				if (mData[i][j] <= 0)
				{
					aim.x = -1;
					aim.y = -1;
				}
				else
				{
					aim.x = mRect.left + x;
					aim.y = mRect.top + mFontHeight + (mPaintMaxValue - mData[i][j]) * k;
				}
				mAveragePaintData[i][index] = aim;
				x += width;
			}
		}
	}
	
	/**
	 * 得到均量数据
	 * 
	 * @param param
	 * @param data
	 *            参数保存位置
	 * @return void
	 */
	private void getAverageVolume(int param, float[] data)
	{
		// A period below 1 or longer than the data leaves data untouched, so every point becomes a
		// gap.
		if (param > mKLineData.length || param < 1)
		{
			return;
		}
		int i;
		// The sum is kept in double so rounding does not build up over long series.
		double sum = 0;
		float subVolume = 0;
		// Seeds the rolling sum with the first param - 1 values.
		for (i = 0; i < param - 1; i++)
		{
			sum += mKLineData[i].reserveCount;
		}
		// Each step drops the value that left the window, adds the newest and divides, e.g. period
		// 5 over 10, 20, 30, 40, 50, 60 gives 30 at index 4 and 40 at index 5.
		for (i = param - 1; i < mKLineData.length; i++)
		{
			sum -= subVolume;
			sum += mKLineData[i].reserveCount;
			data[i] = (float) (sum / param);
			// Recorded now and subtracted on the next step, which is when this oldest bar leaves
			// the window.
			subVolume = mKLineData[i - param + 1].reserveCount;// 要减去的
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
		// Lays out the name first, then each M label with its value at cursorPosInWindow, each
		// text placed after the previous width plus an mFontWidth2 gap.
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
			text.text = mParamNames[i] + CommonUtils.FloatToString(mData[i][cursorPosInWindow], 0);
			text.color = mColor.clIndicator[i];
			text.x = x;
			text.y = mRect.top - mFontMetrics.top;
			mDescriptionPaintData[i + 1] = text;
			x = x + mPaint.measureText(text.text) + mFontWidth2;
		}
	}
}
