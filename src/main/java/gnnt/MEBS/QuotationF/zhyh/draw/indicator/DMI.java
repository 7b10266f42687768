/*
 * Computes the DMI series (+DI, -DI, ADX, ADXR) from K-line highs, lows and closes, and turns them
 * into lines, axis labels and a value row for one chart rectangle. getMarkAndDot builds the series
 * through getDMIData, then sets the vertical range and its two labels. getDMIPaintData, called
 * from makePaintData, reads the same mData and range, so it depends on getMarkAndDot having run.
 * paint draws the lines and, while a cursor index is set, the row that getDescriptionData lays
 * out. The series are plotted from bar n, n+m-1 and n+m+l-1; earlier bars are left blank.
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
 * DMI-动向指标(或趋向指标或移动方向指标)
 *
 */

/**DMI数据前面分别空出n，n+m-1，n+m+l-1天**/

public class DMI extends IndicatorBase {

	private int[] mParam = new int[] { 7, 6, 5 };// 参数：+DI/-DI(n)，ADX(m)，ADXR(l)
	private PointPaintUnit[][] mPaintData;// DMI画图数据 ,0 +DI,1 -DI,2 ADX,3 ADXR
	private TextPaintUnit[] mDescriptionPaintData;// DMI描述区域画图数据 ,0 指标名,1 +DI,2 -DI,3 ADX,4 ADXR

	public DMI(Context context, IndicatorParams params, int precision, RHColor color) {
		super(context, params, precision, color);
		// With the default parameters the name becomes "DMI(7,6,5)".
		mIndicatorName = "DMI";
		mIndicatorName += "(";
		for (int i = 0; i < mParam.length; i++) {
			if (i > 0) {
				mIndicatorName += ",";
			}
			mIndicatorName += mParam[i];
		}
		mIndicatorName += ")";
		String[] paramNames = { "+DI:", "-DI:", "ADX:", "ADXR:" };
		mParamNames = paramNames;
		// One slot for the name plus one per value, five in all.
		mDescriptionPaintData = new TextPaintUnit[mParamNames.length + 1];
		mPrecision = 2;
	}

	@Override
	protected void getMarkAndDot(int precision) {
		getDMIData();
		mPaintMaxValue = -99999;// 可画图的数据的最大值
		mPaintMinValue = 99999;// 可画图的数据的最小值
		getValueMaxMin(mData[0], mParam[0]);// +DI的最值
		getValueMaxMin(mData[1], mParam[0]);// -DI的最值
		getValueMaxMin(mData[2], mParam[0] + mParam[1] - 1);// ADX的最值
		getValueMaxMin(mData[3], mParam[0] + mParam[1] + mParam[2] - 1);// ADXR的最值
		// A flat range is widened by half its value, e.g. 40 becomes 20..60; an all-zero range
		// becomes 0..2 so the scale in getDMIPaintData never divides by zero.
		if (mPaintMaxValue == mPaintMinValue) {
			mPaintMinValue -= mPaintMinValue / 2;
			mPaintMaxValue += mPaintMaxValue / 2;
			if (mPaintMinValue == 0 && mPaintMaxValue == 0) {
				mPaintMinValue = 0;
				mPaintMaxValue = 2;
			}
		}
		// 最小值
		TextPaintUnit sub = new TextPaintUnit();
		sub.text = CommonUtils.FloatToString(mPaintMinValue, precision);
		sub.color = mColor.clNumber;
		// Right-aligns each label against the rectangle's left edge; the top label sits one font
		// height down, below the value row.
		sub.x = mRect.left - mPaint.measureText(sub.text);
		sub.y = mRect.bottom - mFontMetrics.bottom;
		mKLRectPriceTexts[0] = sub;
		// 最大值
		sub = new TextPaintUnit();
		sub.text = CommonUtils.FloatToString(mPaintMaxValue, precision);
		sub.color = mColor.clNumber;
		sub.x = mRect.left - mPaint.measureText(sub.text);
		sub.y = mRect.top + mFontHeight - mFontMetrics.top;
		mKLRectPriceTexts[1] = sub;
	}

