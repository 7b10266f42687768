/*
 * Six-line MIKE indicator. getMarkAndDot, run through the base makePaintData, computes the six
 * lines over all bars, widens the visible high and low prices by their visible values to get the
 * range and builds the top and bottom scale texts; the override of makePaintData then turns the
 * visible part into screen points. paint draws the base texts and dashes, the lines, and, when a
 * cursor is set, the description row built by getDescriptionData.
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
 * 麦克指标：以 N 日内的最高价、最低价和当日典型价（(高+低+收)/3）求出三档压力与三档支撑。<br>
 * WR=TYP+(TYP-LV)，MR=TYP+(HV-LV)，SR=2HV-LV，WS=TYP-(HV-TYP)，MS=TYP-(HV-LV)，SS=2LV-HV。
 */
public class MIKE extends KLine {
	private PointPaintUnit[][] mPaintData;
	/**
	 * The period n; a single value, so the name reads MIKE(12).
	 */
	private int[] mParam = new int[] { 12 };
	private TextPaintUnit[] mDescriptionPaintData;

	public MIKE(Context context, IndicatorParams indicatorParams, int precision, RHColor color) {
		super(context, indicatorParams, precision, color);
		setCurrentLineType(2);
		// Reallocated because the base constructor sized the array before this count was set.
		mRectLeftMarkNum = 2;// 左侧只标注上限价和下限价
		mKLRectPriceTexts = new TextPaintUnit[mRectLeftMarkNum];
		mIndicatorName = "MIKE";
		mIndicatorName += "(";
		for (int i = 0; i < mParam.length; i++) {
			if (i > 0)
				mIndicatorName += ",";
			mIndicatorName += mParam[i];
		}
		mIndicatorName += ")";
		mParamNames = new String[] { "WR:", "MR:", "SR:", "WS:", "MS:", "SS:" };
		// One slot per line plus slot 0 for the indicator name.
		mDescriptionPaintData = new TextPaintUnit[mParamNames.length + 1];// 多了一个指标名称
		// Fixed at two decimals, replacing the precision passed to the constructor.
		mPrecision = 2;
	}

	@Override
	public void paint(Canvas canvas) {
		super.paint(canvas);
		// The base paint already returned on empty data, but this return is what keeps paintMIKE
		// from running.
		if (mKLineData == null || mKLineData.length == 0)
			return;

		paintMIKE(canvas);

		if (mCursorIndex != -1)
			paintDescription(canvas);
	}

	private void paintMIKE(Canvas canvas) {
		mPaint.setStrokeWidth(DisplayUtil.dip2px(mContext, 0.8f));
		mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		for (int i = 0; i < mPaintData.length; i++) {
			// Line i takes colour i, so the six lines use all six indicator colours.
			mPaint.setColor(mColor.clIndicator[i]);
			for (int j = 0; j < mPaintData[i].length; j++) {
				// A segment is drawn from the previous point to this one; the first point and
				// points after a gap have no predecessor, so lines start at the first computed
				// bar.
				if (j == 0 || mPaintData[i][j - 1] == null)
					continue;
				canvas.drawLine(mPaintData[i][j - 1].x, mPaintData[i][j - 1].y, mPaintData[i][j].x,
						mPaintData[i][j].y, mPaint);
			}
		}
		mPaint.setStrokeWidth(0f);
	}

	private void paintDescription(Canvas canvas) {
		mPaint.setStyle(Paint.Style.FILL);
		for (int i = 0; i < mDescriptionPaintData.length; i++) {
			// Stops at the first item that would cross the right edge, so everything after it is
			// dropped rather than wrapped.
			if (mDescriptionPaintData[i].x + mPaint.measureText(mDescriptionPaintData[i].text) > mRect.right)
				break;
			mPaint.setColor(mDescriptionPaintData[i].color);
			canvas.drawText(mDescriptionPaintData[i].text, mDescriptionPaintData[i].x, mDescriptionPaintData[i].y,
					mPaint);
		}
	}

	@Override
	public void makePaintData(KLineData[] kLineData, Rect rect) {
		super.makePaintData(kLineData, rect);
		if (mKLineData == null || mKLineData.length <= 0)
			return;
		getMIKEPaintData();
	}

