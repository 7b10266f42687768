/*
 * Draws three exponential moving averages of the close price, with periods 5, 20 and 50, over the
 * visible part of a K-line chart, plus min/max price labels and a cursor readout. getMarkAndDot
 * computes the averages over every bar and sets the value range from the visible highs and lows
 * and from the averages. getEXPMAPaintData then maps the visible slice begin..end to pixel points,
 * so it depends on mData and that range already being set. paint joins those points into lines
 * and, while the cursor index is not -1, draws the text built by getDescriptionData. All drawing
 * shares the inherited mPaint, and each step sets its style and color before use.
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
 * 指数平滑均线指标。<br>
 */
public class EXPMA extends KLine {
	
	/** 指数平滑均线数据参数（周期） */
	private int[] mParam = { 5, 20, 50 };
	/** 指数平滑均线绘制数据集（[均线次序(0~2)][价格Y坐标值]） */
	private PointPaintUnit[][] mPaintData;
	/** 描述区域的绘制数据 */
	private TextPaintUnit[] mDescriptionPaintData;


	/**
	 * 构造一个指数平滑均线实例
	 * 
	 * @param context 上下文
	 * @param indicatorParams 指标参数（x轴坐标等）
	 * @param precision 计算精度（小数位数）
	 * @param customColor 指标自定义颜色
	 */
	public EXPMA(Context context, IndicatorParams indicatorParams, int precision, RHColor customColor) {
		super(context, indicatorParams, precision, customColor);
		
		setCurrentLineType(1);

		mRectLeftMarkNum = 2;
		// Two left-edge labels: slot 0 holds the bottom (minimum) price, slot 1 the top (maximum).
		mKLRectPriceTexts = new TextPaintUnit[mRectLeftMarkNum];

		mIndicatorName = "EXPMA";
		mParamNames = new String[mParam.length];
		for (int i = 0; i < mParam.length; i++) {
			mParamNames[i] = "M" + mParam[i] + ":";
		}

		// One extra slot: index 0 holds the indicator name, indices 1..3 the readouts for each
		// period.
		mDescriptionPaintData = new TextPaintUnit[mParamNames.length + 1];
	}


	/**
	 * 绘制指数平滑均线指标。<br>
	 * 手指点击时，绘制描述区域文本。
	 * 
	 * @param canvas 画布对象
	 */
	public void paint(Canvas canvas) {

		super.paint(canvas);
		if (mKLineData == null || mKLineData.length == 0) {
			return;
		}

		// 绘制指数平滑均线线
		paintEXPMA(canvas);

		// 手指点击时\绘制指标描述区域文本
		if (mCursorIndex != -1) {
			paintDescription(canvas);
		}
	}

	/**
	 * 绘制均线。
	 * 
	 * @param canvas 画布对象
	 */
	private void paintEXPMA(Canvas canvas) {
		mPaint.setStrokeWidth(DisplayUtil.dip2px(mContext, 0.8f));
		mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		for (int i = 0; i < mPaintData.length; i++) {
			mPaint.setColor(mColor.clIndicator[i]);
			// [均线次序(0~2)][价格Y坐标值]
			for (int k = 0; k < mPaintData[i].length; k++) {
				// Each segment joins point k-1 to point k, so point 0 only serves as a start, and
				// a null predecessor skips the segment.
				if (k != 0 && mPaintData[i][k-1] != null) {
					canvas.drawLine(mPaintData[i][k-1].x, mPaintData[i][k-1].y,
							mPaintData[i][k].x, mPaintData[i][k].y, mPaint);
				}
			}
		}
		// Resets the stroke width so later users of the shared paint do not inherit the thicker
		// line.
		mPaint.setStrokeWidth(0f);
	}

	
	private void paintDescription(Canvas canvas) {
		mPaint.setStyle(Paint.Style.FILL);
		// Stops at the first entry that would run past the right edge; x only grows across
		// entries, so the rest would not fit either.
		for (int i = 0; i < mDescriptionPaintData.length; i++) {
			// 描述文本右方即将超出最大宽度，立即终止循环
			if (mDescriptionPaintData[i].x + mPaint.measureText(mDescriptionPaintData[i].text) > mRect.right)
				break;

			mPaint.setColor(mDescriptionPaintData[i].color);
			canvas.drawText(mDescriptionPaintData[i].text,
					mDescriptionPaintData[i].x, mDescriptionPaintData[i].y,
					mPaint);
		}
	}


