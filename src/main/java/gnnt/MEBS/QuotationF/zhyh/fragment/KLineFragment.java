/*
 * Shows one commodity's candlestick chart in a KLineView and keeps every series, quote and tick
 * for it in one KLineCommodityData, which is read from QuotationConnectionService's cache on the
 * first resume and written back in onDestroy. Setup first makes sure trade sections and the
 * commodity property are known, then asks for quote, K-line, tick and date-time data. Responses
 * come back through onReceive, are merged into the shared data and redrawn. Depending on
 * mRequestPaintDataMode it either polls on the handler or marks the service page, and it folds
 * ticks into 5-minute bars. Older history is fetched as gzipped files by two AsyncTaskLoaders.
 */
package gnnt.MEBS.QuotationF.zhyh.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import gnnt.MEBS.QuotationF.zhyh.ProtocolName;
import gnnt.MEBS.QuotationF.zhyh.R;
import gnnt.MEBS.QuotationF.zhyh.draw.paintview.KLineView;
import gnnt.MEBS.QuotationF.zhyh.service.QuotationConnectionService;
import gnnt.MEBS.QuotationF.zhyh.utils.CommonUtils;
import gnnt.MEBS.QuotationF.zhyh.vo.CommodityInfo;
import gnnt.MEBS.QuotationF.zhyh.vo.CommodityMarketData;
import gnnt.MEBS.QuotationF.zhyh.vo.KLineCommodityData;
import gnnt.MEBS.QuotationF.zhyh.vo.KLineData;
import gnnt.MEBS.QuotationF.zhyh.vo.MarketDataVO;
import gnnt.MEBS.QuotationF.zhyh.vo.http.DayLineHttpRequestVO;
import gnnt.MEBS.QuotationF.zhyh.vo.http.FiveMinLineHttpRequestVO;
import gnnt.MEBS.QuotationF.zhyh.vo.request.BillDataRequestVO;
import gnnt.MEBS.QuotationF.zhyh.vo.request.CommodityPropertyRequestVO;
import gnnt.MEBS.QuotationF.zhyh.vo.request.DateTimeRequestVO;
import gnnt.MEBS.QuotationF.zhyh.vo.request.KLineRequestVO;
import gnnt.MEBS.QuotationF.zhyh.vo.request.QuoteRequestVO;
import gnnt.MEBS.QuotationF.zhyh.vo.request.TradeSectionRequestVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.BillDataResponseVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.ClearResponseVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.CommodityPropertyResponseVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.DateTimeResponseVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.KLineResponseVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.QuoteResponseVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.ResponseVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.TradeSectionResponseVO;
import gnnt.MEBS.Widget.ProgressDialog;
import gnnt.MEBS.gnntUtil.tools.DateUtil;
import gnnt.MEBS.gnntUtil.tools.NetWorkFile;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;
import java.util.zip.GZIPInputStream;

/**
 * 用于显示K线的Fragment
 */
public class KLineFragment extends BaseGraphFragment {

    public static final String TAG = "KLineFragment";

    private KLineView mPaintView;//显示K线的控件
    // 日线和5分钟线历史数据的Loader
    private Loader<List<KLineData>> mDayTask;
    private Loader<List<KLineData>> mMinTask;

    private boolean mIsButtonShow = false;//控制按钮是否显示
    /**
     * Holds the zoom, move and show/hide buttons; it stays hidden until setControlIbPosition gives
     * it a width and margins and makes it visible.
     */
    private LinearLayout mLlControl;

    /**
     * The show/hide button toggles the visibility of the other four, which zoom and scroll the
     * chart through mPaintView.
     */
    private ImageButton mIbShowOrHide, mIbZoomUp, mIbZoomDown, mIbMoveLeft, mIbMoveRight;

    // K线数据
    private KLineCommodityData mCommodityData;

    /**
     * Loader ids given to the LoaderManager; onCreateLoader switches on them to build a DayTask or
     * a MinTask.
     */
    private static final int DAY_TASK_FLAG = 0;
    private static final int MIN_TASK_FLAG = 1;

    //标志按钮是否被按下
    private boolean mIsZoomUpBtnPressed = false;
    /**
     * Each flag is set on ACTION_DOWN and cleared on ACTION_UP or ACTION_CANCEL; the matching
     * repeat runnable reposts itself only while its flag is still true.
     */
    private boolean mIsZoomDownBtnPressed = false;
    private boolean mIsMoveLeftBtnPressed = false;
    private boolean mIsMoveRightBtnPressed = false;

    /**
     * Repeat delays in milliseconds for held buttons: moving repeats every 10 ms and zooming every
     * 100 ms, after a first delay of ViewConfiguration.getPressedStateDuration.
     */
    private final int MOVE_BUTTON_TOUCH_TIME_OUT = 10;
    private final int ZOOM_BUTTON_TOUCH_TIME_OUT = 100;
    /**
     * 1000 * 60 = 60000 ms, so the date-time request repeats once a minute while mode 2 or 3
     * polling is active.
     */
    private final long ASK_TIME_INTERVAL_TIME = 1000 * 60;//循环请求时间的间隔


    /**
     * Starts at 0, so currentTimeMillis minus it is far above 60000 and the first clear is always
     * processed.
     */
    private long mLastReceiveClearTime;//上次收到清算的时间

    /**
     * Set when cached data exists but the series for the current cycle is empty; startAsk then
     * calls reAskWhenSlide even on the first look and clears it again.
     */
    private boolean mIsSpecialHappened = false;


    /**
     * Fragments are recreated by the framework through a public no-argument constructor, so this
     * must stay empty and public.
     */
    public KLineFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout_ attributes from the XML are not
        // applied until the returned view is attached.
        View v = inflater.inflate(R.layout.hq_fragment_kline, null);

        mLlControl = (LinearLayout) v.findViewById(R.id.ll_kline_control);
        mIbShowOrHide = (ImageButton) v.findViewById(R.id.ib_control_ib_show_hide);
        mIbZoomUp = (ImageButton) v.findViewById(R.id.ib_zoom_up);
        mIbZoomDown = (ImageButton) v.findViewById(R.id.ib_zoom_down);
        mIbMoveLeft = (ImageButton) v.findViewById(R.id.ib_move_left);
        mIbMoveRight = (ImageButton) v.findViewById(R.id.ib_move_right);
        FrameLayout viewLayout = (FrameLayout) v.findViewById(R.id.fl_kline);
        // The chart view is built in code, given this fragment and made to fill the fl_kline
        // frame.
        mPaintView = new KLineView(getActivity(), this);
        mPaintView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        viewLayout.addView(mPaintView);

        // Every zoom and move button gets both listeners: the touch listener starts a repeating
        // step on press, and the click listener takes one step and cancels a repeat that has not
        // yet run.
        mIbShowOrHide.setOnClickListener(mOnClickListener);
        mIbZoomUp.setOnClickListener(mOnClickListener);
        mIbZoomDown.setOnClickListener(mOnClickListener);
        mIbMoveLeft.setOnClickListener(mOnClickListener);
        mIbMoveRight.setOnClickListener(mOnClickListener);

        mIbZoomUp.setOnTouchListener(mOnTouchListener);
        mIbZoomDown.setOnTouchListener(mOnTouchListener);
        mIbMoveLeft.setOnTouchListener(mOnTouchListener);
        mIbMoveRight.setOnTouchListener(mOnTouchListener);
		