	private void getDMIData() {
		// Slots are reused: 2 holds TR until ADX overwrites it, 3 holds +DM until ADXR, 4 holds
		// -DM until DX. Each input is fully read before its slot is rewritten, so the steps below
		// must keep this order.
		mData = new float[5][];// 0,+DI ;1,-DI ;2,TR,ADX ;3,+DM,ADXR ;4,-DM,DX
		int n = mParam[0];
		int m = mParam[1];
		int l = mParam[2];
		for (int i = 0; i < 5; i++) {
			mData[i] = new float[mKLineData.length];
		}
		float[] DI0 = mData[0];// +DI
		float[] DI1 = mData[1];// -DI
		float[] TR = mData[2];// TR
		float[] ADX = mData[2];// ADX
		float[] ADXR = mData[3];// ADXR
		float[] DM0 = mData[3];// +DM
		float[] DM1 = mData[4];// -DM
		float[] DX = mData[4];// DX
		// With fewer than n bars every array stays all zeros.
		if (mKLineData.length >= n) {
			// 获取真实波幅，和正负方向动向
			for (int i = 1; i < mKLineData.length; i++) {
				float a1 = Math.abs(mKLineData[i].highPrice - mKLineData[i].lowPrice);
				float a2 = Math.abs(mKLineData[i].highPrice - mKLineData[i - 1].closePrice);
				float a3 = Math.abs(mKLineData[i].lowPrice - mKLineData[i - 1].closePrice);
				// True range is the largest of the bar's span and its gaps to the previous close,
				// e.g. H=12, L=10, previous close 9 gives max(2, 3, 1) = 3.
				TR[i] = Math.max(a1, Math.max(a2, a3));
				float dm0 = mKLineData[i].highPrice - mKLineData[i - 1].highPrice;
				float dm1 = mKLineData[i - 1].lowPrice - mKLineData[i].lowPrice;
				if (dm0 <= 0) {
					dm0 = 0;
				}
				if (dm1 <= 0) {
					dm1 = 0;
				}
				DM0[i] = 0;
				DM1[i] = 0;
				// Only the larger move counts; equal moves leave both at zero.
				if (dm0 > dm1) {
					DM0[i] = dm0;
				} else if (dm0 < dm1) {
					DM1[i] = dm1;
				}
			}
			// 累计前n-1天的TR,+DM,-DM
			float tr = 0;
			float dm0 = 0;
			float dm1 = 0;
			// Primes the window with bars 1..n-1; bar 0 has no previous bar and keeps zeros.
			for (int i = 1; i < n; i++) {
				tr += TR[i];
				dm0 += DM0[i];
				dm1 += DM1[i];
			}
			float dm0One = 0;// 上一天的+DI
			float dm1One = 0;// 上一天的-DI
			// 计算DI0,DI1
			for (int i = n; i < mKLineData.length; i++) {
				// Adding bar i makes the sums cover bars i-n+1..i, e.g. n=7, i=7 covers bars 1..7;
				// the oldest is subtracted at the loop's end, leaving n-1 bars for the next pass.
				tr += TR[i];
				dm0 += DM0[i];
				dm1 += DM1[i];
				DI0[i] = dm0One;// tr为0时沿用上一天的值
				DI1[i] = dm1One;// tr为0时沿用上一天的值
				if (tr != 0) {
					// Each DI is the window's directional move as a percent of its true range.
					DI0[i] = dm0 / tr * 100;
					DI1[i] = dm1 / tr * 100;
				}
				dm0One = DI0[i];
				dm1One = DI1[i];
				tr -= TR[i - n + 1];
				dm0 -= DM0[i - n + 1];
				dm1 -= DM1[i - n + 1];
			}
			// 计算DX
			for (int i = n; i < mKLineData.length; i++) {
				if (DI0[i] + DI1[i] != 0) {
					// E.g. +DI 30 and -DI 10 give 20 / 40 * 100 = 50.
					DX[i] = Math.abs(DI0[i] - DI1[i]) / Math.abs(DI0[i] + DI1[i]) * 100;
				} else {
					DX[i] = 0;
				}
			}
			// 计算ADX(平滑移动平均数获取)
			getAverage(n, mKLineData.length, m, DX, ADX);
			// 计算ADXR
			for (int i = n + m + l - 1; i < mKLineData.length; i++) {
				// Averages ADX with its value l bars back; with 7,6,5 this starts at bar 17, whose
				// partner is bar 12, the first plotted ADX bar.
				ADXR[i] = (ADX[i] + ADX[i - l]) / 2;
			}
		}
	}

