/*
 * Base for sub-chart indicators. makePaintData stores the bars and the drawing rectangle, then
 * calls the subclass's getMarkAndDot, which must fill mData, the value range and the scale texts;
 * paint draws those texts and dashed lines, and subclasses draw their own lines after calling it.
 * The helpers for moving averages and range widening read mKLineData and mIndicatorParams, so they
 * are only valid inside that flow.
 */
package gnnt.MEBS.QuotationF.zhyh.draw.indicator;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import gnnt.MEBS.QuotationF.zhyh.R;
import gnnt.MEBS.QuotationF.zhyh.RHColor;
import gnnt.MEBS.QuotationF.zhyh.vo.BeeLinePaintUnit;
import gnnt.MEBS.QuotationF.zhyh.vo.KLineData;
import gnnt.MEBS.QuotationF.zhyh.vo.TextPaintUnit;
import gnnt.MEBS.gnntUtil.tools.DisplayUtil;

/**
 * 所有K线指标的基类。<br>
 * 保存K线数据与绘制区域，计算移动平均与最值，绘制左侧刻度文本和虚线；
 * 子类在 getMarkAndDot 中计算指标数据、最值和刻度，在 makePaintData 中生成绘制坐标。<br>
 */
public abstract class IndicatorBase {

	/** 可选的副图指标名称（顺序即本地保存的指标序号） */
	public static final String[] INDICATOR_NAME = { "ORDER", "ASI", "BIAS", "BRAR", "BOLL", "CCI", "CR", "DMA",
			"DMI", "EMV", "EXPMA", "KDJ", "MACD", "MIKE", "OBV", "PSY", "ROC", "RSI", "SAR", "TRIX", "VR", "W%R",
			"WVAD" };

	/** 指标中文名称，与 INDICATOR_NAME 一一对应 */
	public static final int[] INDICATOR_CHN_NAME = { R.string.hq_indicator_ORDER, R.string.hq_indicator_ASI,
			R.string.hq_indicator_BIAS, R.string.hq_indicator_BRAR, R.string.hq_indicator_BOLL,
			R.string.hq_indicator_CCI, R.string.hq_indicator_CR, R.string.hq_indicator_DMA,
			R.string.hq_indicator_DMI, R.string.hq_indicator_EMV, R.string.hq_indicator_EXPMA,
			R.string.hq_indicator_KDJ, R.string.hq_indicator_MACD, R.string.hq_indicator_MIKE,
			R.string.hq_indicator_OBV, R.string.hq_indicator_PSY, R.string.hq_indicator_ROC,
			R.string.hq_indicator_RSI, R.string.hq_indicator_SAR, R.string.hq_indicator_TRIX,
			R.string.hq_indicator_VR, R.string.hq_indicator_WR, R.string.hq_indicator_WVAD };

	/**
	 * INDICATOR_NAME and INDICATOR_CHN_NAME are parallel arrays of 23 entries; adding or
	 * reordering one without the other breaks the name lookup and shifts saved indicator numbers.
	 */
	protected Context mContext;
	protected Resources mResources;
	/** 指标参数（显示范围、X轴比率） */
	protected IndicatorParams mIndicatorParams;
	/** 计算精度（小数位数） */
	protected int mPrecision;
	protected RHColor mColor;

	protected Paint mPaint;
	protected Paint.FontMetrics mFontMetrics;
	protected int mFontHeight;
	protected int mFontWidth1;
	protected int mFontWidth2;

	/** 指标名称 */
	public String mIndicatorName = "";
	/** 各条指标线的名称 */
	protected String[] mParamNames = new String[0];

	/** 展示的K线数据 */
	protected KLineData[] mKLineData;
	/** 绘制的矩形网格 */
	protected Rect mRect;
	/** 指标数据（[指标线][K线序号]） */
	protected float[][] mData;
	/** 当前显示范围内的最大值 */
	protected float mPaintMaxValue;
	/** 当前显示范围内的最小值 */
	protected float mPaintMinValue;
	/** 十字光标所在的K线序号，-1 为不显示 */
	protected int mCursorIndex = -1;

	/** 左侧刻度文本个数 */
	protected int mRectLeftMarkNum = 2;
	/** 虚线条数 */
	protected int mRectDotNum = 1;
	protected TextPaintUnit[] mKLRectPriceTexts;
	protected BeeLinePaintUnit[] mKLRectDotLines;

	public IndicatorBase(Context context, IndicatorParams indicatorParams, int precision, RHColor color) {
		mContext = context;
		mResources = context.getResources();
		mIndicatorParams = indicatorParams;
		mPrecision = precision;
		mColor = color;

		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setTypeface(Typeface.create(mResources.getString(R.string.Quotation_IndicatorBase_java_0),
				Typeface.NORMAL));
		mPaint.setTextSize(DisplayUtil.sp2px(context, 10));
		mFontMetrics = mPaint.getFontMetrics();
		// Full line height from the lowest to the highest glyph extent; subclasses use it to
		// reserve a description row at the top of the rectangle.
		mFontHeight = (int) (mFontMetrics.bottom - mFontMetrics.top);
		mFontWidth1 = (int) mPaint.measureText("a");
		// Width of one resource string, used by subclasses as the gap between description items.
		mFontWidth2 = (int) mPaint.measureText(mResources.getString(R.string.Quotation_IndicatorBase_java_1));

		// Sized from the default counts 2 and 1; a subclass that changes mRectLeftMarkNum or
		// mRectDotNum must reallocate these arrays, as MIKE does.
		mKLRectPriceTexts = new TextPaintUnit[mRectLeftMarkNum];
		mKLRectDotLines = new BeeLinePaintUnit[mRectDotNum];
	}

