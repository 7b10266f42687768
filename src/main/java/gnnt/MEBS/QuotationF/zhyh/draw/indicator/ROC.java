/*
 * Computes and draws the ROC indicator, the percent change of each close against the close n bars
 * earlier, as one line, plus a moving average of it (ROCMA) as a second line. Here n = 12 and the
 * averaging period is 6. getMarkAndDot fills both series in mData and fixes the value range and
 * axis labels. makePaintData turns the visible bars into points, paint joins them, and
 * getDescriptionData builds the cursor header that paint shows only while mCursorIndex is not -1.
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

public class ROC extends IndicatorBase {

	/**
	 * Entry 0 is the ROC lookback n and entry 1 is the averaging period m. The ROC line is plotted
	 * from index n and the ROCMA line from n + m.
	 */
	private int[] mParam = new int[] { 12, 6 };
	private PointPaintUnit[][] mPaintData;
	private TextPaintUnit[] mDescriptionPaintData;

	public ROC(Context context, IndicatorParams indicatorParams, int precision, RHColor rhColor) {
		super(context, indicatorParams, precision, rhColor);
		mIndicatorName = "ROC";
		// The name carries the parameters, giving ROC(12,6).
		mIndicatorName = mIndicatorName + "(";
		for (int i = 0; i < mParam.length; i++) {
			if (i > 0) {
				mIndicatorName = mIndicatorName + ",";
			}
			mIndicatorName = mIndicatorName + mParam[i];
		}
		mIndicatorName = mIndicatorName + ")";
		// The first label is empty, so the ROC value follows the name with no prefix.
		mParamNames = new String[] { "", "ROCMA:" };
		mDescriptionPaintData = new TextPaintUnit[mParamNames.length + 1];
		mPrecision = 2;
	}

	@Override
	public void paint(Canvas canvas) {
		super.paint(canvas);

		if (mKLineData == null || mKLineData.length == 0) {
			return;
		}
		paintROC(canvas);
		if (mCursorIndex != -1) {
			paintDescription(canvas);
		}
	}

	private void paintROC(Canvas canvas) {
		mPaint.setStrokeWidth(DisplayUtil.dip2px(mContext, 0.8f));
		mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		for (int i = 0; i < mPaintData.length; i++) {
			mPaint.setColor(mColor.clIndicator[i]);
			for (int j = 0; j < mPaintData[i].length; j++) {
				// Skips the first cell and any segment whose starting bar has no value yet.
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
			// Stops at the first item that would overflow mRect.right. Later items are not drawn.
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
		getROCPaintData();
	}

	@Override
	protected void getMarkAndDot(int precision) {
		getROCData();
		mPaintMaxValue = -99999;
		mPaintMinValue = 99999;
		// Each range scan starts where its line is plotted from: index n for ROC and n + m for
		// ROCMA.
		getValueMaxMin(mData[0], mParam[0]);
		getValueMaxMin(mData[1], mParam[0] + mParam[1]);

		// Widens a flat range so the y scale stays finite. Two values of 4 become 2 to 6, and two
		// zeros become 0 to 2.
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

	private void getROCData() {
		mData = new float[2][];
		int n = mParam[0];
		int m = mParam[1];

		mData[0] = new float[mKLineData.length];
		mData[1] = new float[mKLineData.length];
		// With fewer bars than n, or with n below 1, both series stay zero and no average is
		// taken.
		if (mKLineData.length < n || n < 1) {
			return;
		}
		float[] ROC = mData[0];
		ROC[n - 1] = 0;
		for (int i = n; i < mKLineData.length; i++) {
			// A zero base close would divide by zero, so the previous value is carried forward.
			// Otherwise a close of 110 against 100 twelve bars earlier gives (110 / 100 - 1) * 100
			// = 10.
			if (mKLineData[i - n].closePrice == 0) {
				ROC[i] = ROC[i - 1];
			} else {
				ROC[i] = ((mKLineData[i].closePrice / mKLineData[i - n].closePrice) - 1) * 100;
			}
		}
		// Fills mData[1], the ROCMA line, from the ROC series with period m.
		getAverage(1, mKLineData.length, m, ROC, mData[1]);
	}

	private void getROCPaintData() {
		mPaintData = new PointPaintUnit[mParamNames.length][];
		float ratio = mIndicatorParams.getRatio();
		// Pixels per value unit, with the top text line kept free.
		float valueY = (mRect.height() - mFontHeight) / (mPaintMaxValue - mPaintMinValue);

		for (int i = 0; i < mPaintData.length; i++) {
			mPaintData[i] = new PointPaintUnit[mIndicatorParams.end - mIndicatorParams.begin + 1];
			float valueX = ratio / 2;
			// first index that has a value for this line
			int number;
			if (i == 0) {
				number = mParam[0];
			} else {
				number = mParam[0] + mParam[1];
			}
			// Bars before that index only advance x, so each point stays centered in its own bar
			// slot.
			for (int j = mIndicatorParams.begin; j <= mIndicatorParams.end; j++) {
				if (j < number) {
					valueX += ratio;
					continue;
				}
				PointPaintUnit ppu = new PointPaintUnit();
				ppu.x = mRect.left + valueX;
				// mPaintMaxValue maps to mRect.top + mFontHeight, and smaller values lie lower in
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

		// Header items run left to right from 4 units inside the rect. Each one advances by its
		// width plus mFontWidth2.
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
