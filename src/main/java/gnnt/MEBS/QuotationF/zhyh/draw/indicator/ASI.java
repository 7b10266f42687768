/*
 * Builds one cumulative ASI line from the K-line bars and draws it in mRect, with min/max labels
 * left of the rect and, while a cursor is set, a name/value caption along the top row.
 * getMarkAndDot recomputes mData and the vertical range. getASIPaintData then turns the visible
 * slice begin..end of mData into screen points in mLinePaintData, and paintASI joins each point to
 * the one before it. getDescriptionData must fill descriptionPaintData before paint draws the
 * caption, because paintDescription reads every slot.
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

import java.util.ArrayList;

/**
 * ASI指标 振动升降指标
 * 
 * X为今收价C-昨收价C1+1/2（今收价C-今开价O）+昨收价C1-昨开价O，
 * K为今最高价、今最低价与昨收价之差的绝对值中的较大者，
 * SI = 50*X/R*K/3，ASI = SI累计值
 * 
 */
public class ASI extends IndicatorBase {
	/**
	 * Screen points for the visible bars, in bar order; getASIPaintData clears and refills this
	 * list each time paint data is made.
	 */
	private ArrayList<PointPaintUnit> mLinePaintData;
	/**
	 * Two slots: the indicator name at 0 and the single ASI value at 1, matching the one entry in
	 * mParamNames.
	 */
	private TextPaintUnit[] descriptionPaintData;

	/**
	 * ASI指标构造函数
	 * 
	 * @param context
	 * @param indicatorParams 指标参数对象
	 * @param precision 精度
	 * @param color 图形各元素颜色
	 */
	public ASI(Context context, IndicatorParams indicatorParams, int precision, RHColor color) {
		super(context, indicatorParams, precision, color);
		mLinePaintData = new ArrayList<PointPaintUnit>();
		descriptionPaintData = new TextPaintUnit[2];
		mIndicatorName = "ASI";
		// A single empty label, so the caption shows the bare value after the name and the
		// description loop runs exactly once.
		mParamNames = new String[] { "" };
		// Overrides the precision argument, so captions always show two decimals.
		mPrecision = 2;
	}

	@Override
	public void paint(Canvas canvas) {
		super.paint(canvas);
		if (mKLineData == null || mKLineData.length == 0)
			return;
		paintASI(canvas);
		// The caption is drawn only while a cursor is set; its text and positions come from
		// getDescriptionData.
		if (mCursorIndex != -1)
			paintDescription(canvas);
	}

	/**
	 * 绘制ASI曲线
	 * 
	 * @param canvas 画布
	 */
	private void paintASI(Canvas canvas) {
		mPaint.setStrokeWidth(DisplayUtil.dip2px(mContext, 0.8f));
		mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		mPaint.setColor(mColor.clIndicator[0]);
		for (int i = 0; i < mLinePaintData.size(); i++) {
			// Point 0 has no predecessor; each later point draws the segment from the previous
			// one, so fewer than two points draw nothing.
			if (i == 0)
				continue;
			canvas.drawLine(	(mLinePaintData.get(i - 1)).x,
												(mLinePaintData.get(i - 1)).y,
												(mLinePaintData.get(i)).x,
												(mLinePaintData.get(i)).y,
												mPaint);
		}
		// Puts the shared mPaint back to a hairline stroke so the 0.8 dp width does not carry into
		// other drawing.
		mPaint.setStrokeWidth(0f);
	}

	/**
	 * 绘制指标说明内容
	 * 
	 * @param canvas 画布
	 */
	private void paintDescription(Canvas canvas) {
		mPaint.setStyle(Paint.Style.FILL);
		for (int i = 0; i < descriptionPaintData.length; i++) {
			// Stops at the first item that would run past the right edge, so every item after it
			// is dropped as well.
			if (descriptionPaintData[i].x + mPaint.measureText(descriptionPaintData[i].text) > mRect.right) {
				break;
			}
			mPaint.setColor(descriptionPaintData[i].color);
			canvas.drawText(descriptionPaintData[i].text,
											descriptionPaintData[i].x,
											descriptionPaintData[i].y,
											mPaint);
		}
	}

