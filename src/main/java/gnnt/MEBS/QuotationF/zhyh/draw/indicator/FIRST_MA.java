/*
 * Draws five moving-average lines of the close price, with periods 5, 10, 20, 30 and 60, over the
 * visible bars of a K-line chart, plus a cursor readout. makePaintData calls the superclass first.
 * getAverageData then fills mData for every bar and turns the visible slice begin..end into pixel
 * points, using the value range already stored on the instance. paint joins those points and,
 * while the cursor index is not -1, draws the text prepared by getDescriptionData.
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
* 均价线指标（商品价格走向）。<br>
*/
public class FIRST_MA extends KLine {
	
	/** 均线参数（周期） */
	private int[] mParam = { 5, 10, 20, 30, 60 };
	/**
	 * 均线绘制数据集（[均线次序][价格Y坐标值]）
	 */
	private PointPaintUnit[][] mAveragePaintData;

	/** 描述区域的绘制数据 */
	private TextPaintUnit[] mDescriptionPaintData;


	/**
	 * 构造一个均价线实例
	 * 
	 * @param context 上下文
	 * @param indicatorParams 指标参数（x轴坐标等）
	 * @param precision 计算精度（小数位数）
	 * @param customColor 指标自定义颜色
	 */
	public FIRST_MA(Context context, IndicatorParams indicatorParams, int precision, RHColor customColor) {
		super(context, indicatorParams, precision, customColor);

		mIndicatorName = "MA";
		mParamNames = new String[mParam.length];
		for (int i = 0; i < mParam.length; i++) {
			mParamNames[i] = "M" + mParam[i] + ":";
		}

		// Slot 0 takes the indicator name, and slots 1..5 take the readouts for each period.
		mDescriptionPaintData = new TextPaintUnit[mParam.length + 1];
	}


	/**
	 * 绘制均价线指标。<br>
	 * 绘制商品价格均价线，手指点击时绘制描述区域。<br>
	 * 
	 * @param canvas 画布对象
	 */
	public void paint(Canvas canvas) {
		super.paint(canvas);
		if (mKLineData == null || mKLineData.length == 0) {
			return;
		}

		// 绘制均线
		paintAverageLine(canvas);

		// 手指点击时\绘制指标描述区域文本
		if (mCursorIndex != -1) {
			paintDescription(canvas);
		}
	}


	/** 绘制均线。 */
	private void paintAverageLine(Canvas canvas) {
		mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		mPaint.setStrokeWidth(DisplayUtil.dip2px(mContext, 0.8f));
		for (int i = 0; i < mAveragePaintData.length; i++) {
			// 为该均线指定颜色
			mPaint.setColor(mColor.clIndicator[i]);
			for (int k = 0; k < mAveragePaintData[i].length; k++) {
				// A segment is drawn only when the previous point is not the (-1, -1) marker and
				// both ends lie strictly inside the band between top + mFontHeight and bottom.
				// Segments touching or crossing that band are dropped, not clipped.
				if(k != 0&&mAveragePaintData[i][k-1].x != -1 && !(mAveragePaintData[i][k-1].y <= (mRect.top+mFontHeight)) && !(mAveragePaintData[i][k-1].y >= mRect.bottom)
						&& !(mAveragePaintData[i][k].y <= (mRect.top+mFontHeight)) && !(mAveragePaintData[i][k].y >= mRect.bottom)){
					canvas.drawLine(mAveragePaintData[i][k-1].x, mAveragePaintData[i][k-1].y, mAveragePaintData[i][k].x, mAveragePaintData[i][k].y, mPaint);
				}
			}
		}
		// Resets the stroke width so later users of the shared paint get a hairline again.
		mPaint.setStrokeWidth(0f);
	}

	/** 绘制描述区域的文本。 */
	private void paintDescription(Canvas canvas) {
		mPaint.setStyle(Paint.Style.FILL);
		// Stops at the first text that would pass the right edge; later entries start further
		// right, so they would not fit either.
		for (int i = 0; i < mDescriptionPaintData.length; i++) {
			// 描述文本右方即将超出最大宽度，立即终止循环
			if (mDescriptionPaintData[i].x + mPaint.measureText(mDescriptionPaintData[i].text) > mRect.right)
				break;

			mPaint.setColor(mDescriptionPaintData[i].color);
			canvas.drawText(mDescriptionPaintData[i].text, mDescriptionPaintData[i].x, mDescriptionPaintData[i].y, mPaint);
		}
	}


	/**
	 * 根据K线数据生成均价数据绘制数据。<br>
	 * 
	 * @param KLineData 展示的K线数据
	 * @param rect 绘制的矩形网格坐标
	 */
	public void makePaintData(KLineData[] KLineData, Rect rect) {
		super.makePaintData(KLineData, rect);

		if (mKLineData == null || mKLineData.length == 0) {
			return;
		}

		// 计算均线数据并设置每个点的显示坐标
		getAverageData();
	}


	/** 获取均价数据并设置均价绘制坐标值。 */
	private void getAverageData() {
		mData = new float[mParam.length][];
		mAveragePaintData = new PointPaintUnit[mParam.length][];
		// 单位价格对应的Y轴像素高度
		float valueY = (mRect.height()-mFontHeight) / (mPaintMaxValue - mPaintMinValue);
		for (int i = 0; i < mParam.length; i++) {
			// 获取均线值数据
			mData[i] = new float[mKLineData.length];
			// Averages are computed over every bar, while points are built only for begin..end.
			getCloseAverage(mParam[i], mData[i]);

			mAveragePaintData[i] = new PointPaintUnit[mIndicatorParams.end - mIndicatorParams.begin + 1];
			float ratio = mIndicatorParams.getRatio();
			// Each point sits at its bar's centre: ratio 12 gives left + 6, left + 18, and so on.
			float valueX = ratio / 2f;
			// 创建均线绘制数据
			for (int j = mIndicatorParams.begin; j <= mIndicatorParams.end; j++) {
				PointPaintUnit point = new PointPaintUnit();
				// k is the position within the visible slice; j stays absolute, for indexing
				// mData.
				int k = j - mIndicatorParams.begin;

				// 无效均线值以(-1, -1)标记，不参与绘制
				if (mData[i][j] <= 0) {
					point.x = -1;
					point.y = -1;
				} else {
					point.x = mRect.left + valueX;
					// A value equal to the maximum maps to top + mFontHeight, and one equal to the
					// minimum maps to top + height, that is, bottom.
					point.y = mRect.top+mFontHeight + (mPaintMaxValue - mData[i][j])*valueY;
				}

				mAveragePaintData[i][k] = point;
				valueX += ratio;
			}
		}
	}

	/**
	 * 描述文本绘制数据（主控件长按事件处理时，生成均价线描述文本数据）。<br>
	 * 
	 * @param cursorIndex 十字星索引
	 */
	public void getDescriptionData(int cursorIndex) {
		super.getDescriptionData(cursorIndex);
		if (cursorIndex == -1) {
			return;
		}

		// The readouts share one baseline and advance x by each text's width plus mFontWidth2.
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
			// cursorIndex is an absolute bar index into the full-length mData arrays.
			text.text = mParamNames[i] + CommonUtils.FloatToString(mData[i][cursorIndex], mPrecision);
			text.color = mColor.clIndicator[i];
			text.x = x;
			text.y = mRect.top - mFontMetrics.top;
			mDescriptionPaintData[i + 1] = text;
			x += mPaint.measureText(text.text) + mFontWidth2;
		}
	}
}