	/**
	 * 根据K线数据生成指数平滑均线绘制数据。<br>
	 * 
	 * @param KLineData 展示的K线数据
	 * @param rect 绘制的矩形网格坐标
	 */
	public void makePaintData(KLineData[] KLineData, Rect rect) {
		super.makePaintData(KLineData, rect);

		if (mKLineData == null || mKLineData.length <= 0) {
			return;
		}

		getEXPMAPaintData();
	}


	/**
	 * 计算指数平滑均线数据，求出绘制的最大值和最小值，<br>
	 * 并生成矩形网格左方的价格数值文本。<br>
	 * 
	 * @param precision 精度（小数位数）
	 */
	protected void getMarkAndDot(int precision) {
		getEXPMAData();
		
		// 通过最高价和最低价，获取最大值和最小值
		mPaintMaxValue = -99999f;
		mPaintMinValue = 99999f;
		// The ±99999 sentinels are replaced by the visible bars; a bar with highPrice <= 0 is
		// skipped for both its high and its low.
		for (int i = mIndicatorParams.begin; i <= mIndicatorParams.end; i++) {
			if (mKLineData[i].highPrice <= 0) {
				continue;
			}
			if (mKLineData[i].highPrice > mPaintMaxValue) {
				mPaintMaxValue = mKLineData[i].highPrice;
			}
			if (mKLineData[i].lowPrice < mPaintMinValue) {
				mPaintMinValue = mKLineData[i].lowPrice;
			}
		}

		// 通过均线数据集，获取最高和最低的数值
		for (int i = 0; i < mParam.length; i++) {
			getValueMaxMin(mData[i], 0);
		}

		// 两个值相同，使其上下偏移一定的幅度
		if (mPaintMaxValue == mPaintMinValue) {
			// Example: max = min = 10 widens the range to 5..15.
			mPaintMinValue -= (mPaintMinValue / 2f);
			mPaintMaxValue += (mPaintMaxValue / 2f);
		}

		// 底部数值处（最小值）
		TextPaintUnit bottomText = new TextPaintUnit();
		bottomText.text = CommonUtils.FloatToString(mPaintMinValue, precision);
		bottomText.color = mColor.clNumber;
		// Right-aligns the label so it ends at the grid's left edge; y lifts the baseline by the
		// font's bottom metric so descenders stay inside the grid.
		bottomText.x = mRect.left - mPaint.measureText(bottomText.text);
		bottomText.y = mRect.bottom-mFontMetrics.bottom;
		mKLRectPriceTexts[0] = bottomText;

		// 上方数值处（最大值）
		TextPaintUnit topText = new TextPaintUnit();
		topText.text = CommonUtils.FloatToString(mPaintMaxValue, precision);
		topText.color = mColor.clNumber;
		topText.x = mRect.left - mPaint.measureText(topText.text);
		// FontMetrics.top is negative, so subtracting it pushes the baseline down below the
		// font-height band kept at the top of the grid.
		topText.y = mRect.top+mFontHeight-mFontMetrics.top;
		mKLRectPriceTexts[1] = topText;
	}


	private void getEXPMAData() {
		mData = new float[mParam.length][];
		for (int i = 0; i < mParam.length; i++) {
			// Each series spans the full data set, not just begin..end, so the average at the
			// first visible bar already carries earlier history.
			mData[i] = new float[mKLineData.length];
			// 计算EXPMA（指数平滑平均值）
			getEXPMA(mParam[i], mData[i]);
			
		}
	}
	
