/*
 * Computes and draws three RSI lines for windows of 6, 12 and 24 bars. Each value is the share of
 * upward close movement in the total up and down movement over the window, as a percentage.
 * getMarkAndDot fills mData and sets the value range and axis labels. makePaintData turns the
 * visible bars into points, paint joins them, and getDescriptionData prepares the cursor header,
 * drawn only while mCursorIndex is not -1. Each series has its first value at index n - 1, and
 * getRSI, the range scan and the point builder all use that start.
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

public class RSI extends IndicatorBase {

	/**
	 * Windows for RSI1, RSI2 and RSI3, in that order. The constructor and getRSIData each read
	 * exactly three entries, so this array must keep three.
	 */
	private int[] mParam = new int[] { 6, 12, 24 };

	private PointPaintUnit[][] mPaintData;
	private TextPaintUnit[] mDescriptionPaintData;

	public RSI(Context context, IndicatorParams indicatorParams, int precision, RHColor rhColor) {
		super(context, indicatorParams, precision, rhColor);

		StringBuilder builder = new StringBuilder();
		builder.append("RSI").append("(").append(mParam[0]).append(",").append(mParam[1]).append(",").append(mParam[2])
				.append(")");
		mIndicatorName = builder.toString();
		// Labels match mParam entries and clIndicator colors by position.
		mParamNames = new String[] { "RSI1:", "RSI2:", "RSI3:" };
		mDescriptionPaintData = new TextPaintUnit[mParamNames.length + 1];
		mPrecision = 2;
	}

	@Override
	public void paint(Canvas canvas) {
		super.paint(canvas);
		if (mKLineData == null || mKLineData.length == 0) {
			return;
		}
		paintRSI(canvas);
		if (mCursorIndex != -1) {
			paintDescription(canvas);
		}
	}

	private void paintRSI(Canvas canvas) {
		mPaint.setStrokeWidth(DisplayUtil.dip2px(mContext, 0.8f));
		mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		for (int i = 0; i < mPaintData.length; i++) {
			mPaint.setColor(mColor.clIndicator[i]);
			for (int j = 0; j < mPaintData[i].length; j++) {
				// Skips the first cell and any segment whose starting bar has no value.
				if (j == 0 || mPaintData[i][j - 1] == null) {
					continue;
				}
				canvas.drawLine(mPaintData[i][j - 1].x, mPaintData[i][j - 1].y, mPaintData[i][j].x, mPaintData[i][j].y,
						mPaint);
			}
		}
		// The width goes back to 0 because mPaint is also used for text.
		mPaint.setStrokeWidth(0.0f);
	}

	private void paintDescription(Canvas canvas) {
		mPaint.setStyle(Paint.Style.FILL);
		for (int i = 0; i < mDescriptionPaintData.length; i++) {
			// Stops at the first item that would overflow mRect.right.
			if ((mDescriptionPaintData[i].x + mPaint.measureText(mDescriptionPaintData[i].text)) > mRect.right) {
				return;
			}
			mPaint.setColor(mDescriptionPaintData[i].color);
			canvas.drawText(mDescriptionPaintData[i].text, mDescriptionPaintData[i].x, mDescriptionPaintData[i].y,
					mPaint);
		}
	}

	@Override
	public void makePaintData(KLineData[] kLineData, Rect rect) {
		super.makePaintData(kLineData, rect);

		if (mKLineData == null || mKLineData.length <= 0) {
			return;
		}
		// Needs mData and the value range from getMarkAndDot to be current for this data and rect.
		getRSIPaintData();
	}

	@Override
	protected void getMarkAndDot(int precision) {
		getRSIData();
		mPaintMaxValue = -99999;
		mPaintMinValue = 99999;

		for (int i = 0; i < mParam.length; i++) {
			// mParam[i] - 1 is the first index getRSI writes, and it is also where getRSIPaintData
			// begins plotting.
			getValueMaxMin(mData[i], mParam[i] - 1);
		}

		// A flat range is widened by half its value each way, so 50 and 50 become 25 and 75. A
		// range at zero becomes 0 to 2. Either way the y scale stays finite.
		if (mPaintMaxValue == mPaintMinValue) {
			mPaintMinValue = mPaintMinValue - mPaintMinValue / 2;
			mPaintMaxValue = mPaintMaxValue + mPaintMaxValue / 2;
			if (mPaintMinValue == 0 && mPaintMaxValue == 0) {
				mPaintMinValue = 0;
				mPaintMaxValue = 2;
			}
		}

		TextPaintUnit lowtext = new TextPaintUnit();
		lowtext.text = CommonUtils.FloatToString(mPaintMinValue, precision);
		lowtext.color = mColor.clNumber;
		lowtext.x = mRect.left - mPaint.measureText(lowtext.text);
		lowtext.y = mRect.bottom - mFontMetrics.bottom;
		mKLRectPriceTexts[0] = lowtext;

		TextPaintUnit hightext = new TextPaintUnit();
		hightext.text = CommonUtils.FloatToString(mPaintMaxValue, precision);
		hightext.color = mColor.clNumber;
		hightext.x = mRect.left - mPaint.measureText(hightext.text);
		hightext.y = mRect.top + mFontHeight - mFontMetrics.top;
		mKLRectPriceTexts[1] = hightext;
	}

	private void getRSIData() {
		// Rows start zero-filled, so a window the history can't cover leaves its line at 0.
		mData = new float[3][mKLineData.length];
		for (int i = 0; i < 3; i++) {
			getRSI(mParam[i], mData[i]);
		}
	}

	private void getRSI(int n, float[] rsi) {
		if (n > mKLineData.length || n < 1) {
			return;
		}

		float up = 0;
		float down = 0;

		// Sums gains and losses over the n - 1 changes from bar 1 to bar n - 1. An unchanged close
		// counts as a loss of 0.
		for (int i = 1; i < n; i++) {
			if (mKLineData[i].closePrice > mKLineData[i - 1].closePrice) {
				up += mKLineData[i].closePrice - mKLineData[i - 1].closePrice;
			} else {
				down += mKLineData[i - 1].closePrice - mKLineData[i].closePrice;
			}
		}
		// With no movement at all, the first value is set to 50. For n = 6, gains of 3 and losses
		// of 1 give 3 / 4 * 100 = 75.
		if (up + down != 0) {
			rsi[n - 1] = up / (up + down) * 100;
		} else {
			rsi[n - 1] = 50;
		}

		// change of the bar leaving the window, removed on the next step
		float upIncrease = 0;
		float downIncrease = 0;
		// Each step first removes the change that left the window on the previous step, then adds
		// bar i's change. From index n on, the sums cover the n changes ending at i. If both sums
		// are zero, the previous value is kept.
		for (int i = n; i < mKLineData.length; i++) {
			up -= upIncrease;
			down -= downIncrease;

			if (mKLineData[i].closePrice > mKLineData[i - 1].closePrice) {
				up += mKLineData[i].closePrice - mKLineData[i - 1].closePrice;

			} else {
				down += mKLineData[i - 1].closePrice - mKLineData[i].closePrice;
			}
			if (up + down == 0) {
				rsi[i] = rsi[i - 1];
			} else {
				rsi[i] = up / (up + down) * 100;
			}

			upIncrease = 0;
			downIncrease = 0;
			// At i = n this records the change from bar 0 to bar 1, which the first step never
			// added. So the first pass removes nothing, and the window grows from n - 1 changes to
			// n.
			if (mKLineData[i - n + 1].closePrice > mKLineData[i - n].closePrice) {
				upIncrease = mKLineData[i - n + 1].closePrice - mKLineData[i - n].closePrice;
			} else {
				downIncrease = mKLineData[i - n].closePrice - mKLineData[i - n + 1].closePrice;
			}
		}
	}

	private void getRSIPaintData() {
		mPaintData = new PointPaintUnit[mParamNames.length][];
		float ratio = mIndicatorParams.getRatio();
		// Pixels per value unit over the height below one text line.
		float valueY = (mRect.height() - mFontHeight) / (mPaintMaxValue - mPaintMinValue);

		for (int i = 0; i < mPaintData.length; i++) {
			mPaintData[i] = new PointPaintUnit[mIndicatorParams.end - mIndicatorParams.begin + 1];
			float valueX = ratio / 2;
			for (int j = mIndicatorParams.begin; j <= mIndicatorParams.end; j++) {
				// Bars before index mParam[i] - 1 have no value and only advance x, which keeps
				// later points centered in their slots.
				if (j < mParam[i] - 1) {
					valueX += ratio;
					continue;
				}
				PointPaintUnit ppu = new PointPaintUnit();
				ppu.x = mRect.left + valueX;
				// The max value maps to mRect.top + mFontHeight, and smaller values lie lower in
				// proportion.
				ppu.y = mRect.top + mFontHeight + valueY * (mPaintMaxValue - mData[i][j]);
				mPaintData[i][j - mIndicatorParams.begin] = ppu;
				valueX += ratio;
			}
		}
	}

	@Override
	public void getDescriptionData(int cursorIndex) {
		super.getDescriptionData(cursorIndex);
		if (cursorIndex == -1) {
			return;
		}

		// Header items start 4 units inside the rect. Each one advances by its width plus
		// mFontWidth2.
		float valueX = 4 + mRect.left;

		TextPaintUnit text1 = new TextPaintUnit();
		text1.text = mIndicatorName;
		text1.color = mColor.clItem;
		text1.x = valueX;
		text1.y = mRect.top - mFontMetrics.top;
		mDescriptionPaintData[0] = text1;
		valueX += mPaint.measureText(text1.text) + mFontWidth2;

		for (int i = 0; i < mParamNames.length; i++) {
			TextPaintUnit text = new TextPaintUnit();
			// cursorIndex indexes the full series, so it must lie within mKLineData.
			text.text = mParamNames[i] + CommonUtils.FloatToString(mData[i][cursorIndex], mPrecision);
			text.color = mColor.clIndicator[i];
			text.x = valueX;
			text.y = mRect.top - mFontMetrics.top;
			mDescriptionPaintData[i + 1] = text;
			valueX += mPaint.measureText(text.text) + mFontWidth2;
		}
	}
}