	@Override
	public void makePaintData(KLineData[] kLineData, Rect rect) {
		super.makePaintData(kLineData, rect);
		if (mKLineData == null || mKLineData.length <= 0)
			return;
		// Point positions read mData and mPaintMaxValue/mPaintMinValue, which getMarkAndDot sets,
		// so those must be current before this runs.
		getASIPaintData();
	}

	/**
	 * 获得最大值、最小值以及指标曲线点坐标
	 */
	@Override
	protected void getMarkAndDot(int decimalDigits) {
		// The whole series is recomputed first because the range scan below reads it.
		getASIData();
		mPaintMaxValue = -99999.0f;
		mPaintMinValue = 99999.0f;
		this.getValueMaxMin(mData[0], 1);
		// 如果最大值和最小值相等的话，那么上下各扩展一半
		if (mPaintMaxValue == mPaintMinValue) {
			// Example: a flat line at 4 becomes a 2 to 6 range, so the span used as a divisor in
			// getASIPaintData is not zero; a flat 0 stays 0 and falls to the fixed 0 to 2 range.
			mPaintMinValue -= mPaintMinValue / 2;
			mPaintMaxValue += mPaintMaxValue / 2;
			if (mPaintMinValue == 0 && mPaintMaxValue == 0) {
				mPaintMinValue = 0;
				mPaintMaxValue = 2;
			}
		}

		TextPaintUnit kLPriceTextBottom = new TextPaintUnit();
		if (mPaintMinValue < 0) {
			// The sign is added by hand, and only the magnitude is passed to formatBigNumber.
			kLPriceTextBottom.text = "-" + StrConvertTool.formatBigNumber((0 - mPaintMinValue));
		} else {
			kLPriceTextBottom.text = StrConvertTool.formatBigNumber(mPaintMinValue);
		}

		kLPriceTextBottom.color = mColor.clNumber;
		// Right-aligns the label so that it ends at the rect's left edge.
		kLPriceTextBottom.x = mRect.left - mPaint.measureText(kLPriceTextBottom.text);
		kLPriceTextBottom.y = mRect.bottom - mFontMetrics.bottom;
		mKLRectPriceTexts[0] = kLPriceTextBottom;

		TextPaintUnit kLPriceTextTop = new TextPaintUnit();
		if (mPaintMaxValue < 0) {
			kLPriceTextTop.text = "-" + StrConvertTool.formatBigNumber((0 - mPaintMaxValue));
		} else {
			kLPriceTextTop.text = StrConvertTool.formatBigNumber(mPaintMaxValue);
		}
		kLPriceTextTop.color = mColor.clNumber;
		kLPriceTextTop.x = mRect.left - mPaint.measureText(kLPriceTextTop.text);
		// The top label sits one font row down, leaving the first row free for the caption.
		kLPriceTextTop.y = mRect.top + mFontHeight - mFontMetrics.top;
		mKLRectPriceTexts[1] = kLPriceTextTop;
	}