	/**
	 * 计算EXPMA（指数平滑平均值）。<br>
	 * 
	 * @param n 计算参数（天/周期）
	 * @param emptyAverage 存储平均值数组的引用
	 */
	private void getEXPMA(int n, float[] emptyAverage) {
		// Example: n = 5 gives k = 1/3; with a previous EMA of 10 and a close of 13, the next EMA
		// is 10 + 3 × 1/3 = 11.
		float xs = 2f / (n + 1);// k值算法：2/（n+1）
		// Seeded with the first close, so element 0 always equals that close.
		emptyAverage[0] = mKLineData[0].closePrice;
		// 前一日EXPMA + （当日收盘 － 前一日EXPMA） * k
		for(int j=1;j<mKLineData.length;j++){
			emptyAverage[j] = emptyAverage[j-1] + (mKLineData[j].closePrice-emptyAverage[j-1])*xs;
		}
	}
	
	private void getEXPMAPaintData() {
		mPaintData = new PointPaintUnit[mParamNames.length][];
		// 每根K线所占的像素宽度
		float ratio = mIndicatorParams.getRatio();

		// 单位价格对应的Y轴像素高度
		float valueY = (mRect.height()-mFontHeight) / (mPaintMaxValue - mPaintMinValue);
		 
		// valueY leaves a font-height band at the top. Example: height 200, font height 20, max
		// 110 and min 90 give 9 px per unit, so a value of 100 lands at top + 20 + 10 × 9 = top +
		// 110.
		for (int index = 0; index < mPaintData.length; index++) {
			mPaintData[index] = new PointPaintUnit[mIndicatorParams.end - mIndicatorParams.begin + 1];
			// Points sit at each bar's centre: with ratio 12 they fall at left + 6, left + 18, and
			// so on.
			float valueX = ratio / 2f;
			for (int i = mIndicatorParams.begin; i <= mIndicatorParams.end; i++) {
				PointPaintUnit point = new PointPaintUnit();
				point.x = mRect.left + valueX;
				point.y = mRect.top + mFontHeight + (mPaintMaxValue - mData[index][i])*valueY;
				// Points are stored relative to begin, while mData is indexed by absolute bar
				// position.
				mPaintData[index][i - mIndicatorParams.begin] = point;
				valueX += ratio;
			}
		}

	}
	
	/**
	 * 描述文本绘制数据（主控件长按事件处理时，生成指数平滑均线描述文本数据）。<br>
	 * 
	 * @param cursorIndex 十字星索引
	 */
	public void getDescriptionData(int cursorIndex) {
		super.getDescriptionData(cursorIndex);
		if (cursorIndex == -1) {
			return;
		}

		// The name and the readouts share one baseline; x advances by each text's width plus
		// mFontWidth2.
		float x = mRect.left + 4;
		// 描述区域左上方的指标名称
		TextPaintUnit name = new TextPaintUnit();
		name.text = mIndicatorName;
		name.color = mColor.clItem;
		name.x = x;
		name.y = mRect.top - mFontMetrics.top;
		mDescriptionPaintData[0] = name;

		x += mPaint.measureText(name.text) + mFontWidth2;

		// 描述区域其他分别显示 各均线名称：数值；
		for (int i = 0; i < mParamNames.length; i++) {
			TextPaintUnit text = new TextPaintUnit();
			// cursorIndex indexes the full-length mData arrays, so it is an absolute bar position,
			// not one relative to begin.
			text.text = mParamNames[i] + CommonUtils.FloatToString(mData[i][cursorIndex], mPrecision);
			text.color = mColor.clIndicator[i];
			text.x = x;
			text.y = mRect.top - mFontMetrics.top;
			mDescriptionPaintData[i + 1] = text;
			x += mPaint.measureText(text.text) + mFontWidth2;
		}
	}
}
