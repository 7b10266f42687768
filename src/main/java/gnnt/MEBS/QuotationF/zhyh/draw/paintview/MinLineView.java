/*
 * Draws an intraday price chart with a title bar, a quote detail table, a price line with an
 * average line, a volume bar area with a reserve-count line, a time axis, and an optional cursor
 * with a value label. invalidateView is the entry point. It stores the commodity data, lays out
 * the rectangles through getEveryRect when any is missing, and fills the detail table texts. Then,
 * depending on getDataType, it rebuilds the grid and time data, the scale marks and the trace
 * points, and drawCache paints everything into the inherited cache bitmap that onDraw copies to
 * the screen. Order matters: getGridAndTimeData sets mMinLineRows, mTotalMinNum and the trade
 * section list; getBothSidesMark uses them to set the price, volume and reserve ranges;
 * getTraceData reads those ranges through the getYFrom mappers. Taps, long presses and drags move
 * the cursor, and pressing a buy/sell cell highlights it and passes its price on when the finger
 * lifts.
 */
package gnnt.MEBS.QuotationF.zhyh.draw.paintview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.MotionEvent;

import gnnt.MEBS.QuotationF.zhyh.R;
import gnnt.MEBS.QuotationF.zhyh.draw.detailtable.BaseDrawDetailTable;
import gnnt.MEBS.QuotationF.zhyh.draw.detailtable.DrawIndexDetailTable;
import gnnt.MEBS.QuotationF.zhyh.draw.detailtable.DrawOtherDetailTable;
import gnnt.MEBS.QuotationF.zhyh.draw.detailtable.DrawQuoteDetailTable;
import gnnt.MEBS.QuotationF.zhyh.utils.CommonUtils;
import gnnt.MEBS.QuotationF.zhyh.vo.BeeLinePaintUnit;
import gnnt.MEBS.QuotationF.zhyh.vo.MinDataVO;
import gnnt.MEBS.QuotationF.zhyh.vo.MinLineCommodityData;
import gnnt.MEBS.QuotationF.zhyh.vo.PointPaintUnit;
import gnnt.MEBS.QuotationF.zhyh.vo.TextPaintUnit;
import gnnt.MEBS.QuotationF.zhyh.vo.response.CommodityPropertyResponseVO.CommodityProperty;
import gnnt.MEBS.QuotationF.zhyh.vo.response.TradeSectionResponseVO;
import gnnt.MEBS.gnntUtil.tools.DisplayUtil;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MinLineView extends BaseView {
	
	private final String TAG = "MinLineView";
	// 提供画"报价表"数据的函数
	public static final int QUOTE_DATA = 1;
	// 提供画"委托队列表"数据的函数
	public static final int BILL_DATA = 2;
	// 提供画分时线数据的函数
	public static final int MIN_LINE_DATA = 3;
	
	private boolean mIsNeedQuote = false;
	// 触屏点X坐标，显示定位线的时候用
	private int mTouchX = -1;
	// 触屏点Y坐标，显示定位线的时候用
	private int mTouchY = -1;
	// 定位线X坐标，显示定位线的时候用
	private int mCursorX = -1;
	// 定位线Y坐标，显示定位线的时候用
	private int mCursorY = -1;
	// 委托量最大量，画刻度文字和曲线的时候用
	private long mMaxVolume= 0;
	// 持仓量或成交量在分时线组合区的位置S
	private int mMaxReserveCount = 0;
	/**
	 * Lower end of the reserve axis; during the scan in getBothSidesMark a value of 0 means "not
	 * yet set", and afterwards it is padded below the smallest value.
	 */
	private int mMinReserveCount = 0;

	/**
	 * Number of minute slots across all trade sections, from CommonUtils.GetTotalMinute; 0 makes
	 * getXFromTimeIndex and getMinLineIndexFromX return 0. It is reset by getGridAndTimeData and
	 * clearTimeAndMark.
	 */
	private int mTotalMinNum;
	// 定位线是否显示，显示的话为true
	private boolean mIsCursorShow = false;
	// 是否长按
	private boolean mIsLongPress = false;
	// 文字刻度数据集
	private ArrayList<TextPaintUnit> mTexts = new ArrayList<TextPaintUnit>();
	// 时间刻度数据集
	private ArrayList<TextPaintUnit> mTimeTexts = new ArrayList<TextPaintUnit>();
	// 背景网格数据集
	private ArrayList<BeeLinePaintUnit> mGridLines = new ArrayList<BeeLinePaintUnit>();
	// 分时线数据集
	private ArrayList<PointPaintUnit> mMinLinePoints = new ArrayList<PointPaintUnit>();
	// 均价线数据集
	private ArrayList<PointPaintUnit> mAverageLinePoints = new ArrayList<PointPaintUnit>();
	// 持仓量或者成交量
	private ArrayList<PointPaintUnit> mReserveLinePoints = new ArrayList<PointPaintUnit>();
	// 分时成交柱状线数据集
	private ArrayList<BeeLinePaintUnit> mVolumeLines = new ArrayList<BeeLinePaintUnit>();

	/**
	 * True from an ACTION_DOWN that hit a buy/sell cell until the next ACTION_UP; while it is
	 * true, drawCache paints mHighLightRect under the detail table.
	 */
	private boolean mIsDownOnBSDataRect = false;
	private Rect mHighLightRect = new Rect();
	/**
	 * Price text of the pressed buy/sell cell; it is handed to mActivity.setPriceForFlashBS on
	 * ACTION_UP.
	 */
	private String mSelectPrice = "--";
	private Paint mTitlePaint;
	private Paint.FontMetrics mTitleFontMetrics;
	/**
	 * Recomputed by paintTitle, because the title text size can shrink there.
	 */
	private int mTitleFontHeight;
	private Paint mPaint;
	private Paint.FontMetrics mFontMetrics;
	private int mFontHeight;
	/**
	 * Width of "a" in the 10sp paint, used as the layout unit: the label box is 9 units wide, and
	 * the chart leaves 7 units on its right for the percent marks.
	 */
	private int mFontWidth1;
	/**
	 * Width of a resource string in the same paint, used only to size mQuoteRect in landscape for
	 * markets other than types 3 and 5.
	 */
	private int mFontWidth2;

	/**
	 * Builds the two paints used everywhere: a 16sp title paint and a 10sp body paint with 0.8dp
	 * strokes. It caches their metrics so the layout can be measured in font rows.
	 */
	public MinLineView(Context context,Fragment activity) {
		super(context,activity); 
		mTitlePaint = new Paint();
		mTitlePaint.setAntiAlias(true);
		mTitlePaint.setTypeface(Typeface.create(context.getResources().getString(R.string.Quotation_MinLineView_java_0), Typeface.NORMAL));
		mTitlePaint.setTextSize(DisplayUtil.sp2px(context, 16));
		mTitleFontMetrics = mTitlePaint.getFontMetrics();
		// bottom minus top spans the full glyph box, ascent and descent included, so one row of
		// text fits in this many pixels.
		mTitleFontHeight = (int) (mTitleFontMetrics.bottom - mTitleFontMetrics.top);

		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setStrokeWidth(DisplayUtil.dip2px(context, 0.8F));
		mPaint.setTypeface(Typeface.create(context.getResources().getString(R.string.Quotation_MinLineView_java_1),
				Typeface.NORMAL));
		mPaint.setTextSize(DisplayUtil.sp2px(context, 10));
		mFontMetrics = mPaint.getFontMetrics();
		mFontHeight = (int) (mFontMetrics.bottom - mFontMetrics.top);
		mFontWidth1 = (int) mPaint.measureText("a");
		mFontWidth2 = (int) mPaint.measureText(context.getResources().getString(R.string.Quotation_MinLineView_java_2));
	}

	/**
	 * Only initializes the base class; mPaint, mTitlePaint and the font sizes are set only by the
	 * other constructor.
	 */
	public MinLineView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * All drawing happens in drawCache; here the cached bitmap is copied as is, and only after the
	 * layout rectangles exist.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if ((mMainRect == null) || (mTitleRect == null) || (mDetailTableRect == null) || (mMinLineRect == null)
				|| (mVolumeRect == null) || (mLabelRect == null)) {
			return;
		}
		
		canvas.drawBitmap(mCacheBitmap, 0, 0, mPaint);

	}
	
	/**
	 * 求各个矩形区域，每次更新Data后都要执行一次或几次
	 * 设置各个矩形实例的大小未包括的矩形为null
	 */
	private void getEveryRect() {
		// 这里并没有实例化 所有可能为null的对像
		// 外围主矩形
		mMainRect = new Rect(0, 0, getWidth(), getHeight());
		
		// Without a commodity property, layout stops after mMainRect, so the other rectangles keep
		// their previous values (null on the first run) and invalidateView returns before drawing.
		if (null == mCommodityData.commodityProperty) {
			return;
		}

		// Index-type commodities (status TYPE_INDEX or TYPE_INDEX_MAIN) get DrawIndexDetailTable
		// and 14 label rows; they never set isMining, so no mBuySellRect is laid out for them.
		boolean bHasHuge = false;
		if (mCommodityData.commodityProperty.status == CommodityProperty.TYPE_INDEX || mCommodityData.commodityProperty.status == CommodityProperty.TYPE_INDEX_MAIN) {
			bHasHuge = true;
		}

		// 报价表,根据行数的多少确定高度
		boolean isMining = false;
		int detailCellRows = 0; // 报价表的总行数
		if (bHasHuge) { // 指数
			mDrawDetailTable = new DrawIndexDetailTable(mContext, mColor);
			detailCellRows = 14;
		} else {
			// 获取商品报价表的总共行数
			if (mCommodityData.commodityMarketData.marketType == 3 || mCommodityData.commodityMarketData.marketType == 5) {
				// Market types 3 and 5 use the shorter quote table with 8 label rows; every other
				// non-index market uses DrawOtherDetailTable with 14.
				mDrawDetailTable = new DrawQuoteDetailTable(mContext, mColor);
				detailCellRows = 8;
			} else {
				mDrawDetailTable = new DrawOtherDetailTable(mContext, mColor);
				detailCellRows = 14;
			}
			// isMining marks every non-index commodity; only those get a buy/sell rectangle below.
			isMining = true;
		}

		// 信息标题栏
		if (mIsH) {
			// 信息标题
			mTitleRect = new Rect(mMainRect.right - mDrawDetailTable.getWidth() - DisplayUtil.dip2px(mContext, 1),
					mMainRect.top, mMainRect.right - DisplayUtil.dip2px(mContext, 1), mMainRect.top + mTitleFontHeight);

			// 报价表
			mDetailTableRect = new Rect(mTitleRect.left, mTitleRect.bottom, mTitleRect.right, mMainRect.bottom);

			// 报价，买卖盘，成交
			if (isMining) {
				// In landscape, the title and detail table form a right-hand column as wide as the
				// detail table. For types 3 and 5, the quote area is 4 font rows tall, the
				// buy/sell area 2 rows, and the bill area fills the rest down to the bottom.
				if (mCommodityData.commodityMarketData.marketType == 3
						|| mCommodityData.commodityMarketData.marketType == 5) {
					// 这两个比例调一下调到不超过边界就可以了
					mQuoteRect = new Rect(mTitleRect.left, mTitleRect.bottom,
							mTitleRect.right, mTitleRect.bottom + mFontHeight * 4);
					mBuySellRect = new Rect(mQuoteRect.left, mQuoteRect.bottom, mQuoteRect.right, mQuoteRect.bottom + mFontHeight * 2);
					mBillRect = new Rect(mBuySellRect.left, mBuySellRect.bottom, mBuySellRect.right, mMainRect.bottom);
				} else {
					// 这两个比例调一下调到不超过边界就可以了
					mQuoteRect = new Rect(mTitleRect.right - mFontWidth1 * 16 - mFontWidth2 * 4, mTitleRect.bottom,
							mTitleRect.right, mTitleRect.bottom + mFontHeight * 8);
					// Other markets put a narrower quote block (16 "a" widths plus 4 widths of the
					// second measured string) at the right of the column, with the bill area under
					// it down to the bottom.
					mBillRect = new Rect(mQuoteRect.left, mQuoteRect.bottom, mQuoteRect.right, mMainRect.bottom);
					// The buy/sell area takes the part of the column left of the quote block, 11
					// font rows tall.
					mBuySellRect = new Rect(mTitleRect.left, mTitleRect.bottom, mQuoteRect.left, mTitleRect.bottom
							+ mFontHeight * 11);
				}
			} else {
				// 这两个比例调一下调到不超过边界就可以了
				mQuoteRect = new Rect(mTitleRect.left, mTitleRect.bottom, mTitleRect.right, mTitleRect.bottom + mFontHeight * 8);
				// Index commodities get a full-width quote block of 8 rows with the bill area
				// below it; mBuySellRect is not assigned here.
				mBillRect = new Rect(mQuoteRect.left, mQuoteRect.bottom, mQuoteRect.right, mMainRect.bottom);
			}

			// 标签说明框,根据字，和Y轴和X坐字的宽度的多少确定宽度
			mLabelRect = new Rect(mMainRect.left, mMainRect.top + mFontHeight, mMainRect.left + mFontWidth1 * 9,
					mMainRect.top + mFontHeight + (detailCellRows * mFontHeight));
			// 分时线和交易量
			int iMinLineHeight = ((mMainRect.bottom - mMainRect.top - (mFontHeight * 3)) * 7) / 10;
			// The charts get the full height minus three font rows (above the chart, between chart
			// and volume, and for the time labels), split 70/30. For example, height 1000 and font
			// height 20 leave 940, giving 658 and 282.
			int iOrderHeight = ((mMainRect.bottom - mMainRect.top - (mFontHeight * 3)) * 3) / 10;

			// The chart runs from the label box's right edge to 7 "a" widths short of the detail
			// column, leaving room for the percent marks on its right.
			mMinLineRect = new Rect(mLabelRect.right, mMainRect.top + mFontHeight, mDetailTableRect.left - mFontWidth1
					* 7, mMainRect.top + mFontHeight + iMinLineHeight);
			// The volume area starts one font row below the chart and shares its horizontal span,
			// so the same X mapping serves both.
			mVolumeRect = new Rect(mLabelRect.right, mMinLineRect.bottom + mFontHeight, mDetailTableRect.left - mFontWidth1
					* 7, mMinLineRect.bottom + mFontHeight + iOrderHeight);
		} else {
			// 信息标题
			mTitleRect = new Rect(mMainRect.left + DisplayUtil.dip2px(mContext, 2), mMainRect.top,
					mMainRect.right - DisplayUtil.dip2px(mContext, 2), mMainRect.top + DisplayUtil.dip2px(mContext, 27));

			// 报价表
			mDetailTableRect = new Rect(mTitleRect.left, mTitleRect.bottom, mTitleRect.right, mTitleRect.bottom
					+ mDrawDetailTable.getHeight());

			// 报价，买卖盘，成交
			if (isMining) {
				if (mCommodityData.commodityMarketData.marketType == 3
						|| mCommodityData.commodityMarketData.marketType == 5) {
					// In portrait, the quote block takes the right half, starting at half the
					// title width, directly under the 27dp title bar.
					mQuoteRect = new Rect((mTitleRect.right - mTitleRect.left) / 2, mTitleRect.bottom,
							mTitleRect.right, mTitleRect.bottom + mFontHeight * 4);
					// For types 3 and 5, the buy/sell area fills the left half for 2 rows and the
					// bill area sits under it for 2 more.
					mBuySellRect = new Rect(mTitleRect.left, mTitleRect.bottom, mQuoteRect.left, mTitleRect.bottom
							+ mFontHeight * 2);
					mBillRect = new Rect(mBuySellRect.left, mBuySellRect.bottom, mBuySellRect.right, mBuySellRect.bottom
							+ mFontHeight * 2);
				} else {
					mQuoteRect = new Rect((mTitleRect.right - mTitleRect.left) / 2, mTitleRect.bottom,
							mTitleRect.right, mTitleRect.bottom + mFontHeight * 8);
					// Other markets put a 3-row bill area under the 8-row quote block on the
					// right, with buy/sell spanning the whole left half down to the bill's bottom.
					mBillRect = new Rect(mQuoteRect.left, mQuoteRect.bottom, mQuoteRect.right, mQuoteRect.bottom
							+ mFontHeight * 3);
					mBuySellRect = new Rect(mTitleRect.left, mTitleRect.bottom, mQuoteRect.left, mBillRect.bottom);
				}
			} else {
				// Index commodities again get a full-width quote block with a 3-row bill area
				// under it, and no buy/sell rectangle.
				mQuoteRect = new Rect(mTitleRect.left, mTitleRect.bottom, mTitleRect.right, mTitleRect.bottom + mFontHeight * 8);
				mBillRect = new Rect(mQuoteRect.left, mQuoteRect.bottom, mQuoteRect.right, mQuoteRect.bottom + mFontHeight * 3);
			}

			// 标签说明框,根据字，和Y轴和X坐字的宽度的多少确定宽度
			mLabelRect = new Rect(mMainRect.left, mDetailTableRect.bottom + mFontHeight,
					mMainRect.left + mFontWidth1 * 9, mDetailTableRect.bottom + mFontHeight + (detailCellRows * mFontHeight));

			// 分时线和交易量
			int iMinLineHeight = ((mMainRect.bottom - mDetailTableRect.bottom - (mFontHeight * 3)) * 7) / 10;
			// Same 70/30 split as in landscape, but measured from the bottom of the detail table
			// instead of the top of the view.
			int iOrderHeight = ((mMainRect.bottom - mDetailTableRect.bottom - (mFontHeight * 3)) * 3) / 10;

			// In portrait, the chart spans the full width minus the label strip on the left and 7
			// "a" widths on the right.
			mMinLineRect = new Rect(mLabelRect.right, mDetailTableRect.bottom + mFontHeight, mMainRect.right
					- mFontWidth1 * 7, mDetailTableRect.bottom + mFontHeight + iMinLineHeight);
			mVolumeRect = new Rect(mLabelRect.right, mMinLineRect.bottom + mFontHeight, mMainRect.right - mFontWidth1 * 7,
					mMinLineRect.bottom + mFontHeight + iOrderHeight);
		}
	}

	/**
	 * Fills the title bar and the detail table with the sliding-area color before their contents
	 * are drawn over it.
	 */
	private void paintSlideAreaBack(Canvas canvas) {
		mTitlePaint.setColor(mColor.clSlidingAreaBackGround);

		canvas.drawRect(mTitleRect, mTitlePaint);

		canvas.drawRect(mDetailTableRect, mTitlePaint);
	}

	// 画标题信息：品种名称和品种代码
	private void paintTitle(Canvas canvas) {
		// Nothing is drawn without data; a missing property shows "--" as the name.
		if (mCommodityData == null) {
			return;
		}
				
		//品种名称
		String ProductName = "--";
		if(mCommodityData.commodityProperty != null)	
		{
			ProductName = mCommodityData.commodityProperty.getCommodityName();	
		}
		
		
		//品种代码
		String ProductCode = mCommodityData.commodityInfo.commodityID;		
		
		float paintTextSize = mTitlePaint.getTextSize();
		// Shrinks the title text one pixel at a time until name plus code fits the title width.
		// The shrunk size stays in mTitlePaint for later frames.
		while((mTitlePaint.measureText(ProductName +ProductCode) > mTitleRect.width()))
		{
			paintTextSize = paintTextSize -1;
			mTitlePaint.setTextSize(paintTextSize);
		}
		// Metrics must be re-read because the loop above may have changed the text size.
		mTitleFontMetrics = mTitlePaint.getFontMetrics();
		mTitleFontHeight = (int) (mTitleFontMetrics.bottom - mTitleFontMetrics.top);
		
		int left = mTitleRect.left;
		// Centers the text vertically. With rect height 40, font height 20 and a bottom of 4:
		// (40-20)/2 + 20 - 4 = 26 as the baseline offset.
		float top =  (mTitleRect.height() - mTitleFontHeight) / 2 +mTitleFontHeight - mTitleFontMetrics.bottom ;
		// The name is left-aligned and the code right-aligned on the same baseline.
		float ProductCodeToLeft = mTitleRect.right - mTitlePaint.measureText(ProductCode);
		
		mTitlePaint.setColor(mColor.clProductName);
		canvas.drawText(ProductName, left , top, mTitlePaint);
		canvas.drawText(ProductCode, ProductCodeToLeft, top, mTitlePaint);
	}
	
	//画报价表
	private void paintDetailTable(Canvas canvas) {
		mDrawDetailTable.paintDetailTable(canvas, mDetailTableRect);
	}

	// 画背景格子、分隔线、横纵坐标刻度
	private void paintGrid(Canvas canvas) {
		// Grid lines are stroked with antialiasing off so the dotted lines stay crisp; it is
		// switched back on before the text.
		mPaint.setStyle(Paint.Style.STROKE);
		// setAntiAlias(false)才能画出清楚的点线
		mPaint.setAntiAlias(false);

		for (int i = 0; i < mGridLines.size(); i++) {
			BeeLinePaintUnit unit = mGridLines.get(i);
			mPaint.setColor(unit.color);
			if (unit.isDot) {
				CommonUtils.DrawDotLine(canvas, (int) unit.startX, (int) unit.startY, (int) unit.endX, (int) unit.endY, mPaint);
			} else {
				canvas.drawLine(unit.startX, unit.startY, unit.endX, unit.endY, mPaint);
			}
		}
		mPaint.setAntiAlias(true);
		mPaint.setStyle(Paint.Style.FILL);
		
		for (int i = 0; i < mTexts.size(); i++) {
			TextPaintUnit unit = mTexts.get(i);
			mPaint.setColor(unit.color);
			// Only the reserve marks carry their own shrunk size; everything else uses the
			// default, and the size is reset to 10sp after each text.
			if (unit.textSize > 0.0001) {
				mPaint.setTextSize(unit.textSize);
			}
			canvas.drawText(unit.text, unit.x, unit.y, mPaint);
			mPaint.setTextSize(DisplayUtil.sp2px(mContext, 10));
		}

		// Time labels use whatever size the last mark reset to, which is 10sp.
		for (int i = 0; i < mTimeTexts.size(); i++) {
			TextPaintUnit unit = mTimeTexts.get(i);
			mPaint.setColor(unit.color);
			canvas.drawText(unit.text, unit.x, unit.y, mPaint);
		}
	}

	/**
	 * Fills the pressed buy/sell cell rectangle; drawCache calls this before the detail table, so
	 * the cell text stays on top.
	 */
	private void paintHighLight(Canvas canvas) {
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(mColor.clHighlight);
		canvas.drawRect(mHighLightRect, mPaint);
	}

	/**
	 * 点的集合转换为折线
	 * 
	 * @param canvas
	 */
	private void paintTrace(Canvas canvas) {
		// Stroke width 0 draws one-pixel hairlines regardless of scale.
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(0);

		// 画分时线走势
		mPaint.setColor(mColor.clMinLine);
		// Each point is joined to the previous one. The first point is joined to the base price at
		// the x of minute 0, which gives a vertical segment from the base price level to the first
		// price, but only when yesterBalancePrice is non-zero.
		for (int i = 0; i < mMinLinePoints.size(); i++) {
			if (i == 0) {// 第一个点
				if (mCommodityData.quote != null) {
					if (!(mCommodityData.quote.yesterBalancePrice == 0)) {
						float x = getXFromMinLineIndex(0);
						float y = getYFromPrice(mCommodityData.quote.yesterBalancePrice);
						canvas.drawLine(x, y, mMinLinePoints.get(i).x, mMinLinePoints.get(i).y, mPaint);
					}
				}
			} else {
				canvas.drawLine(mMinLinePoints.get(i - 1).x, mMinLinePoints.get(i - 1).y, mMinLinePoints.get(i).x, mMinLinePoints
						.get(i).y, mPaint);
			}
			
		}

		// 画均价线
		mPaint.setColor(mColor.clAverage);
		// The average and reserve lines start at index 1, so with a single point nothing is drawn.
		for (int i = 0; i < mAverageLinePoints.size(); i++) {
			if (i == 0) {
				continue;
			}
			canvas.drawLine(mAverageLinePoints.get(i - 1).x, mAverageLinePoints.get(i - 1).y, mAverageLinePoints.get(i).x,
					mAverageLinePoints.get(i).y, mPaint);
		}

		// 画持仓量或现手
		mPaint.setColor(mColor.clReserve);
		for (int i = 0; i < mReserveLinePoints.size(); i++) {
			if (i == 0) {
				continue;
			}
			canvas.drawLine(mReserveLinePoints.get(i - 1).x, mReserveLinePoints.get(i - 1).y, mReserveLinePoints.get(i).x,
					mReserveLinePoints.get(i).y, mPaint);
		}

		// 画成交量矩形线
		mPaint.setColor(mColor.clVolume);
		// Each volume unit is already a vertical segment built in getTraceData.
		for (int i = 0; i < mVolumeLines.size(); i++) {
			canvas.drawLine(mVolumeLines.get(i).startX, mVolumeLines.get(i).startY, mVolumeLines.get(i).endX,
					mVolumeLines.get(i).endY, mPaint);
		}
		
		// Restores the fill style and stroke width the rest of the view expects.
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setStrokeWidth(DisplayUtil.dip2px(mContext, 0.8F));
	}

	// 画定位线和细节信息
	private void paintCursorAndLabel(Canvas canvas) {
		// The cursor needs a laid-out chart and at least one minute of data.
		if ((mMinLineRect == null) || (mVolumeRect == null)) {
			return;
		}

		if (mCommodityData.minLineList == null || mCommodityData.minLineList.size() == 0) {
			return;
		}

		// Clamps the cursor index to the data received so far: with 300 points and index 450 it
		// becomes 299. A negative index becomes 0.
		if (mCursorXToIndex > mCommodityData.minLineList.size() - 1) {
			mCursorXToIndex = mCommodityData.minLineList.size() - 1;
		}
		if (mCursorXToIndex < 0) {
			mCursorXToIndex = 0;
		}

		// 根据touch点坐标确定minDatalist要显示的数据
		mCursorY = getYFromPrice(mCommodityData.minLineList.get(mCursorXToIndex).curPrice);
		// The horizontal cursor line follows that minute's price, not the touch y, so it snaps
		// onto the price line.
		mCursorX = getXFromMinLineIndex(mCursorXToIndex);

		paintCursor(mCursorX, mCursorY, canvas);

		paintLabel(canvas);
	}

	private void paintCursor(int x, int y, Canvas canvas) {
		mPaint.setStyle(Paint.Style.STROKE);
		// setAntiAlias(false)才能画出清楚的点线
		mPaint.setAntiAlias(false);
		mPaint.setColor(mColor.clCursor);
		// The vertical line crosses both the chart and the volume area, inset by one pixel at each
		// end.
		canvas.drawLine(x, mMinLineRect.top + 1, x, (mVolumeRect.top + mVolumeRect.height() - 1), mPaint);
		canvas.drawLine(mMinLineRect.left + 1, y, mMinLineRect.right - 1, y, mPaint);
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setAntiAlias(true);
	}

	/**
	 * 分时数据标签说明框 时间,价格,涨跌值,涨跌幅,均价,成交量,持仓量
	 * 
	 * @param canvas
	 */
	private void paintLabel(Canvas canvas) {
		// The label box is filled with the background color so it covers the price scale and lines
		// beneath it, then framed with a border inset 2 pixels on the left.
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(mColor.clBackGround);
		canvas.drawRect(mLabelRect.left, mLabelRect.top, mLabelRect.right, mLabelRect.bottom, mPaint);

		mPaint.setColor(mColor.clCursor);
		mPaint.setStyle(Paint.Style.STROKE);
		// setAntiAlias(false)才能画出清楚的点线
		mPaint.setAntiAlias(false);
		canvas.drawRect(mLabelRect.left + 2, mLabelRect.top, mLabelRect.right, mLabelRect.bottom, mPaint);
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setAntiAlias(true);

		int x = mLabelRect.left + 3;
		// fontMetrics.top is negative, so subtracting it puts the first baseline one full ascent
		// below the box top.
		int y = mLabelRect.top + 1 - (int) mFontMetrics.top;
		// 时间
		mPaint.setColor(mColor.clItem);
		canvas.drawText(mContext.getString(R.string.hq_Time), x, y, mPaint);
		y = y + mFontHeight;
		// The cursor x is turned back into a minute index and then into an HHMMSS number, which is
		// padded to six digits and cut to HH:MM. For example, 93000 becomes "093000", then
		// "09:30:00", then "09:30".
		String strTime = String.valueOf(CommonUtils.GetTimeFromMinLineIndex(getMinLineIndexFromX(mCursorX),mCommodityTradeSectionList,60));
		while(strTime.length() < 6)
		{
			strTime = "0" + strTime;
		}
		strTime = strTime.substring(0, 2) + ":"+ strTime.substring(2,4)+ ":"+ strTime.substring(4);
		strTime = strTime.substring(0, 5);//精确到分钟
		x = mLabelRect.right - (int) mPaint.measureText(strTime) - 1;
		mPaint.setColor(mColor.clEqual);
		canvas.drawText(strTime, x, y, mPaint);
		
		// 价格
		x = mLabelRect.left + 1;
		y = y + mFontHeight;
		mPaint.setColor(mColor.clItem);
		canvas.drawText(mContext.getString(R.string.hq_Price), x, y, mPaint);

		y = y + mFontHeight;
		String strTemp;
		MinDataVO minData;
		// Every value row below needs the index to fall inside the received data; otherwise only
		// the time and price captions are drawn.
		if (mCommodityData.minLineList != null && (getMinLineIndexFromX(mCursorX) >= 0)
				&& (getMinLineIndexFromX(mCursorX) <= mCommodityData.minLineList.size() - 1)) {
			minData = mCommodityData.minLineList.elementAt(getMinLineIndexFromX(mCursorX));// 得到相应的列表值
			if (minData != null && mCommodityData.quote != null) {
				strTemp = CommonUtils.FloatToString(minData.curPrice, mPrecision);
				if (mCommodityData.quote != null) {
					// Colors compare against yesterBalancePrice: above is clIncrease, below is
					// clDecrease, equal is clEqual.
					if (minData.curPrice > mCommodityData.quote.yesterBalancePrice) {
						mPaint.setColor(mColor.clIncrease);
					} else if (minData.curPrice < mCommodityData.quote.yesterBalancePrice) {
						mPaint.setColor(mColor.clDecrease);
					} else {
						mPaint.setColor(mColor.clEqual);
					}
				}
				canvas.drawText(strTemp, mLabelRect.right - (int) mPaint.measureText(strTemp) - 1, y, mPaint);
			}

			// 涨跌值
			x = mLabelRect.left + 1;
			y = y + mFontHeight;
			mPaint.setColor(mColor.clItem);
			canvas.drawText(mContext.getString(R.string.hq_ChangeValue), x, y, mPaint);

			y = y + mFontHeight;
			// The change is the current price minus yesterBalancePrice, formatted to mPrecision
			// decimals.
			if (minData != null && mCommodityData.quote != null) {
				// 涨跌值=当前价-收盘价
				strTemp = CommonUtils.FloatToString(minData.curPrice - mCommodityData.quote.yesterBalancePrice,
						mPrecision);

				if (minData.curPrice > mCommodityData.quote.yesterBalancePrice) {
					mPaint.setColor(mColor.clIncrease);
				} else if (minData.curPrice < mCommodityData.quote.yesterBalancePrice) {
					mPaint.setColor(mColor.clDecrease);
				} else {
					mPaint.setColor(mColor.clEqual);
				}

				canvas.drawText(strTemp, mLabelRect.right - (int) mPaint.measureText(strTemp) - 1, y, mPaint);
			}

			// 涨跌幅
			x = mLabelRect.left + 1;
			y = y + mFontHeight;
			mPaint.setColor(mColor.clItem);
			canvas.drawText(mContext.getString(R.string.hq_ValueChangeRate), x, y, mPaint);

			y = y + mFontHeight;
			// The percentage stays 0 when the base price is 0. Otherwise a price of 105 against
			// 100 gives 5.00%.
			if (minData != null && mCommodityData.quote != null) {
				// 涨跌幅=(现价 – 收盘价) / 收盘价 * 100 %
				double fRise = 0;
				// 收盘价作为分母所以要求不能为0
				if (mCommodityData.quote.yesterBalancePrice != 0) {
					fRise = ((minData.curPrice - mCommodityData.quote.yesterBalancePrice) / mCommodityData.quote.yesterBalancePrice) * 100;
				}
				strTemp = CommonUtils.FloatToString((float) fRise, 2) + "%";
				if (fRise > 0) {
					mPaint.setColor(mColor.clIncrease);
				} else if (fRise < 0) {
					mPaint.setColor(mColor.clDecrease);
				} else {
					mPaint.setColor(mColor.clEqual);
				}
				canvas.drawText(strTemp, mLabelRect.right - (int) mPaint.measureText(strTemp) - 1, y, mPaint);
			}

			// 市场类型3、5不显示均价、成交量和持仓量
			if (mCommodityData.commodityMarketData != null && mCommodityData.commodityMarketData.marketType != 3 && mCommodityData.commodityMarketData.marketType != 5) 
			{
				// 均价
				x = mLabelRect.left + 1;
				y = y + mFontHeight;
				mPaint.setColor(mColor.clItem);
				canvas.drawText(mContext.getString(R.string.hq_Balance), x, y, mPaint);
				
				y = y + mFontHeight;
				// The average price is colored against the same base price as the current price.
				if (minData != null && mCommodityData.quote != null) {
					strTemp = CommonUtils.FloatToString(minData.averPrice, mPrecision);// 均价线的价格
					if (minData.averPrice > mCommodityData.quote.yesterBalancePrice) {
						mPaint.setColor(mColor.clIncrease);
					} else if (minData.averPrice < mCommodityData.quote.yesterBalancePrice) {
						mPaint.setColor(mColor.clDecrease);
					} else {
						mPaint.setColor(mColor.clEqual);
					}
					canvas.drawText(strTemp, mLabelRect.right - (int) mPaint.measureText(strTemp) - 1, y, mPaint);
				}

				// 成交量
				x = mLabelRect.left + 1;
				y = y + mFontHeight;
				mPaint.setColor(mColor.clItem);
				canvas.drawText(mContext.getString(R.string.hq_Volume), x, y, mPaint);

				y = y + mFontHeight;
				if (minData != null) {
					float fCurVol = 0;
					// totalAmount is cumulative, so one minute's volume is the difference from the
					// previous minute; for example, 1500 after 1200 shows 300. Minute 0 shows its
					// total.
					if (getMinLineIndexFromX(mCursorX) == 0) {
						// 第一分钟成交量等于相加之和
						fCurVol = minData.totalAmount;
					} else {
						fCurVol = minData.totalAmount
								- mCommodityData.minLineList.elementAt(getMinLineIndexFromX(mCursorX) - 1).totalAmount;
					}
					strTemp = StrConvertTool.formatBigNumber(fCurVol);
					mPaint.setColor(mColor.clVolume);
					canvas.drawText(strTemp, mLabelRect.right - (int) mPaint.measureText(strTemp) - 1, y, mPaint);
				}

				x = mLabelRect.left + 1;
				// 排名或持仓量
				y = y + mFontHeight;
				mPaint.setColor(mColor.clItem);
				// Market types 2 and 4 use a different caption for the last row; the value is the
				// reserve count in both cases.
				if (mCommodityData.commodityMarketData.marketType == 2 || mCommodityData.commodityMarketData.marketType == 4) {
					canvas.drawText(mContext.getString(R.string.hq_ReverseCount_issue), x, y, mPaint);
				} else {
					canvas.drawText(mContext.getString(R.string.hq_Order), x, y, mPaint);
				}

				y = y + mFontHeight;
				if (minData != null) {
					strTemp = String.valueOf(StrConvertTool.formatBigNumber(minData.reserveCount));
					mPaint.setColor(mColor.clReserve);
					canvas.drawText(strTemp, mLabelRect.right - (int) mPaint.measureText(strTemp) - 1, y, mPaint);
				}
			}
		}
	}

	/**
	 * 生成背景网格线、交易时间段分隔线和时间刻度数据
	 */
	private void getGridAndTimeData() {
		// 背景线
		BeeLinePaintUnit line;
		// Both lists and the minute count are rebuilt from scratch; invalidateView calls this only
		// when either list is empty.
		mGridLines.clear();
		mTimeTexts.clear();
		mTotalMinNum = 0;

		if (mCommodityData == null) {
			return;
		}

		// 生成分时线和交易量横分割线
		mMinLineRows = (mMinLineRect.height() / mFontHeight * 2) / 3;
		// Uses two thirds of the font rows that fit, rounded up to even so a middle row exists.
		// getBothSidesMark centers the price range on it, for example 400 px / 20 = 20 rows, then
		// 13, then 14.
		if ((mMinLineRows % 2) == 1) {// 为奇数
			mMinLineRows++;
		}
		if (mMinLineRows <= 0) {
			return;
		}

		// Makes mMinLineRows + 1 horizontal lines, top and bottom edges included.
		for (int i = 0; i <= mMinLineRows; i++) {
			line = new BeeLinePaintUnit();
			line.startX = mMinLineRect.left;
			line.startY = mMinLineRect.top + ((mMinLineRect.height() * i) / mMinLineRows);
			line.endX = mMinLineRect.left + mMinLineRect.width();
			line.endY = mMinLineRect.top + ((mMinLineRect.height() * i) / mMinLineRows);
			line.color = mColor.clGrid;
			line.isDot = false;
			mGridLines.add(line);
		}

		// Volume rows are sized the same way, but at least 1 so the divisions below never divide
		// by zero.
		mOderRows = mVolumeRect.height() / mFontHeight * 2 / 3;
		if (mOderRows < 1) {
			mOderRows = 1;
		}
		for (int i = 0; i <= mOderRows; i++) {
			line = new BeeLinePaintUnit();
			line.startX = mVolumeRect.left;
			line.startY = mVolumeRect.top + ((mVolumeRect.height() * i) / mOderRows);
			line.endX = mVolumeRect.left + mVolumeRect.width();
			line.endY = mVolumeRect.top + ((mVolumeRect.height() * i) / mOderRows);
			line.color = mColor.clGrid;
			line.isDot = false;
			mGridLines.add(line);
		}
		
		//时间轴
		if(mCommodityData.commodityMarketData.tradeSectionList == null || mCommodityData.commodityProperty.tradeSecNoList == null)
		{
			return;
		}
		// Resolves the commodity's own sessions from the market session list and the property's
		// section numbers; getTraceData and paintLabel rely on this list.
		mCommodityTradeSectionList = CommonUtils.GetTimeRange(mCommodityData.commodityMarketData.tradeSectionList,mCommodityData.commodityProperty.tradeSecNoList);
		
		// mTotalMinNum was reset to 0 above, so it is recomputed whenever the list is non-null.
		if(mTotalMinNum == 0 && mCommodityTradeSectionList != null)
		{
			mTotalMinNum = CommonUtils.GetTotalMinute(mCommodityTradeSectionList);
		}
		
		int iLastTime = mTotalMinNum;
		int iSpanNum = 0;
		int iLastX = 0;
		// Pixel x of the last minute slot, used to keep dotted lines away from the right edge;
		// this is 0 when mTotalMinNum is 0.
		int iEndX = getXFromTimeIndex(iLastTime - 1);
		if (mCommodityTradeSectionList == null || mCommodityTradeSectionList.size() == 0) {
			return;
		}

		// 各交易时间段的起始时间索引
		int[] iRangeIndex = new int[mCommodityTradeSectionList.size() + 1];
		iRangeIndex[0] = 0;
		for (int i = 0; i < mCommodityTradeSectionList.size(); i++) {
			iRangeIndex[i + 1] = CommonUtils.GetTimeIndexFromTime(mCommodityTradeSectionList.get(i).endDate,
					mCommodityTradeSectionList.get(i).endTime, mCommodityTradeSectionList) + 1;
		}

		int x;
		int iPointTime;
		String strNextStartTime;
		String strTime;
		boolean isDraw;
		boolean isAdd;
		BeeLinePaintUnit minLineLine;
		BeeLinePaintUnit volumeLine;
		BeeLinePaintUnit dotLine0;
		BeeLinePaintUnit dotLine1;
		int strWidth;
		TextPaintUnit time;
		// Walks the axis in 30-minute steps and snaps to the last slot once it is within 10. With
		// 225 slots it visits 0, 30, …, 210, then 225; with 218 it goes from 210 straight to 218.
		while (iSpanNum <= iLastTime) 
		{
			if ((iSpanNum > 0) && (iLastTime - iSpanNum < 10)) // 接近尾部时直接取最后一个点
			{
				iSpanNum = iLastTime;
			}

			// A boundary index counts the minutes before it, so the line is placed on the last
			// minute slot of the preceding session.
			x = getXFromTimeIndex(iSpanNum > 0 ? iSpanNum - 1 : iSpanNum);
			
			isDraw = false;

			strNextStartTime = "";
			boolean isRangeTime = false;
			for (int j = 0; j < iRangeIndex.length; j++) {//时间区间点的处理
				if (iSpanNum == iRangeIndex[j]) {
					isRangeTime = true;
					// Only inner boundaries have a next session, whose begin time is padded and
					// formatted, for example 1330 becomes "13:30".
					if(j > 0 && j < mCommodityTradeSectionList.size())
					{
						strNextStartTime = mCommodityTradeSectionList.get(j).beginTime + "";	
						while (strNextStartTime.length() < 4) {
							strNextStartTime = "0" + strNextStartTime;
						}
						strNextStartTime = strNextStartTime.substring(0, 2) + ":"+ strNextStartTime.substring(2, 4);
					}
					
				}
			}
			
			// Session boundaries get solid lines across both the chart and the volume area and are
			// always labeled.
			if (isRangeTime) // 时间区间线
			{
				minLineLine = new BeeLinePaintUnit();
				minLineLine.startX = x;
				minLineLine.startY = mMinLineRect.top;
				minLineLine.endX = x;
				minLineLine.endY = mMinLineRect.top + mMinLineRect.height();
				minLineLine.color = mColor.clGrid;
				minLineLine.isDot = false;				
				mGridLines.add(minLineLine);
				
				volumeLine = new BeeLinePaintUnit();
				volumeLine.startX = x;
				volumeLine.startY = mVolumeRect.top;
				volumeLine.endX = x;
				volumeLine.endY = mVolumeRect.top + mVolumeRect.height();
				volumeLine.color = mColor.clGrid;
				volumeLine.isDot = false;
				mGridLines.add(volumeLine);
				
				isDraw = true;
			} 
			else if ((x - iLastX > (int) (mPaint.measureText("09:30") * 1.2)) && (iEndX - x > mPaint.measureText("09:30"))) // X坐标实际间隔大于某个阈值才画细的虚线
			{
				dotLine0 = new BeeLinePaintUnit();
				dotLine0.startX = x;
				dotLine0.startY = mMinLineRect.top;
				dotLine0.endX = x;
				dotLine0.endY = mMinLineRect.top + mMinLineRect.height();
				dotLine0.color = mColor.clGrid;
				dotLine0.isDot = true;
				mGridLines.add(dotLine0);

				dotLine1 = new BeeLinePaintUnit();
				dotLine1.startX = x;
				dotLine1.startY = mVolumeRect.top;
				dotLine1.endX = x;
				dotLine1.endY = mVolumeRect.top + mVolumeRect.height();
				dotLine1.color = mColor.clGrid;
				dotLine1.isDot = true;
				mGridLines.add(dotLine1);
				isDraw = true;
			}
			if (isDraw) {
				// The first label is the first session's begin time, the last is the final
				// session's end time, and labels in between come from the slot before the step.
				if (iSpanNum == 0) {					
						iPointTime = mCommodityTradeSectionList.get(0).beginTime;
				} else if (iSpanNum == iLastTime) {
						iPointTime = mCommodityTradeSectionList.get(mCommodityTradeSectionList.size() - 1).endTime;	
				} else {            
						iPointTime = CommonUtils.GetTimeFromTimeIndex(iSpanNum - 1, mCommodityTradeSectionList);					
				}
			
				strTime = iPointTime + "";
				while (strTime.length() < 4) {
					strTime = "0" + strTime;
				}
				
				strTime = strTime.substring(0, 2) + ":"+ strTime.substring(2, 4);
				
				// At a session break the label shows both times, for example "11:30/13:30", unless
				// they are equal.
				if ((strNextStartTime.length() > 0) && !(strTime.equals(strNextStartTime))) {
					strTime = strTime + "/" + strNextStartTime;
				}
				isAdd = true;
				// If this label's centered left edge would overlap the previous label, a plain
				// step is dropped, while a boundary replaces the previous label instead.
				if (mTimeTexts.size() > 0) {
					strWidth = (int) mPaint.measureText(strTime);
					TextPaintUnit tu = mTimeTexts.get(mTimeTexts.size() - 1);
					int textWidth = (int) mPaint.measureText(tu.text);
					if (((tu.x + textWidth) > (x - strWidth / 2)) && (!isRangeTime)) {
						isAdd = false;
					} else if (((tu.x + textWidth) > (x - strWidth / 2)) && isRangeTime) {
						mTimeTexts.remove(mTimeTexts.size() - 1);// 因为可能站在边界，先画坐标，再画时间区间
					}
				}
				if (isAdd) {
					final int y = mVolumeRect.bottom;
					time = new TextPaintUnit();
					time.text = strTime;
					time.color = mColor.clNumber;
					time.x = (x - (mPaint.measureText(strTime) / 2));
					// Labels sit just below the volume area; subtracting the negative top puts the
					// text fully under that edge.
					time.y = y - mFontMetrics.top;
					mTimeTexts.add(time);
				}
				
				iLastX = x;
			}

			// 下一个坐标点
			if (iSpanNum >= iLastTime) {
				return;
			}
			iSpanNum = iSpanNum + 30;
			if (iSpanNum > iLastTime) {
				iSpanNum = iLastTime;
			}			
		}
	}

	private int mMinLineRows;
	private int mOderRows;
	private int mPrecision;

	/**
	 * 生成坐标文字，主要是在本View布满的情况下 收盘线上下两边各留几个刻度空台出来（不超上下边框）
	 */
	private void getBothSidesMark() {
		// 所有需要画出来的文字信息放在mTexts中
		TextPaintUnit textMark;
		// The marks are rebuilt on every call; price marks need a quote and at least one grid row.
		mTexts.clear();
		if (mCommodityData == null || mCommodityData.quote == null)
			return;

		if (mMinLineRows <= 0) {
			return;
		}
		// Sets mMaxPrice and mMinPrice from the day's high, low and base price. They are widened
		// and re-centered below.
		getMaxMinPrice(mCommodityData);

		// 初始化委托量和持仓量的坐标值
		mMaxReserveCount = 0;
		mMinReserveCount = 0;
		mMaxVolume = 0;
		if (mCommodityData.minLineList != null) {
			// Finds the largest one-minute volume and the reserve range. Because 0 means "unset"
			// for the minimum, a later non-zero value replaces a zero.
			for (int i = 0; i < mCommodityData.minLineList.size(); i++) {
				MinDataVO minData = mCommodityData.minLineList.elementAt(i);
				// 得到成交量和委托量最大值
				float fCurVol;
				if (i == 0) {
					// 第一个时间点成交量等于相加之和
					fCurVol = minData.totalAmount;
				} else {
					// 当前成交量等于当前累计成交量减去前一个累计成交量
					fCurVol = minData.totalAmount
							- mCommodityData.minLineList.elementAt(i - 1).totalAmount;
				}
				if (mMaxVolume < fCurVol) {
					mMaxVolume = (long) fCurVol;
				}

				if (mMaxReserveCount < minData.reserveCount) {
					mMaxReserveCount = minData.reserveCount;
				}
				if (mMinReserveCount == 0 || mMinReserveCount > minData.reserveCount) {
					mMinReserveCount = minData.reserveCount;// 求最小的持仓量
				}
			}
		}
		// 价格精度
		if (null != mCommodityData.commodityProperty) {
			mPrecision= mCommodityData.commodityProperty.getPrecision();
		}		
		// Converts the price span to whole ticks, rounding up any fraction above one tick. With
		// precision 2 and a span of 0.345, this gives 34.5 + 0.99, which is 35.
		float fDiff = mMaxPrice - mMinPrice;
		float fUnit = 1;
		for (int i = 0; i < mPrecision; i++) {
			fDiff = fDiff * 10;
			fUnit = fUnit / 10;
		}
		int iDiff = (int) (fDiff + 1 - fUnit);

		// Rounds the tick count up to a multiple of the row count so each row is a whole number of
		// ticks; 35 with 14 rows becomes 42.
		if (iDiff % mMinLineRows > 0) {
			iDiff = ((iDiff / mMinLineRows) + 1) * mMinLineRows;
		}

		// Back to price units: 42 ticks at precision 2 is 0.42.
		fDiff = iDiff;
		for (int i = 0; i < mPrecision; i++) {			
			fDiff = fDiff / 10;
		}
		Date time = mCommodityData.quote.time;//时间
		int nowTime = time.getHours() * 10000 + time.getMinutes() * 100 + time.getSeconds();		
		
		// 比较基准价
		float preClose;
		// At exactly 09:00:00 with a live price, the scale centers on the open price; otherwise it
		// centers on yesterBalancePrice.
		if (nowTime == 90000 && mCommodityData.quote.curPrice > 0.01f) {
			mMaxPrice = mCommodityData.quote.openPrice + (fDiff / 2.0f);
			mMinPrice = mCommodityData.quote.openPrice - (fDiff / 2.0f);
			preClose = mCommodityData.quote.openPrice;
		} else {
			// Makes the range symmetric around the base. A base of 10.20 with a span of 0.42 gives
			// 10.41 to 9.99, or 0.03 per row with 14 rows.
			mMaxPrice = mCommodityData.quote.yesterBalancePrice + (fDiff / 2.0f);
			mMinPrice = mCommodityData.quote.yesterBalancePrice - (fDiff / 2.0f);
			preClose = mCommodityData.quote.yesterBalancePrice;
		}

		// 画纵坐标的描述，即横线上面的那些数据和百分比

		for (int i = 0; i <= mMinLineRows; i++) {
			textMark = new TextPaintUnit();
			// Row 0 is the top line at mMaxPrice, and the last row is the bottom at mMinPrice.
			float price = mMaxPrice - ((mMaxPrice - mMinPrice) * i) / mMinLineRows;			
			if(price > preClose)
			{
				textMark.color = mColor.clIncrease;
			}
			else if (preClose > price)
			{
				textMark.color = mColor.clDecrease;
			}
			else
			{
				textMark.color = mColor.clEqual;
				
				// The row whose price equals the base also gets an extra grid line one pixel below
				// its row line, marking the base level.
				if (mMaxPrice > mMinPrice) 
				{
					// 画分时线和交易量的中间开盘线
					BeeLinePaintUnit line;
					line = new BeeLinePaintUnit();
					line.startX = mMinLineRect.left;
					line.startY = mMinLineRect.top + ((mMinLineRect.height() * i) / mMinLineRows + 1);
					line.endX = mMinLineRect.left + mMinLineRect.width();
					line.endY = mMinLineRect.top + ((mMinLineRect.height() * i) / mMinLineRows + 1);
					line.color = mColor.clGrid;
					line.isDot = false;
					mGridLines.add(line);
				}
				
			}
			
			textMark.text = CommonUtils.FloatToString(price, mPrecision);

			// 画在左边
			textMark.x = mMinLineRect.left - (int) mPaint.measureText(textMark.text) - 1;
			textMark.y = mMinLineRect.top + ((mMinLineRect.height() * i) / mMinLineRows);// 第0行在最上面
			mTexts.add(textMark);

			// 画在右边
			TextPaintUnit percentMark = new TextPaintUnit();
			percentMark.color = textMark.color;
			float fRise = 0;
			if (0 != preClose) {
				// The right-hand mark is the absolute percentage from the base: 10.41 against
				// 10.20 gives 2.06.
				fRise = (price - preClose) * 100 / preClose;
			}
			if (fRise < 0) {
				fRise = -fRise;
			}
			percentMark.text = CommonUtils.FloatToString(fRise, 2);
			// 百分比不能超过3位
			if (fRise >= 100) {
				percentMark.text = percentMark.text.substring(0, percentMark.text.length() - 1);
			}
			percentMark.text = percentMark.text + "%";
			percentMark.x = mMinLineRect.left + mMinLineRect.width() + 2;
			percentMark.y = textMark.y;
			mTexts.add(percentMark);

		}

		// 持仓量坐标范围上下留出余量
		if (mMaxReserveCount == mMinReserveCount) {
			if (mMinReserveCount > 0) {
				mMaxReserveCount += (mOderRows - 1);
				mMinReserveCount--;
			}
		} else {
			int valueChanged = (int) ((mMaxReserveCount - mMinReserveCount) * 0.1);
			if (valueChanged <= 0) {
				valueChanged = 1;
			}
			mMaxReserveCount += valueChanged;
			mMinReserveCount -= valueChanged;
		}

		// 画成交量数字
		for (int i = 0; i < mOderRows; i++) {
			long vol = (mMaxVolume - ((mMaxVolume * i) / mOderRows));
			String str = StrConvertTool.formatBigNumber(vol);
			int x = mVolumeRect.left - (int) mPaint.measureText(str);
			int y = mVolumeRect.top + ((mVolumeRect.height() * i) / mOderRows);
			TextPaintUnit text = new TextPaintUnit();
			text.color = mColor.clVolume;
			text.text = str;
			text.x = x;
			text.y = y;
			mTexts.add(text);
		}

		// 画持仓量或成交量
		float fNewSize = mPaint.getTextSize();
		float fOldSize = fNewSize;
		int right;
		// Reserve labels must fit before the detail column in landscape, or before the view edge
		// in portrait.
		if (mIsH) {
			right = mTitleRect.left;
		} else {
			right = mMainRect.right;
		}
		for (int i = 0; i <= mOderRows; i++) {
			long num = (long) (mMaxReserveCount - ((mMaxReserveCount - mMinReserveCount) * i) / mOderRows);
			// 大写格式化字符串
			String str = StrConvertTool.formatBigNumberThanHundredMillion(num);
			int x = mVolumeRect.left + mVolumeRect.width() + 1;
			int y = mVolumeRect.top + ((mVolumeRect.height() * i) / mOderRows);
			// Shrinks text until the label fits. The smaller size carries over to the following
			// labels and is stored per label for paintGrid.
			while (mPaint.measureText(str) > right - x) {
				fNewSize -= 1;
				mPaint.setTextSize(fNewSize);
			}
			TextPaintUnit text = new TextPaintUnit();
			text.color = mColor.clReserve;
			text.text = str;
			text.x = x;
			text.y = y;
			text.textSize = fNewSize;
			mTexts.add(text);
		}
		// 需要再恢复
		mPaint.setTextSize(fOldSize);
	}

	/**
	 * 生成分时线，均价线等
	 */
	private void getTraceData() {
		// Every point list is cleared first, so any early return leaves the chart empty rather
		// than stale.
		mMinLinePoints.clear();
		mAverageLinePoints.clear();
		mReserveLinePoints.clear();
		mVolumeLines.clear();
		if (mCommodityData == null) {
			return;
		}
		if (mCommodityData.quote == null) {
			return;
		}
		if (mCommodityData.minLineList == null || mCommodityData.minLineList.size() == 0) {
			return;
		}
		// A base price of about zero would put every line off scale, so nothing is traced.
		if (mCommodityData.quote.yesterBalancePrice < 0.001F) {
			return;
		}
		// Needs the session list set by getGridAndTimeData.
		if(mCommodityTradeSectionList == null)	
		{
			return;
		}

		int curOldReservePosY = 0;
		int curOldPricePosY = 0;
		int curOldAvgPricePosY = 0;

		// Locks the same data object as invalidateView while reading the minute list.
		synchronized (mCommodityData) {
			Date time = mCommodityData.quote.time;//时间
			int nowTime = time.getHours() * 10000 + time.getMinutes() * 100 + time.getSeconds();
			
			// 时间为09:00:00时取开盘价为起始点，否则取前收盘价
			if (nowTime == 90000) {
				curOldPricePosY = getYFromPrice(mCommodityData.quote.openPrice);
				curOldAvgPricePosY = curOldPricePosY;
			} else {
				curOldPricePosY = getYFromPrice(mCommodityData.quote.yesterBalancePrice);
				curOldAvgPricePosY = curOldPricePosY;
			}
			int curMinLineNum = mCommodityData.minLineList.size();
			for (int i = 0; i < curMinLineNum; i++) {
				// 取所有数据
				MinDataVO minData = mCommodityData.minLineList.elementAt(i);
				// A zero price is written back into the data itself, setting both curPrice and
				// averPrice to the base price, so later readers see the filled value.
				if(minData.curPrice == 0){
					minData.averPrice =(minData.curPrice = mCommodityData.quote.yesterBalancePrice);
				}
				// 生成分时线点坐标
				float dataX = getXFromMinLineIndex(i);
				float dataY = 0;

				// Prices outside the quote's low/high reuse the last in-range y, so such points
				// stay inside the scaled range.
				if ((minData.curPrice < mCommodityData.quote.lowPrice)
						|| (minData.curPrice > mCommodityData.quote.highPrice)) {// Y坐标取旧点的
					dataY = curOldPricePosY;
				} else {
					dataY = getYFromPrice(minData.curPrice);
					curOldPricePosY = (int)dataY;
				}
				
				// 生成分时线点
				PointPaintUnit data = new PointPaintUnit();
				data.x = (int) dataX;
				data.y = (int) dataY;
				mMinLinePoints.add(data);

				// 生成均价线点坐标，status为2或3的商品没有均价线
				if ((2 == mCommodityData.commodityProperty.status) || (3 == mCommodityData.commodityProperty.status)) {
					//do nothing
				} else {
					if ((minData.averPrice < mCommodityData.quote.lowPrice)
							|| (minData.averPrice > mCommodityData.quote.highPrice)) {
						dataY = curOldAvgPricePosY;
					} else {
						dataY = getYFromPrice(minData.averPrice);
						curOldAvgPricePosY = (int)dataY;
					}				

					data = new PointPaintUnit();
					data.x = (int) dataX;
					data.y = (int) dataY;
					mAverageLinePoints.add(data);
				}

				// 画成交量矩形线
				float fCurVol;
				if (i == 0) {
					// 第一个时间点成交量等于相加之和
					fCurVol = minData.totalAmount;
				} else {
					// 当前成交量等于当前累计成交量减去前一个累计成交量
					fCurVol = minData.totalAmount - mCommodityData.minLineList.elementAt(i - 1).totalAmount;
				}
				// Only positive minute volumes get a bar, drawn from one pixel above the volume
				// area's bottom up to the scaled height.
				if (fCurVol > 0) {
					dataY = getYFromVolume((long) fCurVol);
					BeeLinePaintUnit line1 = new BeeLinePaintUnit();
					line1.startX = dataX;
					line1.startY = mVolumeRect.bottom - 1;
					line1.endX = dataX;
					line1.endY = dataY;
					mVolumeLines.add(line1);
				}

				// 画持仓量或成交量曲线
				dataY = getYFromReserve(minData.reserveCount);
				// curOldReservePosY holds the previous minute's pixel y, so it is 0 only for the
				// first minute (while the volume area lies below the top edge). The line therefore
				// starts at minute 1 and skips zero reserves.
				if (minData.reserveCount > 0 && curOldReservePosY > 0) {
					// 生成持仓量或成交量折线点
					data = new PointPaintUnit();
					data.x = (int) dataX;
					data.y = (int) dataY;
					mReserveLinePoints.add(data);
				}
				curOldReservePosY = (int)dataY;
			}
		}
	}

	// 根据分时图上的时间坐标索引得到像素坐标
	private int getXFromTimeIndex(int index) {
		// Maps a slot linearly across the chart width, with the last slot at the right edge. With
		// width 600 and 241 slots, slot 120 lies 300 pixels in. Larger indexes are clamped to the
		// last slot.
		int x = 0;
		if (mTotalMinNum <= 0)
			return x;
		if (index >= mTotalMinNum)
			index = mTotalMinNum - 1;
		if (mTotalMinNum == 1) {
			x = mMinLineRect.left + (mMinLineRect.width() * index);
		} else {
			x = mMinLineRect.left + ((mMinLineRect.width() * index) / (mTotalMinNum - 1));
		}

		return x;
	}

	// 根据分时图上的时间坐标索引得到像素坐标
	private int getXFromMinLineIndex(int index) {
		return getXFromTimeIndex(index);
	}

	// 右边最大跌幅和涨幅，根据中间price_preclose为0线，大家的幅度相等，幅度也是价格集合上下限与收盘价的差的百分比的绝对值
	// 和中心排除点显示出来，右边只显示相应的百分比，因收盘线加上上下两边3/2条细线代替过去
	private void getMaxMinPrice(MinLineCommodityData data) {
		if (data.quote == null) {
			return;
		}
		mMaxPrice = 0;
		mMinPrice = 0;
		if (data.quote.highPrice < data.quote.yesterBalancePrice) {
			mMaxPrice = data.quote.yesterBalancePrice;
		} else {
			mMaxPrice = data.quote.highPrice;
		}

		if (mMaxPrice < 0.001F) {
			return;
		}
		if (data.quote.lowPrice > data.quote.yesterBalancePrice) {
			mMinPrice = data.quote.yesterBalancePrice;
		} else {
			mMinPrice = data.quote.lowPrice;
		}
		
		float fStandDif;//分时线显示能相对稳定缩小坐标范围
		if (data.commodityProperty != null && data.commodityProperty.getPrecision() == 3) {
			fStandDif = 0.0055f;
		} else {
			fStandDif = data.quote.yesterBalancePrice/1000;
		}
		if(data.quote.highPrice == 0 && data.quote.lowPrice ==0){
			mMinPrice = 0;
			mMaxPrice = 2 * data.quote.yesterBalancePrice;
		}else {
			//高低价差值，其中有一个大于fStandDif,则坐标相反的一方范围向大取
			float diffHigh = 0;
			float diffLow = 0;
			if (data.quote.highPrice - data.quote.yesterBalancePrice >= fStandDif) {
				mMaxPrice = data.quote.highPrice;
				diffHigh = data.quote.highPrice - data.quote.yesterBalancePrice;//高差价
			} else {
				mMaxPrice = data.quote.yesterBalancePrice + fStandDif;
			}

			if (data.quote.yesterBalancePrice - data.quote.lowPrice >= fStandDif) {
				mMinPrice = data.quote.lowPrice;
				diffLow = data.quote.yesterBalancePrice - data.quote.lowPrice;//低差价
			} else {
				mMinPrice = data.quote.yesterBalancePrice - fStandDif;
			}
			
			if(diffHigh > diffLow){mMinPrice = data.quote.yesterBalancePrice - diffHigh;}
			if(diffHigh < diffLow){mMaxPrice = data.quote.yesterBalancePrice + diffLow;}
		}

	}

	// 根据分时图上的值的坐标值得到像素坐标
	private int getYFromPrice(float price) {
		// Inverts the price so higher prices appear higher. With height 400 and a 9.99–10.41
		// range, 10.20 gives tmp 200 and y = top + 200. Out-of-range prices land outside the
		// rectangle, and equal bounds give the bottom row.
		int y = 0;
		if (mMaxPrice == mMinPrice)
			y = mMinLineRect.top + mMinLineRect.height() - 1;
		else {
			int tmp = (int) (((price - mMinPrice) * mMinLineRect.height()) / (mMaxPrice - mMinPrice));
			y = mMinLineRect.top + mMinLineRect.height() - tmp;
		}
		return y;
	}

	// 根据分时图上的成交量得到像素坐标
	private int getYFromVolume(long vol) {
		int y = 0;
		if (mMaxVolume <= 0) {
			y = mVolumeRect.top + mVolumeRect.height() - 1;
		} else {
			// Multiplies in double before dividing to keep precision. With area height 101, a
			// maximum of 900 and a volume of 300, tmp is 33, so the bar rises 33 pixels above the
			// bottom row.
			int tmp = (int) ((vol * (double) (mVolumeRect.height() - 1)) / mMaxVolume);
			y = mVolumeRect.top + mVolumeRect.height() - 1 - tmp;
		}
		return y;
	}

	// 根据分时图上的持仓量的坐标值得到像素坐标
	private int getYFromReserve(int reserve) {
		int y = 0;
		// A zero reserve, or no maximum, maps to the bottom row. Other values are scaled between
		// the padded minimum and maximum.
		if (mMaxReserveCount <= 0 || reserve == 0) {
			y = mVolumeRect.top + mVolumeRect.height() - 1;
		} else {
			int tmp = (int) ((reserve - mMinReserveCount) * (double) (mVolumeRect.height() - 1) / (mMaxReserveCount - mMinReserveCount));
			y = mVolumeRect.top + mVolumeRect.height() - 1 - tmp;
		}
		return y;
	}

	// 根据分时图上的像素坐标得到横轴数据的索引值
	private int getMinLineIndexFromX(int X) {
		// Inverse of getXFromTimeIndex with one added. With left 50, width 600, 241 slots and X
		// 350: 300*240/600 = 120, plus 1 gives 121. X at the left edge gives 0, and results past
		// the end are capped at the last slot.
		if (mTotalMinNum == 0 || (X - mMinLineRect.left == 0)) {
			return 0;
		}
		if(((X - mMinLineRect.left)
				* (mTotalMinNum - 1) / mMinLineRect.width()) + 1 <= mTotalMinNum - 1){
			return (X - mMinLineRect.left)
			* (mTotalMinNum - 1) / mMinLineRect.width() + 1;
		}
		return mTotalMinNum-1;
	}

	// 移动长按移动定位线的变量
	private int mCursorXToIndex; // 定位线x坐标转换成对应的分时数据的索引值
	private Rect mMainRect; // 大矩形，整个View区域

	private Rect mTitleRect; // 标题矩形
	private Rect mDetailTableRect; // 报价表矩形
	private Rect mQuoteRect; // 报价矩形
	private Rect mBuySellRect;
	private Rect mBillRect;
	private Rect mLabelRect;

	private Rect mMinLineRect;
	private Rect mVolumeRect;

	// 下面是计算的临时值，但全类中都要用到的
	// 纵坐标最大值
	private float mMaxPrice;
	// 纵坐标最小值
	private float mMinPrice;

	// 大商品行情信息和数据
	private MinLineCommodityData mCommodityData;
	/**
	 * Chosen in getEveryRect by commodity type; it formats and draws the quote, bill and buy/sell
	 * texts and maps touches to buy/sell cells.
	 */
	private BaseDrawDetailTable mDrawDetailTable;// 右边报价表
	
	//商品交易时间集合
	private List<TradeSectionResponseVO.TradeSection> mCommodityTradeSectionList;

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		// Every event is passed on to super after handling, so the base class still sees taps and
		// long presses.
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (mBuySellRect != null && mBuySellRect.contains((int) e.getX(), (int) e.getY())) {
				// Asks the table which buy/sell cell was hit; -1 means the touch fell between
				// cells and is ignored.
				int index = mDrawDetailTable.getEveryBSIndex(e.getX(), e.getY());
				if (index != -1) {
					mIsDownOnBSDataRect = true;
					mHighLightRect = mDrawDetailTable.getEveryBSRect(index);
					mSelectPrice = mDrawDetailTable.getEveryBSPrice(index);
					drawCache();
					invalidate();
				}
			}
			break;
		// Ends any drag. If a cell was pressed, its price is passed on and the cache is redrawn
		// without the highlight.
		case MotionEvent.ACTION_UP:
			mIsLongPress = false;
			if (mIsDownOnBSDataRect) {
				mIsDownOnBSDataRect = false;
				mActivity.setPriceForFlashBS(mSelectPrice);
				drawCache();
				invalidate();
			}
			break;
		// Moves drag the cursor only after onLongPress has set mIsLongPress.
		case MotionEvent.ACTION_MOVE:
			if (mIsLongPress) {
				// 滑动事件
				scroll(e);
			}
			break;
		}
		return super.onTouchEvent(e);
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		boolean isSingle = false;
		// Before layout there is nothing to hit-test.
		if (mDetailTableRect == null || mTitleRect == null) {
			return isSingle;
		}
		
		// Taps on the title or detail table (portrait: at or above its bottom; landscape: right of
		// its left edge) are left to the base class.
		if (!mIsH) { // 竖屏
			// 单击点Y坐位于现价矩形下面,也就是分时和走势矩形内
			if ((int) e.getY() <= mDetailTableRect.bottom) {
				return super.onSingleTapUp(e);
			}
		} else { // 横屏
			if ((int) e.getX() >= mDetailTableRect.left) {
				return super.onSingleTapUp(e);
			}
		}
		// 定位线未显示时单击显示，否则单击隐藏
		if (!mIsCursorShow) {
			mIsCursorShow = true;
			mTouchX = (int) e.getX();
			mTouchY = (int) e.getY();
			mCursorXToIndex = getMinLineIndexFromX(mTouchX);
		} else {
			mIsCursorShow = false;
		}

		// 重画
		invalidateView(mCommodityData, -1);
		
		isSingle =super.onSingleTapUp(e);
		return isSingle;
	}

	/**
	 * 处理滑动事件
	 * 
	 * @param e
	 */
	private void scroll(MotionEvent e) {
		// 控制不越界
		if (e.getX() < 0) {
			// Ignores drags that run past the left edge of the view.
			return;
		}

		// Both branches record the touch; the second also turns the cursor on if it was hidden.
		if (mIsCursorShow) {
			mTouchX = (int) e.getX();
			mTouchY = (int) e.getY();
		} else {
			mIsCursorShow = true;
			mTouchX = (int) e.getX();
			mTouchY = (int) e.getY();
		}
		mCursorXToIndex = getMinLineIndexFromX(mTouchX);
		// 重画
		invalidateView(mCommodityData, -1);
	}

	@Override
	public void onLongPress(MotionEvent e) {
		// Long presses use the same area filter as single taps.
		if (mDetailTableRect == null || mTitleRect == null) {
			return;
		}
		if (!mIsH) { // 竖屏
			// 单击点Y坐位于现价矩形下面,也就是分时和走势矩形内
			if ((int) e.getY() <= mDetailTableRect.bottom) {
				return;
			}
		} else { // 横屏
			if ((int) e.getX() >= mDetailTableRect.left) {
				return;
			}
		}

		// The flag lets ACTION_MOVE drag the cursor until ACTION_UP clears it.
		mIsLongPress = true;
		mIsCursorShow = true;
		mTouchX = (int) e.getX();
		mTouchY = (int) e.getY();
		mCursorXToIndex = getMinLineIndexFromX(mTouchX);
		// 重画
		invalidateView(mCommodityData, -1);
	}

	/**
	 * 刷新分时和交易量框架
	 */
	public void clearTimeAndMark() {
		// Emptying these lists makes the next invalidateView rebuild the grid and time axis.
		mGridLines.clear();
		mTimeTexts.clear();
		mTotalMinNum = 0;
	}

	public synchronized void invalidateView(MinLineCommodityData commodityData, int getDataType) {
		// mCacheCanvas comes from the base class and is null until the view's bitmap exists.
		if (mCacheCanvas ==null)
		{
			return ;//初始化View未完成或失败时退出
		}
		mCommodityData = commodityData;
		// A market type of -1 keeps the new data but draws nothing.
		if (mCommodityData.commodityMarketData.marketType == -1) {
			return;
		}
		synchronized (mCommodityData) {
			// Layout runs only while a rectangle is missing; once all six exist, later calls reuse
			// them.
			if ((mMainRect == null) || (mTitleRect == null) || (mDetailTableRect == null) || (mMinLineRect == null)
					|| (mVolumeRect == null) || (mLabelRect == null)) {
				getEveryRect();
				if ((mMainRect == null) || (mTitleRect == null) || (mDetailTableRect == null) || (mMinLineRect == null)
						|| (mVolumeRect == null) || (mLabelRect == null)) {
					return;
				}
			}
			
			// Buy/sell depth: 5 levels, or 1 for market types 3 and 5.
			int nBS = 5;			
			if(commodityData.commodityMarketData.marketType == 3 || commodityData.commodityMarketData.marketType == 5){
				nBS = 1;		//市场类型3、5的买卖盘只显示一档
			}
			// getDataType selects the work: 0 and 1 refresh only the detail texts, 2 adds the
			// scale marks, 3 does marks and trace without the detail texts, 100 does everything,
			// and -1 does none of these.
			if (getDataType == QUOTE_DATA || getDataType == BILL_DATA || getDataType == 100 || getDataType == 0) {
				mDrawDetailTable.setQuoteTexts(mQuoteRect, mCommodityData.quote,mCommodityData.commodityMarketData.marketType,
						mCommodityData.commodityProperty.getPrecision());				
				mDrawDetailTable.setBillTexts(mBillRect, mCommodityData.quote, mCommodityData.billDataList,
						mCommodityData.commodityProperty.getPrecision());
				mDrawDetailTable.setBuySellTexts(mBuySellRect, mCommodityData.quote,
						mCommodityData.commodityProperty.getPrecision(), nBS);
			}

			// The grid and time axis are built once and kept until a list is cleared.
			if ((mGridLines.size() <= 0) || (mTimeTexts.size() <= 0)) {
				getGridAndTimeData();
			}

			// Marks run before the trace because they set mMaxPrice, mMinPrice, mMaxVolume and the
			// reserve bounds used by the getYFrom mappers.
			if ((getDataType == MIN_LINE_DATA) || (getDataType == BILL_DATA) || (getDataType == 100)) {
				getBothSidesMark();
			}

			if ((getDataType == MIN_LINE_DATA) || (getDataType == 100)) {
				getTraceData();
			}

		}
		// Drawing happens after the lock is released; postInvalidate lets this run off the UI
		// thread.
		drawCache();

		postInvalidate(); 
	}

	/**
	 * 把几个部分的实例放在缓存Bitmap中，这样可以避免多次重复计算 在invalidateView()和触摸事件中调用
	 */
	private void drawCache() {
		// Needs every layout rectangle and the cache canvas.
		if ((mMainRect == null) || (mTitleRect == null) || (mDetailTableRect == null) || (mMinLineRect == null)
				|| (mVolumeRect == null) || (mLabelRect == null)) {
			return;
		}
		
		if(mCacheCanvas == null){
			return;
		}
		
		// Painting order is background, slide area, title, highlight, table, grid, trace, then
		// cursor and label last, so the label box covers the price scale beneath it.
		mPaint.setStyle(Paint.Style.FILL);
		// 先画外围背景
		mPaint.setColor(mColor.clBackGround);
		mCacheCanvas.drawRect(mMainRect, mPaint);

		paintSlideAreaBack(mCacheCanvas);
		paintTitle(mCacheCanvas);
		if (mIsDownOnBSDataRect) {
			paintHighLight(mCacheCanvas);
		}

		paintDetailTable(mCacheCanvas);

		// 画横线，网格线和坐标轴刻度，注意顺序别反了
		paintGrid(mCacheCanvas);

		// 画分时线或时间分布图折线部分,包括均价线和持仓量或成交量
		paintTrace(mCacheCanvas);
		
		if(mIsCursorShow){
			paintCursorAndLabel(mCacheCanvas);
		}

	}
}