	/**
	 * 根据K线数据和绘制区域生成绘制数据：保存数据后由子类计算指标、最值和刻度。
	 *
	 * @param kLineData 展示的K线数据
	 * @param rect 绘制的矩形网格坐标
	 */
	public void makePaintData(KLineData[] kLineData, Rect rect) {
		// The new values are stored even when they are null or empty, so a later paint call sees
		// the same empty state and draws nothing.
		mKLineData = kLineData;
		mRect = rect;
		if (mKLineData == null || mKLineData.length == 0 || mRect == null) {
			return;
		}
		// mPrecision, not a value from the caller, decides decimal places, so a subclass can fix
		// it in its constructor.
		getMarkAndDot(mPrecision);
	}

	/**
	 * 计算指标数据、显示范围内的最大最小值，以及左侧刻度文本和虚线。
	 *
	 * @param precision 精度（小数位数）
	 */
	protected abstract void getMarkAndDot(int precision);

	/** 绘制左侧刻度文本和虚线。 */
	public void paint(Canvas canvas) {
		if (mKLineData == null || mKLineData.length == 0 || mRect == null) {
			return;
		}
		mPaint.setStyle(Paint.Style.FILL);
		// Empty slots are skipped, so a subclass that fills only some scale texts still paints.
		for (int i = 0; i < mKLRectPriceTexts.length; i++) {
			TextPaintUnit text = mKLRectPriceTexts[i];
			if (text != null) {
				mPaint.setColor(text.color);
				canvas.drawText(text.text, text.x, text.y, mPaint);
			}
		}
		mPaint.setStyle(Paint.Style.STROKE);
		// A stroke width of 0 draws hairlines of one pixel whatever the canvas scale.
		mPaint.setStrokeWidth(0f);
		mPaint.setColor(mColor.clGrid);
		// Dash pattern of 3 pixels on and 3 off, starting on a dash.
		mPaint.setPathEffect(new DashPathEffect(new float[] { 3, 3 }, 0));
		for (int i = 0; i < mKLRectDotLines.length; i++) {
			BeeLinePaintUnit line = mKLRectDotLines[i];
			if (line != null) {
				canvas.drawLine(line.startX, line.startY, line.endX, line.endY, mPaint);
			}
		}
		// Cleared so that subclass lines drawn with the same Paint after super.paint come out
		// solid.
		mPaint.setPathEffect(null);
	}

	/**
	 * 记录十字光标所在位置，子类据此生成描述文本。
	 *
	 * @param cursorIndex 十字星索引，-1 为不显示
	 */
	public void getDescriptionData(int cursorIndex) {
		mCursorIndex = cursorIndex;
	}

	public float getPaintMaxValue() {
		return mPaintMaxValue;
	}

	public float getPaintMinValue() {
		return mPaintMinValue;
	}

	/**
	 * 以 data 中从 start 起的有效值，扩展当前显示范围（begin 到 end）内的最大最小值。
	 *
	 * @param data 指标数据
	 * @param start 第一个有效值的序号
	 */
	protected void getValueMaxMin(float[] data, int start) {
		if (data == null) {
			return;
		}
		// This only widens the range; the caller must seed mPaintMaxValue and mPaintMinValue
		// first. Example: seeded max 10 and min 8, with data 7, 12 in the window, the range
		// becomes 7 to 12.
		int begin = Math.max(start, mIndicatorParams.begin);
		// Clamped to the array end so a window wider than the data does not index past it.
		int end = Math.min(mIndicatorParams.end, data.length - 1);
		for (int i = begin; i <= end; i++) {
			if (data[i] > mPaintMaxValue) {
				mPaintMaxValue = data[i];
			}
			if (data[i] < mPaintMinValue) {
				mPaintMinValue = data[i];
			}
		}
	}

	/**
	 * 求 n 日收盘价的简单移动平均；前 n-1 个值无效，记为 0。
	 *
	 * @param n 周期
	 * @param average 结果
	 */
	protected void getCloseAverage(int n, float[] average) {
		if (average == null) {
			return;
		}
		// Only as many bars as both arrays hold are averaged.
		int length = Math.min(mKLineData.length, average.length);
		float[] close = new float[length];
		for (int i = 0; i < length; i++) {
			close[i] = mKLineData[i].closePrice;
		}
		getAverage(0, length, n, close, average);
	}

	/**
	 * 求 source 自 begin 起的 n 期简单移动平均，写入 average（可与 source 是同一数组）。<br>
	 * 第一个有效值在 begin+n-1，之前的值记为 0。
	 *
	 * @param begin source 中第一个有效值的序号
	 * @param length 数据个数
	 * @param n 周期
	 * @param source 源数据
	 * @param average 结果
	 */
	protected void getAverage(int begin, int length, int n, float[] source, float[] average) {
		// Invalid input leaves average untouched rather than writing zeros.
		if (source == null || average == null || n < 1 || begin < 0) {
			return;
		}
		length = Math.min(length, Math.min(source.length, average.length));
		// Results go to a separate buffer and are copied at the end, so average may be the same
		// array as source without overwriting values still to be read.
		float[] result = new float[length];
		float sum = 0;
		for (int i = begin; i < length; i++) {
			sum += source[i];
			// Running sum over a window of n: once the window is full the value n places back
			// drops out. Example with begin 0, n 3, source 1, 2, 3, 4: sums 1, 3, 6, then 10 - 1 =
			// 9, giving 0, 0, 2, 3.
			if (i >= begin + n) {
				sum -= source[i - n];
			}
			if (i >= begin + n - 1) {
				result[i] = sum / n;
			}
		}
		// The zeros before begin + n - 1 are copied too, overwriting those slots of average;
		// entries past length keep their old values.
		System.arraycopy(result, 0, average, 0, length);
	}
}
