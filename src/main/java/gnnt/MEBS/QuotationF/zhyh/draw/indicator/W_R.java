/*
 * Computes the Williams %R indicator for two lookback periods (14 and 6 bars) over the K-line bars
 * and draws it as two polylines with a legend row. getMarkAndDot fills mData with one value per
 * bar for each period, sets the vertical range, and places the min/max labels. getW_RPaintData
 * turns those values into screen points, so it depends on mData and the range already being set.
 * paint draws the lines and, when the cursor index is not -1, the texts built by
 * getDescriptionData.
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
 * 
 * <br>功能:指标线画图类(威廉指标W%R)
 */
public class W_R extends IndicatorBase {

	/**
	 * 默认天数
	 */
	private int[] mParam = {14, 6};
	/**
	 * 界面上用来绘制的数据
	 */
	private PointPaintUnit[][] mPaintData;
	/**
	 * 游标所指定的那天的描述文本集.
	 */
	private TextPaintUnit[] mDescriptionPaintData;

	/**
	 * 构造方法
	 * 
	 * @param context
	 *            Context
	 * @param indicatorParams
	 *            IndicatorParams
	 * @param precision
	 *            int
	 * @param clores
	 *            RHColor
	 */
	public W_R(Context context, IndicatorParams indicatorParams, int precision, RHColor clores) {
		super(context, indicatorParams, precision, clores);
		// The loop below extends the name to "W%R(14,6)", which is also the first legend text.
		mIndicatorName = "W%R";

		mIndicatorName += "(";
		for (int i = 0; i < mParam.length; i++) {
			if (i > 0) {
				mIndicatorName += ",";
			}
			mIndicatorName += mParam[i];
		}
		mIndicatorName += ")";

		// One label per period ("WR1:", "WR2:"); the description array holds the name plus one
		// entry per label.
		mParamNames = new String[mParam.length];
		for (int i = 0; i < mParam.length; i++) {
			mParamNames[i] = "WR" + (i + 1) + ":";
		}
		mDescriptionPaintData = new TextPaintUnit[mParamNames.length + 1];
		// Values are always shown with two decimals, whatever precision the constructor was given.
		mPrecision = 2;
	}

	/**
	 * 绘制函数
	 * 
	 * @param canvas
	 *            Canvas
	 */
	@Override
	public void paint(Canvas canvas) {
		super.paint(canvas);
		if (mKLineData == null || mKLineData.length == 0) {
			return;
		}

		paintW_R(canvas);
		if (mCursorIndex != -1) {
			paintDescription(canvas);
		}
	}

	private void paintW_R(Canvas canvas) {
		mPaint.setStrokeWidth(DisplayUtil.dip2px(mContext, 0.8f));
		mPaint.setStyle(Paint.Style.FILL_AND_STROKE);

		for (int i = 0; i < mPaintData.length; i++) {
			mPaint.setColor(mColor.clIndicator[i]);
			for (int j = 0; j < mPaintData[i].length; j++) {
				if (j == 0) {// 第一点
					continue;
				}
				// Null points form only a leading run for bars before the period fills, so
				// skipping them draws from the first computed point onward.
				if (mPaintData[i][j - 1] == null) {
					continue;
				}
				canvas.drawLine(mPaintData[i][j - 1].x, mPaintData[i][j - 1].y, mPaintData[i][j].x, mPaintData[i][j].y, mPaint);
			}
		}

		// Restores the shared paint's stroke width so later drawing is not affected.
		mPaint.setStrokeWidth(0);
	}

	private void paintDescription(Canvas canvas) {
		mPaint.setStyle(Paint.Style.FILL);

		for (int i = 0; i < mDescriptionPaintData.length; i++) {
			float textWidth = mPaint.measureText(mDescriptionPaintData[i].text);
			// Stops at the first text that would cross the right edge, so every text to its right
			// is dropped as well.
			if (mDescriptionPaintData[i].x + textWidth > mRect.right) {// 超出显示区域就停止绘制
				return;
			}

			mPaint.setColor(mDescriptionPaintData[i].color);
			canvas.drawText(mDescriptionPaintData[i].text, mDescriptionPaintData[i].x, mDescriptionPaintData[i].y, mPaint);
		}
	}

	/**
	 * 初始化界面上显示的数据
	 * 
	 * @param kLineData
	 *            KLineData[]
	 * @param rect
	 *            Rect
	 */
	@Override
	public void makePaintData(KLineData[] kLineData, Rect rect) {
		super.makePaintData(kLineData, rect);
		if (mKLineData == null || mKLineData.length <= 0) {
			return;
		}

		getW_RPaintData();
	}

