/*
 * Computes two BIAS series, the percent gap of each close from its 6- and 12-bar close averages,
 * and draws them as lines with range labels and a cursor caption. getMarkAndDot builds mData and
 * one vertical range shared by both series. getBIASPaintData maps each series' visible window into
 * its own row of mPaintData, leaving null slots for warm-up bars, and paintBIAS joins neighbouring
 * non-null points. getDescriptionData fills the caption slots that paintDescription later reads.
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

public class BIAS extends IndicatorBase {
	/**
	 * One row per period, each sized to the visible window and indexed from
	 * mIndicatorParams.begin; a null entry marks a bar before that period has enough data.
	 */
	private PointPaintUnit[][] mPaintData;
	/**
	 * Periods; they set the name, the labels, the caption size and the number of series.
	 */
	private int[] mParam = new int[] { 6, 12 };
	private TextPaintUnit[] mDescriptionPaintData;

	public BIAS(Context context, IndicatorParams indicatorParams, int precision, RHColor color) {
		super(context, indicatorParams, precision, color);
		// One slot for the name plus one per period.
		mDescriptionPaintData = new TextPaintUnit[mParam.length + 1];
		mIndicatorName = "BIAS";
		// With periods 6 and 12 the name becomes BIAS(6,12).
		mIndicatorName += "(";
		for (int i = 0; i < mParam.length; i++) {
			if (i > 0)
				mIndicatorName += ",";
			mIndicatorName += mParam[i];
		}
		mIndicatorName += ")";
		mParamNames = new String[mParam.length];
		for (int i = 0; i < mParam.length; i++) {
			// Labels come out as BIAS1: and BIAS2:, and each line's colour is taken from
			// clIndicator at the same index.
			mParamNames[i] = "BIAS" + (i + 1) + ":";
		}
		mPrecision = 2;
	}

	@Override
	public void paint(Canvas canvas) {
		super.paint(canvas);
		if (mKLineData == null || mKLineData.length == 0)
			return;
		paintBIAS(canvas);
		if (mCursorIndex != -1)
			paintDescription(canvas);
	}

	private void paintBIAS(Canvas canvas) {
		mPaint.setStrokeWidth(DisplayUtil.dip2px(mContext, 0.8f));
		mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		for (int i = 0; i < mPaintData.length; i++) {
			mPaint.setColor(mColor.clIndicator[i]);
			for (int j = 0; j < mPaintData[i].length; j++) {
				// Skips the first slot and any segment whose start is still in warm-up; once a row
				// has a point, every later slot is filled too, so the line has no gaps.
				if (j == 0 || mPaintData[i][j - 1] == null)
					continue;
				canvas.drawLine(	mPaintData[i][j - 1].x,
													mPaintData[i][j - 1].y,
													mPaintData[i][j].x,
													mPaintData[i][j].y,
													mPaint);
			}
		}
		// Puts the shared mPaint back to a hairline stroke.
		mPaint.setStrokeWidth(0f);
	}

	private void paintDescription(Canvas canvas) {
		mPaint.setStyle(Paint.Style.FILL);
		for (int i = 0; i < mDescriptionPaintData.length; i++) {
			// Stops at the first item that would overflow the right edge; later items are dropped
			// too.
			if (mDescriptionPaintData[i].x + mPaint.measureText(mDescriptionPaintData[i].text) > mRect.right)
				break;
			mPaint.setColor(mDescriptionPaintData[i].color);
			canvas.drawText(mDescriptionPaintData[i].text,
											mDescriptionPaintData[i].x,
											mDescriptionPaintData[i].y,
											mPaint);
		}
	}

	@Override
	public void makePaintData(KLineData[] kLineData, Rect rect) {
		super.makePaintData(kLineData, rect);
		if (mKLineData == null || mKLineData.length <= 0)
			return;
		// Needs mData and the range from getMarkAndDot to be current.
		getBIASPaintData();
	}

	@Override
	protected void getMarkAndDot(int precision) {
		getBIASData();
		mPaintMaxValue = -99999.0f;
		mPaintMinValue = 99999.0f;
		for (int i = 0; i < mData.length; i++) {
			// Both series widen the same max/min, so both lines share one vertical scale.
			getValueMaxMin(mData[i], mParam[0] - 1);
		}
		if (mPaintMaxValue == mPaintMinValue) {
			// Example: a flat 3 becomes 1.5 to 4.5, while a flat 0 falls to the fixed 0 to 2 range
			// below.
			mPaintMinValue -= mPaintMinValue / 2;
			mPaintMaxValue += mPaintMaxValue / 2;
			if (mPaintMinValue == 0 && mPaintMaxValue == 0) {
				mPaintMinValue = 0;
				mPaintMaxValue = 2;
			}
		}
		TextPaintUnit textPaintBottom = new TextPaintUnit();
		// Axis labels use the precision argument, while captions use mPrecision.
		textPaintBottom.text = CommonUtils.FloatToString(mPaintMinValue, precision);
		textPaintBottom.color = mColor.clNumber;
		textPaintBottom.x = mRect.left - mPaint.measureText(textPaintBottom.text);
		textPaintBottom.y = mRect.bottom - mFontMetrics.bottom;
		mKLRectPriceTexts[0] = textPaintBottom;

		TextPaintUnit textPaintTop = new TextPaintUnit();
		textPaintTop.text = CommonUtils.FloatToString(mPaintMaxValue, precision);
		textPaintTop.color = mColor.clNumber;
		textPaintTop.x = mRect.left - mPaint.measureText(textPaintTop.text);
		textPaintTop.y = mRect.top + mFontHeight - mFontMetrics.top;
		mKLRectPriceTexts[1] = textPaintTop;
	}

	private void getBIASData() {
		mData = new float[mParam.length][];
		for (int i = 0; i < 2; i++) {
			// Each series starts as all zeros and is filled only when its period is between 1 and
			// the bar count, so a short history leaves that line flat at 0.
			mData[i] = new float[mKLineData.length];
			if(mParam[i] <= mKLineData.length && mParam[i] > 0)
				getBIAS(mParam[i], mData[i]);
		}
	}

	private void getBIAS(int n, float[] value) {
		if (value == null)
			return;
		// getCloseAverage writes into value first; from index n-1 on, each entry is then replaced
		// by the close's percent distance from it.
		getCloseAverage(n, value);
		// Zeroed so that at index n-1 a zero average falls back to 0 from this slot.
		value[n - 2] = 0;
		for (int i = n - 1; i < mKLineData.length; i++) {
			// A zero entry repeats the previous result instead of being used as a divisor.
			if (value[i] != 0) {
				// Example: a close of 10.5 against 10 gives (10.5 - 10) / 10 * 100 = 5.
				value[i] = (mKLineData[i].closePrice - value[i]) / value[i] * 100;
			} else
				value[i] = value[i - 1];
		}
	}

	private void getBIASPaintData() {
		mPaintData = new PointPaintUnit[mParam.length][];
		float baseX = mIndicatorParams.getRatio();
		float ratioY = (mRect.height() - mFontHeight) / (mPaintMaxValue - mPaintMinValue);
		for (int i = 0; i < mPaintData.length; i++) {
			// Slot j - begin holds bar j, so a row covers exactly begin..end.
			mPaintData[i] = new PointPaintUnit[mIndicatorParams.end - mIndicatorParams.begin + 1];
			// x restarts for each series so that both rows line up with the same bars.
			float currentX = baseX / 2;
			for (int j = mIndicatorParams.begin; j <= mIndicatorParams.end; j++) {
				// Bars before index period - 1 are in warm-up: x advances but the slot stays null.
				if (j < mParam[i] - 1) {
					currentX += baseX;
					continue;
				}
				PointPaintUnit point = new PointPaintUnit();
				point.x = mRect.left + currentX;
				// Maps mPaintMaxValue to the row just under the caption and mPaintMinValue to
				// mRect.bottom.
				point.y = mRect.top + mFontHeight + (mPaintMaxValue - mData[i][j]) * ratioY;
				mPaintData[i][j - mIndicatorParams.begin] = point;
				currentX += baseX;
			}
		}
	}

	@Override
	public void getDescriptionData(int cursorIndex) {
		super.getDescriptionData(cursorIndex);
		if (cursorIndex == -1)
			return;
		// The caption starts 4 px in, and each item advances x by its width plus mFontWidth2.
		float textX = mRect.left + 4;
		TextPaintUnit indicatorName = new TextPaintUnit();
		indicatorName.text = mIndicatorName;
		indicatorName.color = mColor.clItem;
		indicatorName.x = textX;
		indicatorName.y = mRect.top - mFontMetrics.top;
		mDescriptionPaintData[0] = indicatorName;
		textX += mPaint.measureText(indicatorName.text) + mFontWidth2;
		for (int i = 0; i < mParamNames.length; i++) {
			TextPaintUnit textPaintUnit = new TextPaintUnit();
			textPaintUnit.text = mParamNames[i]
													+ CommonUtils.FloatToString(mData[i][cursorIndex], mPrecision);
			textPaintUnit.color = mColor.clIndicator[i];
			textPaintUnit.x = textX;
			textPaintUnit.y = mRect.top - mFontMetrics.top;
			mDescriptionPaintData[i + 1] = textPaintUnit;
			textX += mPaint.measureText(textPaintUnit.text) + mFontWidth2;
		}
	}
}