	@Override
	protected void getMarkAndDot(int decimalDigits) {
		getMIKEData();
		// Seeds far outside normal prices so the first valid bar replaces both.
		mPaintMaxValue = -99999.0f;
		mPaintMinValue = 99999.0f;
		for (int i = mIndicatorParams.begin; i <= mIndicatorParams.end; i++) {
			// Bars whose high is zero or below are treated as empty and do not affect the range.
			if (mKLineData[i].highPrice <= 0.0)
				continue;
			if (mKLineData[i].highPrice > mPaintMaxValue) {
				mPaintMaxValue = mKLineData[i].highPrice;
			}
			if (mKLineData[i].lowPrice < mPaintMinValue) {
				mPaintMinValue = mKLineData[i].lowPrice;
			}
		}
		for (int i = 0; i < mData.length; i++) {
			// Lines are valid from index n - 1, so earlier zeros are left out of the range.
			getValueMaxMin(mData[i], mParam[0] - 1);
		}
		// A flat range is widened by half its value to keep a nonzero height; a value of 10
		// becomes 5 to 15.
		if (mPaintMaxValue == mPaintMinValue) {
			mPaintMinValue -= mPaintMinValue / 2;
			mPaintMaxValue += mPaintMaxValue / 2;
		}
		TextPaintUnit textPaintBottom = new TextPaintUnit();
		textPaintBottom.text = CommonUtils.FloatToString(mPaintMinValue, decimalDigits);
		textPaintBottom.color = mColor.clNumber;
		// Right-aligned to the rectangle's left edge, so the scale text sits outside the chart.
		textPaintBottom.x = mRect.left - mPaint.measureText(textPaintBottom.text);
		// Baseline raised by the font's bottom extent so descenders end at the bottom edge.
		textPaintBottom.y = mRect.bottom - mFontMetrics.bottom;
		mKLRectPriceTexts[0] = textPaintBottom;

		TextPaintUnit textPaintTop = new TextPaintUnit();
		textPaintTop.text = CommonUtils.FloatToString(mPaintMaxValue, decimalDigits);
		textPaintTop.color = mColor.clNumber;
		textPaintTop.x = mRect.left - mPaint.measureText(textPaintTop.text);
		// Putting the baseline at top minus the font's top brings the glyph tops to the edge; the
		// extra mFontHeight moves the label below the description row.
		textPaintTop.y = mRect.top + mFontHeight - mFontMetrics.top;
		mKLRectPriceTexts[1] = textPaintTop;
	}

	private void getMIKEData() {
		// New arrays start as zeros, which is what bars before the first full period show.
		mData = new float[mParamNames.length][];
		for (int i = 0; i < mData.length; i++) {
			mData[i] = new float[mKLineData.length];
		}
		int n = mParam[0];
		// 数据不足一个周期时各线均为0
		if (n > mKLineData.length || n < 1)
			return;
		for (int i = n - 1; i < mKLineData.length; i++) {
			float hv = mKLineData[i].highPrice;
			float lv = mKLineData[i].lowPrice;
			// Together with bar i itself this covers n bars; for n 12 and i 11 it spans bars 0 to
			// 11.
			for (int j = i - n + 1; j < i; j++) {
				hv = Math.max(hv, mKLineData[j].highPrice);
				lv = Math.min(lv, mKLineData[j].lowPrice);
			}
			// Example: high 11, low 9, close 10 gives typ 10; with hv 12 and lv 8 the lines are WR
			// 12, MR 14, SR 16, WS 8, MS 6, SS 4.
			float typ = (mKLineData[i].highPrice + mKLineData[i].lowPrice + mKLineData[i].closePrice) / 3;
			mData[0][i] = typ + (typ - lv); // WR 初级压力
			mData[1][i] = typ + (hv - lv); // MR 中级压力
			mData[2][i] = 2 * hv - lv; // SR 强力压力
			mData[3][i] = typ - (hv - typ); // WS 初级支撑
			mData[4][i] = typ - (hv - lv); // MS 中级支撑
			mData[5][i] = 2 * lv - hv; // SS 强力支撑
		}
	}

	private void getMIKEPaintData() {
		mPaintData = new PointPaintUnit[mParamNames.length][];
		// Horizontal spacing per bar; points sit at the centre of each slot, starting half a
		// spacing in.
		float baseX = mIndicatorParams.getRatio();// K线柱之间的距离
		// Height minus one font height maps the value range, leaving the top row for the
		// description. Example: height 200, font 20, range 5 to 15 gives 18 pixels per unit.
		float ratioY = (mRect.height() - mFontHeight) / (mPaintMaxValue - mPaintMinValue);
		for (int i = 0; i < mPaintData.length; i++) {
			// One slot per visible bar, indexed from begin; slots before index n - 1 stay null.
			mPaintData[i] = new PointPaintUnit[mIndicatorParams.end - mIndicatorParams.begin + 1];
			float currentX = baseX / 2;
			for (int j = mIndicatorParams.begin; j <= mIndicatorParams.end; j++) {
				if (j < mParam[0] - 1) {
					// X still advances for skipped bars so later points line up with their
					// candles.
					currentX += baseX;
					continue;
				}
				PointPaintUnit point = new PointPaintUnit();
				point.x = mRect.left + currentX;
				// The maximum maps to top plus one font height and the minimum to the bottom edge.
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
		// Starts four pixels inside the left edge.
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
			// cursorIndex indexes the full data arrays, not the visible window, so callers pass a
			// bar index.
			textPaintUnit.text = mParamNames[i] + CommonUtils.FloatToString(mData[i][cursorIndex], mPrecision);
			textPaintUnit.color = mColor.clIndicator[i];
			textPaintUnit.x = textX;
			textPaintUnit.y = mRect.top - mFontMetrics.top;
			mDescriptionPaintData[i + 1] = textPaintUnit;
			textX += mPaint.measureText(textPaintUnit.text) + mFontWidth2;
		}
	}
}
