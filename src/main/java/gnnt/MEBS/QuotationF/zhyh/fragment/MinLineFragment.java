/*
 * Shows a minute-by-minute price chart for one commodity, with an optional web page panel, and
 * keeps the chart data current by sending requests to the shared QuotationConnectionService and
 * merging its replies. On its first resume it takes cached MinLineCommodityData from the service
 * or builds a new one, registers itself as a receive listener, and starts a request chain: trade
 * sections, then commodity property, then quote, minute, bill and market-time packets. onReceive
 * filters each reply by market and commodity ID and hands it to an AsyncTask that merges it into
 * mCommodityData while holding that object's lock, then redraws MinLineView on the UI thread.
 * Polling in startAsk and stopAsk depends on the inherited mRequestPaintDataMode, and onDestroy
 * hands the data back to the service cache.
 */
package gnnt.MEBS.QuotationF.zhyh.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import gnnt.MEBS.QuotationF.zhyh.ProtocolName;
import gnnt.MEBS.QuotationF.zhyh.QuotationManager;
import gnnt.MEBS.QuotationF.zhyh.R;
import gnnt.MEBS.QuotationF.zhyh.activity.CommodityDetailActivity;
import gnnt.MEBS.QuotationF.zhyh.draw.paintview.MinLineView;
import gnnt.MEBS.QuotationF.zhyh.service.QuotationConnectionService;
import gnnt.MEBS.QuotationF.zhyh.utils.CommonUtils;
import gnnt.MEBS.QuotationF.zhyh.view.MinLineScrollView;
import gnnt.MEBS.QuotationF.zhyh.vo.CommodityInfo;
import gnnt.MEBS.QuotationF.zhyh.vo.CommodityMarketData;
import gnnt.MEBS.QuotationF.zhyh.vo.MarketDataVO;
import gnnt.MEBS.QuotationF.zhyh.vo.MinDataVO;
import gnnt.MEBS.QuotationF.zhyh.vo.MinLineCommodityData;
import gnnt.MEBS.QuotationF.zhyh.vo.request.BillDataRequestVO;
import gnnt.MEBS.QuotationF.zhyh.vo.request.CommodityPropertyRequestVO;
import gnnt.MEBS.QuotationF.zhyh.vo.request.DateTimeRequestVO;
import gnnt.MEBS.QuotationF.zhyh.vo.request.MinDataRequestVO;
import gnnt.MEBS.QuotationF.zhyh.vo.request.QuoteRequestVO;
import gnnt.MEBS.QuotationF.zhyh.vo.request.TradeSectionRequestVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.BillDataResponseVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.ClearResponseVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.CommodityPropertyResponseVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.DateTimeResponseVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.MinDataResponseVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.QuoteResponseVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.ResponseVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.TradeSectionResponseVO;
import gnnt.MEBS.gnntUtil.tools.DateUtil;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

public class MinLineFragment extends BaseGraphFragment {
    /**
     * Holds everything the chart draws: commodity IDs, market data with trade sections, commodity
     * property, latest quote, bill list and minute list. Every merge and clear synchronizes on
     * this object, so it must stay assigned for as long as tasks can run; it is only replaced in
     * the first pass of onResume.
     */
    private MinLineCommodityData mCommodityData;
    private RadioGroup mRadioGroup;
    /**
     * Built in code in onCreateView and added to the chart frame; the AsyncTasks check it for null
     * before redrawing.
     */
    private MinLineView mPaintView;
    private MinLineScrollView mMinLineScrollView;
    private WebView mWebView;
    public static String TAG = "MinLineFragment";
    /**
     * One minute between market-time requests in polling modes 2 and 3, and also the delay before
     * the first of them.
     */
    private final long ASK_TIME_INTERVAL_TIME = 60000;
    /**
     * Set when dealReceivedMinDataList pads leading minute slots before any quote has arrived;
     * receiveQuote then fills those empty slots with yesterday's settlement price and resets it.
     * receiveClear also resets it.
     */
    private boolean mIsNeedQuote = false;
    /**
     * Set when a commodity property request is sent; COMMODITY_PROPERTY replies are only applied
     * while it is true.
     */
    private boolean mIsReqCommodityProperty = false;

    /**
     * Base address from the framework interface; stays null when that interface is absent, and
     * then initWebView loads nothing.
     */
    private String baseUrl;
    private String url;
    /**
     * -1 means no page jump; any other value is read once in onCreate.
     */
    private int mJumpToPage = -1;
    /**
     * When true, onResume hides the web view and radio group instead of loading the page.
     */
    private boolean mIsHideWebView = false;

    /**
     * 上次收到清除的时间
     */
    private long mLastReceiveClearTime;