	private void getDMIPaintData() {
		mPaintData = new PointPaintUnit[mParamNames.length][];// 0,+DI ;1,-DI ;2,ADX ;3,ADXR
		float ratio = mIndicatorParams.getRatio();
		float valX = 0;
		float valY = 0;
		// Pixels per unit: a value equal to the maximum lands at top + font height, the minimum at
		// the bottom edge.
		valY = (mRect.height() - mFontHeight) / (mPaintMaxValue - mPaintMinValue);
		for (int i = 0; i < mPaintData.length; i++) {
			mPaintData[i] = new PointPaintUnit[mIndicatorParams.end - mIndicatorParams.begin + 1];
			// Points start half a bar width in, e.g. ratio 10 puts them at 5, 15, 25.
			valX = ratio / 2;
			int number = 0;
			// Warm-up count per series; bars before it keep a null point and draw nothing.
			if (i == 0 || i == 1) {
				number = mParam[0];
			} else if (i == 2) {
				number = mParam[0] + mParam[1] - 1;
			} else {
				number = mParam[0] + mParam[1] + mParam[2] - 1;
			}
			for (int j = mIndicatorParams.begin; j <= mIndicatorParams.end; j++) {
				if (j < number) {// 参数至少要有n天的数据
					valX += ratio;
				} else {
					PointPaintUnit point = new PointPaintUnit();
					point.x = mRect.left + valX;
					point.y = mRect.top + mFontHeight + (mPaintMaxValue - mData[i][j]) * valY;
					mPaintData[i][j - mIndicatorParams.begin] = point;
					valX += ratio;
				}
			}
		}
	}

	private void paintDescription(Canvas canvas) {
		mPaint.setStyle(Paint.Style.FILL);
		int i = 0;
		for (i = 0; i < mDescriptionPaintData.length; i++) {
			// Stops at the first text that would run past the right edge, so later texts are
			// skipped as well.
			if (mDescriptionPaintData[i].x + mPaint.measureText(mDescriptionPaintData[i].text) > mRect.right) {
				break;
			}
			mPaint.setColor(mDescriptionPaintData[i].color);
			canvas.drawText(mDescriptionPaintData[i].text, mDescriptionPaintData[i].x, mDescriptionPaintData[i].y,
					mPaint);
		}
	}

	@Override
	public void paint(Canvas canvas) {
		super.paint(canvas);
		if (mKLineData == null || mKLineData.length == 0) {
			return;
		}
		paintDMI(canvas);
		if (mCursorIndex != -1) {
			paintDescription(canvas);
		}
	}

	@Override
	public void getDescriptionData(int index) {
		super.getDescriptionData(index);
		if (index == -1) {
			return;
		}
		// Texts run left to right from 4 px in, separated by mFontWidth2, on a baseline placed one
		// ascent below the top.
		float x = mRect.left + 4;
		TextPaintUnit sub = new TextPaintUnit();
		sub.text = mIndicatorName;// 指标名字
		sub.color = mColor.clItem;
		sub.x = x;
		sub.y = mRect.top - mFontMetrics.top;
		mDescriptionPaintData[0] = sub;
		x += mPaint.measureText(sub.text) + mFontWidth2;
		for (int i = 0; i < mParamNames.length; i++) {
			sub = new TextPaintUnit();
			sub.text = mParamNames[i] + CommonUtils.FloatToString(mData[i][index], mPrecision);
			sub.color = mColor.clIndicator[i];
			sub.x = x;
			sub.y = mRect.top - mFontMetrics.top;
			mDescriptionPaintData[i + 1] = sub;
			x += mPaint.measureText(sub.text) + mFontWidth2;
		}
	}

	@Override
	public void makePaintData(KLineData[] kLineData, Rect rect) {
		super.makePaintData(kLineData, rect);
		if (mKLineData != null && mKLineData.length > 0) {
			getDMIPaintData();
		}
	}

	private void paintDMI(Canvas canvas) {
		mPaint.setStrokeWidth(DisplayUtil.dip2px(mContext, 0.8f));
		mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		for (int i = 0; i < mPaintData.length; i++) {
			mPaint.setColor(mColor.clIndicator[i]);
			for (int j = 0; j < mPaintData[i].length; j++) {
				if (j == 0) {
					continue;
				}
				// Nulls only precede the warm-up end, so a non-null previous point means the
				// current one exists too.
				if (mPaintData[i][j - 1] != null) {
					canvas.drawLine(mPaintData[i][j - 1].x, mPaintData[i][j - 1].y, mPaintData[i][j].x,
							mPaintData[i][j].y, mPaint);
				}
			}
		}
		// Resets the shared paint's stroke width for later drawing.
		mPaint.setStrokeWidth(0.0f);
	}
}