		return v;
	}

    @Override
    public void onResume() {
        super.onResume();

		// Later resumes only restart requests when this page is the one shown; the one-time setup
		// below runs only on the first resume, because mHasResume is set true at the end.
		if (mHasResume && mIsCurShowFragment) {
			startAsk();
        } else if (!mHasResume) {
            // Registering makes the service deliver its responses to onReceive; onDestroy
            // unregisters.
            mQuotationConnectionService = QuotationConnectionService.getInstance();
            mQuotationConnectionService.registerQuotationReceiveListener(this);
            // Captured before layout so the listeners below can draw once the view has a size.
            final ViewTreeObserver viewTreeObserver = mPaintView.getViewTreeObserver();
            Bundle bundle = getArguments();
            // The arguments must carry marketId and commodityId; marketType is read only when no
            // usable cached data exists.
            CommodityInfo commodityInfo = new CommodityInfo(bundle.getString("marketId"), bundle.getString("commodityId"));
            mCommodityData = mQuotationConnectionService .getKLineCommodityData(commodityInfo);
			// Cached data is reused only when it has its info and market data; otherwise a fresh
			// object is built whose market type comes from the arguments.
			if (null == mCommodityData || null == mCommodityData.commodityInfo || null == mCommodityData.commodityMarketData) {
				mCommodityData = new KLineCommodityData();
				mCommodityData.commodityInfo = commodityInfo;                
                mCommodityData.commodityMarketData = new CommodityMarketData();
                mCommodityData.commodityMarketData.marketType = bundle.getInt("marketType");
            }
            // A known market in the service's market table overrides the market type and also
            // supplies the market name.
            Hashtable<String, MarketDataVO> hashtable = QuotationConnectionService.getInstance().getMarketDataTable();
            if (hashtable != null) {
                MarketDataVO marketDataVO = hashtable.get(commodityInfo.marketID);
                if (marketDataVO != null) {
                    mCommodityData.commodityMarketData.marketType = marketDataVO.marketType;
                    mCommodityData.commodityMarketData.marketName = marketDataVO.marketName;
                }
            }

            // The cache counts as usable only when quote, property and trade sections all exist;
            // mHasCacheData then makes startAsk skip the full askDataOnce.
            if (null != mCommodityData.quote && null != mCommodityData.commodityProperty && null != mCommodityData.commodityMarketData.tradeSectionList) {
                mHasCacheData = true;
                int curCycle = mPaintView.getCurrentCycle();
                // Cycles 1 and 2 draw day bars, cycle 3 month bars and any higher cycle 5-minute
                // bars; when the needed series is empty, all drawn data is cleared and
                // mIsSpecialHappened makes startAsk request it again.
                if ((curCycle <= 2 && (null == mCommodityData.dayKLine || mCommodityData.dayKLine.length <= 0))
                        || (curCycle == 3 && (null == mCommodityData.monthKLine || mCommodityData.monthKLine.length <= 0)) //月
                        || (curCycle > 3 && (null == mCommodityData.min5KLine || mCommodityData.min5KLine.length <= 0))//不是日，也不是月
                        ) {
					mIsSpecialHappened = true;
                    emptyPaintData();
                } else {
                    // Draws the cached data once after the first layout pass, building the longer
                    // minute cycles from the whole cached 5-minute list with mode 2, then removes
                    // itself so it runs only once.
                    viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            mPaintView.invalidateView(mCommodityData, 100);
                            // 如果5分钟本地数据 存在  则计算本地合成线
							if (null != mCommodityData.min5KLine) {
                                mPaintView.makeMinCycleWhenNotFive(Arrays.asList(mCommodityData.min5KLine), 2, null);
							}
							mPaintView.invalidateView(mCommodityData, 100);
                            if (viewTreeObserver.isAlive()) {
                                viewTreeObserver.removeGlobalOnLayoutListener(this);
                            }
                        }
                    });
                }
                // When the market table has no trade sections for this market, they are requested
                // even though the cached copy is used for drawing.
                MarketDataVO marketDataVO = hashtable == null ? null : hashtable.get(commodityInfo.marketID);
                if (marketDataVO == null || marketDataVO.tradeSectionList == null || marketDataVO.tradeSectionList.size() == 0) {
                    askTradeSection(commodityInfo.marketID);
                }
            } else {
                //从数据表中获取交易时间段和商品属性
                getPropertySectionFromService();
                // Without a usable cache, the view is still drawn once, with flag 0, after the
                // first layout.
                viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        mPaintView.invalidateView(mCommodityData, 0);
                        if (viewTreeObserver.isAlive()) {
                            viewTreeObserver.removeGlobalOnLayoutListener(this);
                        }
                    }
                });
            }
			// Requests start only for the page being shown; a hidden page starts later through
			// onResume or startAsk.
			if (mIsCurShowFragment) {
				startAsk();
			}
            // 历史K线数据的Loader
            mDayTask = getLoaderManager().getLoader(DAY_TASK_FLAG);
            // getLoader returns null on a first run; initLoader then calls onCreateLoader, which
            // assigns mDayTask and mMinTask itself, so the casts below reach the new loaders. When
            // loaders already exist they are kept and reused.
            mMinTask = getLoaderManager().getLoader(MIN_TASK_FLAG);
            getLoaderManager().initLoader(DAY_TASK_FLAG, null, loaderCallBack);
            getLoaderManager().initLoader(MIN_TASK_FLAG, null, loaderCallBack);
            ((DayTask) mDayTask).setProgressDialog(mProgressDialog);
            ((MinTask) mMinTask).setProgressDialog(mProgressDialog);
        }
        // Marks setup as done so later resumes take the short path at the top.
        mHasResume = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops polling and marks the service page as stopped; onResume restarts requests when the
        // page is shown again.
        stopAsk();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the shared dialog and cancels any pending button repeat so no runnable touches
        // the view after destruction.
        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mHandler.removeCallbacks(mZoomUpRunnable);
        mHandler.removeCallbacks(mZoomDownRunnable);
        mHandler.removeCallbacks(mMoveLeftRunnable);
        mHandler.removeCallbacks(mMoveRightRunnable);
        if (mQuotationConnectionService != null) {
            // Writes the data back to the service cache so the next fragment for the same
            // commodity starts from it, and stores the view's virtual ratio for
            // getStoredVirtualRatio.
            mQuotationConnectionService.putKLineCommodityData(mCommodityData.commodityInfo, mCommodityData);
            mQuotationConnectionService.unregisterQuotationReceiveListener(this);
            mQuotationConnectionService.setStoredVirtualRatio(mPaintView.getCurVirtualRatio());
        }
    }

	@Override
	public void startAsk() {
		// On the first look without cached data a full askDataOnce runs; mIsFirstLook is cleared
		// at the end, so later calls only refill what is missing through reAskWhenSlide.
		if (mIsFirstLook && !mHasCacheData) {
			askDataOnce();
		}
		// Mode 1 starts no timers; data is requested only when something is missing.
		if (mRequestPaintDataMode == 1) {
            if (!mIsFirstLook || mIsSpecialHappened) {
				reAskWhenSlide();
				mIsSpecialHappened = false;
			}
        //周期请求
		} else if (mRequestPaintDataMode == 2) {
			// Pending runnables are removed before reposting; without this a second startAsk would
			// run two chains and double the request rate.
			stopCircleAskData();
			stopCircleAskTime();
			if (!mIsFirstLook || mIsSpecialHappened) {
				reAskWhenSlide();
				mIsSpecialHappened = false;
			}
			// Both runnables repost themselves, so these two calls keep polling until stopAsk or
			// onStop.
			startCircleAskData(mAskDataIntervalTime);// 循环请求画线数据
			startCircleAskTime(ASK_TIME_INTERVAL_TIME);// 循环请求系统时间
        //分笔周期请求
		} else if (mRequestPaintDataMode == 3) {
			if (!mIsFirstLook || mIsSpecialHappened) {
				reAskWhenSlide();
				mIsSpecialHappened = false;
			}
			// Mode 3 runs askDataTimer once after 1000 ms and does not repost it; only the
			// date-time request repeats here.
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
                    askDataTimer();
				}
			}, 1000);//延迟1秒开始请求数据
			startCircleAskTime(ASK_TIME_INTERVAL_TIME);
        }
        // From now on startAsk takes the first-look branch only when mIsSpecialHappened is set.
        mIsFirstLook = false;
	}

	@Override
	public void stopAsk() {
		// Mode 1 has no timers to stop; mode 2 cancels both polling chains.
		if (mRequestPaintDataMode == 2) {
			stopCircleAskData();
			stopCircleAskTime();
		} else if (mRequestPaintDataMode == 3) {
			// STOP_SEND is written only when the service page is still PAGE_KLINE, so a page set
			// by other code is left unchanged.
			if (mQuotationConnectionService.getCurPage() == QuotationConnectionService.PAGE_KLINE) {
				mQuotationConnectionService.setCurPage(QuotationConnectionService.STOP_SEND);
            }
			stopCircleAskTime();
        }
    }

    /**
     * A negative interval is logged and ignored; zero posts at once, and because the runnable
     * reposts itself one call starts a loop that runs until stopCircleAskData.
     */
    public void startCircleAskData(long millSecond) {
        if (millSecond < 0) {
            Log.e("KLineFragment", "循环请求间隔时间不能小于0");
        } else {
            mHandler.postDelayed(askDataRunnable, millSecond);
        }
    }

    /**
     * Removes only the pending post; a run already in progress still reposts once.
     */
    public void stopCircleAskData() {
        mHandler.removeCallbacks(askDataRunnable);
    }

    /**
     * Same rule as startCircleAskData, applied to the date-time polling runnable.
     */
    public void startCircleAskTime(long millSecond) {
        if (millSecond < 0) {
            Log.e("KLineFragment", "循环请求间隔时间不能小于0");
        } else {
            mHandler.postDelayed(askTimeRunnable, millSecond);
        }
    }

    public void stopCircleAskTime() {
        mHandler.removeCallbacks(askTimeRunnable);
    }

    /**
     * 从缓存的商品属性表和市场数据表中获取商品属性和交易时间段信息
     */
    private void getPropertySectionFromService() {
        // Copies trade sections only when the market is known; the property may come back null, in
        // which case askDataOnce requests trade sections first.
        MarketDataVO marketDataVO = mQuotationConnectionService.getMarketDataTable().get(mCommodityData.commodityInfo.marketID);
        if (marketDataVO != null) {
            mCommodityData.commodityMarketData.tradeSectionList = marketDataVO.tradeSectionList;
        }
        mCommodityData.commodityProperty = mQuotationConnectionService .getCommodityPropertyTable().get(mCommodityData.commodityInfo);
    }

    @Override
    public void askDataOnce() {

        // Guards the calls from refresh and onReceive that may arrive before onResume has built
        // the data.
        if(mCommodityData == null){
            return;
        }

        // The dialog is dismissed by a matching K-line response, by the quote response of a
        // refresh, or when a loader delivers.
        mProgressDialog.show();
        // With both prerequisites known the paint data is requested at once; otherwise the chain
        // is trade sections, then the commodity property if the service table lacks it, then
        // askPaintData, all driven from onReceive.
        if (mCommodityData.commodityMarketData.tradeSectionList != null && mCommodityData.commodityProperty != null) {
            askPaintData();
        } else {
            TradeSectionRequestVO tradeSectionRequestVO = new TradeSectionRequestVO();
            tradeSectionRequestVO.marketID = mCommodityData.commodityInfo.marketID;
            mQuotationConnectionService.askForData(tradeSectionRequestVO);
        }
    }

    public void askPaintData() {
        // A quote request with time "0", the same value askDataTimer sends when it does not use
        // the held quote's time.
        QuoteRequestVO quoteRequestVO = new QuoteRequestVO();
        quoteRequestVO.commodityInfo = mCommodityData.commodityInfo;
        quoteRequestVO.time = "0";
        mQuotationConnectionService.askForData(quoteRequestVO);

        KLineRequestVO kLineRequestVO = new KLineRequestVO();
        kLineRequestVO.commodityInfo = mCommodityData.commodityInfo;
        // The K-line type follows the cycle, and startTime is the date of the last held bar of
        // that type, or 0 when none is held; receiveKLine then merges the reply into the held
        // array with CopyKLineData.
        int currentCycle = mPaintView.getCurrentCycle();

        if (currentCycle == 1 || currentCycle == 2) {
            kLineRequestVO.kLintType = KLineRequestVO.DAYKLINE;
            if (null != mCommodityData && null != mCommodityData.dayKLine && mCommodityData.dayKLine.length > 0) {
                kLineRequestVO.startTime = mCommodityData.dayKLine[mCommodityData.dayKLine.length - 1].date;
            } else {
                kLineRequestVO.startTime = 0;
            }
        } else {
            if (currentCycle == 3) {
                kLineRequestVO.kLintType = KLineRequestVO.MONTHKLINE;
                if (null != mCommodityData && null != mCommodityData.monthKLine && mCommodityData.monthKLine.length > 0) {
                    kLineRequestVO.startTime = mCommodityData.monthKLine[mCommodityData.monthKLine.length - 1].date;
                } else {
                    kLineRequestVO.startTime = 0;
                }
            } else {
                kLineRequestVO.kLintType = KLineRequestVO.MIN5KLINE;
                if (null != mCommodityData && null != mCommodityData.min5KLine && mCommodityData.min5KLine.length > 0) {
                    kLineRequestVO.startTime = mCommodityData.min5KLine[mCommodityData.min5KLine.length - 1].date;
                }//不是日，也不是月
                else {
                    kLineRequestVO.startTime = 0;
                }
            }
        }
        mQuotationConnectionService.askForData(kLineRequestVO);

        // isJoinCalculate is false, so receiveBillData only stores these ticks and builds no
        // 5-minute bars from them.
        BillDataRequestVO billDataRequestVO = new BillDataRequestVO();
        billDataRequestVO.commodityInfo = mCommodityData.commodityInfo;
        billDataRequestVO.isJoinCalculate = false;
        // With ticks held, the request starts after the last one, e.g. last num 57 gives startNum
        // 58 and endNum -1; with none held it sends startNum -1 and endNum 20.
        if (null != mCommodityData && null != mCommodityData.billDataList && mCommodityData.billDataList.size() > 0) {
            BillDataResponseVO.BillData mBillData = mCommodityData.billDataList.get(mCommodityData.billDataList.size() - 1);
            billDataRequestVO.startNum = mBillData.num + 1;
            billDataRequestVO.endNum = -1;
        } else {
            billDataRequestVO.startNum = -1;
            billDataRequestVO.endNum = 20;
        }
        mQuotationConnectionService.askForData(billDataRequestVO);

        // The date and time returned here are stored by receiveDateTime and used when ticks are
        // folded into 5-minute bars.
        DateTimeRequestVO dateTimeRequestVO = new DateTimeRequestVO();
        dateTimeRequestVO.marketID = mCommodityData.commodityInfo.marketID;
        mQuotationConnectionService.askForData(dateTimeRequestVO);

        // In mode 3 the service page is set to PAGE_KLINE; stopAsk resets it to STOP_SEND.
        if (mRequestPaintDataMode == 3) {
            mQuotationConnectionService.setCurPage(QuotationConnectionService.PAGE_KLINE);
        }

    }

    /**
     * Sends only the K-line part of askPaintData, with the same cycle-to-type and startTime rules;
     * the dialog shown here is dismissed by the matching K-line response.
     */
    public void askKLineData() {
        mProgressDialog.show();
        KLineRequestVO kLineRequestVO = new KLineRequestVO();
        kLineRequestVO.commodityInfo = mCommodityData.commodityInfo;
        int currentCycle = mPaintView.getCurrentCycle();

        if (currentCycle == 1 || currentCycle == 2) {
            kLineRequestVO.kLintType = KLineRequestVO.DAYKLINE;
            if (null != mCommodityData && null != mCommodityData.dayKLine && mCommodityData.dayKLine.length > 0) {
                kLineRequestVO.startTime = mCommodityData.dayKLine[mCommodityData.dayKLine.length - 1].date;
            } else {
                kLineRequestVO.startTime = 0;
            }
        } else {
            if (currentCycle == 3) {
                kLineRequestVO.kLintType = KLineRequestVO.MONTHKLINE;
                if (null != mCommodityData && null != mCommodityData.monthKLine && mCommodityData.monthKLine.length > 0) {
                    kLineRequestVO.startTime = mCommodityData.monthKLine[mCommodityData.monthKLine.length - 1].date;
                } else {
                    kLineRequestVO.startTime = 0;
                }
            } else {
                kLineRequestVO.kLintType = KLineRequestVO.MIN5KLINE;
                if (null != mCommodityData && null != mCommodityData.min5KLine && mCommodityData.min5KLine.length > 0) {
                    kLineRequestVO.startTime = mCommodityData.min5KLine[mCommodityData.min5KLine.length - 1].date;
                }//不是日，也不是月
                else {
                    kLineRequestVO.startTime = 0;
                }
            }
        }
        mQuotationConnectionService.askForData(kLineRequestVO);
    }

    @Override
    public void askDataTimer() {
        BillDataRequestVO billDataRequestVO = new BillDataRequestVO();
        billDataRequestVO.commodityInfo = mCommodityData.commodityInfo;
        // Cycles 4 to 7 set isJoinCalculate so receiveBillData also folds the returned ticks into
        // 5-minute bars; cycles 1 to 3 only store them.
        int curCyle = mPaintView.getCurrentCycle();
        if (curCyle == 4 || curCyle == 5 || curCyle == 6 || curCyle == 7) {
            billDataRequestVO.isJoinCalculate = true;
        } else {
            billDataRequestVO.isJoinCalculate = false;
        }
        if (null != mCommodityData && null != mCommodityData.billDataList && mCommodityData.billDataList.size() > 0) {
            BillDataResponseVO.BillData mBillData = mCommodityData.billDataList.get(mCommodityData.billDataList.size() - 1);
            // Mode 3 asks again from the last held tick itself, e.g. 57, while other modes start
            // at 58; the overlap is dropped later by the duplicate check in receiveBillData and by
            // addBillData.
            if (mRequestPaintDataMode == 3)//分笔请求，数据包含当前最后一条
            {
                billDataRequestVO.startNum = mBillData.num;
            } else {
                billDataRequestVO.startNum = mBillData.num + 1;
            }
            billDataRequestVO.endNum = -1;
        } else {
            billDataRequestVO.startNum = -1;
            billDataRequestVO.endNum = 20;
        }
        mQuotationConnectionService.askForData(billDataRequestVO);

        QuoteRequestVO quoteRequestVO = new QuoteRequestVO();
        quoteRequestVO.commodityInfo = mCommodityData.commodityInfo;
        // Outside mode 3 and outside a refresh, the quote is asked from the held quote's time
        // formatted as yyyyMMddHHmmss; otherwise time "0" is sent.
        if (null != mCommodityData && null != mCommodityData.quote && mRequestPaintDataMode != 3 && !mIsFreshRequest) {
			quoteRequestVO.time = DateUtil.formatDate(mCommodityData.quote.time, "yyyyMMddHHmmss");
        } else {
            quoteRequestVO.time = "0";
        }
        mQuotationConnectionService.askForData(quoteRequestVO);
        if (mRequestPaintDataMode == 3) {
            mQuotationConnectionService.setCurPage(QuotationConnectionService.PAGE_KLINE);
        }
    }

    @Override
    public void onReceive(ResponseVO repVO) {
        // A null response is ignored before any cast.
        if (null == repVO) {
            return;
        }
        Hashtable<String, MarketDataVO> hashtable = QuotationConnectionService.getInstance().getMarketDataTable();
		// Market info updates the market type even when this page is hidden.
		if (repVO.getProtocolName() == ProtocolName.MARKETINFO && (hashtable != null) && (hashtable.get(mCommodityData.commodityInfo.marketID) != null)) {
			mCommodityData.commodityMarketData.marketType = hashtable.get(mCommodityData.commodityInfo.marketID).marketType;
        }
        // Clears are handled whether or not the page is shown; receiveClear itself filters by
        // market and by time.
        if(repVO.getProtocolName()==ProtocolName.CLEAR){
            receiveClear((ClearResponseVO)repVO);
        }
        // Market info on the shown page asks for trade sections here and also runs askDataOnce in
        // the switch below.
        if (repVO.getProtocolName() == ProtocolName.MARKETINFO && mIsCurShowFragment) {
			askTradeSection(mCommodityData.commodityInfo.marketID);
		}
        //交易时间段
		if (repVO.getProtocolName() == ProtocolName.TRADE_SECTION) {
			// Trade sections for this market are stored even while hidden; a reply whose first
			// tradeDate differs from the held one is handled as a clear, which refetches the
			// quote, ticks and sections.
			TradeSectionResponseVO rep = (TradeSectionResponseVO) repVO;
			if (mCommodityData.commodityInfo.marketID.equals(rep.marketID)) {
				if (rep.tradeSetionList == null) {
					return;
				}
                CommodityMarketData cmd = mCommodityData.commodityMarketData;
				if ((null != cmd.tradeSectionList && cmd.tradeSectionList.size() != 0) && (rep.tradeSetionList.size() != 0 && rep.tradeSetionList.get(0).tradeDate != cmd.tradeSectionList.get(0).tradeDate)) {
                    ClearResponseVO clearResponseVO = new ClearResponseVO();
                    clearResponseVO.marketID = mCommodityData.commodityInfo.marketID;
                    receiveClear(clearResponseVO);
				}
				cmd.tradeSectionList = rep.tradeSetionList;
			}
		}
		// The rest runs only for the shown page; for TRADE_SECTION the case below runs after the
		// block above has already stored the list.
		if (mIsCurShowFragment) {
			switch (repVO.getProtocolName()) {
                case ProtocolName.MARKETINFO:
                    askDataOnce();
                    break;
                case ProtocolName.COMMODITY_PROPERTY://商品属性应答
					// The property is accepted only after this fragment asked for it and when the
					// first entry matches both commodity and market; askPaintData then requests
					// the data to draw.
					if (mIsRequestedCommodityProperty && ((CommodityPropertyResponseVO) repVO).commodityPropertyList != null && ((CommodityPropertyResponseVO) repVO).commodityPropertyList.size() != 0
							&& ((CommodityPropertyResponseVO) repVO).commodityPropertyList.get(0).commodityID.equals(mCommodityData.commodityInfo.commodityID)
							&& ((CommodityPropertyResponseVO) repVO).commodityPropertyList.get(0).marketID.equals(mCommodityData.commodityInfo.marketID)) {
						mCommodityData.commodityProperty = ((CommodityPropertyResponseVO) repVO).commodityPropertyList.get(0);
                        askPaintData();
                    }
                    break;
                case ProtocolName.QUOTE://行情应答
					// Only a quote for this commodity is used; a pending refresh ends here, which
					// is why mIsFreshRequest is cleared and the dialog dismissed before storing.
					if (((QuoteResponseVO) repVO).quote != null && ((QuoteResponseVO) repVO).quote.marketID.equals(mCommodityData.commodityInfo.marketID) && ((QuoteResponseVO) repVO).quote.commodityID.equals(mCommodityData.commodityInfo.commodityID)) {
						if (mIsFreshRequest) {
							mIsFreshRequest = false;
							mProgressDialog.dismiss();
						}
						receiveQuote((QuoteResponseVO) repVO);
						mPaintView.invalidateView(mCommodityData, KLineView.QUOTE_DATA);
						mPaintView.invalidateView(mCommodityData, KLineView.KLINE_DATA);
                    }
                    break;
                case ProtocolName.BILL_DATA://分笔应答
					// Ticks for another market or commodity are dropped; otherwise the tick and
					// bar layers are both redrawn, since ticks may have changed the 5-minute bars.
					if (((BillDataResponseVO) repVO).marketID.equals(mCommodityData.commodityInfo.marketID) && ((BillDataResponseVO) repVO).commodityID.equals(mCommodityData.commodityInfo.commodityID)) {
						Log.d("KlineView_收到分笔数据", "----");
                        receiveBillData((BillDataResponseVO) repVO);
						mPaintView.invalidateView(mCommodityData, KLineView.BILL_DATA);
						mPaintView.invalidateView(mCommodityData, KLineView.KLINE_DATA);
                    }
                    break;
                case ProtocolName.TRADE_SECTION: {//交易时间段
                    TradeSectionResponseVO rep = (TradeSectionResponseVO) repVO;
                    // The property comes from the service table when present, in which case the
                    // paint data is requested at once; otherwise it is requested and
                    // mIsRequestedCommodityProperty lets the reply through.
                    if (mCommodityData.commodityInfo.marketID.equals(rep.marketID) && rep.tradeSetionList != null) {
                        CommodityMarketData cmd = mCommodityData.commodityMarketData;
                        cmd.tradeSectionList = rep.tradeSetionList;
                        mCommodityData.commodityProperty = mQuotationConnectionService.getCommodityPropertyTable().get(mCommodityData.commodityInfo);
                        if (mCommodityData.commodityProperty == null) {
                            Log.d("表中商品属性为空，请求", "ghxa");
                            mIsRequestedCommodityProperty = true;
                            CommodityPropertyRequestVO requestVO = new CommodityPropertyRequestVO();
                            requestVO.marketID = mCommodityData.commodityInfo.marketID;
                            requestVO.commodityID = mCommodityData.commodityInfo.commodityID;
                            mQuotationConnectionService.askForData(requestVO);
                        } else {
                            Log.d("表中商品属性不为空，不请求商品属性", "ghxa");
                            askPaintData();
                        }
                    }
                    break;
                }
                case ProtocolName.KLine://K线应答
					// Replies for other commodities are ignored, so another page's K-line reply
					// leaves this dialog open.
					if (((KLineResponseVO) repVO).commodityInfo.marketID.equals(mCommodityData.commodityInfo.marketID) && ((KLineResponseVO) repVO).commodityInfo.commodityID.equals(mCommodityData.commodityInfo.commodityID)) {
						mProgressDialog.dismiss();
						receiveKLine((KLineResponseVO) repVO);
						mPaintView.invalidateView(mCommodityData, KLineView.KLINE_DATA);
                    }
                    break;
                case ProtocolName.DATETIME://系统时间
					// Only the date and time for this market are stored before the bars are
					// redrawn.
					if (((DateTimeResponseVO) repVO).marketID.equals(mCommodityData.commodityInfo.marketID)) {
						Log.d("收到系统时间", "系统时间:" + String.valueOf(((DateTimeResponseVO) repVO).time) + "----");
                        receiveDateTime((DateTimeResponseVO) repVO);
						mPaintView.invalidateView(mCommodityData, KLineView.KLINE_DATA);
                    }
                    break;
            }
        }
    }

    @Override
    protected void receiveClear(ClearResponseVO repVO) {
        // TextUtils.equals also accepts two null market IDs as equal without throwing.
        if(TextUtils.equals(repVO.marketID,mCommodityData.commodityInfo.marketID)){
            long curReceiveClearTime = System.currentTimeMillis();
            // Clears for this market are handled at most once per 60 s: one at t is handled, one
            // at t+30 s is ignored, one at t+61 s is handled.
            if(curReceiveClearTime-mLastReceiveClearTime>=1000*60){//60秒内只处理一次清算
                mLastReceiveClearTime = curReceiveClearTime;
                mCommodityData.quote =null;
                mCommodityData.billDataList =null;
                // The view is redrawn before trade sections are dropped; because they are null
                // afterwards, askDataOnce begins again with a trade-section request, while held
                // bars are kept.
                mPaintView.invalidateView(mCommodityData,100);
                mCommodityData.commodityMarketData.tradeSectionList = null;
                askDataOnce();
            }
        }
    }


    //接收到盘口数据
    private void receiveQuote(QuoteResponseVO quoteResponseVO) {
        // An empty response leaves the held quote in place.
        if (quoteResponseVO == null || quoteResponseVO.quote == null) {
            return;
        }
        mCommodityData.quote = quoteResponseVO.quote;
    }

    //接收到分笔数据
    private void receiveBillData(final BillDataResponseVO billDataResponseVO) {
        // Empty replies change nothing, so polling with no new ticks keeps the held list as it is.
        if (billDataResponseVO == null || billDataResponseVO.billDataList == null || billDataResponseVO.billDataList.size() == 0) {
            return;
        }
        Log.d("收到分笔数据", billDataResponseVO.billDataList.size() + "条ghxa");
        // In mode 3 a reply that brings nothing newer is dropped: with local last num 57, a reply
        // ending at 57 is ignored and one ending at 60 is processed.
        if (mRequestPaintDataMode == 3 && (null != mCommodityData.billDataList && mCommodityData.billDataList.size() > 0)) {
            int localLastBillNum = mCommodityData.billDataList.get(mCommodityData.billDataList.size() - 1).num;
            int receivedLastBillNum = billDataResponseVO.billDataList.get(billDataResponseVO.billDataList.size() - 1).num;
            if (receivedLastBillNum <= localLastBillNum) {
                Log.d("收到分笔数据", "是服务端莫名推送，不用处理ghxa");
                return;
            }
        }
        // The tick list is created on the first non-empty reply; reAskWhenSlide treats a null list
        // as missing data.
        if (mCommodityData.billDataList == null) {
            mCommodityData.billDataList = new Vector<>();
        }
        // Bars are built before the ticks are appended, so lastBillData is still the previous last
        // tick, whose running totals are the baseline for volume and money.
        if (billDataResponseVO.isJoinCalculate && mPaintView.getCurrentCycle() > 3) {
            BillDataResponseVO.BillData lastBillData = null;
            if (mCommodityData.billDataList.size() > 0) {
                lastBillData = mCommodityData.billDataList.get(mCommodityData.billDataList.size() - 1);
            }
            List<BillDataResponseVO.BillData> newBillDataList = billDataResponseVO.billDataList;
            makeMin5KLineByBill(mCommodityData, newBillDataList, lastBillData);
        }
        List<BillDataResponseVO.BillData> newBillDataList = billDataResponseVO.billDataList;
        addBillData(mCommodityData.billDataList, newBillDataList);
    }

    private void addBillData(Vector<BillDataResponseVO.BillData> billDataList, List<BillDataResponseVO.BillData> newBillDataList) {
        // An empty list or a batch that starts after the last held num is appended whole;
        // otherwise only ticks above the current last are added, e.g. last 57 and batch 57, 58, 59
        // adds 58 and 59.
        if (billDataList.size() == 0) {
            billDataList.addAll(newBillDataList);
        } else {
            BillDataResponseVO.BillData firstNewBill = newBillDataList.get(0);
            if (firstNewBill.num > billDataList.get(billDataList.size() - 1).num) {
                billDataList.addAll(newBillDataList);
            } else {
                for (int i = 0; i < newBillDataList.size(); ++i) {
                    if (newBillDataList.get(i).num > billDataList.get(billDataList.size() - 1).num) {
                        billDataList.add(newBillDataList.get(i));
                    }
                }
            }
        }
    }

    private void makeMin5KLineByBill(KLineCommodityData commodityData, List<BillDataResponseVO.BillData> billDataList, BillDataResponseVO.BillData lastBillData) {
        // Without a quote, trade sections, the property's section numbers or any ticks, no bars
        // are built.
        if (commodityData == null || commodityData.quote == null || billDataList == null || billDataList.size() == 0 || commodityData.commodityMarketData.tradeSectionList == null || commodityData.commodityProperty.tradeSecNoList == null) {
            return;
        }
        // The old length and a copy of the last bar's date and totals are taken before any change,
        // so they can be passed to makeMinCycleWhenNotFive afterwards.
        int oldLength = 0;
        if (commodityData.min5KLine != null) {
            oldLength = commodityData.min5KLine.length;
        }
        KLineData oldLastData = null;
        if (oldLength != 0) {
            oldLastData = new KLineData();
            oldLastData.date = commodityData.min5KLine[oldLength - 1].date;
            oldLastData.totalAmount = commodityData.min5KLine[oldLength - 1].totalAmount;
            oldLastData.totalMoney = commodityData.min5KLine[oldLength - 1].totalMoney;
        }
        CommodityMarketData marketDataVO = commodityData.commodityMarketData;
		// Bars returned by CommonUtils.AddMin5KLineToCurTime, built from the market date and time
		// and yesterday's balance price, are merged into min5KLine when there are any.
		List<KLineData> kLineDataList = CommonUtils.AddMin5KLineToCurTime(commodityData, commodityData.min5KLine, marketDataVO.date, marketDataVO.time, commodityData.quote.yesterBalancePrice, mCommodityData.todayMin5KLineFileNo);
        if (kLineDataList != null && kLineDataList.size() > 0) {
            commodityData.min5KLine = CommonUtils.CopyKLineData(kLineDataList, commodityData.min5KLine);
        }

        CommodityPropertyResponseVO.CommodityProperty commodityProperty = commodityData.commodityProperty;
        // Only the trade sections listed in the property's tradeSecNoList are used to place ticks
        // into 5-minute slots.
        List<TradeSectionResponseVO.TradeSection> tradeSectionList = CommonUtils.GetTimeRange(commodityData.commodityMarketData.tradeSectionList, commodityProperty.tradeSecNoList);
        KLineData[] min5KLine = commodityData.min5KLine;
        // Tick totals are running sums, so a bar grows by the difference from the previous tick: a
        // baseline of 1000 and a tick total of 1030 adds 30.
        double preMoney = 0;
        long preAmount = 0L;
        if (lastBillData != null) {
            preMoney = lastBillData.totalMoney;
            preAmount = lastBillData.totalAmount;
        }
        KLineData lastKLine = null;
        if (min5KLine != null && min5KLine.length > 0) {
            lastKLine = min5KLine[min5KLine.length - 1];
        }
        BillDataResponseVO.BillData bill;
        for (int i = 0; i < billDataList.size(); i++) {
            bill = billDataList.get(i);
            // Ticks without a positive price are skipped and do not move the baseline.
            if (bill.curPrice <= 0) {
                continue;
            }
            // The bar key is the trade date times 10000 plus the slot value from
            // GetCurrent5MinTime, so date D and slot s give D*10000+s and keys increase in time
            // order.
            long time = bill.tradeDate * 10000L + CommonUtils.GetCurrent5MinTime(bill.tradeDate, bill.tradeTime, tradeSectionList);
            // A later key opens a new bar at price for open, high, low and close, growing the
            // array by copying it into one one element longer.
            if (lastKLine == null || time > lastKLine.date) {
                if (lastKLine == null) {
                    lastKLine = new KLineData();
                    commodityData.min5KLine = new KLineData[1];
                    commodityData.min5KLine[0] = lastKLine;
                } else {
                    int length = commodityData.min5KLine.length;
                    KLineData[] m_kData = new KLineData[length + 1];
                    for (int j = 0; j < length; j++) {
                        m_kData[j] = commodityData.min5KLine[j];
                    }
                    lastKLine = new KLineData();
                    m_kData[length] = lastKLine;
                    commodityData.min5KLine = m_kData;
                }
                lastKLine.date = time;
                lastKLine.openPrice = bill.curPrice;
                lastKLine.highPrice = bill.curPrice;
                lastKLine.lowPrice = bill.curPrice;
                lastKLine.closePrice = bill.curPrice;
                lastKLine.reserveCount = bill.reserveCount;
                lastKLine.totalAmount += bill.totalAmount - preAmount;
                lastKLine.totalMoney += bill.totalMoney - preMoney;
                // New bars carry today's 5-minute file number taken from the first 5-minute reply.
                lastKLine.tradeDayFlag = mCommodityData.todayMin5KLineFileNo;
            } else if (time == lastKLine.date) {
                if (lastKLine.totalAmount == 0) {
                    lastKLine.openPrice = bill.curPrice;
                    lastKLine.highPrice = bill.curPrice;
                    lastKLine.lowPrice = bill.curPrice;
                }
				if (bill.curPrice > lastKLine.highPrice) {
                    lastKLine.highPrice = bill.curPrice;
                }
				if (bill.curPrice < lastKLine.lowPrice) {
                    lastKLine.lowPrice = bill.curPrice;
                }
                lastKLine.closePrice = bill.curPrice;
                lastKLine.reserveCount = bill.reserveCount;
                lastKLine.totalAmount += bill.totalAmount - preAmount;
                lastKLine.totalMoney += bill.totalMoney - preMoney;
            }
            // The baseline advances even for ticks older than the last bar, which change no bar.
            preAmount = bill.totalAmount;
            preMoney = (float) bill.totalMoney;
			// The balance price is money over volume, further divided by the unit when set: money
			// 50000, volume 10 and unit 10 give 500.
			if (commodityProperty == null || commodityProperty.unit == 0.0f) {
                lastKLine.balancePrice = (float) (lastKLine.totalMoney / lastKLine.totalAmount);
            } else {
                lastKLine.balancePrice = (float) (lastKLine.totalMoney / lastKLine.totalAmount / commodityProperty.unit);
            }
        }

		// The longer cycles are updated from the last old bar onward because it may have changed:
		// old length 10 and new length 12 pass elements 9 to 11; with no old bars the whole array
		// is passed.
		int newLength = 0;
        if (commodityData.min5KLine != null) {
            newLength = commodityData.min5KLine.length;
        }
        if (commodityData.min5KLine != null && newLength > 0) {
            if (oldLength <= 0) {
                mPaintView.makeMinCycleWhenNotFive(Arrays.asList(commodityData.min5KLine).subList(oldLength, newLength), 1, oldLastData);
            } else {
                mPaintView.makeMinCycleWhenNotFive(Arrays.asList(commodityData.min5KLine).subList(oldLength - 1, newLength), 1, oldLastData);
            }
        }
    }

    //接收到K线数据 主要更新k线图
    private void receiveKLine(KLineResponseVO kLineResponseVO) {
        // Each type is merged into its held array; a null result becomes an empty array so the
        // missing-data checks see length 0.
        switch (kLineResponseVO.kLineType) {
            case KLineRequestVO.DAYKLINE:
                mCommodityData.dayKLine = CommonUtils.CopyKLineData(kLineResponseVO.kLineDataList, mCommodityData.dayKLine);

                if (null == mCommodityData.dayKLine) {
                    mCommodityData.dayKLine = new KLineData[0];
                }
                //得到前一日K线文件编号
                if (mCommodityData.preDayKLineFileNo == -1) {
                    mCommodityData.preDayKLineFileNo = kLineResponseVO.preFileNO;
                }
                break;
            case KLineRequestVO.MONTHKLINE:
                mCommodityData.monthKLine = CommonUtils.CopyKLineData(kLineResponseVO.kLineDataList, mCommodityData.monthKLine);

                if (null == mCommodityData.monthKLine) {
                    mCommodityData.monthKLine = new KLineData[0];
                }
                break;
            case KLineRequestVO.MIN5KLINE:
                // The old length and last bar are saved before merging so the tail of the new
                // array can be passed on.
                int oldLength = 0;
				if (mCommodityData.min5KLine == null) {
                    oldLength = 0;
                } else {
                    oldLength = mCommodityData.min5KLine.length;
                }
                KLineData oldLastData = null;
                if (oldLength != 0) {
                    oldLastData = new KLineData();
                    oldLastData.date = mCommodityData.min5KLine[oldLength - 1].date;
                    oldLastData.totalAmount = mCommodityData.min5KLine[oldLength - 1].totalAmount;
                    oldLastData.totalMoney = mCommodityData.min5KLine[oldLength - 1].totalMoney;
                }

                mCommodityData.min5KLine = CommonUtils.CopyKLineData(kLineResponseVO.kLineDataList, mCommodityData.min5KLine);

                int newLength = 0;
                if (mCommodityData.min5KLine != null) {
                    newLength = mCommodityData.min5KLine.length;
                }
                if (mCommodityData.min5KLine != null && newLength > 0) {
                    //周期改变引起的请求，周期需要改变
                    if (mPaintView.isCycleChangeHappen) {
                        mPaintView.isCycleChangeHappen = false;
                        mPaintView.makeMinCycleWhenNotFive(Arrays.asList(mCommodityData.min5KLine), 2, null);
                    } else {
                        if (oldLength <= 0) {
                            mPaintView.makeMinCycleWhenNotFive(Arrays.asList(mCommodityData.min5KLine).subList(oldLength, newLength), 1, oldLastData);
                        } else {
                            mPaintView.makeMinCycleWhenNotFive(Arrays.asList(mCommodityData.min5KLine).subList(oldLength - 1, newLength), 1, oldLastData);
                        }
                    }
                }

                if (null == mCommodityData.min5KLine) {
                    mCommodityData.min5KLine = new KLineData[0];
                }
                //得到前一日K线文件编号
                if (mCommodityData.preMin5KLineFileNo == -1) {
                    mCommodityData.preMin5KLineFileNo = kLineResponseVO.preFileNO;
                }
                //得到当日K线文件编号
                if (mCommodityData.todayMin5KLineFileNo == -1) {
                    // Today's file number is set once to one above the previous one, e.g.
                    // preFileNO 41 gives 42.
                    mCommodityData.todayMin5KLineFileNo = (short) (kLineResponseVO.preFileNO + 1);
                }
                break;
            default:
                break;
        }
    }
	
    //接收到系统时间
    private void receiveDateTime(DateTimeResponseVO dateTimeResponseVO) {
        Log.d("收到系统时间", dateTimeResponseVO.time + "-ghxa");
        // The date and time are stored in the commodity's market data, where makeMin5KLineByBill
        // reads them.
        CommodityMarketData marketDataVO = mCommodityData.commodityMarketData;
        if (marketDataVO == null) {
            marketDataVO = new CommodityMarketData();
        }
        marketDataVO.date = dateTimeResponseVO.date;
        marketDataVO.time = dateTimeResponseVO.time;
    }

    /**
     * False while a history file is loading, so repeated calls do not start a second download;
     * onLoadFinished sets it back.
     */
    private boolean mIsAskHistoryKLineFinished = true;
    /**
     * Set once history has been asked for; onLoadFinished merges non-empty data only after that.
     */
    private boolean mIsRequestedHistory = false;
    /**
     * Set when a property request is sent; the property reply in onReceive is accepted only then.
     */
    private boolean mIsRequestedCommodityProperty = false;

    /**
     * Returns true only when a download was started; it needs a positive file number for the
     * series of the current cycle.
     */
    public boolean askHistoryKLine() {
        boolean started = false;
        if (mIsAskHistoryKLineFinished && mCommodityData != null) {
            int currentCycle = mPaintView.getCurrentCycle();
            if (currentCycle == 1 || currentCycle == 2) {
                if (mCommodityData.preDayKLineFileNo > 0) {
					mIsAskHistoryKLineFinished = false;
                    mIsRequestedHistory = true;
                    mProgressDialog.show();
                    // The file URL is the service path, then market, commodity, day and the file
                    // number, e.g. number 41 ends in /day/41.zip.
                    String URL = mQuotationConnectionService.getHttpURLPath() + mCommodityData.commodityInfo.marketID.trim()
                            + "/" + mCommodityData.commodityInfo.commodityID.trim() + "/day/" + mCommodityData.preDayKLineFileNo + ".zip";
                    ((DayTask) mDayTask).setCurURL(URL);
                    ((DayTask) mDayTask).setCurFileNo(mCommodityData.preMin5KLineFileNo);
                    // onContentChanged makes a started loader load again in the background with
                    // the URL just set.
                    mDayTask.onContentChanged();
					started = true;
                }

            } //前两个周期为日
            else if (currentCycle == 3 || currentCycle == 4 || currentCycle == 5 || currentCycle == 6 || currentCycle == 7)
            {
				// Cycle 3 never loads history; cycles 4 to 7 fetch older 5-minute files.
				if (currentCycle != 3 && mCommodityData.preMin5KLineFileNo > 0) {
					mIsAskHistoryKLineFinished = false;
                    mIsRequestedHistory = true;
                    mProgressDialog.show();
                    String URL = mQuotationConnectionService.getHttpURLPath() + mCommodityData.commodityInfo.marketID.trim()
                            + "/" + mCommodityData.commodityInfo.commodityID.trim() + "/5min/" + mCommodityData.preMin5KLineFileNo + ".zip";
                    ((MinTask) mMinTask).setCurURL(URL);
                    ((MinTask) mMinTask).setCurFileNo(mCommodityData.preMin5KLineFileNo);
                    mMinTask.onContentChanged();
					started = true;
                }
            }
        }
        return started;
    }

    private LoaderManager.LoaderCallbacks<List<KLineData>> loaderCallBack = new LoaderManager.LoaderCallbacks<List<KLineData>>() {
        @Override
        public Loader<List<KLineData>> onCreateLoader(int id, Bundle args) {
            // Both loaders are built for the commodity held at creation and assigned to the
            // fields, so onResume and askHistoryKLine reach them.
            CommodityInfo commodityInfo = mCommodityData.commodityInfo;
            Loader loader = null;
            if (id == DAY_TASK_FLAG) {
                DayLineHttpRequestVO dayLineHttpRequestVO = new DayLineHttpRequestVO();
                dayLineHttpRequestVO.marketID = commodityInfo.marketID;
                dayLineHttpRequestVO.commodityID = commodityInfo.commodityID;
                mDayTask = new DayTask(getActivity().getApplicationContext(), dayLineHttpRequestVO);
                loader = mDayTask;
            } else if (id == MIN_TASK_FLAG) {
                FiveMinLineHttpRequestVO fiveMinLineHttpRequestVO = new FiveMinLineHttpRequestVO();
                fiveMinLineHttpRequestVO.marketID = commodityInfo.marketID;
                fiveMinLineHttpRequestVO.commodityID = commodityInfo.commodityID;
                mMinTask = new MinTask(getActivity().getApplicationContext(), fiveMinLineHttpRequestVO);

                loader = mMinTask;
            }

            return loader;
        }

        @Override
        public void onLoadFinished(Loader<List<KLineData>> loader, List<KLineData> data) {
            // The flag is reset first so askHistoryKLine can run again from any branch below,
            // including a null result.
            mIsAskHistoryKLineFinished = true;
            //date为-100的标记数据不处理
            if (data != null && data.size() == 1 && data.get(0).date == -100) {

            } else if (data != null && data.size() == 0) {
                // An empty file lowers the file number and immediately asks for the next older
                // one, repeating until a file has data or the number is no longer positive.
                if (loader instanceof DayTask) {
                    mCommodityData.preDayKLineFileNo--;
                } else if (loader instanceof MinTask) {
                    mCommodityData.preMin5KLineFileNo--;
                }
                askHistoryKLine();
            } else if (null != data && mIsRequestedHistory) {
                // Day history is merged into dayKLine and the next request moves one file further
                // back.
                if (loader == mDayTask) {
                    mCommodityData.dayKLine = CommonUtils.CopyKLineData(data, mCommodityData.dayKLine);
                    mCommodityData.preDayKLineFileNo--;
                } else if (loader == mMinTask) {
                    //强制平衡价为最新一条历史数据的闭市价
                    if (mCommodityData.min5KLine.length > 0) {
                        // When the first held bar has no volume, held bars with neither volume nor
                        // reserve count are set flat at the close of the newest history bar, with
                        // its reserve count.
                        for (int i = 0; i < mCommodityData.min5KLine.length; i++) {
                            if (mCommodityData.min5KLine[0].totalAmount > 0) {
                                break;
                            } else {
                                if (mCommodityData.min5KLine[i].totalAmount == 0 && mCommodityData.min5KLine[i].reserveCount == 0) {
                                    KLineData historyKLineData = data.get(data.size() - 1);
                                    KLineData tempKLineData = mCommodityData.min5KLine[i];
                                    tempKLineData.balancePrice = historyKLineData.closePrice;
                                    float closePrice = historyKLineData.closePrice;
                                    tempKLineData.closePrice = closePrice;
                                    tempKLineData.lowPrice = closePrice;
                                    tempKLineData.highPrice = closePrice;
                                    tempKLineData.openPrice = closePrice;
                                    tempKLineData.reserveCount = historyKLineData.reserveCount;
                                }
                            }
                        }
                    }
                    // History is merged into min5KLine and the next request moves one file further
                    // back.
                    mCommodityData.min5KLine = CommonUtils.CopyKLineData(data, mCommodityData.min5KLine);
                    mCommodityData.preMin5KLineFileNo--;

                    // Bars without a positive balance price get money over volume, or the previous
                    // bar's balance price when there is no volume, or their own close for the
                    // first bar.
                    for (int iIndex = 0; iIndex < mCommodityData.min5KLine.length; iIndex++) {
                        if (!(mCommodityData.min5KLine[iIndex].balancePrice > 0)) {
                            if (mCommodityData.min5KLine[iIndex].totalAmount > 0) {
                                mCommodityData.min5KLine[iIndex].balancePrice = (float) (mCommodityData.min5KLine[iIndex].totalMoney / mCommodityData.min5KLine[iIndex].totalAmount);
                            } else {
                                if (iIndex > 0) {
                                    mCommodityData.min5KLine[iIndex].balancePrice = mCommodityData.min5KLine[iIndex - 1].balancePrice;
                                } else {
                                    mCommodityData.min5KLine[iIndex].balancePrice = mCommodityData.min5KLine[iIndex].closePrice;
                                }
                            }
                        }
                    }
                    // The longer minute cycles are extended with the downloaded history, using
                    // mode 0.
                    mPaintView.makeMinCycleWhenNotFive(data, 0, null);
                }
                mPaintView.invalidateView(mCommodityData, KLineView.KLINE_DATA);
            }
        }

        @Override
        public void onLoaderReset(Loader<List<KLineData>> loader) {

        }
    };

    /**
     * Reads a gzipped file: an int count, then per bar a long date, five floats for open, high,
     * low, close and balance, a long volume, a double money and a long reserve count; each bar is
     * tagged with curFileNo.
     */
    public static List<KLineData> getHistoryData(Context context, String url, int curFileNo) throws MalformedURLException,
            NullPointerException, IOException {
        List<KLineData> list = null;


        InputStream inputStream = null;
        try {
            // An exception whose message matches the string below yields a one-record list with
            // date -100; any other exception leaves the stream null and yields an empty list.
            inputStream = NetWorkFile.getNetWorkCacheFileInputStream(context, url);
        } catch (Exception e) {
            if ("10086".equals(e.getMessage()))//异常信息为10086时返回date为-100的标记数据
            {
                list = new ArrayList<>();
                KLineData kLineData = new KLineData();
                kLineData.date = -100;
                list.add(kLineData);
                return list;
            }
        }
        if (inputStream == null) {
            list = new ArrayList<>();

        } else {
            // 如果获取的文件的大小为0，则删除本地文件
            int size = inputStream.available();
            // A stream reporting no available bytes deletes the cached file for this URL, so a
            // later request does not reuse it, and returns an empty list, which makes
            // onLoadFinished step one file back.
            if (0 == size) {
                File file = NetWorkFile.getCacheHistoryFileByUrl(context,
                        url);
                if (file != null && file.exists())
                    file.delete();

                list = new ArrayList<>();

            } else {
                GZIPInputStream gzin = new GZIPInputStream(inputStream);
                DataInputStream input = new DataInputStream(gzin);
                KLineData kLineData;
                list = new ArrayList<>();
                int count = input.readInt();
                for (int i = 0; i < count; i++) {
                    kLineData = new KLineData();
                    kLineData.date = input.readLong();
                    kLineData.openPrice = input.readFloat();
                    kLineData.highPrice = input.readFloat();
                    kLineData.lowPrice = input.readFloat();
                    kLineData.closePrice = input.readFloat();
                    kLineData.balancePrice = input.readFloat();
                    kLineData.totalAmount = input.readLong();
                    kLineData.totalMoney = input.readDouble();
                    kLineData.reserveCount = input.readLong();
                    kLineData.tradeDayFlag = curFileNo;//设置当前K线文件编号

                    list.add(kLineData);
                }
            }
        }

        return list;
    }


    /**
     * Downloads one history file per load; setCurURL and setCurFileNo must be called before
     * onContentChanged, because loadInBackground reads them.
     */
    public static class DayTask extends AsyncTaskLoader<List<KLineData>> {
        private String URL;
        private int curFileNo;
        private Context context;
        private ProgressDialog progressDialog;
        private DayLineHttpRequestVO dayLineHttpRequestVO;

        public DayTask(Context context, DayLineHttpRequestVO dayLineHttpRequestVO) {
            super(context);
            this.context = context;
            // The request fields are copied into an object of its own.
            this.dayLineHttpRequestVO = new DayLineHttpRequestVO();
            this.dayLineHttpRequestVO.marketID = dayLineHttpRequestVO.marketID;
            this.dayLineHttpRequestVO.commodityID = dayLineHttpRequestVO.commodityID;
        }

        public void setProgressDialog(ProgressDialog progressDialog) {
            this.progressDialog = progressDialog;
        }

        public void setCurURL(String URL) {
            this.URL = new String(URL);
        }

        public void setCurFileNo(int fileNo) {
            this.curFileNo = fileNo;
        }

        @Override
        public List<KLineData> loadInBackground() {
            try {
                // Errors are printed and turn into a null result, which onLoadFinished ignores
                // apart from resetting the finished flag.
                return getHistoryData(context, URL, curFileNo);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void deliverResult(List<KLineData> data) {
            super.deliverResult(data);
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Same as DayTask, for 5-minute history files.
     */
    public static class MinTask extends AsyncTaskLoader<List<KLineData>> {
        private String URL;
        private int curFileNo;
        private Context context;
        private ProgressDialog progressDialog;
        private FiveMinLineHttpRequestVO fiveMinLineHttpRequestVO;

        public MinTask(Context context, FiveMinLineHttpRequestVO fiveMinLineHttpRequestVO) {
            super(context);
            this.context = context;
            // The request fields are copied into an object of its own.
            this.fiveMinLineHttpRequestVO = new FiveMinLineHttpRequestVO();
            this.fiveMinLineHttpRequestVO.marketID = fiveMinLineHttpRequestVO.marketID;
            this.fiveMinLineHttpRequestVO.commodityID = fiveMinLineHttpRequestVO.commodityID;
        }


        public void setProgressDialog(ProgressDialog progressDialog) {
            this.progressDialog = progressDialog;
        }

        public void setCurURL(String URL) {
            this.URL = new String(URL);
        }

        public void setCurFileNo(int fileNo) {
            this.curFileNo = fileNo;
        }

        @Override
        public List<KLineData> loadInBackground() {
            try {
                // Errors are printed and turn into a null result.
                return getHistoryData(context, URL, curFileNo);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void deliverResult(List<KLineData> data) {
            // The shared dialog is dismissed after every delivery.
            super.deliverResult(data);
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }

    }

    @Override
    public void refresh() {
        // With prerequisites known, a refresh sets mIsFreshRequest so the quote is asked with time
        // "0" and its reply dismisses the dialog; otherwise the full askDataOnce chain runs.
        if (null != mCommodityData.commodityMarketData.tradeSectionList && null != mCommodityData.commodityProperty) {
            mProgressDialog.show();
            mIsFreshRequest = true;
            askDataTimer();
        } else {
            askDataOnce();
        }
    }

    private void reAskWhenSlide() {
        // Asks for everything again only when the quote, the ticks or the series for the current
        // cycle is missing; when all are present nothing is sent.
        int curCycle = mPaintView.getCurrentCycle();
        if (mCommodityData.commodityMarketData.tradeSectionList != null && mCommodityData.commodityProperty != null) {
            if (null == mCommodityData.quote || null == mCommodityData.billDataList ||
                    (curCycle <= 2 && (null == mCommodityData.dayKLine || mCommodityData.dayKLine.length <= 0)) ||
                    (curCycle == 3 && (null == mCommodityData.monthKLine || mCommodityData.monthKLine.length <= 0)) //月
                    || (curCycle > 3 && (null == mCommodityData.min5KLine || mCommodityData.min5KLine.length <= 0))//不是日，也不是月
                    ) {
                mProgressDialog.show();
                askPaintData();
            }
        } else {
            askDataOnce();
        }
    }

    private void emptyPaintData() {
        // Bar arrays are nulled, not emptied, so the missing-data checks ask for them again.
        mCommodityData.quote = null;
        mCommodityData.billDataList = null;
        mCommodityData.dayKLine = null;
        mCommodityData.monthKLine = null;
        mCommodityData.min5KLine = null;
    }


    // 得到上一次退出时所设置的虚拟下单比例值
    public int getStoredVirtualRatio() {
        // Returns the ratio that onDestroy stored from the view.
        return mQuotationConnectionService.getStoredVirtualRatio();
    }

    @Override
    public double getBuyFirstPrice() {
        // Gives the first-level bid when it is positive, otherwise 0, including when no quote is
        // held.
        return (mCommodityData.quote != null && mCommodityData.quote.bsList != null &&
                mCommodityData.quote.bsList.size() > 0 && mCommodityData.quote.bsList.get(0).buyPrice > 0.0)
                ? mCommodityData.quote.bsList.get(0).buyPrice : 0;
    }

    @Override
    public double getSellFirstPrice() {
        // Gives the first-level ask when it is positive, otherwise 0.
        return (mCommodityData.quote != null && mCommodityData.quote.bsList != null &&
                mCommodityData.quote.bsList.size() > 0 && mCommodityData.quote.bsList.get(0).sellPrice > 0.0)
                ? mCommodityData.quote.bsList.get(0).sellPrice : 0;
    }

    @Override
    public double getNewestPrice() {
        // Gives the latest price when it is positive, otherwise 0.
        return (mCommodityData.quote != null && mCommodityData.quote.curPrice > 0.0)
                ? mCommodityData.quote.curPrice : 0;
    }

    @Override
    public QuoteResponseVO.Quote getCurQuote() {
        if (mCommodityData == null) {
            return null;
        } else {
            return mCommodityData.quote;
        }
    }

    private Runnable askDataRunnable = new Runnable() {
        @Override
        public void run() {
            // The interval is read again on every run, so a changed mAskDataIntervalTime takes
            // effect from the next cycle.
            askDataTimer();
            mHandler.postDelayed(askDataRunnable, mAskDataIntervalTime);
        }
    };

    private Runnable askTimeRunnable = new Runnable() {
        @Override
        public void run() {
            // Asks for the market's date and time and reposts itself every 60 s until
            // stopCircleAskTime.
            DateTimeRequestVO dateTimeRequestVO = new DateTimeRequestVO();
            dateTimeRequestVO.marketID = mCommodityData.commodityInfo.marketID;
            mQuotationConnectionService.askForData(dateTimeRequestVO);
            mHandler.postDelayed(askTimeRunnable, ASK_TIME_INTERVAL_TIME);
        }
    };

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            // Switches the toggle's icon and shows or hides the four other buttons together.
            if (viewId == R.id.ib_control_ib_show_hide) {
                if (!mIsButtonShow) {
                    ((ImageButton) v).setImageResource(R.drawable.hq_ic_hide_button);
                    mIsButtonShow = true;
                    mIbZoomUp.setVisibility(View.VISIBLE);
                    mIbZoomDown.setVisibility(View.VISIBLE);
                    mIbMoveLeft.setVisibility(View.VISIBLE);
                    mIbMoveRight.setVisibility(View.VISIBLE);
                } else {
                    ((ImageButton) v).setImageResource(R.drawable.hq_ic_show_button);
                    mIsButtonShow = false;
                    mIbZoomUp.setVisibility(View.GONE);
                    mIbZoomDown.setVisibility(View.GONE);
                    mIbMoveLeft.setVisibility(View.GONE);
                    mIbMoveRight.setVisibility(View.GONE);
                }
            } else if (viewId == R.id.ib_zoom_up) {
                // A tap posts a delayed repeat on press; the click then takes one step and removes
                // that pending post, so a quick tap moves exactly once.
                mPaintView.kLineZoomUp();
                mHandler.removeCallbacks(mZoomUpRunnable);
            } else if (viewId == R.id.ib_zoom_down) {
                mPaintView.kLineZoomDown();
                mHandler.removeCallbacks(mZoomDownRunnable);
            } else if (viewId == R.id.ib_move_left) {
                mPaintView.kLineMoveLeft();
                mHandler.removeCallbacks(mMoveLeftRunnable);
            } else if (viewId== R.id.ib_move_right) {
                mPaintView.kLineMoveRight();
                mHandler.removeCallbacks(mMoveRightRunnable);
            }
        }
    };

    /**
     * Places the control bar at the given width and margins inside its frame and makes it visible.
     */
    public void setControlIbPosition(int width, int marginTop, int marginLeft) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(marginLeft, marginTop, 0, 0);
        mLlControl.setLayoutParams(lp);
        mLlControl.setVisibility(View.VISIBLE);
    }

    private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returns false so the button still shows its pressed state and fires its click.
            int action = event.getAction();
            int viewId = v.getId();
            if (action == MotionEvent.ACTION_DOWN) {
                if (viewId == R.id.ib_zoom_up) {
                    mIsZoomUpBtnPressed = true;
                    mHandler.postDelayed(mZoomUpRunnable, ViewConfiguration.getPressedStateDuration());
                } else if (viewId == R.id.ib_zoom_down) {
                    mIsZoomDownBtnPressed = true;
                    mHandler.postDelayed(mZoomDownRunnable, ViewConfiguration.getPressedStateDuration());
                } else if (viewId == R.id.ib_move_left) {
                    mIsMoveLeftBtnPressed = true;
                    mHandler.postDelayed(mMoveLeftRunnable, ViewConfiguration.getPressedStateDuration());
                } else if (viewId == R.id.ib_move_right) {
                    mIsMoveRightBtnPressed = true;
                    mHandler.postDelayed(mMoveRightRunnable, ViewConfiguration.getPressedStateDuration());
                }
            } else if (action == MotionEvent.ACTION_UP) {
                if (viewId == R.id.ib_zoom_up) {
                    mIsZoomUpBtnPressed = false;
                } else if (viewId == R.id.ib_zoom_down) {
                    mIsZoomDownBtnPressed = false;
                } else if (viewId == R.id.ib_move_left) {
                    mIsMoveLeftBtnPressed = false;
                } else if (viewId == R.id.ib_move_right) {
                    mIsMoveRightBtnPressed = false;
                }
            } else if (action == MotionEvent.ACTION_CANCEL) {
                // A cancelled touch gets no click, so the pending post is removed here as well as
                // the flag cleared.
                if (viewId == R.id.ib_zoom_up) {
                    mIsZoomUpBtnPressed = false;
                    mHandler.removeCallbacks(mZoomUpRunnable);
                } else if (viewId == R.id.ib_zoom_down) {
                    mIsZoomDownBtnPressed = false;
                    mHandler.removeCallbacks(mZoomDownRunnable);
                } else if (viewId == R.id.ib_move_left) {
                    mIsMoveLeftBtnPressed = false;
                    mHandler.removeCallbacks(mMoveLeftRunnable);
                } else if (viewId == R.id.ib_move_right) {
                    mIsMoveRightBtnPressed = false;
                    mHandler.removeCallbacks(mMoveRightRunnable);
                }
            }
            return false;
        }
    };

    private Runnable mZoomUpRunnable = new Runnable() {
        @Override
        public void run() {
            // Steps once and reposts every 100 ms while the button is held.
            mPaintView.kLineZoomUp();
            if(mIsZoomUpBtnPressed){
                mHandler.postDelayed(mZoomUpRunnable, ZOOM_BUTTON_TOUCH_TIME_OUT);
            }
        }
    };

    private Runnable mZoomDownRunnable = new Runnable() {
        @Override
        public void run() {
            // Steps once and reposts every 100 ms while the button is held.
            mPaintView.kLineZoomDown();
            if(mIsZoomDownBtnPressed){
                mHandler.postDelayed(mZoomDownRunnable, ZOOM_BUTTON_TOUCH_TIME_OUT);
            }
        }
    };
    private Runnable mMoveLeftRunnable = new Runnable() {
        @Override
        public void run() {
            // Steps once and reposts every 10 ms while held, so a one-second hold gives up to
            // about 100 steps.
            mPaintView.kLineMoveLeft();
            if(mIsMoveLeftBtnPressed){
                mHandler.postDelayed(mMoveLeftRunnable, MOVE_BUTTON_TOUCH_TIME_OUT);
            }
        }
    };
    private Runnable mMoveRightRunnable = new Runnable() {
        @Override
        public void run() {
            // Steps once and reposts every 10 ms while the button is held.
            mPaintView.kLineMoveRight();
            if(mIsMoveRightBtnPressed){
                mHandler.postDelayed(mMoveRightRunnable, MOVE_BUTTON_TOUCH_TIME_OUT);
            }
        }
    };

}