    /**
     * Android recreates fragments through a public no-argument constructor, so arguments come in
     * through the Bundle read in onResume.
     */
    public MinLineFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Casts the host to CommodityDetailActivity, so a jump page only works inside that
        // activity; it moves the pager to the page and enables that page's dot.
        if (mJumpToPage != -1) {
            //将下标为零的页设为不可用
            ((CommodityDetailActivity) getActivity()).mViewPager.setCurrentItem(mJumpToPage);
            ((CommodityDetailActivity) getActivity()).setDotEnable(0, false);
            ((CommodityDetailActivity) getActivity()).setDotEnable(mJumpToPage, true);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.hq_fragment_minline, null);
        mMinLineScrollView = (MinLineScrollView) v.findViewById(R.id.sv_minline);
        mRadioGroup = (RadioGroup) v.findViewById(R.id.rg_minline);
        mWebView = (WebView) v.findViewById(R.id.min_line_web_view);
        FrameLayout viewLayout = (FrameLayout) v.findViewById(R.id.fl_min_line);
        // The chart view gets this fragment as a constructor argument and fills the whole frame
        // layout.
        mPaintView = new MinLineView(getActivity(), this);
        mPaintView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        viewLayout.addView(mPaintView);


        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_brief_introduction) {
                }
            }
        });

        return v;
    }

    /**
     * 初始化webView
     */
    private void initWebView() {
        // No cache, so the page is fetched again each time it loads.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        QuotationManager quotationManager = QuotationManager.getInstance();
        if (quotationManager.getFrameworkInterface() != null) {
            baseUrl = quotationManager.getFrameworkInterface().getF10Url();
        }
        if (baseUrl != null) {
            // The address is built as baseUrl + "commodity/F10/" + marketID + "/" + commodityID +
            // "/detial.html", so market M and commodity C give baseUrl followed by
            // commodity/F10/M/C/detial.html.
            url = baseUrl + "commodity/F10/" + mCommodityData.commodityInfo.marketID + "/" + mCommodityData.commodityInfo.commodityID + "/detial.html";
            if (!"".equals(url)) {
                mWebView.loadUrl(url);
            } else {
                mWebView.loadUrl("http://www.baidu.com");
            }
            // Returning true after loading the address in the same view keeps link navigation
            // inside this WebView.
            mWebView.setWebViewClient(new WebViewClient() {
                // 设置在webView点击打开的新网页在当前界面显示,而不跳转到新的浏览器中
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {

                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Later resumes only restart polling when this page is the one on screen; the setup branch
        // below runs once, because mHasResume is set at the end.
        if (mHasResume && mIsCurShowFragment) {
            startAsk();
        } else if (!mHasResume) {
            //初始化数据
            mQuotationConnectionService = QuotationConnectionService.getInstance();
            //添加监听
            mQuotationConnectionService.registerQuotationReceiveListener(this);
            // Requires arguments carrying marketId, commodityId and marketType; the IDs form the
            // key for the service's cached chart data.
            Bundle bundle = getArguments();
            String marketId = bundle.getString("marketId");
            String commodityId = bundle.getString("commodityId");
            CommodityInfo commodityInfo = new CommodityInfo(marketId, commodityId);
            mCommodityData = mQuotationConnectionService.getMinLineCommodityData(commodityInfo);
            // Cached data missing its IDs or market data is replaced by an empty container, with
            // marketType taken from the arguments.
            if (mCommodityData == null || mCommodityData.commodityInfo == null
                    || mCommodityData.commodityMarketData == null) {
                mCommodityData = new MinLineCommodityData();
                mCommodityData.commodityInfo = commodityInfo;
                mCommodityData.commodityMarketData = new CommodityMarketData();
                mCommodityData.commodityMarketData.marketType = bundle.getInt("marketType");
            }

            Hashtable<String, MarketDataVO> marketDataTable = QuotationConnectionService.getInstance().getMarketDataTable();
            // A known market in the service table overrides the argument's market type and
            // supplies the market name.
            if (marketDataTable != null && marketDataTable.get(marketId) != null) {
                mCommodityData.commodityMarketData.marketType = marketDataTable.get(marketId).marketType;
                mCommodityData.commodityMarketData.marketName = marketDataTable.get(marketId).marketName;
            }

            //给mPaintView设置view监听线程
            final ViewTreeObserver viewTreeObserver = mPaintView.getViewTreeObserver();
            // Without a quote, property or trade sections, those tables are read from the service
            // first; otherwise mHasCacheData marks cached data, which stops startAsk from calling
            // askDataOnce on the first look.
            if (mCommodityData.quote == null || mCommodityData.commodityProperty == null ||
                    mCommodityData.commodityMarketData.tradeSectionList == null) {
                getPropertySectionFromService();
                viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        mPaintView.invalidateView(mCommodityData, 0);
                        if (viewTreeObserver.isAlive()) {
                            viewTreeObserver.removeGlobalOnLayoutListener(this);
                        }
                    }
                });
            } else {
                mHasCacheData = true;
                viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        mPaintView.invalidateView(mCommodityData, 100);
                        if (viewTreeObserver.isAlive()) {
                            viewTreeObserver.removeGlobalOnLayoutListener(this);
                        }
                    }
                });
                //如果交易时间为空，那么从行情底层请求交易时间
                if (marketDataTable.get(marketId) == null || marketDataTable.get(marketId).tradeSectionList == null
                        || marketDataTable.get(marketId).tradeSectionList.size() == 0) {
                    askTradeSection(marketId);
                }
            }

            // Polling starts only for the visible page; hidden pages start it in a later onResume
            // once they are shown.
            if (mIsCurShowFragment) {
                startAsk();
            }
            QuotationManager quotationManager = QuotationManager.getInstance();
            // The web panel appears only when it was not hidden and the start info reports more
            // than one market; otherwise both the web view and the radio group are removed from
            // layout.
            if (!mIsHideWebView && quotationManager.getQuotationStartInfo() != null
                    && !quotationManager.getQuotationStartInfo().isSingleMarket()) {
                initWebView();
            } else {
                mWebView.setVisibility(View.GONE);
                mRadioGroup.setVisibility(View.GONE);
            }
        }
        mHasResume = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Polling stops whenever the page leaves the screen, and onResume restarts it.
        stopAsk();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Putting the data back into the service cache lets onResume reuse it the next time this
        // commodity is opened.
        if (mQuotationConnectionService != null) {
            //服务已启动
            mQuotationConnectionService.putMinLineCommodityData(mCommodityData.commodityInfo, mCommodityData);
            //注消监听
            mQuotationConnectionService.unregisterQuotationReceiveListener(this);
        }
    }

    public void setIsHideWebView(boolean isHide) {
        this.mIsHideWebView = isHide;
    }

    @Override
    public void startAsk() {
        // First look without cached data starts the full chain; on later calls reAskWhenSlide only
        // asks again for what is missing.
        if (mIsFirstLook && !mHasCacheData) {
            askDataOnce();
        }
        // Mode 1 sets up no timers; data arrives only from explicit requests.
        if (mRequestPaintDataMode == 1) {
            if (!mIsFirstLook) {
                reAskWhenSlide();
            }
        } else if (mRequestPaintDataMode == 2) {
            // Removing any pending runnables first keeps a second startAsk from running two loops
            // at once.
            stopCircleAskData();
            stopCircleAskTime();
            if (!mIsFirstLook) {
                reAskWhenSlide();
            }
            startCircleAskData(mAskDataIntervalTime);
            startCircleAskTime(ASK_TIME_INTERVAL_TIME);
        } else if (mRequestPaintDataMode == 3) {
            if (!mIsFirstLook) {
                reAskWhenSlide();
            }
            // Mode 3 sends one incremental request a second later instead of looping; askDataTimer
            // then marks the service's current page as the minute page.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    askDataTimer();
                }
            }, 1000);
            startCircleAskTime(ASK_TIME_INTERVAL_TIME);
        }
        // Cleared after the first call, so every later call goes through reAskWhenSlide.
        mIsFirstLook = false;
    }

    @Override
    public void stopAsk() {
        // Mode 2 removes both loops; mode 3 stops the time loop and sets STOP_SEND only if the
        // service still marks the minute page, so another page's marker is left alone.
        if (mRequestPaintDataMode == 2) {
            stopCircleAskData();
            stopCircleAskTime();
        } else if (mRequestPaintDataMode == 3) {
            stopCircleAskTime();
            if (mQuotationConnectionService != null && mQuotationConnectionService.getCurPage() == QuotationConnectionService.PAGE_MIN_LINE) {
                mQuotationConnectionService.setCurPage(QuotationConnectionService.STOP_SEND);
            }
        }
    }


    /**
     * Reposts itself after each run, so it keeps polling until stopCircleAskData removes it.
     */
    private Runnable askDataRunnable = new Runnable() {
        @Override
        public void run() {
            askDataTimer();
            mHandler.postDelayed(askDataRunnable, mAskDataIntervalTime);
        }
    };

    /**
     * Asks for this market's date and time every minute and reposts itself the same way.
     */
    private Runnable askTimeRunnable = new Runnable() {
        @Override
        public void run() {
            DateTimeRequestVO dateTimeRequestVO = new DateTimeRequestVO();
            dateTimeRequestVO.marketID = mCommodityData.commodityInfo.marketID;
            mQuotationConnectionService.askForData(dateTimeRequestVO);
            mHandler.postDelayed(askTimeRunnable, ASK_TIME_INTERVAL_TIME);
        }
    };

    /**
     * 开始循环请求数据
     *
     * @param millSecond 间隔时间，单位毫秒
     */
    public void startCircleAskData(long millSecond) {
        // A negative interval is only logged and starts no loop.
        if (millSecond < 0) {
            Log.e(TAG, "循环请求间隔时间不能小于0");
        } else {
            mHandler.postDelayed(askDataRunnable, millSecond);
        }
    }

    /**
     * 停止循环请求数据
     */
    public void stopCircleAskData() {
        mHandler.removeCallbacks(askDataRunnable);
    }

    /**
     * 开始循环请求时间
     *
     * @param millSecond 间隔时间，单位毫秒
     */
    public void startCircleAskTime(long millSecond) {
        if (millSecond < 0) {
            Log.e(TAG, "循环请求间隔时间不能小于0");
        } else {
            mHandler.postDelayed(askTimeRunnable, millSecond);
        }
    }

    /**
     * 停止循环请求时间
     */
    public void stopCircleAskTime() {
        mHandler.removeCallbacks(askTimeRunnable);
    }

    @Override
    public void askDataTimer() {
        // Sends incremental requests. The quote time is the last quote's time in yyyyMMddHHmmss
        // form, or "0" when there is no quote, in mode 3, or during a refresh, so that a full
        // quote comes back.
        QuoteRequestVO quoteRequestVO = new QuoteRequestVO();
        quoteRequestVO.commodityInfo = mCommodityData.commodityInfo;
        if (mCommodityData != null && mCommodityData.quote != null && mRequestPaintDataMode != 3 && !mIsFreshRequest) {
            quoteRequestVO.time = DateUtil.formatDate(mCommodityData.quote.time, "yyyyMMddHHmmss");
        } else {
            quoteRequestVO.time = "0";
        }
        mQuotationConnectionService.askForData(quoteRequestVO);
        BillDataRequestVO billDataRequestVO = new BillDataRequestVO();
        billDataRequestVO.commodityInfo = mCommodityData.commodityInfo;
        // receiveBillData builds minute points from bills only when the reply carries this flag.
        billDataRequestVO.isJoinCalculate = true;

        // With bills already held, only newer ones are asked for: a last bill numbered 57 gives
        // startNum 58 and endNum -1.
        if (mCommodityData != null && mCommodityData.billDataList != null && mCommodityData.billDataList
                .size() > 0) {
            BillDataResponseVO.BillData lastBillData = mCommodityData.billDataList.get(mCommodityData.billDataList.size
                    () - 1);
            billDataRequestVO.startNum = lastBillData.num + 1;
            billDataRequestVO.endNum = -1;
        } else {
            // With no bills, it asks with startNum -1 and endNum 10, without the flag, and asks
            // for minute data too, starting after the last minute point or from date and time 0
            // when there is none.
            billDataRequestVO.startNum = -1;
            billDataRequestVO.endNum = 10;
            billDataRequestVO.isJoinCalculate = false;
            MinDataRequestVO minDataRequestVO = new MinDataRequestVO();
            minDataRequestVO.oneOrManyType = 1;
            minDataRequestVO.commodityInfoList.add(mCommodityData.commodityInfo);

            if (mCommodityData != null && mCommodityData.minLineList != null && mCommodityData.minLineList.size() >
                    0) {
                MinDataVO lastMinDataVO = mCommodityData.minLineList.get(mCommodityData.minLineList.size() - 1);
                minDataRequestVO.date = lastMinDataVO.tradeDate;
                minDataRequestVO.time = lastMinDataVO.time;
            } else {
                minDataRequestVO.date = 0;
                minDataRequestVO.time = 0;
            }

            mQuotationConnectionService.askForData(minDataRequestVO);
        }
        mQuotationConnectionService.askForData(billDataRequestVO);
        //标记当前页为分时页
        if (mRequestPaintDataMode == 3) {
            mQuotationConnectionService.setCurPage(QuotationConnectionService.PAGE_MIN_LINE);
        }
    }

    /**
     * 更新监听执行的任务
     */
    public class QuoteDealAsyncTask extends AsyncTask<QuoteResponseVO, Void, Void> {

        @Override
        protected Void doInBackground(QuoteResponseVO... params) {
            synchronized (mCommodityData) {
                receiveQuote(params[0]);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (mPaintView != null && mCommodityData != null) {
                mPaintView.invalidateView(mCommodityData, MinLineView.QUOTE_DATA);
            }
        }
    }

    /**
     * 账务回调执行的任务
     */
    public class BillDataDealAsyncTask extends AsyncTask<BillDataResponseVO, Void, Void> {

        @Override
        protected Void doInBackground(BillDataResponseVO... params) {
            synchronized (mCommodityData) {
                receiveBillData(params[0]);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (mPaintView != null && mCommodityData != null) {
                mPaintView.invalidateView(mCommodityData, MinLineView.BILL_DATA);
                mPaintView.invalidateView(mCommodityData, MinLineView.MIN_LINE_DATA);
            }
        }
    }

    /**
     * 分时回调执行的任务
     */
    public class MinDataDealAsyncTask extends AsyncTask<MinDataResponseVO, Void, Void> {

        @Override
        protected Void doInBackground(MinDataResponseVO... params) {
            synchronized (mCommodityData) {
                receiveMinLineData(params[0]);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (mPaintView != null && mCommodityData != null) {
                mPaintView.invalidateView(mCommodityData, MinLineView.MIN_LINE_DATA);
            }
        }
    }

    /**
     * 时间的回调执行的任务
     */
    public class DateTimeDealAsyncTask extends AsyncTask<DateTimeResponseVO, Void, Void> {
        @Override
        protected Void doInBackground(DateTimeResponseVO... params) {
            synchronized (mCommodityData) {
                receiveDateTime(params[0]);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (mPaintView != null && mCommodityData != null) {
                mProgressDialog.dismiss();
                mPaintView.invalidateView(mCommodityData, MinLineView.MIN_LINE_DATA);
            }
        }
    }


    /**
     * 获取交易时间和商品属性表
     */
    private void getPropertySectionFromService() {
        // Copies the market's trade sections when the market is known, and looks up the commodity
        // property; either may stay null, and askDataOnce then requests trade sections.
        if (mQuotationConnectionService.getMarketDataTable().get(mCommodityData.commodityInfo.marketID) != null) {
            mCommodityData.commodityMarketData.tradeSectionList = mQuotationConnectionService.getMarketDataTable().get
                    (mCommodityData.commodityInfo.marketID).tradeSectionList;
        }
        mCommodityData.commodityProperty = mQuotationConnectionService.getCommodityPropertyTable().get(mCommodityData.commodityInfo);
    }

    /**
     * 请求画图所需数据，缺少交易时间或商品属性时先请求交易时间
     */
    @Override
    public void askDataOnce() {
        if (mCommodityData != null) {
            // Missing trade sections or property start the chain with a trade section request;
            // onReceive continues it with a property request if needed and then askPaintData.
            if (mCommodityData.commodityMarketData.tradeSectionList == null || mCommodityData.commodityMarketData.tradeSectionList.size() == 0
                    || mCommodityData.commodityProperty == null) {
                TradeSectionRequestVO tradeSectionRequestVO = new TradeSectionRequestVO();
                tradeSectionRequestVO.marketID = mCommodityData.commodityInfo.marketID;
                mQuotationConnectionService.askForData(tradeSectionRequestVO);
            } else {
                askPaintData();
            }
        }
    }

    //真正发送请求画图数据的包
    private void askPaintData() {
        //需要的数据包括：最新价，分时，账务，时间
        QuoteRequestVO quoteRequestVO = new QuoteRequestVO();
        quoteRequestVO.commodityInfo = mCommodityData.commodityInfo;
        if (mCommodityData != null && mCommodityData.quote != null) {
            quoteRequestVO.time = DateUtil.formatDate(mCommodityData.quote.time, "yyyyMMddHHmmss");
        } else {
            quoteRequestVO.time = "0";
        }
        mQuotationConnectionService.askForData(quoteRequestVO);

        MinDataRequestVO minDataRequestVO = new MinDataRequestVO();
        minDataRequestVO.oneOrManyType = 1;
        minDataRequestVO.commodityInfoList.add(mCommodityData.commodityInfo);

        if (mCommodityData != null && mCommodityData.minLineList != null && mCommodityData.minLineList.size() > 0) {
            MinDataVO lastMinDataVO = mCommodityData.minLineList.get(mCommodityData.minLineList.size() - 1);
            minDataRequestVO.date = lastMinDataVO.tradeDate;
            minDataRequestVO.time = lastMinDataVO.time;
        } else {
            minDataRequestVO.date = 0;
            minDataRequestVO.time = 0;
        }
        mQuotationConnectionService.askForData(minDataRequestVO);

        BillDataRequestVO billDataRequestVO = new BillDataRequestVO();
        billDataRequestVO.commodityInfo = mCommodityData.commodityInfo;
        billDataRequestVO.isJoinCalculate = false;
        if (mCommodityData != null && mCommodityData.billDataList != null && mCommodityData.billDataList.size() > 0) {
            BillDataResponseVO.BillData lastBillData = mCommodityData.billDataList.get(mCommodityData.billDataList.size() - 1);
            billDataRequestVO.startNum = lastBillData.num + 1;
            billDataRequestVO.endNum = -1;
        } else {
            billDataRequestVO.startNum = -1;
            billDataRequestVO.endNum = 20;
        }
        mQuotationConnectionService.askForData(billDataRequestVO);

        DateTimeRequestVO dateTimeRequestVO = new DateTimeRequestVO();
        dateTimeRequestVO.marketID = mCommodityData.commodityInfo.marketID;
        mQuotationConnectionService.askForData(dateTimeRequestVO);
        //标记当前页为分时页
        if (mRequestPaintDataMode == 3) {
            mQuotationConnectionService.setCurPage(QuotationConnectionService.PAGE_MIN_LINE);
        }
    }

    /**
     * 接收到服务返回的消息数据
     */
    @Override
    public void onReceive(ResponseVO repVO) {
        // Runs in two phases: market info, clears and trade sections are handled even when the
        // page is hidden, so the data stays consistent, and the rest is only handled for the
        // visible page.
        if (repVO != null) {
            Hashtable<String, MarketDataVO> table = QuotationConnectionService.getInstance().getMarketDataTable();
            // A market info packet refreshes the market type from the service table.
            if (repVO.getProtocolName() == ProtocolName.MARKETINFO && table != null && table.get(mCommodityData.commodityInfo.marketID) != null) {
                mCommodityData.commodityMarketData.marketType = table.get(mCommodityData.commodityInfo.marketID).marketType;
            }
            //当收到清除后重新请求所有数据
            if (repVO.getProtocolName() == ProtocolName.CLEAR) {
                receiveClear((ClearResponseVO) repVO);
            }
            //市场信息返回后自动请求交易时间列表
            if (repVO.getProtocolName() == ProtocolName.MARKETINFO && mIsCurShowFragment) {
                askTradeSection(mCommodityData.commodityInfo.marketID);
            }
            if (repVO.getProtocolName() == ProtocolName.TRADE_SECTION) {
                //开始分析数据
                TradeSectionResponseVO rep = (TradeSectionResponseVO) repVO;
                //如果此交易时间列表的市场号与本Fragment不一致，或列表为空，那么返回不处理
                if (!mCommodityData.commodityInfo.marketID.equals(rep.marketID) || rep.tradeSetionList == null) {
                    // A trade section list for another market, or a null list, ends the whole
                    // call, so the switch below never sees it.
                    return;
                }
                CommodityMarketData cmd = mCommodityData.commodityMarketData;
                if (cmd.tradeSectionList != null && cmd.tradeSectionList.size() != 0 && rep.tradeSetionList.size() !=
                        0) {
                    // A new first trade date means a new trading day, so a clear for this market
                    // is built and run; it is still subject to the 60-second throttle in
                    // receiveClear.
                    if (rep.tradeSetionList.get(0).tradeDate != cmd.tradeSectionList.get(0).tradeDate) {
                        ClearResponseVO clearResponseVO = new ClearResponseVO();
                        clearResponseVO.marketID = mCommodityData.commodityInfo.marketID;
                        receiveClear(clearResponseVO);
                    }
                }
                // The new sections are stored whether or not a clear ran; a clear that did run had
                // just set them to null.
                cmd.tradeSectionList = rep.tradeSetionList;
            }
            if (!mIsCurShowFragment) {
                return;
            }
            // Replies are handled while holding the data lock; the AsyncTasks take the same lock
            // again before merging.
            synchronized (mCommodityData) {
                switch (repVO.getProtocolName()) {
                    // 交易时间
                    case ProtocolName.TRADE_SECTION:
                        //开始分析数据
                        TradeSectionResponseVO rep = (TradeSectionResponseVO) repVO;
                        //如果此交易时间列表的市场号与本Fragment不一致，或列表为空，那么返回不处理
                        if (!mCommodityData.commodityInfo.marketID.equals(rep.marketID) || rep.tradeSetionList == null) {
                            break;
                        }
                        CommodityMarketData cmd = mCommodityData.commodityMarketData;
                        // With trade sections stored, the property is read from the service table;
                        // if absent it is requested and the chain continues in COMMODITY_PROPERTY,
                        // otherwise the paint data is asked for straight away.
                        cmd.tradeSectionList = rep.tradeSetionList;
                        mCommodityData.commodityProperty = mQuotationConnectionService.getCommodityPropertyTable().get(mCommodityData.commodityInfo);
                        if (mCommodityData.commodityProperty == null) {
                            Log.d("表中商品属性为空，请求", "ghxa");
                            mIsReqCommodityProperty = true;
                            CommodityPropertyRequestVO requestVO = new CommodityPropertyRequestVO();
                            requestVO.marketID = mCommodityData.commodityInfo.marketID;
                            requestVO.commodityID = mCommodityData.commodityInfo.commodityID;
                            mQuotationConnectionService.askForData(requestVO);
                        } else {
                            Log.d("表中商品属性不为空，不请求商品属性", "ghxa");
                            askPaintData();
                        }
                        break;
                    // 商品属性
                    case ProtocolName.COMMODITY_PROPERTY:
                        // A property reply is accepted only while a request is out and its first
                        // entry matches both this market and this commodity; it then sends the
                        // paint data requests.
                        if (mIsReqCommodityProperty && ((CommodityPropertyResponseVO) repVO).commodityPropertyList != null
                                && ((CommodityPropertyResponseVO) repVO).commodityPropertyList.size() != 0
                                && ((CommodityPropertyResponseVO) repVO).commodityPropertyList.get(0).commodityID.equals
                                (mCommodityData.commodityInfo.commodityID)
                                && ((CommodityPropertyResponseVO) repVO).commodityPropertyList.get(0).marketID.equals
                                (mCommodityData.commodityInfo.marketID)) {
                            mCommodityData.commodityProperty = ((CommodityPropertyResponseVO) repVO)
                                    .commodityPropertyList.get(0);
                            askPaintData();
                        }
                        break;
                    // 清除
                    case ProtocolName.CLEAR:
                        // Clears were already handled in the first phase.
                        break;
                    // 最新价
                    case ProtocolName.QUOTE:
                        if (((QuoteResponseVO) repVO).quote == null) {
                            break;
                        }
                        if (((QuoteResponseVO) repVO).quote.marketID.equals(mCommodityData.commodityInfo.marketID) && ((QuoteResponseVO)
                                repVO).quote.commodityID.equals(mCommodityData.commodityInfo.commodityID)) {
                            // The first matching quote after refresh ends the refresh: the flag
                            // goes back so askDataTimer uses incremental quote times, and the
                            // dialog is dismissed.
                            if (mIsFreshRequest) {
                                mIsFreshRequest = false;
                                mProgressDialog.dismiss();
                            }
                            new QuoteDealAsyncTask().execute((QuoteResponseVO) repVO);
                        }
                        break;
                    // 账务
                    case ProtocolName.BILL_DATA:
                        // Bill and minute replies are filtered by both market and commodity; a
                        // mismatch is dropped.
                        if (((BillDataResponseVO) repVO).marketID.equals(mCommodityData.commodityInfo.marketID) && ((BillDataResponseVO)
                                repVO).commodityID.equals(mCommodityData.commodityInfo.commodityID)) {
                            new BillDataDealAsyncTask().execute((BillDataResponseVO) repVO);
                        }
                        break;
                    // 市场信息
                    case ProtocolName.MARKETINFO:
                        askDataOnce();
                        break;
                    // 分时
                    case ProtocolName.MIN_DATA:
                        if (((MinDataResponseVO) repVO).marketID.equals(mCommodityData.commodityInfo.marketID)
                                && ((MinDataResponseVO) repVO).commodityID.equals(mCommodityData.commodityInfo.commodityID)) {
                            new MinDataDealAsyncTask().execute((MinDataResponseVO) repVO);
                        }
                        break;
                    // 行情时间
                    case ProtocolName.DATETIME:
                        // Time packets apply to a whole market, so only the market ID is checked.
                        if (!((DateTimeResponseVO) repVO).marketID.equals(mCommodityData.commodityInfo.marketID)) {
                            break;
                        }
                        new DateTimeDealAsyncTask().execute((DateTimeResponseVO) repVO);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * 当收到清除包时
     */
    @Override
    protected void receiveClear(final ClearResponseVO repVO) {
        // Clears at most once per minute per fragment, and only for this market. A clear at 10 s
        // after a previous one is ignored; one at 75 s runs. The stored time starts at 0, so the
        // first clear always runs.
        if (TextUtils.equals(repVO.marketID, mCommodityData.commodityInfo.marketID)) {
            long curReceiveClearTime = System.currentTimeMillis();
            if (curReceiveClearTime - mLastReceiveClearTime >= 60 * 1000) {
                mLastReceiveClearTime = curReceiveClearTime;
                synchronized (mCommodityData) {
                    // The quote, bills, minutes and sections are wiped under the lock, and the
                    // view is redrawn before the sections are nulled.
                    mCommodityData.quote = null;
                    mCommodityData.billDataList = null;
                    mCommodityData.minLineList = null;
                    mIsNeedQuote = false;
                    mPaintView.invalidateView(mCommodityData, 100);
                    mCommodityData.commodityMarketData.tradeSectionList = null;
                }
                mPaintView.clearTimeAndMark();
                // With the sections now null, askDataOnce restarts from the trade section request.
                askDataOnce();
            }

        }
    }

    /**
     * 处理分时包
     */
    private void receiveMinLineData(MinDataResponseVO minDataResponseVO) {
        // Empty or null minute replies change nothing.
        if (minDataResponseVO == null || minDataResponseVO.minDataList == null || minDataResponseVO.minDataList.size
                () == 0) {
            return;
        }
        List<MinDataResponseVO.MinData> minDataList = minDataResponseVO.minDataList;
        dealReceivedMinDataList(minDataList);
    }

    /**
     * Merges minute points into minLineList, where list position equals the minute slot that
     * CommonUtils.GetMinLineIndexFromTime gives inside the trading sections. Incoming points
     * replace every slot from their first slot on, gaps are filled by carrying the previous slot
     * forward, and slots added earlier by time packets are restored at the end.
     */
    private void dealReceivedMinDataList(List<MinDataResponseVO.MinData> minDataList) {
        synchronized (mCommodityData) {
            if (mCommodityData.minLineList == null) {
                mCommodityData.minLineList = new Vector<MinDataVO>();
            }
            // The list is created before this guard, so without sections and a property with its
            // section numbers it stays empty and nothing is merged.
            if (mCommodityData.commodityMarketData == null || mCommodityData.commodityMarketData.tradeSectionList == null || mCommodityData
                    .commodityMarketData.tradeSectionList.size() == 0 || mCommodityData.commodityProperty == null || mCommodityData
                    .commodityProperty.tradeSecNoList == null) {
                return;
            }
            // The market's sections are narrowed with the property's tradeSecNoList; an empty
            // result means no slots can be computed.
            List<TradeSectionResponseVO.TradeSection> tradeSectionList = CommonUtils.GetTimeRange(mCommodityData.commodityMarketData.tradeSectionList, mCommodityData.commodityProperty.tradeSecNoList);
            if (tradeSectionList.size() == 0) {
                return;
            }
            int lastIndex = CommonUtils.GetMinLineIndexFromTime(minDataList.get(minDataList.size() - 1).tradeDate, minDataList.get(minDataList.size() -
                    1).tradeTime, tradeSectionList, 60);
            int newestIndex = -1;
            // If the incoming data ends before the current list end, that end is remembered so the
            // tail can be rebuilt after truncating.
            if (lastIndex < mCommodityData.minLineList.size() - 1) {
                newestIndex = mCommodityData.minLineList.size() - 1;
            }
            int firstIndex = CommonUtils.GetMinLineIndexFromTime(minDataList.get(0).tradeDate, minDataList.get(0).tradeTime, tradeSectionList, 60);
            int j;
            // Example: the list holds slots 0 to 29 and the reply covers 25 to 27, so newestIndex
            // is 29, slots 25 to 29 are removed, and jMin becomes 24.
            for (j = mCommodityData.minLineList.size() - 1; j >= firstIndex; j--) {
                mCommodityData.minLineList.remove(j);
            }
            int jMin = mCommodityData.minLineList.size() - 1;

            for (int i = 0; i < minDataList.size(); i++) {
                MinDataResponseVO.MinData minData = minDataList.get(i);
                int iIndex = CommonUtils.GetMinLineIndexFromTime(minData.tradeDate, minData.tradeTime, tradeSectionList, 60);
                //填充iIndex前的空余部分
                for (j = jMin; j < iIndex; j++) {
                    MinDataVO min = new MinDataVO();
                    // Copies take the previous slot's values and the time of slot j + 1; the slot
                    // before the first one (j = -1) gets slot 0's time and yesterday's settlement
                    // price, or raises mIsNeedQuote when no quote has arrived yet.
                    if (j >= 0) {
                        min.tradeDate = mCommodityData.minLineList.elementAt(j).tradeDate;
                        min.time = CommonUtils.GetTimeFromTimeIndex(j + 1, tradeSectionList) * 100;
                        min.curPrice = mCommodityData.minLineList.elementAt(j).curPrice;
                        min.totalAmount = mCommodityData.minLineList.elementAt(j).totalAmount;
                        min.totalMoney = mCommodityData.minLineList.elementAt(j).totalMoney;
                        min.averPrice = mCommodityData.minLineList.elementAt(j).averPrice;
                        min.reserveCount = mCommodityData.minLineList.elementAt(j).reserveCount;
                    } else {
                        min.time = CommonUtils.GetTimeFromTimeIndex(0, tradeSectionList) * 100;
                        if (mCommodityData.quote != null) {
                            min.curPrice = mCommodityData.quote.yesterBalancePrice;
                            min.averPrice = mCommodityData.quote.yesterBalancePrice;
                            min.reserveCount = mCommodityData.quote.reserveCount;
                        } else {
                            mIsNeedQuote = true;
                        }
                    }
                    mCommodityData.minLineList.addElement(min);
                }

                MinDataVO min;
                // A point whose slot is already last, either from the placeholder or because it
                // shares a minute with the previous point, overwrites that entry instead of adding
                // one.
                if (iIndex == mCommodityData.minLineList.size() - 1) {
                    min = mCommodityData.minLineList.lastElement();
                } else {
                    min = new MinDataVO();
                    mCommodityData.minLineList.addElement(min);
                }
                min.tradeDate = minData.tradeDate;
                min.time = minData.tradeTime;
                min.curPrice = minData.curPrice;
                min.totalAmount = minData.totalAmount;
                min.reserveCount = minData.reserveCount;
                min.averPrice = minData.averPrice;
                jMin = iIndex;
            }
            //把newstIndex后新增的时间加上
            if (newestIndex > mCommodityData.minLineList.size() - 1) {
                int position = mCommodityData.minLineList.size() - 1;
                for (int i = position + 1; i <= newestIndex; i++) {
                    MinDataVO minData = mCommodityData.minLineList.get(position).getNewInstance();
                    minData.time = CommonUtils.GetTimeFromTimeIndex(i, tradeSectionList) * 100;
                    mCommodityData.minLineList.add(minData);
                }
            }
        }
    }

    /**
     * 处理账务数据
     */
    private void receiveBillData(BillDataResponseVO billDataResponseVO) {
        // Bills are always merged into the stored list; minute points are built only when the
        // reply carries isJoinCalculate.
        if (billDataResponseVO == null || billDataResponseVO.billDataList == null || billDataResponseVO.billDataList.size() == 0) {
            return;
        }
        if (mCommodityData.billDataList == null) {
            mCommodityData.billDataList = new Vector<BillDataResponseVO.BillData>();
        }
        addBillData(mCommodityData.billDataList, billDataResponseVO.billDataList);
        if (billDataResponseVO.isJoinCalculate) {
            // Builds minutes from the reply's own bills, not from the merged list.
            makeMinLineDataByBill(billDataResponseVO.billDataList);
        }
    }

    /**
     * 合并旧本地帐务数据和新的帐务数据
     *
     * @param billDataList
     * @param newBillDataList
     */
    private void addBillData(Vector<BillDataResponseVO.BillData> billDataList, List<BillDataResponseVO.BillData>
            newBillDataList) {
        // Appends by bill number: all of them when the store is empty or the first new number is
        // higher than the last stored; otherwise only those above the current last. Stored last 57
        // and new 55 to 60 append 58, 59 and 60. This relies on new bills being in ascending
        // order.
        if (billDataList.size() == 0) {
            billDataList.addAll(newBillDataList);
        } else {
            BillDataResponseVO.BillData firstNewBill = newBillDataList.get(0);
            if (firstNewBill.num > billDataList.get(billDataList.size() - 1).num) {
                billDataList.addAll(newBillDataList);
            } else {
                for (int i = 0; i < newBillDataList.size(); i++) {
                    if (newBillDataList.get(i).num > billDataList.get(billDataList.size() - 1).num) {
                        billDataList.add(newBillDataList.get(i));
                    }
                }
            }
        }
    }

    /**
     * 账务计算计算分时数据
     */
    private void makeMinLineDataByBill(List<BillDataResponseVO.BillData> billDataList) {
        // Groups consecutive bills by their rounded minute; within a group the later bill
        // overwrites the earlier one, and the balance price becomes the average price. Bills at
        // 93015, 93045 and 93110 give minutes 93100, 93100 and 93200, so two points, the first
        // holding the 93045 values.
        List<MinDataResponseVO.MinData> minDataList = new ArrayList<MinDataResponseVO.MinData>();
        for (int i = 0; i < billDataList.size(); i++) {
            if (i == 0) {
                MinDataResponseVO.MinData minData = new MinDataResponseVO().new MinData();
                minData.tradeDate = billDataList.get(i).tradeDate;
                minData.tradeTime = billDataTimeToMinDataTime(billDataList.get(i).tradeTime);
                minData.curPrice = billDataList.get(i).curPrice;
                minData.totalAmount = billDataList.get(i).totalAmount;
                minData.reserveCount = billDataList.get(i).reserveCount;
                minData.averPrice = billDataList.get(i).balancePrice;
                minDataList.add(minData);
            } else if (minDataList.get(minDataList.size() - 1).tradeTime == billDataTimeToMinDataTime(billDataList.get
                    (i).tradeTime)) {
                MinDataResponseVO.MinData minData = minDataList.get(minDataList.size() - 1);
                minData.tradeDate = billDataList.get(i).tradeDate;
                minData.tradeTime = billDataTimeToMinDataTime(billDataList.get(i).tradeTime);
                minData.curPrice = billDataList.get(i).curPrice;
                minData.totalAmount = billDataList.get(i).totalAmount;
                minData.reserveCount = billDataList.get(i).reserveCount;
                minData.averPrice = billDataList.get(i).balancePrice;
            } else {
                MinDataResponseVO.MinData minData = new MinDataResponseVO().new MinData();
                minData.tradeDate = billDataList.get(i).tradeDate;
                minData.tradeTime = billDataTimeToMinDataTime(billDataList.get(i).tradeTime);
                minData.curPrice = billDataList.get(i).curPrice;
                minData.totalAmount = billDataList.get(i).totalAmount;
                minData.reserveCount = billDataList.get(i).reserveCount;
                minData.averPrice = billDataList.get(i).balancePrice;
                minDataList.add(minData);
            }
        }
        dealReceivedMinDataList(minDataList);
    }

    /*
     * 把帐务日志中的时间转为分时的时间
     */
    private int billDataTimeToMinDataTime(int tradeTime) {
        // Drops the seconds and adds one minute, so a bill at 93015 becomes 93100, and one at
        // exactly 93000 also becomes 93100.
        int time = ((tradeTime / 100) * 100) + 100;     //去掉秒数,进1分

        // A minute field of 60 carries into the hour: 95930 gives 96000, which becomes (9 + 1) *
        // 10000 = 100000.
        if (((time / 100) % 100 == 60)) {
            time = ((time / 10000) + 1) * 10000;
        }
        return time;
    }

    /**
     * 最新价包数据
     */
    private void receiveQuote(QuoteResponseVO quoteResponseVO) {
        if (quoteResponseVO == null || quoteResponseVO.quote == null) {
            return;
        }
        // The quote is replaced before the backfill so the backfill uses the new settlement price.
        mCommodityData.quote = quoteResponseVO.quote;
        if (mIsNeedQuote) {
            // Leading slots with both prices at 0 were padded without a quote; they get
            // yesterday's settlement price and reserve count, stopping at the first slot that has
            // a price.
            for (int i = 0; i < mCommodityData.minLineList.size(); i++) {
                if (mCommodityData.minLineList.get(i).curPrice != 0 || mCommodityData.minLineList.get(i).averPrice != 0) {
                    break;
                } else {
                    mCommodityData.minLineList.get(i).curPrice = mCommodityData.quote.yesterBalancePrice;
                    mCommodityData.minLineList.get(i).averPrice = mCommodityData.quote.yesterBalancePrice;
                    mCommodityData.minLineList.get(i).reserveCount = mCommodityData.quote.reserveCount;
                }
            }
            mIsNeedQuote = false;
        }

    }

    /*
     * 行情时间
     */
    private void receiveDateTime(DateTimeResponseVO dateTimeResponseVO) {
        if (mCommodityData.commodityMarketData == null) {
            mCommodityData.commodityMarketData = new CommodityMarketData();
        }

        // The market date and time are stored even when the slots cannot be computed yet.
        mCommodityData.commodityMarketData.date = dateTimeResponseVO.date;
        mCommodityData.commodityMarketData.time = dateTimeResponseVO.time;

        if (mCommodityData.commodityProperty == null || mCommodityData.commodityProperty.tradeSecNoList == null
                || mCommodityData.commodityMarketData.tradeSectionList == null || mCommodityData.commodityMarketData.tradeSectionList
                .size() == 0) {
            return;
        }

        List<TradeSectionResponseVO.TradeSection> tradeSectionList = CommonUtils.GetTimeRange(mCommodityData
                .commodityMarketData.tradeSectionList, mCommodityData.commodityProperty.tradeSecNoList);
        if (tradeSectionList.size() == 0) {
            return;
        }
        // Advances the chart to the slot of the current market time even when no trades came in.
        // With slots 0 to 9 held and the time in slot 12, slots 10 to 12 are added as copies of
        // slot 9 with new times.
        int iIndex = CommonUtils.GetMinLineIndexFromTime(dateTimeResponseVO.date, dateTimeResponseVO.time, tradeSectionList, 60);

        if (mCommodityData.minLineList == null) {
            mCommodityData.minLineList = new Vector<MinDataVO>();
        }
        if (iIndex > mCommodityData.minLineList.size() - 1) {
            int position = mCommodityData.minLineList.size() - 1;
            for (int i = position + 1; i <= iIndex; i++) {
                MinDataVO minDataVO;
                // position stays -1 for the whole loop on an empty list, so every added slot is
                // built from the quote; with no quote the method returns without adding any.
                if (position == -1) {
                    if (mCommodityData.quote == null) {
                        return;
                    }
                    minDataVO = new MinDataVO();
                    minDataVO.averPrice = mCommodityData.quote.yesterBalancePrice;
                    minDataVO.curPrice = mCommodityData.quote.yesterBalancePrice;
                    minDataVO.reserveCount = mCommodityData.quote.reserveCount;
                    minDataVO.time = CommonUtils.GetTimeFromIndex(i, tradeSectionList) * 100;
                } else {
                    minDataVO = mCommodityData.minLineList.get(position).getNewInstance();
                    minDataVO.time = CommonUtils.GetTimeFromIndex(i, tradeSectionList) * 100;
                }

                mCommodityData.minLineList.add(minDataVO);
            }
        }
    }

    /**
     * 刷新以重新计算所有数据再初始化
     */
    @Override
    public void refresh() {
        // Missing sections or property restart the request chain; otherwise the dialog shows and a
        // single askDataTimer asks for a full quote, because mIsFreshRequest forces its time to
        // "0".
        if (mCommodityData.commodityMarketData.tradeSectionList == null || mCommodityData.commodityMarketData.tradeSectionList.size() == 0
                || mCommodityData.commodityProperty == null) {
            askDataOnce();
        } else {
            mProgressDialog.show();
            mIsFreshRequest = true;
            askDataTimer();
        }
    }

    /**
     * 滑动到本页时，缺少数据则重新请求
     */
    private void reAskWhenSlide() {
        // Called from startAsk after the first look; it asks again only when setup data or any
        // chart data is missing, and nothing is sent when all is present.
        if (mCommodityData.commodityMarketData.tradeSectionList == null || mCommodityData.commodityMarketData.tradeSectionList.size() == 0
                || mCommodityData.commodityProperty == null) {
            askDataOnce();
        } else {
            if (mCommodityData.quote == null || mCommodityData.billDataList == null || mCommodityData.minLineList == null) {
                mProgressDialog.show();
                askPaintData();
            }
        }
    }

    /**
     * 返回买一价
     *
     * @return
     */
    @Override
    public double getBuyFirstPrice() {
        // Returns 0 when there is no quote or order book entry, or when the first buy price is not
        // positive.
        return mCommodityData.quote != null && mCommodityData.quote.bsList != null && mCommodityData.quote.bsList.size() > 0 && mCommodityData.quote
                .bsList.get(0).buyPrice > 0 ? mCommodityData.quote.bsList.get(0).buyPrice : 0;
    }

    /**
     * 返回卖一价
     *
     * @return
     */
    @Override
    public double getSellFirstPrice() {
        // Same fallback rules as the buy price, applied to the first sell price.
        return mCommodityData.quote != null && mCommodityData.quote.bsList != null && mCommodityData.quote.bsList.size() > 0 && mCommodityData.quote
                .bsList.get(0).sellPrice > 0 ? mCommodityData.quote.bsList.get(0).sellPrice : 0;
    }

    /**
     * 返回最新价
     *
     * @return
     */
    @Override
    public double getNewestPrice() {
        // 0 when there is no quote or the price is not positive.
        return mCommodityData.quote != null && mCommodityData.quote.curPrice > 0 ? mCommodityData.quote.curPrice : 0;
    }

    /**
     * 返回当前的QuoteResponseVo
     *
     * @return
     */
    @Override
    public QuoteResponseVO.Quote getCurQuote() {
        // Null when no chart data exists or no quote has arrived yet.
        return mCommodityData == null ? null : mCommodityData.quote;
    }

    /**
     * 跳转页面
     *
     * @param pageNumber
     */
    public void setJumpToPage(int pageNumber) {
        // Must be called before onCreate, the only place the value is read.
        this.mJumpToPage = pageNumber;
    }
}
