/*
 * Draws a candlestick chart screen for one commodity into an off-screen bitmap, which onDraw then
 * copies to the view. invalidateView is the entry point for every update: it stores the commodity
 * data, lays out all rectangles once through getEveryRect, and fills the detail table. It then
 * rebuilds the bar array mKLineData for the current cycle, hands that array to three indicator
 * panes, and calls drawCache and postInvalidate. Day and month bars come from history plus the
 * live quote, week bars are merged from day bars, and 15/30/60-minute bars are merged from
 * 5-minute bars. Taps, long presses, pinches, the zoom and move methods and the selection dialog
 * only change shared state such as the mIndicatorParams window, the cursor flags or the chosen
 * cycle, and then call invalidateView again.
 */
package gnnt.MEBS.QuotationF.zhyh.draw.paintview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import gnnt.MEBS.QuotationF.zhyh.R;
import gnnt.MEBS.QuotationF.zhyh.draw.detailtable.BaseDrawDetailTable;
import gnnt.MEBS.QuotationF.zhyh.draw.detailtable.DrawIndexDetailTable;
import gnnt.MEBS.QuotationF.zhyh.draw.detailtable.DrawOtherDetailTable;
import gnnt.MEBS.QuotationF.zhyh.draw.detailtable.DrawQuoteDetailTable;
import gnnt.MEBS.QuotationF.zhyh.draw.indicator.ASI;
import gnnt.MEBS.QuotationF.zhyh.draw.indicator.BIAS;
import gnnt.MEBS.QuotationF.zhyh.draw.indicator.BOLL;
import gnnt.MEBS.QuotationF.zhyh.draw.indicator.BRAR;
import gnnt.MEBS.QuotationF.zhyh.draw.indicator.CCI;
import gnnt.MEBS.QuotationF.zhyh.draw.indicator.CR;
import gnnt.MEBS.QuotationF.zhyh.draw.indicator.DMA;
import gnnt.MEBS.QuotationF.zhyh.draw.indicator.DMI;
import gnnt.MEBS.QuotationF.zhyh.draw.indicator.EMV;
import gnnt.MEBS.QuotationF.zhyh.draw.indicator.EXPMA;
import gnnt.MEBS.QuotationF.zhyh.draw.indicator.FIRST_MA;
import gnnt.MEBS.QuotationF.zhyh.draw.indicator.IndicatorBase;
import gnnt.MEBS.QuotationF.zhyh.draw.indicator.IndicatorParams;
import gnnt.MEBS.QuotationF.zhyh.draw.indicator.KDJ;
import gnnt.MEBS.QuotationF.zhyh.draw.indicator.MACD;
import gnnt.MEBS.QuotationF.zhyh.draw.indicator.MIKE;
import gnnt.MEBS.QuotationF.zhyh.draw.indicator.OBV;
import gnnt.MEBS.QuotationF.zhyh.draw.indicator.ORDER_MA;
import gnnt.MEBS.QuotationF.zhyh.draw.indicator.PSY;
import gnnt.MEBS.QuotationF.zhyh.draw.indicator.ROC;
import gnnt.MEBS.QuotationF.zhyh.draw.indicator.RSI;
import gnnt.MEBS.QuotationF.zhyh.draw.indicator.SAR;
import gnnt.MEBS.QuotationF.zhyh.draw.indicator.TRIX;
import gnnt.MEBS.QuotationF.zhyh.draw.indicator.VOL_MA;
import gnnt.MEBS.QuotationF.zhyh.draw.indicator.VR;
import gnnt.MEBS.QuotationF.zhyh.draw.indicator.WVAD;
import gnnt.MEBS.QuotationF.zhyh.draw.indicator.W_R;
import gnnt.MEBS.QuotationF.zhyh.fragment.KLineFragment;
import gnnt.MEBS.QuotationF.zhyh.utils.CommonUtils;
import gnnt.MEBS.QuotationF.zhyh.utils.SharedPreferenceUtils;
import gnnt.MEBS.QuotationF.zhyh.vo.KLineCommodityData;
import gnnt.MEBS.QuotationF.zhyh.vo.KLineData;
import gnnt.MEBS.QuotationF.zhyh.vo.PointPaintUnit;
import gnnt.MEBS.QuotationF.zhyh.vo.TextPaintUnit;
import gnnt.MEBS.QuotationF.zhyh.vo.response.CommodityPropertyResponseVO.CommodityProperty;
import gnnt.MEBS.QuotationF.zhyh.vo.response.CommodityPropertyResponseVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.TradeSectionResponseVO;
import gnnt.MEBS.Widget.StringPicker;
import gnnt.MEBS.gnntUtil.tools.DisplayUtil;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;

/**
 * Extends BaseView, from which it uses mCacheCanvas, mCacheBitmap, mColor, mIsH, mFragment (always
 * cast to KLineFragment), mActivity, mResources, showToast and the gesture callbacks. When mIsH is
 * true the detail table is laid out to the right of the charts; otherwise it sits above them.
 */
public class KLineView extends BaseView {

	private final String TAG = "KLineView";

	/**
	 * getDataType values for invalidateView. Besides these three, 0 and 100 also refresh the
	 * detail table, 100 also rebuilds the bars, and -1 is used internally to repaint with no new
	 * data.
	 */
	public static final int QUOTE_DATA = 1;
	public static final int BILL_DATA = 2;
	public static final int KLINE_DATA = 3;
	/**
	 * Cycle codes run 1..7 in the same order as getKLineCycleList, so the picker position plus one
	 * is the cycle. Tests such as mCurCycle > CYCLE_MONTH select the minute cycles, and mCurCycle
	 * < CYCLE_MONTH selects day and week.
	 */
	public static final int CYCLE_DAY = 1;
	public static final int CYCLE_WEEK = 2;
	public static final int CYCLE_MONTH = 3;
	public static final int CYCLE_MIN5 = 4;
	public static final int CYCLE_MIN15 = 5;
	public static final int CYCLE_MIN30 = 6;
	public static final int CYCLE_MIN60 = 7;
	
	/**
	 * Name of the bottom pane indicator. It must be one of IndicatorBase.INDICATOR_NAME, because
	 * it is looked up there by indexOf and compared with mIndicator[2].mIndicatorName.
	 */
	private String mCurIndicator = "ORDER";
	private int mCurCycle = 1;
	/**
	 * One-based position in getKLineTypeList, passed to FIRST_MA.setCurrentLineType before every
	 * repaint.
	 */
	private int mCurKLineType = 1;
	
	/**
	 * The layout rectangles other than the three button rects are built in getEveryRect. onDraw
	 * and invalidateView test them for null to decide whether layout has succeeded.
	 */
	private Rect mMainRect;
	private Rect mTitleRect;
	private Rect mDetailTableRect;
	/**
	 * Hit areas of the three title buttons. They are created only in paintTitle, so they stay null
	 * until the first drawCache has run.
	 */
	private Rect mKLineCycleRect;
	private Rect mKLineIndicatorRect;
	private Rect mKLineTypeRect;
	private Rect mQuoteRect;
	private Rect mBillRect;
	private Rect mKLineRect;
	private Rect mIndicatorRect;
	private Rect mVolumeRect;
	/**
	 * Cursor information box at the left edge of the charts, filled by paintLabel from
	 * mLabelTexts.
	 */
	private Rect mLabelRect;
	/**
	 * Buy/sell level area. It stays null in the layout branches where isShowBS is false, so
	 * onTouchEvent checks it for null first.
	 */
	private Rect mBuySellRect;
	
	private KLineCommodityData mCommodityData;
	/**
	 * The bars currently on screen, oldest first. This array is rebuilt by getMyKLineData or
	 * makeMinCycleWhenNotFive and is read by every indicator, label and cursor method.
	 */
	private KLineData[] mKLineData;
	/**
	 * Visible window into mKLineData: begin and end indexes, endPos (how many bars are hidden to
	 * the right of end), maxPos (the largest allowed endPos) and screenCount.
	 */
	private IndicatorParams mIndicatorParams;
	/**
	 * Up to three date labels under the indicator pane. A null entry ends the list, which
	 * paintBottomTime relies on.
	 */
	private TextPaintUnit[] mBottomTimeTexts = new TextPaintUnit[3];
	private PointPaintUnit mCursorPoint = new PointPaintUnit();
	private ArrayList<TextPaintUnit> mLabelTexts = new ArrayList<TextPaintUnit>();
	/**
	 * Slot 0 is the price pane (FIRST_MA), slot 1 the volume pane (VOL_MA), and slot 2 the
	 * user-selected bottom indicator.
	 */
	private IndicatorBase[] mIndicator = new IndicatorBase[3];
	private BaseDrawDetailTable mDrawDetailTable;
	private boolean mIsCursorShow = false;
	private boolean mIsZoom = false;
	private boolean mIsLongPress = false;
	/**
	 * Current and starting finger distances of a pinch. mPreZoomDistance is reset each time a zoom
	 * step is applied.
	 */
	private float mCurZoomDistance = 0;
	private float mPreZoomDistance = 0;
	/**
	 * Index into mKLineData under the cursor, or -1 when no cursor is shown. It is passed as-is to
	 * each indicator's getDescriptionData.
	 */
	private int mCursorIndex = -1;
	/**
	 * Last touch point. mTouchX is turned into mCursorIndex on every invalidateView while the
	 * cursor is shown, so scrolling only needs to update it.
	 */
	private int mTouchX;
	private int mTouchY;
	private AlertDialog mSelectDialog;
	private StringPicker mStringPicker;
	/**
	 * Tells the shared dialog's positive button which choice to apply: indicator, cycle or line
	 * type.
	 */
	private int mCurDialogType = -1;

	private final int DIALOG_TYPE_INDICATOR = 1;
	private final int DIALOG_TYPE_CYCLE = 2;
	private final int DIALOG_TYPE_K_TYPE = 3;

	/**
	 * Set on ACTION_DOWN over a buy/sell row. While it is set, drawCache paints mHighLightRect,
	 * and on ACTION_UP mSelectPrice is passed to mActivity.setPriceForFlashBS.
	 */
	private boolean mIsDownOnBSDataRect = false;
	private Rect mHighLightRect = new Rect();
	private String mSelectPrice = "--";

	/**
	 * Set when the user picks a different cycle in the dialog. Nothing in this class clears it.
	 */
	public boolean isCycleChangeHappen = false;

	private SharedPreferenceUtils spUtils;
	private Paint mTitlePaint;
	private Paint.FontMetrics mTitleFontMetrics;
	private int mTitleFontHeight;
	private Paint mPaint;
	private Paint.FontMetrics mFontMetrics;
	private int mFontHeight;
	/**
	 * Widths of "a" and of a resource string. getEveryRect uses them as column units for the label
	 * box and quote area.
	 */
	private int mFontWidth1;
	private int mFontWidth2;
	private int mHGap;
	private int mVGap;
	private int mButtonWidth;

	/**
	 * Restores the saved cycle, line type and indicator. The indicator is saved as an index into
	 * IndicatorBase.INDICATOR_NAME and turned back into its name here.
	 */
	public KLineView(Context context, Fragment fragment) {
		super(context, fragment);

		spUtils = new SharedPreferenceUtils(context);
		mCurCycle = spUtils.getKLineCycle();
		mCurKLineType = spUtils.getKLineType();
		mCurIndicator = IndicatorBase.INDICATOR_NAME[spUtils
				.getKLineIndicator()];

		mTitlePaint = new Paint();
		mTitlePaint.setAntiAlias(true);
		mTitlePaint.setTypeface(Typeface.create(context.getResources()
				.getString(R.string.Quotation_KLineView_java_0),
				Typeface.NORMAL));
		mTitlePaint.setTextSize(DisplayUtil.sp2px(context, 16));
		mTitleFontMetrics = mTitlePaint.getFontMetrics();
		// Full line height from top to bottom metrics. paintTitle recomputes it after shrinking
		// the title text.
		mTitleFontHeight = (int) (mTitleFontMetrics.bottom - mTitleFontMetrics.top);

		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setStrokeWidth(DisplayUtil.dip2px(context, 0.8f));
		mPaint.setTypeface(Typeface.create(context.getResources().getString(
				R.string.Quotation_KLineView_java_1), Typeface.NORMAL));
		mPaint.setTextSize(DisplayUtil.sp2px(context, 10));
		mFontMetrics = mPaint.getFontMetrics();
		mFontHeight = (int) (mFontMetrics.bottom - mFontMetrics.top);
		mFontWidth1 = (int) mPaint.measureText("a");
		mFontWidth2 = (int) mPaint.measureText(context.getResources()
				.getString(R.string.Quotation_KLineView_java_2));
		mHGap = DisplayUtil.dip2px(context, 2);
		mVGap = DisplayUtil.dip2px(context, 3);
		// In the mIsH layout the buttons get no vertical inset, so they fill their row of the
		// title.
		if (this.mIsH) {
			mVGap = 0;
		}
		mButtonWidth = DisplayUtil.dip2px(context, 60);
	}

