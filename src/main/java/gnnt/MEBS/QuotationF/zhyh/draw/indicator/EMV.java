/*
 * Computes the EMV ease-of-movement series and its average EMVMA from K-line highs, lows and
 * traded amount, and prepares their lines, axis labels and value row for one chart rectangle.
 * getMarkAndDot builds both series through getEMVData and sets the vertical range and labels;
 * makePaintData then maps mData onto points using that range. EMV is plotted from bar n (14 by
 * default) and EMVMA from bar n+m-1 (22 by default); earlier bars are left blank.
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
 * 简易波动指标，EMV是Ease of Movement Value 的缩写
 * 
 */

public class EMV extends IndicatorBase {

	private int[] mParam = new int[] { 14, 9 };// 参数：EMV(n),ma(m)
	private PointPaintUnit[][] mPaintData;// EMV画图数据
	private TextPaintUnit[] mDescriptionPaintData;// EMV描述区域画图数据

	public EMV(Context context, IndicatorParams params, int precision, RHColor color) {
		super(context, params, precision, color);
		mIndicatorName = "EMV";
		mIndicatorName += "(";
		for (int i = 0; i < mParam.length; i++) {
			if (i > 0) {
				mIndicatorName += ",";
			}
			mIndicatorName += mParam[i];
		}
		mIndicatorName += ")";
		// The empty first name makes the EMV value follow the indicator name with no label.
		String[] paramNames = { "", "EMVMA:" };
		mParamNames = paramNames;
		mDescriptionPaintData = new TextPaintUnit[mParamNames.length + 1];
		mPrecision = 2;
	}

	@Override
	protected void getMarkAndDot(int precision) {
		getEMVData();
		mPaintMaxValue = -99999;// 可画图的数据的最大值
		mPaintMinValue = 99999;// 可画图的数据的最小值
		getValueMaxMin(mData[0], mParam[0]);
		// EMVMA joins the range only when m lies in 1..bar count, the same guard getEMVData uses.
		if (mParam[1] > 0 && mParam[1] <= mKLineData.length) {
			getValueMaxMin(mData[1], mParam[0] + mParam[1] - 1);
		}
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
		// The absolute value is formatted and the sign prefixed, e.g. -2500 becomes "-" plus the
		// formatted 2500.
		if (mPaintMinValue < 0) {
			sub.text = "-" + StrConvertTool.formatBigNumber(0 - mPaintMinValue);
		} else {
			sub.text = StrConvertTool.formatBigNumber(mPaintMinValue);
		}
		sub.color = mColor.clNumber;
		sub.x = mRect.left - mPaint.measureText(sub.text);
		sub.y = mRect.bottom - mFontMetrics.bottom;
		mKLRectPriceTexts[0] = sub;
		// 最大值
		sub = new TextPaintUnit();
		if (mPaintMaxValue < 0) {
			sub.text = "-" + StrConvertTool.formatBigNumber(0 - mPaintMaxValue);
		} else {
			sub.text = StrConvertTool.formatBigNumber(mPaintMaxValue);
		}
		sub.color = mColor.clNumber;
		sub.x = mRect.left - mPaint.measureText(sub.text);
		sub.y = mRect.top + mFontHeight - mFontMetrics.top;
		mKLRectPriceTexts[1] = sub;
	}

	private void getEMVData() {
		mData = new float[2][];// 0,EMV ;1,EMVMA
		int n = mParam[0];
		int m = mParam[1];
		mData[0] = new float[mKLineData.length];
		mData[1] = new float[mKLineData.length];
		// Outside 1..bar count for n both arrays stay all zeros.
		if (n <= mKLineData.length && n >= 1) {
			float[] EMV = mData[0];
			float[] MA = mData[1];
			EMV[n - 1] = 0;
			for (int i = n; i < mKLineData.length; i++) {
				EMV[i] = 0;
				// Bars with no traded amount give 0. E.g. H=12, L=10 against 11 and 9 n bars
				// earlier: the midpoint moved (22 - 20) / 2 = 1, times the span 2, gives 2.
				if (mKLineData[i].totalAmount > 0) {
					// 中间价相对n天前的变化乘以当天振幅
					EMV[i] = ((mKLineData[i].highPrice + mKLineData[i].lowPrice
							- mKLineData[i - n].highPrice - mKLineData[i - n].lowPrice)
							/ 2 * (mKLineData[i].highPrice - mKLineData[i].lowPrice));
				}
			}
			if (m <= mKLineData.length && m > 0) {
				// getAverage is passed start bar n, the bar count and window m, reading EMV and
				// writing MA.
				getAverage(n, mKLineData.length, m, EMV, MA);
			}
		}
	}

	private void getEMVPaintData() {
		mPaintData = new PointPaintUnit[mParamNames.length][];// 0,EMV ;1,EMVMA
		float ratio = mIndicatorParams.getRatio();
		float valX = 0;
		float valY = 0;
		// Pixels per unit; the maximum maps to top + font height, the minimum to the bottom edge.
		valY = (mRect.height() - mFontHeight) / (mPaintMaxValue - mPaintMinValue);
		for (int i = 0; i < mPaintData.length; i++) {
			mPaintData[i] = new PointPaintUnit[mIndicatorParams.end - mIndicatorParams.begin + 1];
			valX = ratio / 2;
			int number = 0;
			// Warm-up count per series; earlier bars keep a null point and are not drawn.
			if (i == 0) {
				number = mParam[0];
			} else {
				number = mParam[0] + mParam[1] - 1;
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
			// Stops at the first text that would pass the right edge, skipping the rest.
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
		paintEMV(canvas);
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
		// Texts run left to right from 4 px in, separated by mFontWidth2.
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
			getEMVPaintData();
		}
	}

	private void paintEMV(Canvas canvas) {
		mPaint.setStrokeWidth(DisplayUtil.dip2px(mContext, 0.8f));
		mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		for (int i = 0; i < mPaintData.length; i++) {
			mPaint.setColor(mColor.clIndicator[i]);
			for (int j = 0; j < mPaintData[i].length; j++) {
				if (j == 0) {
					continue;
				}
				// A segment needs its previous point; nulls only lead, so the current point then
				// exists too.
				if (mPaintData[i][j - 1] != null) {
					canvas.drawLine(mPaintData[i][j - 1].x, mPaintData[i][j - 1].y, mPaintData[i][j].x,
							mPaintData[i][j].y, mPaint);
				}
			}
		}
		mPaint.setStrokeWidth(0.0f);
	}
}