	@Override
	protected void getMarkAndDot(int precision) {
		getW_RData();
		mPaintMaxValue = -99999f;
		mPaintMinValue = 99999f;
		for (int i = 0; i < mParam.length; i++) {
			getValueMaxMin(mData[i], mParam[i]);
		}

		// Avoids a zero-height range: when every value is 0, halving changes nothing, so the range
		// becomes 0 to 2 and the divisor in getW_RPaintData stays nonzero.
		if (mPaintMaxValue == mPaintMinValue) {
			mPaintMinValue -= mPaintMinValue / 2;
			mPaintMaxValue += mPaintMaxValue / 2;
			if (mPaintMinValue == 0f && mPaintMaxValue == 0f) {
				mPaintMinValue = 0f;
				mPaintMaxValue = 2f;
			}
		}

		// 左下角的数值
		TextPaintUnit bottomText = new TextPaintUnit();
		bottomText.text = CommonUtils.FloatToString(mPaintMinValue, precision);
		bottomText.color = mColor.clNumber;
		// Right-aligns the label so it ends at the chart's left edge.
		bottomText.x = mRect.left - mPaint.measureText(bottomText.text);
		bottomText.y = mRect.bottom - mFontMetrics.bottom;
		mKLRectPriceTexts[0] = bottomText;

		// 左上角的数值
		TextPaintUnit topText = new TextPaintUnit();
		topText.text = CommonUtils.FloatToString(mPaintMaxValue, precision);
		topText.color = mColor.clNumber;
		topText.x = mRect.left - mPaint.measureText(topText.text);
		topText.y = mRect.top + mFontHeight - mFontMetrics.top;
		mKLRectPriceTexts[1] = topText;

	}

	private void getW_RData() {
		mData = new float[mParam.length][];
		for (int i = 0; i < mParam.length; i++) {
			mData[i] = new float[mKLineData.length];
			getW_R(mParam[i], mData[i]);
		}
	}

	/**
	 * If n is below 1 or longer than the data, nothing is written and the series stays all zeros.
	 */
	private void getW_R(int n, float[] wms) {
		if (n > mKLineData.length || n < 1) {
			return;
		}

		for (int i = n - 1; i < mKLineData.length; i++) {
			float hn_value = mKLineData[i].highPrice;
			float ln_value = mKLineData[i].lowPrice;

			// Scans the window of bars i-n+1 through i; for n=3 and i=5 that is bars 3, 4 and 5.
			for (int j = i - 1; j > i - n; j--) {
				hn_value = Math.max(hn_value, mKLineData[j].highPrice);
				ln_value = Math.min(ln_value, mKLineData[j].lowPrice);

			}

			// For a flat window, bar 1 gets -50; any later bar repeats the previous value.
			if (hn_value - ln_value == 0) {// 分母为0，避免出现NaN
				if (i - 1 == 0) {
					wms[i] = -50;
				} else {
					wms[i] = wms[i - 1];
				}
			} else {
				// The result lies in -100..0; with high 12, low 8 and close 11,
				// -(12-11)/(12-8)*100 = -25.
				wms[i] = -(hn_value - mKLineData[i].closePrice) / (hn_value - ln_value) * 100;
			}
		}
	}

	private void getW_RPaintData() {
		mPaintData = new PointPaintUnit[mParamNames.length][];

		float ratio = mIndicatorParams.getRatio();
		// Pixels per value unit; the top mFontHeight pixels are reserved for the legend row.
		float valueY = (mRect.height() - mFontHeight) / (mPaintMaxValue - mPaintMinValue);

		for (int i = 0; i < mPaintData.length; i++) {
			mPaintData[i] = new PointPaintUnit[mIndicatorParams.end - mIndicatorParams.begin + 1];
			// Starts half a bar width in, so each point sits at the centre of its bar slot.
			float valueX = ratio / 2.f;
			for (int j = mIndicatorParams.begin; j <= mIndicatorParams.end; j++) {
				// Bars below the period index stay null, but x still advances so later points line
				// up with their bars.
				if (j < mParam[i]) {
					valueX += ratio;
					continue;
				}

				PointPaintUnit pu = new PointPaintUnit();
				pu.x = mRect.left + valueX;
				// Maps the maximum value to just below the legend row and the minimum value to the
				// bottom edge.
				pu.y = mRect.top + mFontHeight + (mPaintMaxValue - mData[i][j]) * valueY;
				mPaintData[i][j - mIndicatorParams.begin] = pu;
				valueX += ratio;
			}
		}
	}

	/**
	 * 获取游标所指定的那天的描述文本集.
	 * 
	 * @param cursorIndex
	 *            int
	 */
	@Override
	public void getDescriptionData(int cursorIndex) {
		super.getDescriptionData(cursorIndex);
		if (cursorIndex == -1) {
			return;
		}

		// Legend texts start 4 px inside the chart and are separated by mFontWidth2.
		float x = mRect.left + 4;

		TextPaintUnit paintUnit = new TextPaintUnit();
		paintUnit.text = mIndicatorName;
		paintUnit.color = mColor.clItem;
		paintUnit.x = x;
		paintUnit.y = mRect.top - mFontMetrics.top;
		mDescriptionPaintData[0] = paintUnit;
		x += mPaint.measureText(paintUnit.text) + mFontWidth2;

		for (int i = 0; i < mParamNames.length; i++) {
			TextPaintUnit textPaintUnit = new TextPaintUnit();
			textPaintUnit.text = mParamNames[i] + CommonUtils.FloatToString(mData[i][cursorIndex], mPrecision);
			textPaintUnit.color = mColor.clIndicator[i];
			textPaintUnit.x = x;
			textPaintUnit.y = mRect.top - mFontMetrics.top;
			mDescriptionPaintData[i + 1] = textPaintUnit;
			x += mPaint.measureText(textPaintUnit.text) + mFontWidth2;
		}
	}
}