	/**
	 * Only forwards to BaseView; the paints, metrics and preferences that the other constructor
	 * sets up are not created here.
	 */
	public KLineView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Nothing is copied until every layout rect exists, so the view stays blank until the
		// first invalidateView that completes layout.
		if (mMainRect != null && mTitleRect != null && mDetailTableRect != null
				&& mBillRect != null && mQuoteRect != null && mKLineRect != null
				&& mVolumeRect != null && mIndicatorRect != null
				&& mLabelRect != null) {
			canvas.drawBitmap(mCacheBitmap, 0, 0, mPaint);
		}
	}

	/**
	 * Runs only when commodityProperty is present; otherwise every rect stays null and
	 * invalidateView stops. labelHeight is sized as N text rows that each advance mFontHeight
	 * minus the font's bottom descent, the same step getLabelData uses between rows. For example,
	 * with mFontHeight 14 and bottom 3, a 22-row box is 14*22 - 3*21 = 245 px.
	 */
	private void getEveryRect() {
		mMainRect = new Rect(0, 0, getWidth(), getHeight());

		int labelHeight = 0;
		boolean isShowBS = false;
		if (mCommodityData.commodityProperty != null) {
			boolean isIndex = false;
			// Index commodities get DrawIndexDetailTable, and isShowBS stays false, so no buy/sell
			// area is laid out for them.
			if (mCommodityData.commodityProperty.status == CommodityProperty.TYPE_INDEX
					|| mCommodityData.commodityProperty.status == CommodityProperty.TYPE_INDEX_MAIN) {
				isIndex = true;
			}
			if (isIndex) {
				mDrawDetailTable = new DrawIndexDetailTable(mContext, mColor);
				labelHeight = (int) (mFontHeight
						* 22 - (mFontMetrics.bottom * 21.0f));
			} else {
				// Market types 3 and 5 use DrawQuoteDetailTable with a 14-row label box. Every
				// other market uses DrawOtherDetailTable, and types 2 and 4 get two extra label
				// rows (24 rows in total).
				if (mCommodityData.commodityMarketData.marketType != 3
						&& mCommodityData.commodityMarketData.marketType != 5) {
					if (mCommodityData.commodityMarketData.marketType == 2
							|| mCommodityData.commodityMarketData.marketType == 4) {
						mDrawDetailTable = new DrawOtherDetailTable(mContext,
								mColor);
						labelHeight = (int) (mFontHeight
								* 24 - (mFontMetrics.bottom * 23.0f));
					} else if (mCommodityData.commodityMarketData.marketType == 1
							|| mCommodityData.commodityMarketData.marketType == 6) {
						mDrawDetailTable = new DrawOtherDetailTable(mContext,
								mColor);
						labelHeight = (int) (mFontHeight
								* 22 - (mFontMetrics.bottom * 21.0f));
					} else {
						mDrawDetailTable = new DrawOtherDetailTable(mContext,
								mColor);
						labelHeight = (int) (mFontHeight
								* 22 - (mFontMetrics.bottom * 21.0f));
					}
					isShowBS = true;
				} else {
					mDrawDetailTable = new DrawQuoteDetailTable(mContext,
							mColor);
					labelHeight = (int) (mFontHeight
							* 14 - (mFontMetrics.bottom * 13.0f));
					isShowBS = true;
				}
			}
			// Side-by-side layout: the detail column is on the right and the chart panes fill the
			// space to its left.
			if (mIsH) {
				if ((mCommodityData.commodityMarketData.marketType == 3 || mCommodityData.commodityMarketData.marketType == 5)
						|| isIndex) {
					// For quote markets and index items the title is exactly three buttons plus
					// gaps wide. With mMainRect.top at 0 its height is two title rows, and
					// paintTitle puts the name on the first row and the buttons on the second.
					mTitleRect = new Rect(mMainRect.right
							- (mButtonWidth + mHGap) * 3 - mHGap,
							mMainRect.top, mMainRect.right, (mMainRect.top
									+ mTitleFontHeight) * 2);
				} else {
					mTitleRect = new Rect(mMainRect.right
							- mDrawDetailTable.getWidth(), mMainRect.top,
							mMainRect.right, mMainRect.top + mTitleFontHeight);
				}
				// Detail area runs from under the title to the bottom of the view, inset 0.5dp
				// from the right edge.
				mDetailTableRect = new Rect(mTitleRect.left,
						mTitleRect.bottom, mMainRect.right
								- DisplayUtil.dip2px(mContext, 0.5f),
						mMainRect.bottom);
				if (isShowBS) {
					if ((mCommodityData.commodityMarketData.marketType == 3 || mCommodityData.commodityMarketData.marketType == 5)
							|| isIndex) {
						// Quote rows (4 lines), then buy/sell rows (2 lines), then the bill list
						// fills the rest of the column.
						mQuoteRect = new Rect(mTitleRect.left, mTitleRect.bottom,
								mTitleRect.right, mTitleRect.bottom + mFontHeight
										* 4);
						mBuySellRect = new Rect(mQuoteRect.left, mQuoteRect.bottom,
								mQuoteRect.right, mQuoteRect.bottom + mFontHeight
										* 2);
						mBillRect = new Rect(mBuySellRect.left, mBuySellRect.bottom,
								mBuySellRect.right, mMainRect.bottom);
					} else {
						// Quote block is right-aligned, 16 "a" widths plus 4 wide-character widths
						// across and 8 lines tall. The bill list goes under it, and the buy/sell
						// block takes the 11 lines to its left.
						mQuoteRect = new Rect(mTitleRect.right - mFontWidth1 * 16
								- mFontWidth2 * 4, mTitleRect.bottom,
								mTitleRect.right, mTitleRect.bottom + mFontHeight
										* 8);
						mBillRect = new Rect(mQuoteRect.left, mQuoteRect.bottom,
								mQuoteRect.right, mMainRect.bottom);
						mBuySellRect = new Rect(mTitleRect.left, mTitleRect.bottom,
								mQuoteRect.left, mTitleRect.bottom + mFontHeight
										* 11);
					}
				} else {
					// Without a buy/sell area, quote and bill stack at full column width.
					mQuoteRect = new Rect(mTitleRect.left, mTitleRect.bottom,
							mTitleRect.right, mTitleRect.bottom + mFontHeight
									* 8);
					mBillRect = new Rect(mQuoteRect.left, mQuoteRect.bottom,
							mQuoteRect.right, mMainRect.bottom);
				}
				// Label box is 9 "a" widths wide and starts one font row down, so the cycle name
				// drawn by paintCycle sits above it.
				mLabelRect = new Rect(mMainRect.left + 2, mMainRect.top
						+ mFontHeight
						- DisplayUtil.dip2px(mContext, 0.5f),
						mMainRect.left + 2 + mFontWidth1 * 9, mMainRect.top
								+ mFontHeight + labelHeight);
				// The height left after one font row for the bottom dates is split 1/2 to the
				// price pane and 1/4 each to volume and indicator. For example, 600 px with a 14
				// px font leaves 586: 293, 146 and 146.
				mKLineRect = new Rect(mLabelRect.right, mMainRect.top,
						mDetailTableRect.left - DisplayUtil.dip2px(mContext, 1),
						mMainRect.top
								+ (mMainRect.bottom - mMainRect.top - mFontHeight)
								/ 2);
				mVolumeRect = new Rect(mLabelRect.right, mKLineRect.bottom,
						mDetailTableRect.left - DisplayUtil.dip2px(mContext, 1),
						mKLineRect.bottom
								+ (mMainRect.bottom - mMainRect.top - mFontHeight)
								/ 4);
				mIndicatorRect = new Rect(mLabelRect.right, mVolumeRect.bottom,
						mDetailTableRect.left - DisplayUtil.dip2px(mContext, 1),
						mVolumeRect.bottom
								+ (mMainRect.bottom - mMainRect.top - mFontHeight)
								/ 4);
			} else {
				// Portrait layout: a 27dp title with 2dp side margins, then the detail table at
				// its own height, then the charts below.
				mTitleRect = new Rect(mMainRect.left + DisplayUtil.dip2px(mContext, 2),
						mMainRect.top, 
						mMainRect.right - DisplayUtil.dip2px(mContext, 2), 
						mMainRect.top + DisplayUtil.dip2px(mContext, 27));

				mDetailTableRect = new Rect(mTitleRect.left, mTitleRect.bottom,
						mTitleRect.right, mTitleRect.bottom
								+ mDrawDetailTable.getHeight());

				if (isShowBS) {
					if ((mCommodityData.commodityMarketData.marketType == 3 || mCommodityData.commodityMarketData.marketType == 5)
							|| isIndex) {
						// Quote block takes the right half and the buy/sell block the left half;
						// here the bill rows sit under the buy/sell block.
						mQuoteRect = new Rect((mTitleRect.right - mTitleRect.left) / 2,
								mTitleRect.bottom, mTitleRect.right, mTitleRect.bottom
										+ mFontHeight * 4);
						mBuySellRect = new Rect(mTitleRect.left, mTitleRect.bottom,
								mQuoteRect.left, mTitleRect.bottom + mFontHeight
										* 2);
						mBillRect = new Rect(mBuySellRect.left, mBuySellRect.bottom,
								mBuySellRect.right, mBuySellRect.bottom
										+ mFontHeight * 2);
					} else {
						// Quote block (8 lines) and bill rows (3 lines) stack on the right half,
						// and the buy/sell block spans their combined height on the left.
						mQuoteRect = new Rect((mTitleRect.right - mTitleRect.left) / 2,
								mTitleRect.bottom, mTitleRect.right, mTitleRect.bottom
										+ mFontHeight * 8);
						mBillRect = new Rect(mQuoteRect.left, mQuoteRect.bottom,
								mQuoteRect.right, mQuoteRect.bottom + mFontHeight
										* 3);
						mBuySellRect = new Rect(mTitleRect.left, mTitleRect.bottom,
								mQuoteRect.left, mBillRect.bottom);
					}
				} else {
					mQuoteRect = new Rect(mTitleRect.left, mTitleRect.bottom,
							mTitleRect.right, mTitleRect.bottom + mFontHeight * 8);
					mBillRect = new Rect(mQuoteRect.left, mQuoteRect.bottom,
							mQuoteRect.right, mQuoteRect.bottom + mFontHeight * 3);
				}
				// Label box starts one font row plus 1dp below the detail table, lining up with
				// the price pane's legend row.
				mLabelRect = new Rect(mMainRect.left + 2, mDetailTableRect.bottom
						+ mFontHeight + DisplayUtil.dip2px(mContext, 1),
						mMainRect.left + 2 + mFontWidth1 * 9, mDetailTableRect.bottom
								+ mFontHeight + labelHeight);
				// Same 1/2, 1/4, 1/4 split as the side-by-side layout, measured from the detail
				// table's bottom instead of the view's top.
				mKLineRect = new Rect(mLabelRect.right, mDetailTableRect.bottom,
						mDetailTableRect.right, mDetailTableRect.bottom
								+ (mMainRect.bottom - mDetailTableRect.bottom - mFontHeight)
								/ 2);
				mVolumeRect = new Rect(mLabelRect.right, mKLineRect.bottom,
						mDetailTableRect.right, mKLineRect.bottom + (mMainRect.bottom 
								- mDetailTableRect.bottom - mFontHeight) / 4);
				mIndicatorRect = new Rect(mLabelRect.right, mVolumeRect.bottom,
						mDetailTableRect.right, mVolumeRect.bottom + (mMainRect.bottom 
								- mDetailTableRect.bottom - mFontHeight) / 4);
			}
			((KLineFragment) mFragment).setControlIbPosition(mKLineRect.width(),
					mKLineRect.bottom, mLabelRect.width());
		}
	}

	/**
	 * Fills the title and detail areas with the sliding-area color before their content is drawn.
	 */
	private void paintSlideAreaBack(Canvas canvas) {
		mTitlePaint.setColor(mColor.clSlidingAreaBackGround);
		canvas.drawRect(mTitleRect, mTitlePaint);
		canvas.drawRect(mDetailTableRect, mTitlePaint);
	}

	/**
	 * Draws the commodity name and ID, then three rounded buttons from right to left: type, cycle
	 * and indicator. Each button rect is saved for hit testing in onSingleTapUp. The text size is
	 * reset to 16sp on every call because the buttons leave the paint at 12sp.
	 */
	private void paintTitle(Canvas canvas) {
		if (mCommodityData == null
				|| mCommodityData.commodityProperty == null) {
			return;
		}
		mTitlePaint.setTextSize(DisplayUtil.sp2px(mContext, 16));
		CommodityPropertyResponseVO.CommodityProperty commodityProperty = mCommodityData.commodityProperty;
		String name = "--";
		if (commodityProperty != null) {
			name = commodityProperty.getCommodityName();
		}

		mTitlePaint.setColor(mColor.clProductName);

		boolean isQuoteSys = false;
		if (mCommodityData.commodityMarketData.marketType == 3 || mCommodityData.commodityMarketData.marketType == 5) {
			isQuoteSys = true;
		}
		boolean isIndex = false;
		if (commodityProperty.status == CommodityProperty.TYPE_INDEX
				|| commodityProperty.status == CommodityProperty.TYPE_INDEX_MAIN) {
			isIndex = true;
		}

		int titleWidth = 0;
		// When the buttons have their own row, the name may use the whole title width. Otherwise
		// the three buttons and their gaps are reserved on the same row.
		if ((isQuoteSys && mIsH) || (isIndex && mIsH)) {
			titleWidth = mTitleRect.width();
		} else {
			titleWidth = mTitleRect.width() - (mButtonWidth + mHGap) * 3
					- mHGap;
		}
		float textSize = mTitlePaint.getTextSize();
		// Shrinks the title font one pixel at a time until name plus ID fit in titleWidth, then
		// refreshes the metrics so the vertical centering below uses the reduced size.
		while (mTitlePaint.measureText(name + commodityProperty.commodityID) 
				> titleWidth){
			textSize = textSize - 1;
			mTitlePaint.setTextSize(textSize);
		}
		mTitleFontMetrics = mTitlePaint.getFontMetrics();
		mTitleFontHeight = (int) (mTitleFontMetrics.bottom - mTitleFontMetrics.top);
		
		int buttonTop = 0;
		float startX = 0.0f;
		float textY = 0.0f;
		// Two-row title: buttons start one title-font height above the bottom, and the name is
		// centered in the space above them. Single row: the name is centered in the whole title
		// and the buttons span its full height.
		if ((isQuoteSys && mIsH) || (isIndex && mIsH)) {
			buttonTop = mTitleRect.bottom - mTitleFontHeight;
			textY = mTitleFontHeight + (buttonTop - mTitleRect.top 
					- mTitleFontHeight) / 2 - mTitleFontMetrics.bottom;
		} else {
			textY = mTitleFontHeight + (mTitleRect.height() - mTitleFontHeight)
					/ 2 - mTitleFontMetrics.bottom;
			buttonTop = mTitleRect.top;
		}
		canvas.drawText(name, mTitleRect.left, textY, mTitlePaint);
		startX = mTitleRect.left + mTitlePaint.measureText(name) + mHGap;
		name = commodityProperty.commodityID;
		canvas.drawText(name, startX, textY, mTitlePaint);

		// 画K线类型按钮
		float x = mTitleRect.right - mHGap - mButtonWidth;
		// Button height is the title height below buttonTop, inset by mVGap at top and bottom;
		// mVGap is zero in the side-by-side layout.
		mKLineTypeRect = new Rect((int) x, mVGap + buttonTop, (int) x
				+ mButtonWidth, mTitleRect.bottom - mVGap);
		mTitlePaint.setTextSize(DisplayUtil.sp2px(mContext, 12));
		mTitlePaint.setAntiAlias(true);
		mTitleFontMetrics = mTitlePaint.getFontMetrics();
		mTitlePaint.setColor(mColor.clButtonBack);
		canvas.drawRoundRect(new RectF(mKLineTypeRect),
				mKLineTypeRect.height() / 2, mKLineTypeRect.height() / 2,
				mTitlePaint);
		name = mContext.getString(R.string.hq_kline_type);
		// Centers the label horizontally in the button.
		startX = (float) mKLineTypeRect.left
				+ ((float) mButtonWidth - mTitlePaint.measureText(name))
				/ 2.0f;
		// Baseline = bottom minus half the spare height; the later "- bottom" moves from the
		// descent line to the baseline, so the text is vertically centered.
		textY = (float) mKLineTypeRect.bottom
				- ((float) mKLineTypeRect.height() - (mTitleFontMetrics.bottom - mTitleFontMetrics.top))
				/ 2.0f;
		mTitlePaint.setColor(mColor.clButtonText);
		canvas.drawText(name, startX, textY - mTitleFontMetrics.bottom,	mTitlePaint);

		// 画K线周期按钮
		x -= (float) (mButtonWidth + mHGap);
		// Each further button is placed one button width plus one gap further left.
		mKLineCycleRect = new Rect((int) x, mVGap + buttonTop, (int) x
				+ mButtonWidth, mTitleRect.bottom - mVGap);
		mTitlePaint.setColor(mColor.clButtonBack);
		canvas.drawRoundRect(new RectF(mKLineCycleRect),
				mKLineCycleRect.height() / 2,
				mKLineCycleRect.height() / 2, mTitlePaint);
		name = mContext.getString(R.string.hq_kline_cycle);
		startX = (float) mKLineCycleRect.left
				+ ((float) mButtonWidth - mTitlePaint.measureText(name))
				/ 2.0f;
		textY = (float) mKLineCycleRect.bottom
				- ((float) mKLineCycleRect.height() - (mTitleFontMetrics.bottom - mTitleFontMetrics.top))
				/ 2.0f;
		mTitlePaint.setColor(mColor.clButtonText);
		canvas.drawText(name, startX, textY - mTitleFontMetrics.bottom,	mTitlePaint);

		// 画K线指标按钮
		x -= (float) (mButtonWidth + mHGap);
		// Leftmost of the three buttons. Its left edge matches the width reserved in the
		// single-row titleWidth.
		mKLineIndicatorRect = new Rect((int) x, mVGap + buttonTop,
				(int) x + mButtonWidth, mTitleRect.bottom - mVGap);
		mTitlePaint.setColor(mColor.clButtonBack);
		canvas.drawRoundRect(new RectF(mKLineIndicatorRect),
				mKLineIndicatorRect.height() / 2,
				mKLineIndicatorRect.height() / 2, mTitlePaint);
		name = mContext.getString(R.string.hq_kline_indicator);
		startX = (float) mKLineIndicatorRect.left
				+ ((float) mButtonWidth - mTitlePaint.measureText(name))
				/ 2.0f;
		textY = (float) mKLineIndicatorRect.bottom
				- ((float) mKLineIndicatorRect.height() - (mTitleFontMetrics.bottom - mTitleFontMetrics.top))
				/ 2.0f;
		mTitlePaint.setColor(mColor.clButtonText);
		canvas.drawText(name, startX, textY - mTitleFontMetrics.bottom,	mTitlePaint);
	}

	/**
	 * Fills the buy/sell row chosen in onTouchEvent. drawCache calls this before paintDetailTable
	 * so the row text stays visible on top.
	 */
	private void paintHighLight(Canvas canvas) {
		mPaint.setStyle(Style.FILL);
		mPaint.setColor(mColor.clHighlight);
		canvas.drawRect(mHighLightRect, mPaint);
	}

	private void paintDetailTable(Canvas canvas) {
		mDrawDetailTable.paintDetailTable(canvas, mDetailTableRect);
	}

	/**
	 * Writes the cycle name right-aligned against the price pane's left edge on its top row. An
	 * unknown cycle shows "--".
	 */
	private void paintCycle(Canvas canvas) {
		String cycle = "--";
		switch (mCurCycle) {
		case CYCLE_DAY:
			cycle = mContext.getString(R.string.hq_kline_day_line);
			break;
		case CYCLE_WEEK:
			cycle = mContext.getString(R.string.hq_kline_week_line);
			break;
		case CYCLE_MONTH:
			cycle = mContext.getString(R.string.hq_kline_month_line);
			break;
		case CYCLE_MIN5:
			cycle = mContext.getString(R.string.hq_kline_five_minutes);
			break;
		case CYCLE_MIN15:
			cycle = mContext.getString(R.string.hq_kline_fifteen_minutes);
			break;
		case CYCLE_MIN30:
			cycle = mContext.getString(R.string.hq_kline_thirty_minutes);
			break;
		case CYCLE_MIN60:
			cycle = mContext.getString(R.string.hq_kline_sixty_minutes);
			break;
		}
		int x = (int) (mKLineRect.left - mPaint.measureText(cycle));
		int y = mKLineRect.top - (int) mFontMetrics.top;
		mPaint.setStyle(Style.FILL);
		mPaint.setColor(mColor.clItem);
		canvas.drawText(cycle, x, y, mPaint);
	}

	/**
	 * Frames the three panes. Each top edge is pushed down one font row to leave room for the
	 * indicator legend text. Antialiasing is turned off for sharp one-pixel lines and then
	 * restored for later text.
	 */
	private void paintStroke(Canvas canvas) {
		mPaint.setStyle(Style.STROKE);
		mPaint.setAntiAlias(false);
		mPaint.setColor(mColor.clGrid);
		canvas.drawRect(mKLineRect.left, mKLineRect.top - 2 + mFontHeight,
				mKLineRect.right, mKLineRect.bottom + 2, mPaint);
		canvas.drawRect(mVolumeRect.left, mVolumeRect.top - 1 + mFontHeight,
				mVolumeRect.right, mVolumeRect.bottom + 1, mPaint);
		canvas.drawRect(mIndicatorRect.left, mIndicatorRect.top - 1
				+ mFontHeight, mIndicatorRect.right, mIndicatorRect.bottom + 1,
				mPaint);
		mPaint.setStyle(Style.FILL);
		mPaint.setAntiAlias(true);
	}

	/**
	 * Draws the entries in order and stops at the first null, because getBottomTime may fill only
	 * one or two of the three slots.
	 */
	private void paintBottomTime(Canvas canvas) {
		for (int i = 0; i < mBottomTimeTexts.length; i++) {
			if (mBottomTimeTexts[i] == null) {
				break;
			}
			mPaint.setStyle(Style.FILL);
			mPaint.setColor(mBottomTimeTexts[i].color);
			canvas.drawText(mBottomTimeTexts[i].text, mBottomTimeTexts[i].x,
					mBottomTimeTexts[i].y, mPaint);
		}
	}

	/**
	 * Crosshair: a horizontal line at the cursor's close price across the price pane, and a
	 * vertical line at the bar center through all three panes, below each legend row.
	 */
	private void paintCursor(Canvas canvas) {
		mPaint.setStyle(Style.FILL_AND_STROKE);
		mPaint.setAntiAlias(false);
		mPaint.setColor(mColor.clCursor);
		canvas.drawLine(mKLineRect.left, mCursorPoint.y, mKLineRect.right,
				mCursorPoint.y, mPaint);
		canvas.drawLine(mCursorPoint.x, mKLineRect.top + mFontHeight,
				mCursorPoint.x, mKLineRect.bottom, mPaint);
		canvas.drawLine(mCursorPoint.x, mVolumeRect.top + mFontHeight,
				mCursorPoint.x, mVolumeRect.bottom, mPaint);
		canvas.drawLine(mCursorPoint.x, mIndicatorRect.top + mFontHeight,
				mCursorPoint.x, mIndicatorRect.bottom, mPaint);
		mPaint.setStyle(Style.FILL);
		mPaint.setAntiAlias(true);
	}

	/**
	 * Paints the box background, then its border, then every text unit that getLabelData placed.
	 */
	private void paintLabel(Canvas canvas) {
		mPaint.setStyle(Style.FILL);
		mPaint.setColor(mColor.clBackGround);
		canvas.drawRect(mLabelRect, mPaint);
		mPaint.setStyle(Style.STROKE);
		mPaint.setAntiAlias(false);
		mPaint.setColor(mColor.clItem);
		canvas.drawRect(mLabelRect, mPaint);
		mPaint.setStyle(Style.FILL);
		mPaint.setAntiAlias(true);
		for (int i = 0; i < mLabelTexts.size(); i++) {
			mPaint.setColor(mLabelTexts.get(i).color);
			canvas.drawText(mLabelTexts.get(i).text, mLabelTexts.get(i).x,
					mLabelTexts.get(i).y, mPaint);
		}
	}

	/**
	 * Formats a numeric bar date for the axis. Day and week: 20041010 becomes 2004-10-10. Month:
	 * 200410 becomes 2004-10. Minute cycles drop the first four digits, so 200410300940 becomes
	 * 10-30 09:40. Values shorter than expected are returned unformatted.
	 */
	private String TimeToString(int cycle, long date) {
		String text = "";
		switch (cycle) {
		case CYCLE_DAY:
		case CYCLE_WEEK:
			text = String.valueOf(date);
			if (text.length() >= 8) {
				text = text.substring(0, 4) + "-" + text.substring(4, 6) + "-"
						+ text.substring(6, 8);
			}
			break;
		case CYCLE_MONTH:
			text = String.valueOf(date);
			if (text.length() >= 6) {
				text = text.substring(0, 4) + "-" + text.substring(4, 6);
			}
			break;
		default:
			text = String.valueOf(date);
			if (text.length() >= 12) {
				text = text.substring(4);
				text = text.substring(0, 2) + "-" + text.substring(2, 4) + " "
						+ text.substring(4, 6) + ":" + text.substring(6, 8);
			}
			break;
		}
		return text;
	}

	/**
	 * Rebuilds mKLineData from the source arrays for the current cycle. Week is built from the day
	 * result. 15, 30 and 60 minutes are not rebuilt here; they keep whatever
	 * makeMinCycleWhenNotFive last produced. Fewer bars than one screen, with an earlier history
	 * file available, triggers a history request. The visible window is then recomputed for the
	 * new length.
	 */
	private void getMyKLineData() {
		switch (mCurCycle) {
		case CYCLE_DAY:
		case CYCLE_WEEK:
			makeDayLine();
			break;
		case CYCLE_MONTH:
			makeMonthLine();
			break;
		case CYCLE_MIN5:
			makeToday5MinLine();
			break;
		}
		switch (mCurCycle) {
		case CYCLE_WEEK:
			makeWeek();
			break;
		}
		// Day and week check preDayKLineFileNo, the minute cycles check preMin5KLineFileNo, and
		// month never asks for history.
		if (mCurCycle == CYCLE_DAY || mCurCycle == CYCLE_WEEK) {
			if ((mKLineData == null || mKLineData.length < mIndicatorParams.screenCount)
					&& mCommodityData.preDayKLineFileNo > 0) {
				((KLineFragment) mFragment).askHistoryKLine();
			}
		} else if (mCurCycle != CYCLE_MONTH) {
			if ((mKLineData == null || mKLineData.length < mIndicatorParams.screenCount)
					&& mCommodityData.preMin5KLineFileNo > 0) {
				((KLineFragment) mFragment).askHistoryKLine();
			}
		}
		initPartIndicatorParams();
	}

	/**
	 * Merges 5-minute bars into 15, 30 or 60-minute bars and does nothing for other cycles.
	 * dataType 0 groups consecutive bars by position and puts the result before the existing bars.
	 * dataType 1 groups new bars by clock slot and appends them, merging into the last existing
	 * bar when the slot matches. Any other value, such as BILL_DATA from the cycle dialog,
	 * rebuilds the whole array from several trade days. Within a slot, high and low widen, close
	 * and reserve follow the latest bar, and volume and money add up. Each bar's balance price
	 * becomes money / amount / unit.
	 */
	public void makeMinCycleWhenNotFive(
			List<KLineData> newAddData, int dataType, KLineData oldLast5MinData) {
		if (mCurCycle == CYCLE_MIN15 || mCurCycle == CYCLE_MIN30
				|| mCurCycle == CYCLE_MIN60) {
			if (newAddData == null || newAddData.size() == 0
					|| mCommodityData == null) {
				return;
			}
			final CommodityPropertyResponseVO.CommodityProperty commodityProperty = mCommodityData.commodityProperty;
			if (commodityProperty == null
					|| mCommodityData.commodityMarketData.tradeSectionList == null
					|| commodityProperty.tradeSecNoList == null) {
				return;
			}
			// Slot length in minutes. num = nMin / 5 is the number of 5-minute bars per slot, for
			// example 3 for a 15-minute cycle.
			int nMin = 15;
			KLineData data = null;
			long lastDate = -1;
			if (mCurCycle == CYCLE_MIN15) {
				nMin = 15;
			} else if (mCurCycle == CYCLE_MIN30) {
				nMin = 30;
			} else if (mCurCycle == CYCLE_MIN60) {
				nMin = 60;
			}
			final List<TradeSectionResponseVO.TradeSection> tradeSectionList = CommonUtils
					.GetTimeRange(
							mCommodityData.commodityMarketData.tradeSectionList,
							commodityProperty.tradeSecNoList);
			ArrayList<KLineData> vector = new ArrayList<KLineData>();
			// 由5分钟数据合成周期K线
			final int num = nMin / 5;

			// Position-based grouping: every run of num consecutive input bars becomes one output
			// bar, dated with the run's last bar.
			if (dataType == 0) // 直接返回的K线数据
			{
				for (int i = 0; i < newAddData.size(); i++) {
					/*-根据周期不同获取对应的时间索引 -*/
					int timeIndex = 0;
					// Index of the last bar in i's group. With num 3: i = 0 and 1 give 0+3-1 = 2
					// and 1+3-2 = 2, and i = 2 gives 2 (exact multiple), so bars 0..2 share bar
					// 2's date. A short final group is clamped to the last bar.
					if ((i + 1) % num == 0) {//数据在整分钟时
						timeIndex = i;
					} else {
						timeIndex = i + num - (i + 1) % num;//数据在不整分钟时
					}
					if (timeIndex > newAddData.size() - 1) {
						timeIndex = newAddData.size() - 1;
					}
					// 1.取周期对应开收最高最低的五分行情
					final long curDate = newAddData.get(timeIndex).date;
					// 2.一个时间周期第一个点
					if (curDate != lastDate) {
						// A new slot starts, so the previous bar is finished: its balance price is
						// recomputed from money and volume when it traded, and then it is stored.
						if (data != null) {
							if (data.totalAmount > 0) {
								data.balancePrice = (float) (data.totalMoney
										/ data.totalAmount / commodityProperty.unit);
							}
							vector.add(data);
						}
						// The new slot's bar starts as a copy of the first input bar in it, but is
						// dated with the slot date rather than the input bar's own date.
						data = new KLineData();
						data.closePrice = newAddData.get(i).closePrice;
						data.highPrice = newAddData.get(i).highPrice;
						data.lowPrice = newAddData.get(i).lowPrice;
						data.openPrice = newAddData.get(i).openPrice;
						data.balancePrice = newAddData.get(i).balancePrice;
						data.totalAmount = newAddData.get(i).totalAmount;
						data.totalMoney = newAddData.get(i).totalMoney;
						data.reserveCount = newAddData.get(i).reserveCount;
						data.date = curDate;
						lastDate = curDate;
					} else {
						// If the slot so far had no volume and this bar traded, its prices replace
						// the slot's OHLC outright, so prices carried by idle fill bars do not set
						// the open, high or low. Otherwise the high and low are widened and the
						// close moves forward.
						if (i != 0 && data.totalAmount == 0
								&& newAddData.get(i).totalAmount > 0) {
							data.openPrice = newAddData.get(i).openPrice;
							data.closePrice = newAddData.get(i).closePrice;
							data.highPrice = newAddData.get(i).highPrice;
							data.lowPrice = newAddData.get(i).lowPrice;
						} else {
							if (newAddData.get(i).highPrice > data.highPrice) {
								data.highPrice = newAddData.get(i).highPrice;
							}
							if (newAddData.get(i).lowPrice < data.lowPrice) {
								data.lowPrice = newAddData.get(i).lowPrice;
							}
							data.closePrice = newAddData.get(i).closePrice;
						}
						// Volume and money add up across the slot; balance price and reserve take
						// the latest bar's values.
						data.balancePrice = newAddData.get(i).balancePrice;
						data.totalAmount += newAddData.get(i).totalAmount;
						data.totalMoney += newAddData.get(i).totalMoney;
						data.reserveCount = newAddData.get(i).reserveCount;
					}
				}// for
				if (data != null) {
					if (data.totalAmount > 0) {
						data.balancePrice = (float) (data.totalMoney
								/ data.totalAmount / commodityProperty.unit);
					}
					vector.add(data);
				}
				// The new bars go in front of the current ones, so this path expects an input
				// batch older than what is already shown.
				if (mKLineData != null) {
					vector.addAll(Arrays.asList(mKLineData));
				}
				Object[] vectorArray = vector.toArray();
				mKLineData = new KLineData[vectorArray.length];
				for (int i = 0; i < vectorArray.length; i++) {
					mKLineData[i] = (KLineData) vectorArray[i];
				}
			} else if (dataType == 1) //取得的是分钟数据
			{
				// Slot boundary list: entry 0 is the first session's begin time, and each further
				// entry is the clock time of the last minute of one nMin slot. The slot count is
				// rounded up; for example, 225 trading minutes with nMin 60 gives 4 slots.
				// getCurrentDateTime maps a bar to the first boundary at or after its time.
				ArrayList<Integer> list = new ArrayList<Integer>();
				list.add(tradeSectionList.get(0).beginTime);
				int totalMinute = CommonUtils.GetTotalMinute(tradeSectionList);
				int timeNum = 0;
				if (totalMinute % nMin == 0) {
					timeNum = totalMinute / nMin;
				} else {
					timeNum = totalMinute / nMin + 1;
				}

				for (int i = 0; i < timeNum; i++) {
					int HHmm = CommonUtils.GetTimeFromIndex((i + 1) * nMin - 1,
							tradeSectionList);
					list.add(HHmm);
				}
				// Each new bar is dated with the end of its clock slot, so bars from the same slot
				// merge even when the input starts mid-slot.
				for (int i = 0; i < newAddData.size(); i++) {
					final long curDate = getCurrentDateTime(
							newAddData.get(i).date, list);
					// 2.一个时间周期第一个点
					if (curDate != lastDate) {
						if (data != null) {
							if (data.totalAmount > 0) {
								data.balancePrice = (float) (data.totalMoney
										/ data.totalAmount / commodityProperty.unit);
							}
							vector.add(data);
						}
						data = new KLineData();
						data.closePrice = newAddData.get(i).closePrice;
						data.highPrice = newAddData.get(i).highPrice;
						data.lowPrice = newAddData.get(i).lowPrice;
						data.openPrice = newAddData.get(i).openPrice;
						data.balancePrice = newAddData.get(i).balancePrice;
						data.totalAmount = newAddData.get(i).totalAmount;
						data.totalMoney = newAddData.get(i).totalMoney;
						data.reserveCount = newAddData.get(i).reserveCount;
						data.date = curDate;
						lastDate = curDate;
					} else {
						if (i != 0 && data.totalAmount == 0
								&& newAddData.get(i).totalAmount > 0) {
							data.openPrice = newAddData.get(i).openPrice;
							data.closePrice = newAddData.get(i).closePrice;
							data.highPrice = newAddData.get(i).highPrice;
							data.lowPrice = newAddData.get(i).lowPrice;
						} else {
							if (newAddData.get(i).highPrice > data.highPrice) {
								data.highPrice = newAddData.get(i).highPrice;
							}
							if (newAddData.get(i).lowPrice < data.lowPrice) {
								data.lowPrice = newAddData.get(i).lowPrice;
							}
							data.closePrice = newAddData.get(i).closePrice;
						}
						data.balancePrice = newAddData.get(i).balancePrice;
						data.totalAmount += newAddData.get(i).totalAmount;
						data.totalMoney += newAddData.get(i).totalMoney;
						data.reserveCount = newAddData.get(i).reserveCount;
					}
				}// for
				if (data != null) {
					if (data.totalAmount > 0) {
						data.balancePrice = (float) (data.totalMoney
								/ data.totalAmount / commodityProperty.unit);
					}
					vector.add(data);
				}
				// With no existing bars, the merged list simply becomes the array.
				if (mKLineData == null) {
					Object[] vectorArray = vector.toArray();
					mKLineData = new KLineData[vectorArray.length];
					for (int i = 0; i < vectorArray.length; i++) {
						mKLineData[i] = (KLineData) vectorArray[i];
					}
				} else {
					KLineData[] kLineDataCopy = new KLineData[mKLineData.length];
					System.arraycopy(mKLineData, 0, kLineDataCopy, 0,
							mKLineData.length);
					boolean hasSameTime = false;
					// If the first new slot equals the last existing bar's date, they are merged
					// into one bar and the array grows by one less than vector.size().
					if (vector.get(0).date == mKLineData[mKLineData.length - 1].date) {
						hasSameTime = true;
						mKLineData = new KLineData[kLineDataCopy.length
								+ vector.size() - 1];
					} else {
						hasSameTime = false;
						mKLineData = new KLineData[kLineDataCopy.length
								+ vector.size()];
					}
					for (int i = 0; i < mKLineData.length; i++) {
						if (hasSameTime) {
							if (i < kLineDataCopy.length - 1) {
								mKLineData[i] = kLineDataCopy[i];
							} else if (i == kLineDataCopy.length - 1) {
								// Mutates the existing last bar object in place. kLineDataCopy
								// holds the same references as the old array, so the change is not
								// confined to the copy.
								final KLineData kline = kLineDataCopy[i];
								if (kline.totalAmount == 0
										&& vector.get(0).totalAmount > 0) {
									kline.openPrice = vector.get(0).openPrice;
									kline.closePrice = vector.get(0).closePrice;
									kline.highPrice = vector.get(0).highPrice;
									kline.lowPrice = vector.get(0).lowPrice;
								} else {
									if (vector.get(0).highPrice > kline.highPrice) {
										kline.highPrice = vector.get(0).highPrice;
									}
									if (vector.get(0).lowPrice < kline.lowPrice) {
										kline.lowPrice = vector.get(0).lowPrice;
									}
									kline.closePrice = vector.get(0).closePrice;
								}

								// 处理每5分钟的开高低收成交量等推送和补齐的补齐数据的时间相等。
								// 如果K线的前5分钟数据是有数据的，而成交量要处理一下。
								kline.totalAmount += vector.get(0).totalAmount;
								kline.totalMoney += vector.get(0).totalMoney;
								kline.reserveCount = vector.get(0).reserveCount;
								// When the first incoming 5-minute bar has the same date as
								// oldLast5MinData, that bar's earlier volume and money are already
								// inside the slot. They are subtracted once so the re-sent bar is
								// not counted twice.
								if (oldLast5MinData != null
										&& newAddData.get(0).date == oldLast5MinData.date) {
									kline.totalAmount -= oldLast5MinData.totalAmount;
									kline.totalMoney -= oldLast5MinData.totalMoney;
								}
								if (kline.totalAmount > 0) {
									kline.balancePrice = (float) (kline.totalMoney
											/ kline.totalAmount / commodityProperty.unit);
								}
								mKLineData[i] = kline;
							} else {
								// The remaining new slots follow the merged one. For example, with
								// 10 old bars, i = 10 takes vector index 1 because vector 0 was
								// merged into index 9.
								mKLineData[i] = vector.get(i
										- kLineDataCopy.length + 1);
							}
						} else {
							if (i < kLineDataCopy.length) {
								mKLineData[i] = kLineDataCopy[i];
							} else {
								mKLineData[i] = vector.get(i
										- kLineDataCopy.length);
							}
						}
					}
				}
			} else //多个交易日的分钟数据，非当日数据按交易日分段合成
			{
				// Multi-day rebuild: bars from earlier trade days are grouped by position within
				// their own day, and only today's bars use the clock boundary list. The result
				// replaces mKLineData entirely.
				ArrayList<Integer> list = new ArrayList<Integer>();
				list.add(tradeSectionList.get(0).beginTime);
				int totalMinute = CommonUtils.GetTotalMinute(tradeSectionList);
				int timeNum = 0;
				if (totalMinute % nMin == 0) {
					timeNum = totalMinute / nMin;
				} else {
					timeNum = totalMinute / nMin + 1;
				}

				for (int i = 0; i < timeNum; i++) {
					int HHmm = CommonUtils.GetTimeFromIndex((i + 1) * nMin - 1,
							tradeSectionList);
					list.add(HHmm);
				}
				// 记录每个交易日数据的起止索引
				HashMap<Integer, ArrayList<Integer>> map = new HashMap<Integer, ArrayList<Integer>>();
				// Records [first index, last index] for each tradeDayFlag. It expects each day's
				// bars to be contiguous in the input; for example, flags A,A,A,B,B give A to [0,2]
				// and B to [3,4].
				for (int i = 0; i < newAddData.size(); i++) {
					if (i == 0) {
						ArrayList<Integer> indexList = new ArrayList<Integer>(2);
						indexList.add(i);
						map.put(newAddData.get(0).tradeDayFlag, indexList);
					} else if (newAddData.get(i).tradeDayFlag != newAddData.get(i - 1).tradeDayFlag) {
						map.get(newAddData.get(i - 1).tradeDayFlag).add(i - 1);
						ArrayList<Integer> indexList = new ArrayList<Integer>(2);
						indexList.add(i);
						map.put(newAddData.get(i).tradeDayFlag, indexList);
					}
					if (i == newAddData.size() - 1) {
						map.get(newAddData.get(i).tradeDayFlag).add(i);
					}
				}
				for (int i = 0; i < newAddData.size(); i++) {
					long curDate;
					// For a past trade day, j starts at the day's first index + num - 1 and steps
					// by num until bar j is not earlier than bar i, or reaches the day's last bar.
					// Example: num 3 and a day spanning [0,7]: bar 4 passes j = 2, stops at j = 5
					// and takes bar 5's date.
					if (newAddData.get(i).tradeDayFlag != mCommodityData.todayMin5KLineFileNo) {
						ArrayList<Integer> indexList = map.get(newAddData.get(i).tradeDayFlag);
						int j = indexList.get(0) + num - 1;
						while (true) {
							if (j > indexList.get(1)) {
								j = indexList.get(1);
								curDate = newAddData.get(j).date;
								break;
							}
							if (newAddData.get(i).date <= newAddData.get(j).date) {
								curDate = newAddData.get(j).date;
								break;
							}
							j += num;
						}
					} else {
						// Bars of today's 5-minute file use clock slots, like dataType 1.
						curDate = getCurrentDateTime(newAddData.get(i).date, list);
					}
					// 2.一个时间周期第一个点
					if (curDate != lastDate) {
						if (data != null) {
							if (data.totalAmount > 0) {
								data.balancePrice = (float) (data.totalMoney
										/ data.totalAmount / commodityProperty.unit);
							}
							vector.add(data);
						}
						data = new KLineData();
						data.closePrice = newAddData.get(i).closePrice;
						data.highPrice = newAddData.get(i).highPrice;
						data.lowPrice = newAddData.get(i).lowPrice;
						data.openPrice = newAddData.get(i).openPrice;
						data.balancePrice = newAddData.get(i).balancePrice;
						data.totalAmount = newAddData.get(i).totalAmount;
						data.totalMoney = newAddData.get(i).totalMoney;
						data.reserveCount = newAddData.get(i).reserveCount;
						data.date = curDate;
						lastDate = curDate;
					} else {
						if (i != 0 && data.totalAmount == 0
								&& newAddData.get(i).totalAmount > 0) {
							Log.d("\u64cd\u4f5c", "\u6709\u8fd9\u4e2a\u64cd\u4f5c:" + data.date + "ghxa");
							data.openPrice = newAddData.get(i).openPrice;
							data.closePrice = newAddData.get(i).closePrice;
							data.highPrice = newAddData.get(i).highPrice;
							data.lowPrice = newAddData.get(i).lowPrice;
						} else {
							if (newAddData.get(i).highPrice > data.highPrice) {
								data.highPrice = newAddData.get(i).highPrice;
							}
							if (newAddData.get(i).lowPrice < data.lowPrice) {
								data.lowPrice = newAddData.get(i).lowPrice;
							}
							data.closePrice = newAddData.get(i).closePrice;
						}
						data.balancePrice = newAddData.get(i).balancePrice;
						data.totalAmount += newAddData.get(i).totalAmount;
						data.totalMoney += newAddData.get(i).totalMoney;
						data.reserveCount = newAddData.get(i).reserveCount;
					}
				}// for
				if (data != null) {
					if (data.totalAmount > 0) {
						data.balancePrice = (float) (data.totalMoney
								/ data.totalAmount / commodityProperty.unit);
					}
					vector.add(data);
				}
				// Replaces the whole array, so any window position still refers to the old length
				// until initPartIndicatorParams runs.
				Object[] vectorArray = vector.toArray();
				mKLineData = new KLineData[vectorArray.length];
				for (int i = 0; i < vectorArray.length; i++) {
					mKLineData[i] = (KLineData) vectorArray[i];
				}
			}
		}
	}

	/**
	 * Positions the window so that endPos bars stay hidden after it. Example: 200 bars,
	 * screenCount 60 and endPos 10 give end 189, begin 130 and maxPos 140. When everything fits on
	 * one screen, the whole array shows and scrolling is disabled (maxPos 0).
	 */
	private void initPartIndicatorParams() {
		if (mKLineData != null) {
			if (mKLineData.length > mIndicatorParams.screenCount) {
				mIndicatorParams.end = mKLineData.length - 1
						- mIndicatorParams.endPos;
				mIndicatorParams.begin = mIndicatorParams.end
						- mIndicatorParams.screenCount + 1;
				mIndicatorParams.maxPos = mKLineData.length
						- mIndicatorParams.screenCount;
			} else {
				mIndicatorParams.begin = 0;
				mIndicatorParams.end = mKLineData.length - 1;
				mIndicatorParams.maxPos = 0;
			}

		}
	}

	/**
	 * Shows the day history plus one live bar for the current trade date taken from the quote. The
	 * result is also written back to dayKLine. Without a usable quote (open or current price below
	 * 0.001) or without trade sections, the history is shown unchanged.
	 */
	private void makeDayLine() {
		if (mCommodityData.quote == null || mCommodityData.quote.openPrice < 0.001F
				|| mCommodityData.quote.curPrice < 0.001F
				|| mCommodityData.commodityMarketData.tradeSectionList == null) {
			mKLineData = mCommodityData.dayKLine;
			return;
		}
		int num = 0;
		if (mCommodityData.dayKLine == null) {
			num = 0;
		} else {
			num = mCommodityData.dayKLine.length;
		}

		boolean isBeforeTradeTime = false;
		final List<TradeSectionResponseVO.TradeSection> tradeSectionList = CommonUtils
				.GetTimeRange(
						mCommodityData.commodityMarketData.tradeSectionList,
						mCommodityData.commodityProperty.tradeSecNoList);
		// tradeTime loses its last two digits before conversion. If the quote time is earlier than
		// the first session's begin, the history is shown as-is.
		if (tradeSectionList.size() > 0) {
			long time1 = hhmmToTimestamp(mCommodityData.quote.tradeDate, mCommodityData.quote.tradeTime / 100);
			long time2 = hhmmToTimestamp(tradeSectionList.get(0).beginDate, tradeSectionList.get(0).beginTime);
			isBeforeTradeTime = time1 < time2;
			if (isBeforeTradeTime) {
				mKLineData = mCommodityData.dayKLine;
				return;
			}
		}

		/**
		 * 1.开盘前
		 * */
		if (num > 0
				&& mCommodityData.dayKLine[num - 1].date > mCommodityData.commodityMarketData.tradeSectionList
						.get(0).tradeDate) {
			// History already holds a bar later than the current trade date, so nothing is added.
			mKLineData = mCommodityData.dayKLine;
			return;
		}
		/**
		 * 2.开盘数据和收盘价推送的数据是同一天
		 * */
		else if (num > 0
				&& mCommodityData.dayKLine[num - 1].date == mCommodityData.commodityMarketData.tradeSectionList
						.get(0).tradeDate) {
			// The last history bar is already today's. With no volume yet it is kept; otherwise
			// num is reduced so the live quote bar replaces it.
			if (mCommodityData.quote.totalAmount <= 0) {
				mKLineData = mCommodityData.dayKLine;
				return;
			} else {
				num--;
			}
		}
		/**
		 * 3.正常在最后加一个临时的数据
		 * */
		mKLineData = new KLineData[num + 1];
		for (int i = 0; i < num; i++) {
			mKLineData[i] = mCommodityData.dayKLine[i];
		}
		// Live bar built from the quote and dated with the first trade section's trade date.
		mKLineData[num] = new KLineData();
		mKLineData[num].date = mCommodityData.commodityMarketData.tradeSectionList
				.get(0).tradeDate;
		mKLineData[num].openPrice = mCommodityData.quote.openPrice;
		mKLineData[num].highPrice = mCommodityData.quote.highPrice;
		mKLineData[num].lowPrice = mCommodityData.quote.lowPrice;
		mKLineData[num].closePrice = mCommodityData.quote.curPrice;
		mKLineData[num].balancePrice = mCommodityData.quote.balancePrice;
		mKLineData[num].totalAmount = mCommodityData.quote.totalAmount;
		mKLineData[num].totalMoney = mCommodityData.quote.totalMoney;
		mKLineData[num].reserveCount = mCommodityData.quote.reserveCount;
		// Writing the array back means the next call finds today's bar already last and replaces
		// it instead of appending a second one.
		mCommodityData.dayKLine = mKLineData;

	}

	/**
	 * Shows the month history with the current month updated from the quote. The month key is
	 * tradeDate / 100, so 20041015 becomes 200410. When there is no quote, the history is used
	 * unchanged.
	 */
	private void makeMonthLine() {
		if (mCommodityData.quote == null) {
			mKLineData = mCommodityData.monthKLine;
			return;
		}
		int num = 0;
		if (mCommodityData.monthKLine == null) {
			num = 0;
		} else {
			num = mCommodityData.monthKLine.length;
		}
		int month = mCommodityData.quote.tradeDate / 100;
		/**
		 * 数据在旧月K线之前，非正常情况
		 * */
		if (num > 0 && mCommodityData.monthKLine[num - 1].date > month) {
			mKLineData = mCommodityData.monthKLine;
			return;
		}
		/**
		 * 数据和旧月K线最后一个月是同一个月，替换（注意暂不能赋值，防止其他地方引用）
		 * */
		else if (num > 0 && mCommodityData.monthKLine[num - 1].date == month) {
			if (mCommodityData.quote.totalAmount <= 0) {
				mKLineData = mCommodityData.monthKLine;
				return;
			} else {
				// Works on clones, so folding today's figures into the last month does not alter
				// monthKLine. Without the clones, repeated calls would add the same day's volume
				// again.
				mKLineData = new KLineData[mCommodityData.monthKLine.length];
				for (int i = 0; i < mCommodityData.monthKLine.length; i++) {
					mKLineData[i] = mCommodityData.monthKLine[i].clone();
				}
				final KLineData kLineData = mKLineData[num - 1];
				if (mCommodityData.quote.highPrice > kLineData.highPrice) {
					kLineData.highPrice = mCommodityData.quote.highPrice;
				}
				if (mCommodityData.quote.lowPrice < kLineData.lowPrice) {
					kLineData.lowPrice = mCommodityData.quote.lowPrice;
				}
				kLineData.closePrice = mCommodityData.quote.curPrice;
				kLineData.totalAmount += mCommodityData.quote.totalAmount;
				kLineData.totalMoney += mCommodityData.quote.totalMoney;
				kLineData.reserveCount = mCommodityData.quote.reserveCount;
				// The denominator is positive here, because this branch runs only when the quote
				// volume is above zero and that volume was just added.
				if (mCommodityData.commodityProperty != null) {
					kLineData.balancePrice = (float) (kLineData.totalMoney
							/ kLineData.totalAmount / mCommodityData.commodityProperty.unit);
				} else {
					kLineData.balancePrice = (float) (kLineData.totalMoney / kLineData.totalAmount);
				}
				mKLineData[num - 1] = kLineData;
			}
		}
		/**
		 * 正常追加一个月
		 * */
		else if ((num > 0 && mCommodityData.monthKLine[num - 1].date < month)
				|| num == 0) {
			// A new month is appended after the history. The history bars are shared, not cloned.
			mKLineData = new KLineData[num + 1];
			for (int i = 0; i < num; i++) {
				mKLineData[i] = mCommodityData.monthKLine[i];
			}
			mKLineData[num] = new KLineData();
			mKLineData[num].date = month;
			// No trade yet this month: a flat bar at the previous month's close, or at the quote's
			// yesterBalancePrice when there is no history.
			if (mCommodityData.quote.totalAmount <= 0) {
				float price;
				if (num <= 0) {
					price = mCommodityData.quote.yesterBalancePrice;
				} else {
					price = mKLineData[num - 1].closePrice;
				}
				mKLineData[num].openPrice = price;
				mKLineData[num].highPrice = price;
				mKLineData[num].lowPrice = price;
				mKLineData[num].closePrice = price;
				mKLineData[num].balancePrice = price;
			} else {
				mKLineData[num].openPrice = mCommodityData.quote.openPrice;
				mKLineData[num].highPrice = mCommodityData.quote.highPrice;
				mKLineData[num].lowPrice = mCommodityData.quote.lowPrice;
				mKLineData[num].closePrice = mCommodityData.quote.curPrice;
				mKLineData[num].balancePrice = mCommodityData.quote.balancePrice;
			}
			mKLineData[num].totalAmount = mCommodityData.quote.totalAmount;
			mKLineData[num].totalMoney = mCommodityData.quote.totalMoney;
			mKLineData[num].reserveCount = mCommodityData.quote.reserveCount;
		}
	}

	/**
	 * 获取5分钟线
	 * */
	private void makeToday5MinLine() {
		// The 5-minute cycle displays min5KLine directly; the same array is shared, not copied.
		mKLineData =mCommodityData.min5KLine;
	}

	/**
	 * Left-pads the date to at least 6 digits and the time to 4 (930 becomes "0930"). The two are
	 * concatenated and parsed with CommonUtils.dateFormat into epoch milliseconds. Returns -1 when
	 * parsing fails.
	 */
	private long hhmmToTimestamp(int yyyyMMdd, int HHmm) {

		String stringDate = "";
		String stringTime = "";
		stringDate += yyyyMMdd;
		while (stringDate.length() < 6) {
			stringDate = "0" + stringDate;
		}
		stringTime += HHmm;
		while (stringTime.length() < 4) {
			stringTime = "0" + stringTime;
		}
		long result = -1;
		try {
			Date date = CommonUtils.dateFormat.parse(stringDate + stringTime);
			result = date.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 获取指定的时间，例如15分钟线每一分钟的时间点
	 * */
	private long getCurrentDateTime(long date, List<Integer> list) {
		long HHmm = date % 10000;
		boolean crossDay = false;
		/**
		 * 交易日是否跨天
		 * */
		if (HHmm <= list.get(0)) {
			crossDay = true;
		} else {
			crossDay = false;
		}
		boolean crossDayTemp = false;
		for (int i = 1; i < list.size(); i++) {
			/**
			 * 交易日跨天，并且已经跨天
			 * */
			if (crossDay == true) {
				// After midnight, only boundaries after the point where the list wraps (a value
				// smaller than the one before it) are valid matches.
				if (list.get(i) < list.get(i - 1)) {
					crossDayTemp = true;
				}
				if (crossDayTemp) {
					if (HHmm <= list.get(i)) {
						return date / 10000 * 10000 + list.get(i);
					}
				}
			}
			/**
			 * 交易日没有跨天
			 * */
			else {
				if (HHmm <= list.get(i)) {
					return date / 10000 * 10000 + list.get(i);
				} else {
					if (list.get(i) < list.get(i - 1)) {
						// The bar is before midnight but its slot ends after the wrap, so the date
						// is moved forward by 24 hours and the slot end is attached to that next
						// day's date.
						Date da = new Date(hhmmToTimestamp(
								(int) (date / 10000), (int) HHmm)
								+ 24 * 60 * 60 * 1000);
						String newDate = CommonUtils.dateFormat.format(da);
						return Long.parseLong(newDate) / 10000 * 10000
								+ list.get(i);
					}

				}
			}
		}
		return -1;

	}

	/**
	 * Merges consecutive day bars in mKLineData into week bars. Each week bar is dated with its
	 * last day, and its volume and money are summed. Nothing happens without commodityProperty.
	 */
	private void makeWeek() {
		final CommodityPropertyResponseVO.CommodityProperty commodityProperty = mCommodityData.commodityProperty;
		if (commodityProperty == null) {
			return;
		}
		final Vector<KLineData> vector = new Vector<KLineData>();
		KLineData data = null;
		for (int i = 0; i < mKLineData.length; i++) {
			boolean isNewWeek = true;
			if (data != null) {
				Calendar c1 = Calendar.getInstance(Locale.getDefault());
				c1.setTimeZone(TimeZone.getDefault());
				c1.set(((int) data.date) / 10000,
						((int) data.date) / 100 % 100 - 1, (int) data.date
								% 100);
				int iWeek1 = c1.get(Calendar.DAY_OF_WEEK);

				Calendar c2 = Calendar.getInstance(Locale.getDefault());
				c2.setTimeZone(TimeZone.getDefault());
				c2.set(((int) mKLineData[i].date) / 10000,
						((int) mKLineData[i].date) / 100 % 100 - 1,
						(int) mKLineData[i].date % 100);
				int iWeek2 = c2.get(Calendar.DAY_OF_WEEK);

				// A weekday that does not advance (DAY_OF_WEEK goes Sunday = 1 to Saturday = 7)
				// starts a new week, for example a Monday after a Friday.
				if (iWeek1 >= iWeek2) {
					isNewWeek = true;
				} else {
					// The weekday advances but more than 7 days have passed, so it is a later
					// week. Example: Tue 20041012 then Wed 20041013: 3 < 4, and Tue + 7 is not
					// before Wed, so they are the same week.
					c1.add(Calendar.DATE, 7);
					if (c1.before(c2)) {
						isNewWeek = true;
					} else {
						isNewWeek = false;
					}
				}
			}
			if (isNewWeek) {
				if (data != null) {
					if (data.totalAmount > 0) {
						data.balancePrice = (float) (data.totalMoney
								/ data.totalAmount / commodityProperty.unit);
					}
					vector.addElement(data);
				}
				data = new KLineData();
				data.closePrice = mKLineData[i].closePrice;
				data.date = mKLineData[i].date;
				data.highPrice = mKLineData[i].highPrice;
				data.lowPrice = mKLineData[i].lowPrice;
				data.openPrice = mKLineData[i].openPrice;
				data.balancePrice = mKLineData[i].balancePrice;
				data.totalAmount = mKLineData[i].totalAmount;
				data.totalMoney = mKLineData[i].totalMoney;
				data.reserveCount = mKLineData[i].reserveCount;
			} else {
				// Moving the date forward each time keeps the week comparison against the most
				// recent day merged.
				data.date = mKLineData[i].date;
				if (mKLineData[i].highPrice > data.highPrice) {
					data.highPrice = mKLineData[i].highPrice;
				}
				if (mKLineData[i].lowPrice < data.lowPrice) {
					data.lowPrice = mKLineData[i].lowPrice;
				}
				data.closePrice = mKLineData[i].closePrice;
				data.balancePrice = mKLineData[i].balancePrice;
				data.totalAmount += mKLineData[i].totalAmount;
				data.totalMoney += mKLineData[i].totalMoney;
				data.reserveCount = mKLineData[i].reserveCount;
			}
		}
		if (data != null) {
			if (data.totalAmount > 0) {
				data.balancePrice = (float) (data.totalMoney / data.totalAmount / commodityProperty.unit);
			}
			vector.addElement(data);
		}
		mKLineData = new KLineData[vector.size()];
		for (int i = 0; i < vector.size(); i++) {
			mKLineData[i] = vector.elementAt(i);
		}
	}

	/**
	 * Places dates under the indicator pane. The first bar's date is at the left edge. A middle
	 * date (bar begin + screenCount/2 - 1) is added once at least half a screen of bars exists.
	 * The last bar's date is right-aligned once a full screen exists. Text widths are measured
	 * from sample strings of the cycle's format.
	 */
	private void getBottomTime() {
		float textWidth = 0;
		for (int i = 0; i < mBottomTimeTexts.length; i++) {
			mBottomTimeTexts[i] = null;
		}
		if (mKLineData == null || mKLineData.length == 0) {
			return;
		}

		switch (mCurCycle) {
		case CYCLE_DAY:
		case CYCLE_WEEK:
			textWidth = mPaint.measureText("2004-10-10");
			break;
		case CYCLE_MONTH:
			textWidth = mPaint.measureText("2004-10");
			break;
		default:
			textWidth = mPaint.measureText("10-30 09:40");
			break;
		}

		TextPaintUnit firstTime = new TextPaintUnit();
		firstTime.text = TimeToString(mCurCycle,
				mKLineData[mIndicatorParams.begin].date);
		firstTime.color = mColor.clNumber;
		firstTime.y = (int) (mIndicatorRect.bottom - mFontMetrics.top);
		firstTime.x = mIndicatorRect.left;
		mBottomTimeTexts[0] = firstTime;

		if (mKLineData.length >= mIndicatorParams.screenCount / 2) {
			TextPaintUnit secondTime = new TextPaintUnit();
			secondTime.text = TimeToString(mCurCycle,
					mKLineData[mIndicatorParams.begin
							+ mIndicatorParams.screenCount / 2 - 1].date);
			secondTime.color = mColor.clNumber;
			secondTime.y = (int) (mIndicatorRect.bottom - mFontMetrics.top);
			secondTime.x = mIndicatorRect.left + mIndicatorRect.width() / 2
					- textWidth / 2;
			mBottomTimeTexts[1] = secondTime;
			
			if (mKLineData.length >= mIndicatorParams.screenCount) {
				TextPaintUnit thirdTime = new TextPaintUnit();
				thirdTime.text = TimeToString(mCurCycle,
						mKLineData[mIndicatorParams.end].date);
				thirdTime.color = mColor.clNumber;
				thirdTime.y = (int) (mIndicatorRect.bottom - mFontMetrics.top);
				thirdTime.x = (int) (mIndicatorRect.right - textWidth);
				mBottomTimeTexts[2] = thirdTime;
			}
		}
	}

	/**
	 * Turns a touch x into a bar index in the window and stores the crosshair point. ratio is
	 * pixels per bar. Example: left 50, ratio 8 and begin 100, with x = 130: index 110, and the
	 * cursor x = 50 + 11*8 - 4 = 134, the bar's center. Touches left or right of the bars snap to
	 * the first or last visible bar.
	 */
	private int getCursorData(int x) {
		// 根据光标所在的x坐标，算出所在的K线数据索引值
		int index = 0;
		float ratio = mIndicatorParams.getRatio();
		if (x < mKLineRect.left) {
			index = mIndicatorParams.begin;
			mCursorPoint.x = mKLineRect.left + ratio / 2;
		} else if (x >= mKLineRect.left + (mIndicatorParams.end
				- mIndicatorParams.begin + 1)
				* ratio) {
			index = mIndicatorParams.end;
			mCursorPoint.x = mKLineRect.left + (mIndicatorParams.end
					- mIndicatorParams.begin + 1)
					* ratio - ratio / 2;
		} else {
			index = mIndicatorParams.begin + (int) ((x - mKLineRect.left) / ratio);
			mCursorPoint.x = mKLineRect.left + (index - mIndicatorParams.begin + 1)
					* ratio - ratio / 2;
		}
		
		// 根据索引值算出所在的Y坐标值
		float coeY = (mIndicator[0].getPaintMaxValue() 
				- mIndicator[0].getPaintMinValue()) / (mKLineRect.height() - mFontHeight);
		mCursorPoint.y = mKLineRect.top + mFontHeight 
				+ (mIndicator[0].getPaintMaxValue() - mKLineData[index].closePrice) / coeY;
		return index;
	}

	/**
	 * Builds the rows of the cursor box for bar mCursorIndex, with labels left-aligned and values
	 * right-aligned. Prices are colored against the previous bar: its balance price on the day
	 * cycle, its close otherwise. Bar 0 compares against its own open.
	 */
	private void getLabelData() {
		mLabelTexts.clear();
		if (mKLineData == null || mKLineData.length == 0
				|| mCommodityData.commodityProperty == null) {
			return;
		}

		// 判断当前光标索引是否是首根交易K线
		boolean isFirstTradeKLine = false;
		// Bar 0 counts as the very first bar only when no earlier history file exists (day and
		// week check the day file, minute cycles the 5-minute file). Month always counts. For such
		// a bar, change and change rate show "--".
		if (mCurCycle < CYCLE_MONTH && 
				mCursorIndex == 0 && mCommodityData.preDayKLineFileNo <= 0) {
			isFirstTradeKLine = true;
		} else if (mCurCycle > CYCLE_MONTH 
				&& mCursorIndex == 0 && mCommodityData.preMin5KLineFileNo <= 0) {
			isFirstTradeKLine = true;
		} else if (mCurCycle == CYCLE_MONTH && mCursorIndex == 0) {
			isFirstTradeKLine = true;
		}

		int precision = mCommodityData.commodityProperty.getPrecision();
		KLineData item = mKLineData[mCursorIndex];
		
		// 用于涨跌判断的前一根K线价格
		float preBalancePrice = 0, preClose = 0;
		if (mCursorIndex > 0) {
			preBalancePrice = mKLineData[mCursorIndex - 1].balancePrice;
			preClose = mKLineData[mCursorIndex - 1].closePrice;
		} else {
			preBalancePrice = mKLineData[mCursorIndex].openPrice;
			preClose = mKLineData[mCursorIndex].openPrice;
		}

		// First baseline sits one ascent below the box top, and each row then advances mFontHeight
		// minus the descent, matching the labelHeight arithmetic in getEveryRect.
		float y = mLabelRect.top - mFontMetrics.top;
		float gap = mFontMetrics.bottom;
		// Minute cycles use two rows: the first 8 digits of the date, then HH:mm taken from digits
		// 8 to 12 when the value has 12 digits.
		if (mCurCycle >= CYCLE_MIN5) {
			TextPaintUnit rqz = new TextPaintUnit();
			rqz.text = String.valueOf(item.date).substring(0, 8);
			rqz.color = mColor.clNumber;
			rqz.x = mLabelRect.right - mPaint.measureText(rqz.text);
			rqz.y = y;
			mLabelTexts.add(rqz);

			y = y + mFontHeight - gap;
			TextPaintUnit sjz = new TextPaintUnit();
			if (String.valueOf(item.date).length() == 12) {
				String time = String.valueOf(item.date).substring(8, 12);
				sjz.text = time.substring(0, 2) + ":" + time.substring(2, 4);
			} else {
				sjz.text = String.valueOf(item.date);
			}
			sjz.color = mColor.clNumber;
			sjz.x = mLabelRect.right - mPaint.measureText(sjz.text);
			sjz.y = y;
			mLabelTexts.add(sjz);
		} else {
			TextPaintUnit rqz = new TextPaintUnit();
			rqz.text = String.valueOf(item.date);
			rqz.color = mColor.clNumber;
			rqz.x = mLabelRect.right - mPaint.measureText(rqz.text);
			rqz.y = y;
			mLabelTexts.add(rqz);
		}

		y = y + mFontHeight - gap;
		TextPaintUnit kp = new TextPaintUnit();
		kp.text = mResources.getString(R.string.hq_kline_open_price);
		kp.color = mColor.clItem;
		kp.x = mLabelRect.left;
		kp.y = y;
		mLabelTexts.add(kp);

		y = y + mFontHeight - gap;
		TextPaintUnit kpz = new TextPaintUnit();
		kpz.text = CommonUtils.FloatToString(item.openPrice, precision);
		if (mCurCycle == CYCLE_DAY) {
			kpz.color = getPriceColor(item.openPrice, preBalancePrice);
		} else {
			kpz.color = getPriceColor(item.openPrice, preClose);
		}
		kpz.x = mLabelRect.right - mPaint.measureText(kpz.text);
		kpz.y = y;
		mLabelTexts.add(kpz);

		y = y + mFontHeight - gap;
		TextPaintUnit zg = new TextPaintUnit();
		zg.text = mResources.getString(R.string.hq_kline_high_price);
		zg.color = mColor.clItem;
		zg.x = mLabelRect.left;
		zg.y = y;
		mLabelTexts.add(zg);

		y = y + mFontHeight - gap;
		TextPaintUnit zgz = new TextPaintUnit();
		zgz.text = CommonUtils.FloatToString(item.highPrice, precision);
		if (mCurCycle == CYCLE_DAY) {
			zgz.color = getPriceColor(item.highPrice, preBalancePrice);
		} else {
			zgz.color = getPriceColor(item.highPrice, preClose);
		}
		zgz.x = mLabelRect.right - mPaint.measureText(zgz.text);
		zgz.y = y;
		mLabelTexts.add(zgz);

		y = y + mFontHeight - gap;
		TextPaintUnit zd = new TextPaintUnit();
		zd.text = mResources.getString(R.string.hq_kline_low_price);
		zd.color = mColor.clItem;
		zd.x = mLabelRect.left;
		zd.y = y;
		mLabelTexts.add(zd);

		y = y + mFontHeight - gap;
		TextPaintUnit zdz = new TextPaintUnit();
		zdz.text = CommonUtils.FloatToString(item.lowPrice, precision);
		if (mCurCycle == CYCLE_DAY) {
			zdz.color = getPriceColor(item.lowPrice, preBalancePrice);
		} else {
			zdz.color = getPriceColor(item.lowPrice, preClose);
		}
		zdz.x = mLabelRect.right - mPaint.measureText(zdz.text);
		zdz.y = y;
		mLabelTexts.add(zdz);

		y = y + mFontHeight - gap;
		TextPaintUnit sp = new TextPaintUnit();
		sp.text = mResources.getString(R.string.hq_kline_close_price);
		sp.color = mColor.clItem;
		sp.x = mLabelRect.left;
		sp.y = y;
		mLabelTexts.add(sp);

		y = y + mFontHeight - gap;
		TextPaintUnit spz = new TextPaintUnit();
		spz.text = CommonUtils.FloatToString(item.closePrice, precision);
		if (mCurCycle == CYCLE_DAY) {
			spz.color = getPriceColor(item.closePrice, preBalancePrice);
		} else {
			spz.color = getPriceColor(item.closePrice, preClose);
		}
		spz.x = mLabelRect.right - mPaint.measureText(spz.text);
		spz.y = y;
		mLabelTexts.add(spz);

		y = y + mFontHeight - gap;
		TextPaintUnit zd2 = new TextPaintUnit();
		zd2.text = mResources.getString(R.string.hq_kline_value_change);
		zd2.color = mColor.clItem;
		zd2.x = mLabelRect.left;
		zd2.y = y;
		mLabelTexts.add(zd2);

		y = y + mFontHeight - gap;
		TextPaintUnit zdz2 = new TextPaintUnit();
		if (isFirstTradeKLine) {
			zdz2.text = "--";
			zdz2.color = mColor.clEqual;
		} else if (mCurCycle == CYCLE_DAY) {
			zdz2.text = CommonUtils.FloatToString(item.closePrice
					- preBalancePrice, precision);
			zdz2.color = getPriceColor(item.closePrice, preBalancePrice);
		} else {
			zdz2.text = CommonUtils.FloatToString(item.closePrice - preClose,
					precision);
			zdz2.color = getPriceColor(item.closePrice, preClose);
		}
		zdz2.x = mLabelRect.right - mPaint.measureText(zdz2.text);
		zdz2.y = y;
		mLabelTexts.add(zdz2);

		y = y + mFontHeight - gap;
		TextPaintUnit fd = new TextPaintUnit();
		fd.text = mResources.getString(R.string.hq_kline_value_change_rate);
		fd.color = mColor.clItem;
		fd.x = mLabelRect.left;
		fd.y = y;
		mLabelTexts.add(fd);

		y = y + mFontHeight - gap;
		TextPaintUnit fdz = new TextPaintUnit();
		if (isFirstTradeKLine) {
			fdz.text = "--";
			fdz.color = mColor.clEqual;
		} else if (mCurCycle == CYCLE_DAY) {
			if (preBalancePrice <= 0) {
				fdz.text = "--";
			} else {
				// Percent change, for example close 105 against 100 gives 5.00%. A non-positive
				// reference shows "--" instead of dividing.
				fdz.text = CommonUtils.FloatToString((item.closePrice
						- preBalancePrice)
						/ preBalancePrice * 100, 2)
						+ "%";
			}
			fdz.color = getPriceColor(item.closePrice, preBalancePrice);
		} else {
			if (preClose <= 0) {
				fdz.text = "--";
			} else {
				fdz.text = CommonUtils.FloatToString((item.closePrice
						- preClose)
						/ preClose * 100, 2)
						+ "%";
			}
			fdz.color = getPriceColor(item.closePrice, preClose);
		}
		fdz.x = mLabelRect.right - mPaint.measureText(fdz.text);
		fdz.y = y;
		mLabelTexts.add(fdz);

		// Quote markets 3 and 5 stop after the change rate. Other markets add average (not for
		// index items), then the exchange rate (types 2 and 4 only), volume, turnover and reserve.
		if (mCommodityData.commodityMarketData.marketType != 3 
				&& mCommodityData.commodityMarketData.marketType != 5) {
			if (!(mCommodityData.commodityProperty.status == CommodityProperty.TYPE_INDEX 
					|| mCommodityData.commodityProperty.status == CommodityProperty.TYPE_INDEX_MAIN)) {
				y = y + mFontHeight - gap;
				TextPaintUnit pj = new TextPaintUnit();
				pj.text = mResources.getString(R.string.hq_kline_average);
				pj.color = mColor.clItem;
				pj.x = mLabelRect.left;
				pj.y = y;
				mLabelTexts.add(pj);

				y = y + mFontHeight - gap;
				TextPaintUnit pjz = new TextPaintUnit();
				pjz.text = CommonUtils.FloatToString(item.balancePrice, precision);
				if (mCurCycle == CYCLE_DAY) {
					pjz.color = getPriceColor(item.balancePrice, preBalancePrice);
				} else {
					pjz.color = getPriceColor(item.balancePrice, preClose);
				}
				pjz.x = mLabelRect.right - mPaint.measureText(pjz.text);
				pjz.y = y;
				mLabelTexts.add(pjz);
			}

			if (mCommodityData.commodityMarketData.marketType == 2	
					|| mCommodityData.commodityMarketData.marketType == 4) {
				y = y + mFontHeight - gap;
				TextPaintUnit hsl = new TextPaintUnit();
				hsl.text = mResources.getString(R.string.hq_kline_exchange_rate);
				hsl.color = mColor.clItem;
				hsl.x = mLabelRect.left;
				hsl.y = y;
				mLabelTexts.add(hsl);

				y = y + mFontHeight - gap;
				TextPaintUnit hslz = new TextPaintUnit();
				// Volume divided by reserve as a percentage, for example 500 / 10000 * 100 =
				// 5.00%. It shows "--" unless both values are positive.
				if (mKLineData[mCursorIndex] == null
						|| mKLineData[mCursorIndex].totalAmount <= 0
						|| mKLineData[mCursorIndex].reserveCount <= 0) {
					hslz.text = "--";
				} else {
					hslz.text = CommonUtils.FloatToString(
							(double) mKLineData[mCursorIndex].totalAmount
									/ mKLineData[mCursorIndex].reserveCount
									* 100, 2)
							+ "%";
				}
				hslz.color = mColor.clVolume;
				hslz.x = mLabelRect.right - mPaint.measureText(hslz.text);
				hslz.y = y;
				mLabelTexts.add(hslz);
			}

			y = y + mFontHeight - gap;
			TextPaintUnit cjl = new TextPaintUnit();
			cjl.text = mResources.getString(R.string.hq_kline_volume);
			cjl.color = mColor.clItem;
			cjl.x = mLabelRect.left;
			cjl.y = y;
			mLabelTexts.add(cjl);

			y = y + mFontHeight - gap;
			TextPaintUnit cjlz = new TextPaintUnit();
			cjlz.text = StrConvertTool.formatBigNumber(item.totalAmount);
			cjlz.color = mColor.clVolume;
			cjlz.x = mLabelRect.right - mPaint.measureText(cjlz.text);
			cjlz.y = y;
			mLabelTexts.add(cjlz);
			
			y = y + mFontHeight - gap;
			TextPaintUnit cje = new TextPaintUnit();
			cje.text = mResources.getString(R.string.hq_kline_total_money);
			cje.color = mColor.clItem;
			cje.x = mLabelRect.left;
			cje.y = y;
			mLabelTexts.add(cje);

			y = y + mFontHeight - gap;
			TextPaintUnit cjez = new TextPaintUnit();
			cjez.text = StrConvertTool.formatBigNumber(item.totalMoney);
			cjez.color = mColor.clVolume;
			cjez.x = mLabelRect.right - mPaint.measureText(cjez.text);
			cjez.y = y;
			mLabelTexts.add(cjez);
			
			y = y + mFontHeight - gap;
			TextPaintUnit dhl = new TextPaintUnit();
			// Types 2 and 4 label the last figure as reserve amount; other markets label it as
			// order amount.
			if (mCommodityData.commodityMarketData.marketType != 2
					&& mCommodityData.commodityMarketData.marketType != 4) {
				dhl.text = mResources.getString(R.string.hq_kline_order_amount);
			} else {
				dhl.text = mResources.getString(R.string.hq_kline_reserve_amount);
			}
			dhl.color = mColor.clItem;
			dhl.x = mLabelRect.left;
			dhl.y = y;
			mLabelTexts.add(dhl);

			y = y + mFontHeight - gap;
			TextPaintUnit dhlz = new TextPaintUnit();
			dhlz.text = StrConvertTool.formatBigNumber(item.reserveCount);
			dhlz.color = mColor.clReserve;
			dhlz.x = mLabelRect.right - mPaint.measureText(dhlz.text);
			dhlz.y = y;
			mLabelTexts.add(dhlz);

			y = y + mFontHeight - gap;
		}
	}

	/**
	 * Red/green/flat choice used by every label value: above, below or equal to the reference
	 * price.
	 */
	public int getPriceColor(float latestPrice, float preClosePrice) {
		if (latestPrice > preClosePrice) {
			return mColor.clIncrease;
		} else if (latestPrice < preClosePrice) {
			return mColor.clDecrease;
		} else {
			return mColor.clEqual;
		}
	}

	public int getCurrentCycle() {
		return mCurCycle;
	}

	/**
	 * Integer.MAX_VALUE means "no zoom yet", both here before layout and when invalidateView reads
	 * the fragment's stored ratio.
	 */
	public int getCurVirtualRatio() {
		if (mIndicatorParams == null) {
			return Integer.MAX_VALUE;
		} else {
			return mIndicatorParams.getVirtualRatio();
		}
	}
	
	/**
	 * Creates the bottom indicator for a name from IndicatorBase.INDICATOR_NAME; "W%R" maps to
	 * W_R. Returns null for any name not listed.
	 */
	private IndicatorBase getBottomIndicator(String indicator) {
		if ("ORDER".equals(indicator)) {
			return new ORDER_MA(mContext, mIndicatorParams,
					mCommodityData.commodityProperty.getPrecision(), mColor);
		} else if ("ASI".equals(indicator)) {
			return new ASI(mContext, mIndicatorParams,
					mCommodityData.commodityProperty.getPrecision(), mColor);
		} else if ("BIAS".equals(indicator)) {
			return new BIAS(mContext, mIndicatorParams, 
					mCommodityData.commodityProperty.getPrecision(), mColor);
		} else if ("BRAR".equals(indicator)) {
			return new BRAR(mContext, mIndicatorParams,
					mCommodityData.commodityProperty.getPrecision(), mColor);
		} else if ("BOLL".equals(indicator)) {
			return new BOLL(mContext, mIndicatorParams,
					mCommodityData.commodityProperty.getPrecision(), mColor);
		} else if ("CCI".equals(indicator)) {
			return new CCI(mContext, mIndicatorParams, 
					mCommodityData.commodityProperty.getPrecision(), mColor);
		} else if ("CR".equals(indicator)) {
			return new CR(mContext, mIndicatorParams, 
					mCommodityData.commodityProperty.getPrecision(), mColor);
		} else if ("DMA".equals(indicator)) {
			return new DMA(mContext, mIndicatorParams, 
					mCommodityData.commodityProperty.getPrecision(), mColor);
		} else if ("DMI".equals(indicator)) {
			return new DMI(mContext, mIndicatorParams,
					mCommodityData.commodityProperty.getPrecision(), mColor);
		} else if ("EMV".equals(indicator)) {
			return new EMV(mContext, mIndicatorParams,
					mCommodityData.commodityProperty.getPrecision(), mColor);
		} else if ("EXPMA".equals(indicator)) {
			return new EXPMA(mContext, mIndicatorParams,
					mCommodityData.commodityProperty.getPrecision(), mColor);
		} else if ("KDJ".equals(indicator)) {
			return new KDJ(mContext, mIndicatorParams, 
					mCommodityData.commodityProperty.getPrecision(), mColor);
		} else if ("MACD".equals(indicator)) {
			return new MACD(mContext, mIndicatorParams,
					mCommodityData.commodityProperty.getPrecision(), mColor);
		} else if ("MIKE".equals(indicator)) {
			return new MIKE(mContext, mIndicatorParams,
					mCommodityData.commodityProperty.getPrecision(), mColor);
		} else if ("OBV".equals(indicator)) {
			return new OBV(mContext, mIndicatorParams, 
					mCommodityData.commodityProperty.getPrecision(), mColor);
		} else if ("PSY".equals(indicator)) {
			return new PSY(mContext, mIndicatorParams, 
					mCommodityData.commodityProperty.getPrecision(), mColor);
		} else if ("ROC".equals(indicator)) {
			return new ROC(mContext, mIndicatorParams, 
					mCommodityData.commodityProperty.getPrecision(), mColor);
		} else if ("RSI".equals(indicator)) {
			return new RSI(mContext, mIndicatorParams,
					mCommodityData.commodityProperty.getPrecision(), mColor);
		} else if ("SAR".equals(indicator)) {
			return new SAR(mContext, mIndicatorParams,
					mCommodityData.commodityProperty.getPrecision(), mColor);
		} else if ("TRIX".equals(indicator)) {
			return new TRIX(mContext, mIndicatorParams, 
					mCommodityData.commodityProperty.getPrecision(), mColor);
		} else if ("VR".equals(indicator)) {
			return new VR(mContext, mIndicatorParams, 
					mCommodityData.commodityProperty.getPrecision(), mColor);
		} else if ("W%R".equals(indicator)) {
			return new W_R(mContext, mIndicatorParams, 
					mCommodityData.commodityProperty.getPrecision(), mColor);
		} else if ("WVAD".equals(indicator)) {
			return new WVAD(mContext, mIndicatorParams, 
					mCommodityData.commodityProperty.getPrecision(), mColor);
		}
		
		return null;
		
	}

	/**
	 * Extends min5KLine up to the market's current date and time through CommonUtils, and the
	 * result replaces min5KLine. If the array grew, only the added tail (from the old length to
	 * the new one) is merged into the 15/30/60-minute bars as dataType 1. This relies on new bars
	 * being appended at the end.
	 */
	private void addMinuteLineToCurTime() {
		int oldLength = 0;
		if (mCommodityData.min5KLine != null) {
			oldLength = mCommodityData.min5KLine.length;
		}
		final List<KLineData> kLineDataList = CommonUtils.AddMin5KLineToCurTime(mCommodityData, mCommodityData.min5KLine, mCommodityData.commodityMarketData.date, mCommodityData.commodityMarketData.time, mCommodityData.quote.yesterBalancePrice, mCommodityData.todayMin5KLineFileNo);
		if (kLineDataList != null && kLineDataList.size() > 0) {
			mCommodityData.min5KLine =  CommonUtils.CopyKLineData(kLineDataList, mCommodityData.min5KLine);
		}

		int newLength = 0;
		if (mCommodityData.min5KLine != null) {
			newLength = mCommodityData.min5KLine.length;
		}
		if (oldLength != newLength && mCommodityData.min5KLine != null) {
			makeMinCycleWhenNotFive(
					Arrays.asList(mCommodityData.min5KLine).subList(oldLength, newLength),
					1, null);
		}
	}

	/**
	 * Main update entry; does nothing until BaseView has a cache canvas, or when marketType is -1.
	 * Layout runs once. If it still fails (no commodityProperty) the method returns without
	 * drawing. The first successful layout creates mIndicatorParams from the price pane width and
	 * restores the zoom stored in the fragment.
	 */
	public void invalidateView(KLineCommodityData data, int getDataType) {
		if (mCacheCanvas == null) {
			return;
		}
		mCommodityData = data;
		if (mCommodityData.commodityMarketData.marketType == -1) {
			return;
		}
		if (mMainRect == null || mTitleRect == null || mDetailTableRect == null
				|| mKLineRect == null || mVolumeRect == null
				|| mIndicatorRect == null || mLabelRect == null) {
			getEveryRect();
			if (mMainRect == null || mTitleRect == null || mDetailTableRect == null
					|| mKLineRect == null || mVolumeRect == null
					|| mIndicatorRect == null || mLabelRect == null) {
				return;
			}
			mIndicatorParams = new IndicatorParams(mKLineRect.width());
			mIndicatorParams.calculateCurScreenCount();
			int virtualRatio = ((KLineFragment) mFragment).getStoredVirtualRatio();
			if (virtualRatio != Integer.MAX_VALUE) {
				mIndicatorParams.setNewVirtualRatio(virtualRatio);
			}
		}

		// Quote markets show one buy/sell level, others show five.
		int showBuySellNum = 5;
		if (mCommodityData.commodityMarketData.marketType == 3
				|| mCommodityData.commodityMarketData.marketType == 5) {
			showBuySellNum = 1;
		}
		// Detail table texts refresh only for quote, bill, 0 and 100. Repaints with -1 or
		// KLINE_DATA keep the previous texts.
		if (getDataType == QUOTE_DATA || getDataType == BILL_DATA
				|| getDataType == 100 || getDataType == 0) {
			mDrawDetailTable.setQuoteTexts(mQuoteRect,
					mCommodityData.quote, data.commodityMarketData.marketType,
					data.commodityProperty.getPrecision());
			mDrawDetailTable.setBuySellTexts(mBuySellRect, 
					mCommodityData.quote, data.commodityProperty.getPrecision(), 
					showBuySellNum);
			mDrawDetailTable.setBillTexts(mBillRect,
					mCommodityData.quote, data.billDataList,
					data.commodityProperty.getPrecision());
		}
		// Without trade sections or a quote the bars cannot be placed in time, so only the title
		// and detail table are drawn.
		if (mCommodityData.commodityMarketData.tradeSectionList == null
				|| mCommodityData.commodityProperty.tradeSecNoList == null) {
			drawCache();
			postInvalidate();
			return;
		}
		if (mCommodityData.quote == null) {
			drawCache();
			postInvalidate();
			return;
		}
		if (mCommodityData.min5KLine != null
				|| mCommodityData.dayKLine != null
				|| mCommodityData.monthKLine != null) {
			// Bars are rebuilt only on KLINE_DATA or 100. Other calls repaint the existing bars
			// with the current window and cursor.
			if (getDataType == KLINE_DATA || getDataType == 100) {
				if (mCurCycle > CYCLE_MONTH) {
					addMinuteLineToCurTime();
				}
				getMyKLineData();
			}
			// Price and volume indicators are created once. The bottom one is recreated only when
			// the selected name differs from the current instance.
			if (mIndicator[0] == null) {
				mIndicator[0] = new FIRST_MA(mContext, mIndicatorParams,
						mCommodityData.commodityProperty.getPrecision(), mColor);
			}
			if (mIndicator[1] == null) {
				mIndicator[1] = new VOL_MA(mContext, mIndicatorParams, 
						mCommodityData.commodityProperty.getPrecision(), mColor);
			}
			if (mIndicator[2] == null || !mCurIndicator.equals(mIndicator[2].mIndicatorName)) {
				mIndicator[2] = getBottomIndicator(mCurIndicator);
			}
			((FIRST_MA) mIndicator[0]).setCurrentLineType(mCurKLineType);
			mIndicator[0].makePaintData(mKLineData, mKLineRect);
			mIndicator[1].makePaintData(mKLineData, mVolumeRect);
			mIndicator[2].makePaintData(mKLineData, mIndicatorRect);
			getBottomTime();
		}
		// The cursor is recomputed from mTouchX on every repaint, so it stays on the same screen
		// position while scrolling or zooming.
		if (mIsCursorShow) {
			mCursorIndex = getCursorData(mTouchX);
			getLabelData();
		}
		if (mIndicator[0] != null
				&& mIndicator[1] != null
				&& mIndicator[2] != null) {
			// Legend text follows the cursor; -1 is passed when no cursor is shown.
			mIndicator[0].getDescriptionData(mCursorIndex);
			mIndicator[1].getDescriptionData(mCursorIndex);
			mIndicator[2].getDescriptionData(mCursorIndex);
		}
		drawCache();
		postInvalidate();
	}

	/**
	 * Paint order: background, title area, highlight under the detail text, detail table, cycle
	 * name, pane frames, dates, the three indicators, and last the crosshair and label box on top
	 * of the charts.
	 */
	private void drawCache() {
		mPaint.setStyle(Style.FILL);
		mPaint.setColor(mColor.clBackGround);
		mCacheCanvas.drawRect(mMainRect, mPaint);
		paintSlideAreaBack(mCacheCanvas);
		paintTitle(mCacheCanvas);
		if (mIsDownOnBSDataRect) {
			paintHighLight(mCacheCanvas);
		}
		paintDetailTable(mCacheCanvas);
		paintCycle(mCacheCanvas);
		paintStroke(mCacheCanvas);
		paintBottomTime(mCacheCanvas);
		for (int i = 0; i < 3; i++) {
			if (mIndicator[i] != null) {
				mIndicator[i].paint(mCacheCanvas);
			}
		}
		if (mIsCursorShow) {
			paintCursor(mCacheCanvas);
			paintLabel(mCacheCanvas);
		}
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		if (mKLineCycleRect == null && mKLineIndicatorRect == null
				&& mKLineTypeRect == null) {
			return false;
		}
		mTouchX = (int) e.getX();
		mTouchY = (int) e.getY();

		if (mKLineCycleRect.contains(mTouchX, mTouchY)) {
			showSelectDialog(DIALOG_TYPE_CYCLE);
		} else if (mKLineIndicatorRect.contains(mTouchX, mTouchY)) {
			showSelectDialog(DIALOG_TYPE_INDICATOR);
		} else if (mKLineTypeRect.contains(mTouchX, mTouchY)) {
			showSelectDialog(DIALOG_TYPE_K_TYPE);
		} else {
			// Portrait: the detail area is everything above its bottom edge. Side-by-side: it is
			// everything right of its left edge.
			if (!this.mIsH) {
				if ((int) e.getY() <= mDetailTableRect.bottom) {
					return super.onSingleTapUp(e);
				}
			} else if ((int) e.getX() >= mDetailTableRect.left) {
				return super.onSingleTapUp(e);
			}
			if (mKLineData == null || mKLineData.length == 0) {
				return super.onSingleTapUp(e);
			} else {
				// Hiding the cursor resets the index to -1 so the legends show their default
				// values.
				if (mIsCursorShow) {
					mIsCursorShow = false;
					mCursorIndex = -1;
				} else {
					mIsCursorShow = true;
				}
				invalidateView(mCommodityData, -1);
				return super.onSingleTapUp(e);
			}
		}

		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			if (mBuySellRect != null && mBuySellRect.contains((int)event.getX(), (int)event.getY())) {
				int index = mDrawDetailTable.getEveryBSIndex(event.getX(), event.getY());
				if (index != -1) {
					mIsDownOnBSDataRect = true;
					mHighLightRect = mDrawDetailTable.getEveryBSRect(index);
					mSelectPrice = mDrawDetailTable.getEveryBSPrice(index);
					drawCache();
					invalidate();
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			mIsLongPress = false;
			if (mIsDownOnBSDataRect) {
				mIsDownOnBSDataRect = false;
				mActivity.setPriceForFlashBS(mSelectPrice);
				drawCache();
				invalidate();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (mIsLongPress) {
				scroll(event);
			}
			if (mIsZoom) {
				if (mKLineData == null || mKLineData.length == 0) {
					return false;
				}
				mIsCursorShow = false;
				mCursorIndex = -1;
				try {
					float x = event.getX(0) - event.getX(1);
					float y = event.getY(0) - event.getY(1);
					mCurZoomDistance = (float) Math.sqrt(x * x + y * y);
					// Example: with a 400 px pane the step is 20 px, so spreading fingers from 100
					// to 125 px increments the virtual ratio. Zooming in is refused once
					// screenCount is 10 or fewer.
					if (mCurZoomDistance - mPreZoomDistance > 0.05 * mKLineRect.width()) {
						if (mIndicatorParams.screenCount <= 10) {
							showToast(mResources.getString(R.string.hq_kline_hint_can_not_bigger));
							return false;
						}
						int virtualRatio = mIndicatorParams.getVirtualRatio();
						virtualRatio++;
						mIndicatorParams.setNewVirtualRatio(virtualRatio);
					} else if (mCurZoomDistance - mPreZoomDistance < -0.05 * mKLineRect.width()) {
						int virtualRatio = mIndicatorParams.getVirtualRatio();
						virtualRatio--;
						mIndicatorParams.setNewVirtualRatio(virtualRatio);
					}
					
					if (mCurZoomDistance - mPreZoomDistance > 0.05 * mKLineRect.width() ||
							mCurZoomDistance - mPreZoomDistance < -0.05 * mKLineRect.width()) {
						// The baseline moves only after a step, so each further 5% of finger
						// travel triggers one more step.
						mPreZoomDistance = mCurZoomDistance;
						// Keeps the window from running past the oldest bar after screenCount
						// changes. Example: 100 bars, screenCount 80 and endPos 30 clamp to endPos
						// 20.
						if (mKLineData.length - mIndicatorParams.screenCount >= 0) {
							if (mIndicatorParams.endPos > mKLineData.length - mIndicatorParams.screenCount) {
								mIndicatorParams.endPos = mKLineData.length - mIndicatorParams.screenCount;
							}
						}
						
						initPartIndicatorParams();
						invalidateView(mCommodityData, -1);
					}
					return false;
				} catch (IllegalArgumentException ex) {
					ex.printStackTrace();
					break;
				}
			}
			break;
		// Starting distance between the first two pointers; zoom mode lasts until a pointer goes
		// up or the gesture is cancelled.
		case MotionEvent.ACTION_POINTER_DOWN:
			float x = event.getX(0) - event.getX(1);
			float y = event.getY(0) - event.getY(1);
			mPreZoomDistance = (float) Math.sqrt(x * x + y * y);
			mIsZoom = true;
			break;
		case MotionEvent.ACTION_POINTER_UP:
			mIsZoom = false;
			break;
		case MotionEvent.ACTION_CANCEL:
			mIsZoom = false;
			mIsLongPress = false;
			break;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Only updates the touch point and repaints; invalidateView recomputes the cursor bar from
	 * mTouchX.
	 */
	private void scroll(MotionEvent e) {
		if (mKLineData == null || mKLineData.length == 0) {
			return;
		}
		mTouchX = (int) e.getX();
		mTouchY = (int) e.getY();
		invalidateView(mCommodityData, -1);
		return;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		if (!this.mIsH) {
			if ((int) e.getY() <= mDetailTableRect.bottom) {
				return;
			}
		} else {
			if ((int) e.getX() >= mDetailTableRect.left) {
				return;
			}
		}
		mIsLongPress = true;
		if (mKLineCycleRect == null && mKLineIndicatorRect == null
				&& mKLineTypeRect == null) {
			return;
		}
		mTouchX = (int) e.getX();
		mTouchY = (int) e.getY();
		if (mKLineData == null || mKLineData.length == 0) {
			return;
		}
		mIsCursorShow = true;
		invalidateView(mCommodityData, -1);
	}

	/**
	 * Button version of the pinch zoom-in step, with the same 10-bar limit and endPos clamp.
	 */
	public void kLineZoomUp() {
		if (mKLineData == null || mKLineData.length == 0) {
			return;
		}
		if (mIndicatorParams.screenCount <= 10) {
			showToast(mContext.getResources().getString(R.string.Quotation_KLineView_java_3));
		} else {
			int virtualRatio = mIndicatorParams.getVirtualRatio();
			virtualRatio++;
			mIndicatorParams.setNewVirtualRatio(virtualRatio);
			if (mKLineData.length - mIndicatorParams.screenCount >= 0) {
				if (mIndicatorParams.endPos > mKLineData.length - mIndicatorParams.screenCount) {
					mIndicatorParams.endPos = mKLineData.length - mIndicatorParams.screenCount;
				}
			}
			initPartIndicatorParams();
			invalidateView(mCommodityData, -1);
		}
	}

	/**
	 * Button version of the pinch zoom-out step; there is no lower limit here beyond what
	 * setNewVirtualRatio applies.
	 */
	public void kLineZoomDown() {
		if (mKLineData == null || mKLineData.length == 0) {
			return;
		}
		int virtualRatio = mIndicatorParams.getVirtualRatio();
		virtualRatio--;
		mIndicatorParams.setNewVirtualRatio(virtualRatio);
		if (mKLineData.length - mIndicatorParams.screenCount >= 0) {
			if (mIndicatorParams.endPos > mKLineData.length - mIndicatorParams.screenCount) {
				mIndicatorParams.endPos = mKLineData.length - mIndicatorParams.screenCount;
			}
		}
		initPartIndicatorParams();
		invalidateView(mCommodityData, -1);
	}

	/**
	 * Shifts the window one bar toward the newest data by reducing endPos. At 0 it stays there and
	 * shows a toast.
	 */
	public void kLineMoveRight() {
		if (mKLineData == null || mKLineData.length == 0) {
			return;
		}
		int moveNum = 1;
		if (mIndicatorParams.endPos - moveNum < 0) {
			mIndicatorParams.endPos = 0;
			showToast(mResources.getString(R.string.hq_kline_hint_cur_is_newest));
		} else {
			mIndicatorParams.endPos -= moveNum;
		}
		initPartIndicatorParams();
		invalidateView(mCommodityData, -1);
	}

	/**
	 * Shifts one bar toward older data. At maxPos it requests history when an earlier file exists
	 * and returns without repainting; otherwise it shows a toast.
	 */
	public void kLineMoveLeft() {
		if (mKLineData == null || mKLineData.length == 0) {
			return;
		}
		int moveNum = 1;
		if (mIndicatorParams.endPos + moveNum > mIndicatorParams.maxPos) {
			mIndicatorParams.endPos = mIndicatorParams.maxPos;
			if ((mCurCycle < CYCLE_MONTH && mCommodityData.preDayKLineFileNo > 0)
					|| (mCurCycle > CYCLE_MONTH && mCommodityData.preMin5KLineFileNo > 0)) {
				((KLineFragment) mFragment).askHistoryKLine();
				return;
			} else {
				showToast(mResources.getString(R.string.hq_kline_hint_has_no_history));
			}
		} else {
			mIndicatorParams.endPos += moveNum;
		}
		initPartIndicatorParams();
		invalidateView(mCommodityData, -1);
	}

	/**
	 * Order must match CYCLE_DAY..CYCLE_MIN60, because the picker position plus one is stored as
	 * the cycle.
	 */
	private String[] getKLineCycleList() {
		String[] items = new String[] { mResources.getString(R.string.hq_kline_day_line),
				mResources.getString(R.string.hq_kline_week_line),
				mResources.getString(R.string.hq_kline_month_line),
				mResources.getString(R.string.hq_kline_five_minutes),
				mResources.getString(R.string.hq_kline_fifteen_minutes),
				mResources.getString(R.string.hq_kline_thirty_minutes),
				mResources.getString(R.string.hq_kline_sixty_minutes) };
		return items;
	}

	/**
	 * Entries follow INDICATOR_NAME's order, so the picker position indexes that array directly
	 * and is also what gets saved.
	 */
	private String[] getKLineIndicatorList() {
		String[] items = new String[IndicatorBase.INDICATOR_NAME.length];
		for (int i = 0; i < IndicatorBase.INDICATOR_NAME.length; i++) {
			items[i] = IndicatorBase.INDICATOR_NAME[i] 
					+ " " + mResources.getString(IndicatorBase.INDICATOR_CHN_NAME[i]);
		}
		return items;
	}

	private String[] getKLineTypeList() {
		String[] items = new String[] { mResources.getString(R.string.hq_kline_k_line_chart),
				mResources.getString(R.string.hq_kline_USA_line_chart),
				mResources.getString(R.string.hq_kline_line_chart) };
		return items;
	}

	/**
	 * The dialog and picker are built on first use and reused. Each call swaps the title and list
	 * and preselects the current value.
	 */
	private void showSelectDialog(int dialogType) {
		mCurDialogType = dialogType;
		if (mSelectDialog == null) {
			final LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.hq_view_dialog_kline_select,
					null);
			mSelectDialog = new AlertDialog.Builder(mContext)
					.setView(view)
					.setPositiveButton(mResources.getString(R.string.hq_kline_save),
							dialogButtonClickListener)
					.setNegativeButton(mResources.getString(R.string.hq_kline_cancel),
							dialogButtonClickListener).create();
			mSelectDialog.setCanceledOnTouchOutside(true);
			mSelectDialog.setCancelable(true);
			mStringPicker = (StringPicker) view.findViewById(R.id.strPicker);
		}
		if (dialogType == DIALOG_TYPE_INDICATOR) {
			mSelectDialog.setTitle(mResources.getString(R.string.hq_kline_set_indicator));
			mStringPicker.setDisplayString(getKLineIndicatorList(), 
					Arrays.asList(IndicatorBase.INDICATOR_NAME).indexOf(mCurIndicator));
		} else if (dialogType == DIALOG_TYPE_CYCLE) {
			mSelectDialog.setTitle(mResources.getString(R.string.hq_kline_set_cycle));
			mStringPicker.setDisplayString(getKLineCycleList(), mCurCycle - 1);
		} else {
			mSelectDialog.setTitle(mResources.getString(R.string.hq_kline_set_type));
			mStringPicker.setDisplayString(getKLineTypeList(), mCurKLineType - 1);
		}
		mSelectDialog.show();
	}

	private DialogInterface.OnClickListener dialogButtonClickListener = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// The positive button applies the choice for mCurDialogType and saves it to
			// preferences. The negative button only closes the dialog.
			if (which == DialogInterface.BUTTON_NEGATIVE) {
				mSelectDialog.dismiss();
			} else if (which == DialogInterface.BUTTON_POSITIVE) {
				if (mCurDialogType == DIALOG_TYPE_INDICATOR) {
					mCurIndicator = IndicatorBase.INDICATOR_NAME[mStringPicker
							.getSelectionPosition()];
					spUtils.setKLineIndicator(mStringPicker.getSelectionPosition());
				} else if (mCurDialogType == DIALOG_TYPE_CYCLE) {
					// A cycle change resets the window to the newest bars and hides the cursor. If
					// the needed source array is empty, data is requested from the fragment and
					// the method returns without repainting.
					if (mCurCycle != mStringPicker.getSelectionPosition() + 1) {
						isCycleChangeHappen = true;
						mCurCycle = mStringPicker.getSelectionPosition() + 1;
						spUtils.setKLineCycle(mCurCycle);
						mIndicatorParams.endPos = 0;
						mIsCursorShow = false;
						mCursorIndex = -1;

						if ((mCurCycle <= CYCLE_WEEK
								&& (mCommodityData.dayKLine == null || mCommodityData.dayKLine.length <= 0))
								|| (mCurCycle == CYCLE_MONTH && (mCommodityData.monthKLine == null || mCommodityData.monthKLine.length <= 0))
								|| (mCurCycle > CYCLE_MONTH && (mCommodityData.min5KLine == null || mCommodityData.min5KLine.length <= 0))) {
							((KLineFragment) mFragment).askKLineData();
							mSelectDialog.dismiss();
							return;
						}
						// Rebuilds the 15/30/60-minute bars from the whole 5-minute array through
						// the multi-day branch (BILL_DATA is neither 0 nor 1). invalidateView with
						// KLINE_DATA then rebuilds day, week, month or 5-minute bars.
						if (mCommodityData.min5KLine != null) {
							makeMinCycleWhenNotFive(
									Arrays.asList(mCommodityData.min5KLine),
									BILL_DATA, null);
						}
						invalidateView(mCommodityData, KLINE_DATA);
					}
				} else {
					mCurKLineType = mStringPicker.getSelectionPosition() + 1;
					spUtils.setKLineType(mCurKLineType);
				}
				mSelectDialog.dismiss();
				// Repaints for every applied choice; after a cycle change this is a second repaint
				// with the bars already rebuilt.
				invalidateView(mCommodityData, -1);
			}
		}

	};

}