	/**
	 * 计算ASI数据
	 */
	private void getASIData() {
		mData = new float[1][];// ASI只有一条曲线
		mData[0] = new float[mKLineData.length];
		// Bar 0 has no previous bar, so the running total starts at 0.
		mData[0][0] = 0;
		float LC = 0, HC = 0, HL = 0, CO = 0, XG = 0;
		// SI is declared outside the loop so that a bar with K of 0 adds the previous bar's SI
		// again; before any non-zero K it is 0.
		float SI = 0f;

		float A = 0f, B = 0f, C = 0f, R = 0f, K = 0f, X = 0f, N = 50f;
		for (int i = 1; i < mKLineData.length; i++) {
			// 第一步：计算各价差
			HC = Math.abs(mKLineData[i].highPrice - mKLineData[i - 1].closePrice);
			LC = Math.abs(mKLineData[i].lowPrice - mKLineData[i - 1].closePrice);
			HL = Math.abs(mKLineData[i].highPrice - mKLineData[i - 1].lowPrice);
			CO = Math.abs(mKLineData[i - 1].closePrice - mKLineData[i - 1].openPrice);

			A = mKLineData[i].closePrice - mKLineData[i - 1].closePrice;
			B = mKLineData[i].closePrice - mKLineData[i].openPrice;
			C = mKLineData[i - 1].closePrice - mKLineData[i - 1].openPrice;

			// 确定R
			R = 0;
			if (HC >= LC && HC >= HL) {
				R = HC + LC / 2 + CO / 4;
			}
			if (LC >= HC && LC >= HL) {
				R = LC + HC / 2 + CO / 4;
			}
			if (HL >= HC && HL >= LC) {
				R = HL + CO / 4;
			}

			// 确定K
			if (HC >= LC) {
				K = HC;
			} else {
				K = LC;
			}

			// 参数T
			XG = 3f;
			// X计算
			X = A + (B / 2) + C;
			// K为0时沿用上一次的SI
			if (K != 0) {
				// K is non-zero only when HC or LC is positive, and R is then at least K, so this
				// never divides by a zero R.
				SI = N * X / R * K / XG;
			}
			mData[0][i] = mData[0][i - 1] + SI;
		}
	}

	/**
	 * 获得指标曲线点坐标
	 */
	private void getASIPaintData() {
		mLinePaintData.clear();// 清除所有ASI绘制数据
		float baseX = mIndicatorParams.getRatio();// K线柱之间的距离
		float currentX = baseX / 2;// 第一根K线柱在X轴的位置
		// Pixels per unit of value, with the top font row excluded. Example: height 200, font 20
		// and range 0..10 give 18 px per unit.
		float ratioY = (mRect.height() - mFontHeight) / (mPaintMaxValue - mPaintMinValue);
		for (int i = mIndicatorParams.begin; i <= mIndicatorParams.end; i++) {
			// Bar 0 holds only the zero seed; it gets no point, but x still advances so later
			// points stay aligned with their bars.
			if (i == 0) {
				currentX += baseX;
				continue;
			}
			PointPaintUnit point = new PointPaintUnit();
			point.x = mRect.left + currentX;
			// Maps mPaintMaxValue to mRect.top + mFontHeight and mPaintMinValue to mRect.bottom.
			point.y = mRect.top + mFontHeight + (mPaintMaxValue - mData[0][i]) * ratioY;
			mLinePaintData.add(point);
			currentX += baseX;
		}
	}

	@Override
	public void getDescriptionData(int cursorIndex) {
		super.getDescriptionData(cursorIndex);
		if (cursorIndex == -1)
			return;
		// The caption starts 4 px in from the left edge, and each item advances x by its own width
		// plus mFontWidth2.
		float textX = mRect.left + 4;
		// 指标名称
		TextPaintUnit indicatorName = new TextPaintUnit();
		indicatorName.text = mIndicatorName;
		indicatorName.color = mColor.clItem;
		indicatorName.x = textX;
		indicatorName.y = mRect.top - mFontMetrics.top;
		descriptionPaintData[0] = indicatorName;
		textX += mPaint.measureText(indicatorName.text) + mFontWidth2;

		for (int i = 0; i < mParamNames.length; i++) {
			TextPaintUnit textPaintUnit = new TextPaintUnit();
			textPaintUnit.text = mParamNames[i]
													+ CommonUtils.FloatToString(mData[i][cursorIndex], mPrecision);
			textPaintUnit.color = mColor.clIndicator[i];
			textPaintUnit.x = textX;
			textPaintUnit.y = mRect.top - mFontMetrics.top;
			descriptionPaintData[i + 1] = textPaintUnit;
			textX += mPaint.measureText(textPaintUnit.text) + mFontWidth2;
		}
	}
}
