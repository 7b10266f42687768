/*
 * Shows a server-sorted quote table for one market at a time, chosen by a trade-type tab and a
 * market tab. Tab changes reset paging and sort state and ask the connection service for commodity
 * properties, trade sections and date/time when its market table lacks them. A timer runnable asks
 * for a sort slice covering just the visible list rows. Replies come back through a registered
 * listener: sort replies are checked against the current market, sort and visible range, merged by
 * commodity ID, and written into a position-indexed cache the adapter reads. Requests start when
 * the fragment is shown or started and stop when it is hidden or stopped. The chosen type and
 * market are saved in onDestroy and restored in onViewCreated.
 */
package gnnt.MEBS.QuotationF.zhyh.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import gnnt.MEBS.InteractionInterfaces.zhyh.FunctionKey.E_KLineOrMin;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.QuotationStartInfoVO;
import gnnt.MEBS.QuotationF.zhyh.ProtocolName;
import gnnt.MEBS.QuotationF.zhyh.QuotationManager;
import gnnt.MEBS.QuotationF.zhyh.R;
import gnnt.MEBS.QuotationF.zhyh.activity.CommodityDetailActivity;
import gnnt.MEBS.QuotationF.zhyh.activity.CommoditySearchActivity;
import gnnt.MEBS.QuotationF.zhyh.activity.MarketSortActivity;
import gnnt.MEBS.QuotationF.zhyh.activity.QuotationTitleSettingActivity;
import gnnt.MEBS.QuotationF.zhyh.adapter.MultiQuoteAdapter;
import gnnt.MEBS.QuotationF.zhyh.service.QuotationConnectionService;
import gnnt.MEBS.QuotationF.zhyh.utils.SharedPreferenceUtils;
import gnnt.MEBS.QuotationF.zhyh.view.MarketTypeRadioGroup;
import gnnt.MEBS.QuotationF.zhyh.view.MultiQuoteView;
import gnnt.MEBS.QuotationF.zhyh.vo.MarketDataVO;
import gnnt.MEBS.QuotationF.zhyh.vo.MarketSortVO;
import gnnt.MEBS.QuotationF.zhyh.vo.SortType;
import gnnt.MEBS.QuotationF.zhyh.vo.TitleTagVO;
import gnnt.MEBS.QuotationF.zhyh.vo.request.CommodityPropertyRequestVO;
import gnnt.MEBS.QuotationF.zhyh.vo.request.DateTimeRequestVO;
import gnnt.MEBS.QuotationF.zhyh.vo.request.GetServiceNameRequest;
import gnnt.MEBS.QuotationF.zhyh.vo.request.SortNewRequestVO;
import gnnt.MEBS.QuotationF.zhyh.vo.request.TradeSectionRequestVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.GetServiceNameResponse;
import gnnt.MEBS.QuotationF.zhyh.vo.response.ResponseVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.SortNewResponseVO;
import gnnt.MEBS.TableListView.RowView;
import gnnt.MEBS.TableListView.TableListView;
import gnnt.MEBS.Widget.AdjustSizeTextView;
import gnnt.MEBS.gnntUtil.log.GnntLog;
import gnnt.MEBS.gnntUtil.tools.DisplayUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Also serves as the click listener for the refresh and market-setting buttons; see onClick.
 */
public class MultiQuoteFragment extends BaseFragment implements View.OnClickListener {
    public static final int MARKET_MARGIN = 8;
    /**
     * Request code for MarketSortActivity; onActivityResult rebuilds the market tabs when this
     * code returns RESULT_OK.
     */
    public static final int MARKET_SORT_CODE = 2;
    public static final int SCROLL_MAX_POSITION = 8;
    public static final String TAG = "MultiQuoteFragment";
    /**
     * Request code for QuotationTitleSettingActivity; an OK result redraws the column header and
     * the rows.
     */
    public static final int TITLE_SETTING_CODE = 1;

    //列表中显示的标题字体大小，单位：dp
    public static final int TITLE_TEXT_SIZE = 15;

    private QuotationConnectionService mConnectionService;
    private QuotationManager mQuotationManager;

    private LinearLayout mMarketSelectLayout;
    private ImageButton mImgBtnRefresh;
    private ImageButton mImgBtnSearch;

    private HorizontalScrollView mScrollMarket;
    private MarketTypeRadioGroup mRgMarketType;
    private RadioGroup mRgMarket;
    private ImageButton mImgBtnMarketSort;

    private MultiQuoteView mMultiQuoteView;
    private TableListView mQuotationListView;
    private MultiQuoteAdapter mMultiQuoteAdapter;

    private SharedPreferenceUtils mSharedUtil;

    /**
     * Market ID of the checked market tab, taken from the tab's tag. It is set to an empty string
     * when the current type has no selected markets, and startRequestRunnable then shows a
     * progress dialog.
     */
    private String mCurMarketId;

    /**
     * mStartNum and mEndNum are the zero-based first and last visible list positions of the last
     * sort request. mPreAskDataDate and mPreAskDataTime hold the date and time of the last
     * accepted sort reply and are sent with the next request; 0 and 0 mean a full request.
     */
    private int mStartNum = 0, mEndNum = 0, mPreAskDataDate = 0, mPreAskDataTime = 0;
    /**
     * mIsNeedRefreshMarket makes the next startRequestRunnable rebuild the tabs. mIsSwitchMarket
     * keeps the timer from sending sort requests until the list has laid out after a market
     * switch.
     */
    private boolean mIsNeedRefreshMarket, mIsSwitchMarket = false;
    /**
     * Refresh interval in milliseconds, read from preferences. A positive value other than
     * Integer.MAX_VALUE reposts the timer. Zero or less hands refreshing to the service through
     * PAGE_MULTI_QUOTE. Integer.MAX_VALUE does neither.
     */
    private int mAskDataForTimeSpace = 0;

    /**
     * Current trade type, used as the key into mSortTypes; -1 until a type tab is checked.
     */
    private int mCurModeType = -1;
    private PopupWindow mSettingWindow;

    /**
     * One SortType per trade type, created in onCreateView from the start info. Each holds the
     * sort column tag, sort type, order (0 or 1) and the market last checked under that type.
     */
    private SparseArray<SortType> mSortTypes;
    /**
     * Last scroll state reported by the list; 0 is AbsListView's idle state, and requests and
     * replies are handled only while it is 0.
     */
    private int mScrollState = 0;

    /**
     * Rows received for the current visible window, merged by commodity ID. Entry i is written to
     * cache slot mStartNum + i.
     */
    private List<SortNewResponseVO.Sort> mSortList = new ArrayList();
    /**
     * One slot per list row, shared with the adapter through setSortCache. A new array replaces it
     * whenever the row count, market or sort changes, so rows from the old state are not drawn.
     */
    private SortNewResponseVO.Sort[] mSortCache;

    /**
     * Posts the refresh timer, the delayed sort request after a title click and the delayed jump
     * to search.
     */
    private Handler mHandler = new Handler();

    private GestureDetector mGestureDetector;
    /**
     * Routes touches on the search button to the gesture detector, so a single tap and a double
     * tap can be told apart.
     */
    View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        public boolean onTouch(View v, MotionEvent event) {
            return MultiQuoteFragment.this.mGestureDetector.onTouchEvent(event);
        }
    };
    public GestureDetector.SimpleOnGestureListener mGestureListener = new GestureDetector.SimpleOnGestureListener() {
        // A single tap opens search only after 300 ms, which leaves time for a second tap to
        // cancel it in onDoubleTap.
        public boolean onSingleTapUp(MotionEvent e) {
            MultiQuoteFragment.this.mHandler.removeCallbacks(MultiQuoteFragment.this.jumpToSearchRunnable);
            MultiQuoteFragment.this.mHandler.postDelayed(MultiQuoteFragment.this.jumpToSearchRunnable, 300L);
            return true;
        }

        // A double tap cancels the pending search jump and asks the server for its service name;
        // the reply is shown as a toast by quotationListener.
        public boolean onDoubleTap(MotionEvent e) {
            MultiQuoteFragment.this.mHandler.removeCallbacks(MultiQuoteFragment.this.jumpToSearchRunnable);
            GetServiceNameRequest getServiceNameRequest = new GetServiceNameRequest();
            MultiQuoteFragment.this.mConnectionService.askForData(getServiceNameRequest);
            return true;
        }
    };
    Runnable jumpToSearchRunnable = new Runnable() {
        public void run() {
            Intent intent = CommoditySearchActivity.getStartIntent(MultiQuoteFragment.this.mContext, 0);
            MultiQuoteFragment.this.startActivity(intent);
        }
    };

    /**
     * Dispatches replies from the connection service. It is registered in onViewCreated and
     * startRequestRunnable, and removed in stopRequestRunnable and onDestroyView.
     */
    QuotationConnectionService.OnQuotationReceiveListener quotationListener = new QuotationConnectionService.OnQuotationReceiveListener() {
        public void onReceive(ResponseVO repVO) {
            switch (repVO.getProtocolName()) {
                case ProtocolName.GET_SERVICE_NAME:
                    GetServiceNameResponse response = (GetServiceNameResponse) repVO;
                    Toast.makeText(MultiQuoteFragment.this.mContext, MultiQuoteFragment.this.getContext().getResources().getString(R.string.Quotation_MultiQuoteFragment_java_0) + response.getServicerName(), Toast.LENGTH_SHORT).show();
                    break;
                case ProtocolName.SORT_NEW:
                    MultiQuoteFragment.this.receiveSortResponse((SortNewResponseVO) repVO);
                    break;
                // Runs the timer runnable at once when commodity properties arrive. That sends a
                // fresh sort request if the list is idle and visible, and schedules the next tick.
                case ProtocolName.COMMODITY_PROPERTY:
                    MultiQuoteFragment.this.mAskDataOnTimerRunnable.run();
                    break;
                // Restarts requests while resumed. startRequestRunnable rebuilds the tabs if none
                // were built, which happens when the market table was empty earlier.
                case ProtocolName.MARKETINFO:
                    if (MultiQuoteFragment.this.isResumed()) {
                        MultiQuoteFragment.this.startRequestRunnable();
                    }
                default:
                    break;
            }
        }
    };

    /**
     * Saves the new type, redraws the header with that type's columns and sort marker, and
     * rebuilds the market tabs. Checking a tab in initMarketTab then starts loading that market
     * through onMarketChangedListener.
     */
    MarketTypeRadioGroup.OnTypeCheckedChangeListener onTypeChangedListener = new MarketTypeRadioGroup.OnTypeCheckedChangeListener() {
        public void onTypeCheckedChange(int type) {
            MultiQuoteFragment.this.showProgressDialogIfVisible();
            MultiQuoteFragment.this.mCurModeType = type;

            MultiQuoteFragment.this.initColumnTitle(MultiQuoteFragment.this.mCurModeType);
            MultiQuoteFragment.this.initMarketTab(MultiQuoteFragment.this.mCurModeType);
            MultiQuoteFragment.this.mMultiQuoteView.restoreScrollStatus();
        }
    };

    RadioGroup.OnCheckedChangeListener onMarketChangedListener = new RadioGroup.OnCheckedChangeListener() {
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Set before anything else, so a timer tick that runs during the switch skips its sort
            // request.
            MultiQuoteFragment.this.mIsSwitchMarket = true;

            View view = group.findViewById(checkedId);
            if (view != null) {
                // The tag holds the marketID that initMarketTab stored on the button.
                MultiQuoteFragment.this.mCurMarketId = view.getTag().toString();
                // Remembers the market for this type, so initMarketTab checks it again when the
                // user returns to the type.
                if (MultiQuoteFragment.this.mSortTypes.get(MultiQuoteFragment.this.mCurModeType) != null) {
                    MultiQuoteFragment.this.mSortTypes.get(MultiQuoteFragment.this.mCurModeType).marketId = MultiQuoteFragment.this.mCurMarketId;
                }

                MultiQuoteFragment.this.mConnectionService.setCurMarketID(MultiQuoteFragment.this.mCurMarketId);
                // Clears the paging date and time and the merged rows, so the first request for
                // the new market is a full one.
                MultiQuoteFragment.this.mPreAskDataDate = 0;
                MultiQuoteFragment.this.mPreAskDataTime = 0;
                MultiQuoteFragment.this.mSortList.clear();
                MultiQuoteFragment.this.mSortCache = new SortNewResponseVO.Sort[MultiQuoteFragment.this.mMultiQuoteAdapter.getCount()];
                MultiQuoteFragment.this.mMultiQuoteAdapter.setSortCache(MultiQuoteFragment.this.mSortCache);

                Map<String, ?> marketMap = MultiQuoteFragment.this.mConnectionService.getMarketDataTable();
                MarketDataVO marketDataVO = (MarketDataVO) marketMap.get(MultiQuoteFragment.this.mCurMarketId);
                if (marketDataVO != null) {
                    // One-shot listener: after the list has laid out with the new row count, it
                    // clears the switch flag and requests the visible rows, then removes itself.
                    MultiQuoteFragment.this.mQuotationListView.setOnCustomLayoutChangedListener(new TableListView.OnCustomLayoutChangedListener() {
                        public void onLayoutChanged() {
                            if (MultiQuoteFragment.this.mIsSwitchMarket) {
                                MultiQuoteFragment.this.mIsSwitchMarket = false;
                                MultiQuoteFragment.this.mAskDataOnTimerRunnable.run();
                            }

                            MultiQuoteFragment.this.mQuotationListView.setOnCustomLayoutChangedListener(null);
                        }
                    });
                    // The row count is the market's full commodity count, so the list scrolls over
                    // the whole market while the timer fetches just the visible slice.
                    MultiQuoteFragment.this.mMultiQuoteAdapter.setCount(marketDataVO.commodityNum);
                    MultiQuoteFragment.this.mSortCache = new SortNewResponseVO.Sort[marketDataVO.commodityNum];
                    MultiQuoteFragment.this.mMultiQuoteAdapter.setSortCache(MultiQuoteFragment.this.mSortCache);
                }

                // Requests any commodity properties, trade sections or date/time still missing for
                // this market.
                MultiQuoteFragment.this.getCommodityData(MultiQuoteFragment.this.mCurMarketId);
                MultiQuoteFragment.this.mMultiQuoteView.restoreScrollStatus();
                MultiQuoteFragment.this.showProgressDialogIfVisible();
            }
        }
    };

    TableListView.OnCustomScrollListener onListScrollListener = new TableListView.OnCustomScrollListener() {
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            MultiQuoteFragment.this.mScrollState = scrollState;
            // Acts when the list comes to rest on a window different from the last request. It
            // resets paging and the merged rows and requests the new window at once.
            if ((MultiQuoteFragment.this.mScrollState == 0) && ((MultiQuoteFragment.this.mStartNum != MultiQuoteFragment.this.mQuotationListView
                    .getFirstVisiblePosition()) || (MultiQuoteFragment.this.mEndNum != MultiQuoteFragment.this.mQuotationListView
                    .getLastVisiblePosition()))) {
                MultiQuoteFragment.this.showProgressDialogIfVisible();

                MultiQuoteFragment.this.mPreAskDataDate = 0;
                MultiQuoteFragment.this.mPreAskDataTime = 0;
                MultiQuoteFragment.this.mSortList.clear();
                MultiQuoteFragment.this.mAskDataOnTimerRunnable.run();

                GnntLog.i("MultiQuoteFragment", "first-" + MultiQuoteFragment.this.mStartNum + " --- last- " + MultiQuoteFragment.this.mEndNum);
            }
        }

        public void onHorizontalScroll(int scrollX) {
        }

        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // smoothScrollBy(0, 0) halts a fling. The list stops once its first visible row is
            // more than 8 rows from the last requested start; e.g. with mStartNum 20 it stops at
            // 29 or at 11.
            if (Math.abs(firstVisibleItem - MultiQuoteFragment.this.mStartNum) > 8) {
                view.smoothScrollBy(0, 0);
            }
        }

        // receiveSortResponse skips notifyDataSetChanged during a horizontal scroll, so the rows
        // are redrawn here when the scroll ends.
        public void onHorizontalScrollStop() {
            MultiQuoteFragment.this.mMultiQuoteAdapter.notifyDataSetChanged();
        }
    };
    View.OnClickListener onSettingItemClickListener = new View.OnClickListener() {
        // Only the title item opens a screen (the title settings); every item click dismisses the
        // popup.
        public void onClick(View v) {
            Intent intent;
            int viewId = v.getId();
            if (viewId == R.id.tv_setting_title) {
                intent = new Intent(MultiQuoteFragment.this.mContext, QuotationTitleSettingActivity.class);
                MultiQuoteFragment.this.startActivityForResult(intent, TITLE_SETTING_CODE);
            }
            MultiQuoteFragment.this.mSettingWindow.dismiss();
        }
    };

    AdapterView.OnItemClickListener onCommodityClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Turns the list position into an index in mSortList; e.g. mStartNum 10 and position
            // 13 give index 3. Clicks on rows outside the fetched window do nothing.
            int index = position - MultiQuoteFragment.this.mStartNum;
            if ((index >= 0) && (index < MultiQuoteFragment.this.mSortList.size())) {
                SortNewResponseVO.Sort sort = MultiQuoteFragment.this.mSortList.get(index);
                String marketId = sort.marketID;
                String commodityId = sort.commodityID;
                // A row whose commodity ID equals this string opens no detail page.
                if ("200001".equals(commodityId)) {
                    return;
                }
                Bundle bundle = CommodityDetailActivity.getIntentBundle(0, marketId, commodityId, E_KLineOrMin.MINLINE, null, true);
                Intent intent = new Intent(MultiQuoteFragment.this.getActivity(), CommodityDetailActivity.class);
                intent.putExtras(bundle);
                MultiQuoteFragment.this.startActivity(intent);
                // Records the jump in QuotationManager. onHiddenChanged reads these values and
                // reopens the same detail page when the fragment is shown again while the jump
                // page is 0.
                QuotationManager quotationManager = QuotationManager.getInstance();
                quotationManager.setJumpToDetailPage(0);
                quotationManager.setJumpMarketId(marketId);
                quotationManager.setJumpCommodityId(commodityId);
            }
        }
    };

    View.OnClickListener onTitleClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            if (v.getTag() != null) {
                int titleTag = Integer.parseInt(v.getTag().toString());
                // A negative sort type marks a column that cannot be sorted, so clicking it does
                // nothing.
                byte sortType = TitleTagVO.getSortTypeByTag(titleTag);
                if (sortType >= 0) {
                    SortType currentSortType = MultiQuoteFragment.this.mSortTypes.get(MultiQuoteFragment.this.mCurModeType);

                    // Clicking the sorted column flips its order between 0 and 1. Clicking another
                    // column sorts by it with order 0.
                    if (sortType == currentSortType.mSortType) {
                        if (currentSortType.mSequenceType == 0) {
                            currentSortType.mSequenceType = 1;
                        } else {
                            currentSortType.mSequenceType = 0;
                        }
                    } else {
                        currentSortType.mSortType = sortType;
                        currentSortType.mSortTag = titleTag;
                        currentSortType.mSequenceType = 0;
                    }

                    // Scrolls to the top, so the first request after a re-sort covers the first
                    // ranks of the new order.
                    MultiQuoteFragment.this.mQuotationListView.setSelection(0);
                    MultiQuoteFragment.this.initColumnTitle(MultiQuoteFragment.this.mCurModeType);
                    MultiQuoteFragment.this.mPreAskDataDate = 0;
                    MultiQuoteFragment.this.mPreAskDataTime = 0;
                    MultiQuoteFragment.this.mSortList.clear();
                    // A new empty cache of the same size, so rows from the old order are not drawn
                    // while the new slice loads.
                    MultiQuoteFragment.this.mSortCache = new SortNewResponseVO.Sort[MultiQuoteFragment.this.mMultiQuoteAdapter.getCount()];
                    MultiQuoteFragment.this.mMultiQuoteAdapter.setSortCache(MultiQuoteFragment.this.mSortCache);

                    // The 100 ms delay lets the list apply setSelection(0) before the timer reads
                    // its visible positions.
                    MultiQuoteFragment.this.mHandler.postDelayed(new Runnable() {
                        public void run() {
                            MultiQuoteFragment.this.mAskDataOnTimerRunnable.run();
                        }
                    }, 100L);

                    // The dialog is shown only when a market is selected, since without one no
                    // sort reply arrives to dismiss it.
                    if (!TextUtils.isEmpty(MultiQuoteFragment.this.mCurMarketId)) {
                        MultiQuoteFragment.this.showProgressDialogIfVisible();
                    }
                }
            }
        }
    };

    private Runnable mAskDataOnTimerRunnable = new Runnable() {
        public void run() {
            // Removing pending copies first keeps a single scheduled tick, however many callers
            // run this directly.
            MultiQuoteFragment.this.mHandler.removeCallbacks(MultiQuoteFragment.this.mAskDataOnTimerRunnable);
            // A request is sent only when the list has rows, the fragment is visible and the list
            // is idle. Otherwise the request is skipped but the scheduling below still runs.
            if ((MultiQuoteFragment.this.mQuotationListView.getChildCount() > 0) && (MultiQuoteFragment.this.isVisible()) && (MultiQuoteFragment.this.mScrollState == 0)) {
                MultiQuoteFragment.this.mStartNum = MultiQuoteFragment.this.mQuotationListView.getFirstVisiblePosition();
                MultiQuoteFragment.this.mEndNum = MultiQuoteFragment.this.mQuotationListView.getLastVisiblePosition();
                // During a market switch, the list layout listener sends the request instead. This
                // return also skips rescheduling.
                if ((MultiQuoteFragment.this.mEndNum < MultiQuoteFragment.this.mStartNum) || (MultiQuoteFragment.this.mIsSwitchMarket)) {
                    return;
                }

                SortType currentSortType = MultiQuoteFragment.this.mSortTypes.get(MultiQuoteFragment.this.mCurModeType);
                SortNewRequestVO sortRequestVO = new SortNewRequestVO();
                sortRequestVO.marketID = MultiQuoteFragment.this.mConnectionService.getCurMarketID();
                // The server range is one-based and inclusive. Visible positions 0 to 9 become
                // startNum 1 and endNum 10, and receiveSortResponse expects the same numbers back.
                sortRequestVO.startNum = (MultiQuoteFragment.this.mStartNum + 1);
                sortRequestVO.endNum = (MultiQuoteFragment.this.mEndNum + 1);
                sortRequestVO.sortType = currentSortType.mSortType;
                sortRequestVO.sequenceType = currentSortType.mSequenceType;
                // Date and time 0 ask for the full slice; otherwise the values from the last
                // accepted reply are sent.
                sortRequestVO.date = MultiQuoteFragment.this.mPreAskDataDate;
                sortRequestVO.time = MultiQuoteFragment.this.mPreAskDataTime;
                MultiQuoteFragment.this.mConnectionService.askForData(sortRequestVO);
            }

            // A positive interval reposts this runnable. Zero or less lets the service push
            // updates for the multi-quote page. Integer.MAX_VALUE stops timed refresh without
            // handing it to the service.
            if ((MultiQuoteFragment.this.mAskDataForTimeSpace > 0) && (MultiQuoteFragment.this.mAskDataForTimeSpace != Integer.MAX_VALUE))
                MultiQuoteFragment.this.mHandler.postDelayed(MultiQuoteFragment.this.mAskDataOnTimerRunnable, MultiQuoteFragment.this.mAskDataForTimeSpace);
            else if (MultiQuoteFragment.this.mAskDataForTimeSpace <= 0)
                MultiQuoteFragment.this.mConnectionService.setCurPage(QuotationConnectionService.PAGE_MULTI_QUOTE);
        }
    };

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);

        // Gets the shared connection service and quotation manager, and sets up the preference
        // helper and the gesture detector for the search button.
        this.mConnectionService = QuotationConnectionService.getInstance();
        this.mSharedUtil = new SharedPreferenceUtils(context);
        this.mQuotationManager = QuotationManager.getInstance();
        this.mGestureDetector = new GestureDetector(this.mContext, this.mGestureListener);

    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The start info's change info can override the title background (when non-zero) and the
        // title text (when non-empty).
        QuotationStartInfoVO.ChangeInfo changeInfo = QuotationManager.getInstance().getQuotationStartInfo().getChangeInfo();
        int titleBg = R.color.hq_theme_color;
        String titleString = getString(R.string.hq_quotation);
        if (changeInfo != null) {
            if (changeInfo.titleBg != 0) {
                titleBg = changeInfo.titleBg;
            }

            if (!TextUtils.isEmpty(changeInfo.titleStr)) {
                titleString = changeInfo.titleStr;
            }
        }

        View view = inflater.inflate(R.layout.hq_fragment_multiquote, container, false);
        RelativeLayout titleLayout = (RelativeLayout) view.findViewById(R.id.title_layout);
        this.mMarketSelectLayout = ((LinearLayout) view.findViewById(R.id.market_select_layout));
        this.mImgBtnRefresh = ((ImageButton) view.findViewById(R.id.imgBtn_multiquote_refresh));
        this.mImgBtnSearch = ((ImageButton) view.findViewById(R.id.imgBtn_multiquote_search));
        this.mRgMarketType = ((MarketTypeRadioGroup) view.findViewById(R.id.rg_multiquote_type));
        this.mRgMarketType.setmOnTypeCheckedChangedListener(this.onTypeChangedListener);
        this.mRgMarket = ((RadioGroup) view.findViewById(R.id.rg_multiquote_market));
        this.mRgMarket.setOnCheckedChangeListener(this.onMarketChangedListener);
        this.mScrollMarket = ((HorizontalScrollView) view.findViewById(R.id.scroll_multiquote_market));
        this.mImgBtnMarketSort = ((ImageButton) view.findViewById(R.id.imgBtn_multiquote_market_setting));
        this.mImgBtnRefresh.setOnClickListener(this);
        mImgBtnSearch.setOnTouchListener(onTouchListener);
        this.mImgBtnMarketSort.setOnClickListener(this);
        // The trade types from the start info become the type tabs, each with its own SortType.
        int[] types = this.mQuotationManager.getQuotationStartInfo().getTradeTypes();

        mSortTypes = new SparseArray<>();
        for (int i = 0; i < types.length; i++) {
            mSortTypes.put(types[i], new SortType());
        }
        this.mRgMarketType.setMarketTypes(types, titleString);

        titleLayout.setBackgroundResource(titleBg);

        this.mMultiQuoteView = ((MultiQuoteView) view.findViewById(R.id.multiQuoteView));
        this.mQuotationListView = this.mMultiQuoteView.getQuotationListView();
        this.mMultiQuoteAdapter = new MultiQuoteAdapter(this.mContext);
        this.mMultiQuoteView.setAdapter(this.mMultiQuoteAdapter);
        this.mQuotationListView.setOnItemClickListener(this.onCommodityClickListener);
        this.mMultiQuoteView.addOnCustomScrollListener(this.onListScrollListener);

        // The adapter looks up commodity properties in the service's table; COMMODITY_PROPERTY
        // replies trigger a redraw through the timer.
        this.mMultiQuoteAdapter.setCommodityTable(this.mConnectionService.getCommodityPropertyTable());
        // The header is first drawn for the first trade type, before a saved type is checked in
        // onViewCreated.
        initColumnTitle(types[0]);
        // Reconciles the saved market selections with the server's market list before any tabs are
        // built.
        mergeMarketInfo();

        return view;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.mConnectionService.registerQuotationReceiveListener(this.quotationListener);

        // The saved market ID goes into that type's SortType before the type is checked, so
        // initMarketTab checks that market's tab.
        int lastCheckedType = this.mSharedUtil.getLastCheckedType();
        SortType sortType = mSortTypes.get(lastCheckedType);
        if (sortType != null)
            sortType.marketId = mSharedUtil.getLastCheckedMarketId();
        this.mRgMarketType.checkRadioByType(lastCheckedType);

        // Forced, because isVisible() can still be false while the view is not yet attached to a
        // window.
        startRequestRunnable(true);
    }

    public void onDestroyView() {
        super.onDestroyView();

        // Stops replies from reaching views that are being destroyed.
        this.mConnectionService.unregisterQuotationReceiveListener(this.quotationListener);
    }

    public void onDestroy() {
        // Saves the current type and the service's current market, which onViewCreated restores
        // next time.
        this.mSharedUtil.setLastCheckedType(this.mCurModeType);
        this.mSharedUtil.setLastCheckedMarketId(this.mConnectionService.getCurMarketID());
        super.onDestroy();
    }

    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Hiding stops requests. Showing refreshes the theme, restarts requests and may reopen the
        // last detail page.
        if (hidden) {
            stopRequestRunnable();
        } else {
            this.mMultiQuoteView.refreshTheme();
            startRequestRunnable();
            QuotationManager quotationManager = QuotationManager.getInstance();
            if (quotationManager.getJumpToDetailPage() == 0) {
                String marketId = quotationManager.getJumpMarketId();
                String commodityId = quotationManager.getJumpCommodityId();
                // Nothing is reopened unless both the market and the commodity ID of the last jump
                // are set.
                if ((TextUtils.isEmpty(marketId)) || (TextUtils.isEmpty(commodityId))) {
                    return;
                }

                Bundle bundle = CommodityDetailActivity.getIntentBundle(0, marketId, commodityId, E_KLineOrMin.MINLINE, null, true);

                Intent intent = new Intent(this.mContext, CommodityDetailActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                // overridePendingTransition(0, 0) opens the detail page without an animation.
                getActivity().overridePendingTransition(0, 0);


            }
        }
    }

    public void onStart() {
        super.onStart();

        // Requests start in onStart only when the fragment is not hidden; otherwise
        // onHiddenChanged starts them once it is shown.
        if (!isHidden()) {
            this.mMultiQuoteView.refreshTheme();
            startRequestRunnable();
        }
    }

    public void onStop() {
        super.onStop();

        stopRequestRunnable();
    }

    private void initMarketTab(int marketType) {
        Map<String, ?> marketMap = this.mConnectionService.getMarketDataTable();
        // Without market data the existing tabs are left unchanged.
        if ((marketMap == null) || (marketMap.isEmpty())) {
            return;
        }

        // Clears rows, cache and row count before the tabs are rebuilt, so no rows of the old
        // market stay on screen.
        this.mSortList.clear();
        this.mSortCache = new SortNewResponseVO.Sort[0];
        this.mMultiQuoteAdapter.setSortCache(this.mSortCache);
        this.mMultiQuoteAdapter.setCount(0);
        this.mRgMarket.removeAllViews();
        // Clears the checked ID left from the removed buttons.
        this.mRgMarket.clearCheck();

        // The tab padding is 8 dp converted to pixels.
        int margin = DisplayUtil.dip2px(this.mContext, 8.0F);

        // Finds the saved selected-market list for this trade type, if there is one.
        List<MarketSortVO> typeList = this.mSharedUtil.getMarketSortList();
        List<String> selectMarketList = null;
        if (typeList != null) {
            for (MarketSortVO marketSortVO : typeList) {
                if (marketSortVO.getTradeType() == marketType) {
                    selectMarketList = marketSortVO.selectedMarketList;
                    break;
                }
            }

        }

        // With no selected markets, no tabs are built and the code below may open the market
        // chooser.
        if ((selectMarketList == null) || (selectMarketList.size() <= 0)) {
            this.mCurMarketId = "";
        } else {
            if ((marketMap == null) || (marketMap.size() <= 0))
                return;
            for (int i = 0; i < selectMarketList.size(); i++) {
                String marketId = selectMarketList.get(i);

                MarketDataVO marketData = (MarketDataVO) marketMap.get(marketId);
                if (marketData != null) {
                    RadioButton radioButton = new RadioButton(this.mContext);
                    // The button ID is the index in the selected list. Markets missing from the
                    // market table are skipped, so the IDs can have gaps.
                    radioButton.setId(i);
                    radioButton.setText(marketData.marketName);
                    radioButton.setTag(marketData.marketID);

                    // A transparent button drawable hides the radio circle, so just the text shows
                    // as a tab.
                    ColorDrawable drawable = new ColorDrawable(Color.TRANSPARENT);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    radioButton.setButtonDrawable(drawable);
                    radioButton.setBackgroundResource(R.color.hq_transparent);
                    radioButton.setTextColor(getResources().getColorStateList(R.color.hq_selector_rbtn_text_multiquote_market));
                    radioButton.setPadding(margin, 0, margin, 0);

                    // -2 and -1 are WRAP_CONTENT and MATCH_PARENT.
                    RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(-2, -1);
                    this.mRgMarket.addView(radioButton, params);
                }

            }

            if (this.mRgMarket.getChildCount() > 0) {
                // Checks the first tab unless the market saved for this type is among the tabs.
                int index = 0;
                String marketId = "";
                if (this.mSortTypes.get(marketType) != null) {
                    marketId = this.mSortTypes.get(marketType).marketId;
                }

                if (!TextUtils.isEmpty(marketId)) {
                    for (int i = 0; i < this.mRgMarket.getChildCount(); i++) {
                        View view = this.mRgMarket.getChildAt(i);
                        if (marketId.equals(view.getTag())) {
                            index = i;
                            break;
                        }
                    }

                }

                final RadioButton rbChecked = (RadioButton) this.mRgMarket.getChildAt(index);
                // Checking the button makes the group report the change to
                // onMarketChangedListener, which loads the market.
                rbChecked.setChecked(true);

                // After layout, scrolls the bar so the checked tab is centred; e.g. left 300, bar
                // width 400 and tab width 100 give scrollX 300 - 150 = 150. The listener removes
                // itself after one run.
                this.mScrollMarket.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    public void onGlobalLayout() {
                        int scrollX = rbChecked.getLeft() - (mScrollMarket.getWidth() - rbChecked.getWidth()) / 2;

                        mScrollMarket.scrollTo(scrollX, 0);
                        mScrollMarket.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                });
            }
        }

        // With no tabs, the dialog is dismissed. If the fragment is resumed and visible and the
        // start info is not single-market, the market chooser opens with MARKET_SORT_CODE.
        if (this.mRgMarket.getChildCount() == 0) {
            dismissDialog();
            if ((isResumed()) && (isVisible()) && (!QuotationManager.getInstance().getQuotationStartInfo().isSingleMarket())) {
                Intent intent = MarketSortActivity.getStartIntent(this.mContext, this.mCurModeType);
                getActivity().startActivityForResult(intent, MARKET_SORT_CODE);
            }
        }
    }

    /**
     * Sets the header columns for a mode type and marks the sorted column with ↑ or ↓. Types other
     * than 1, 3 and 4 use the multi-quote set. The tag TitleTagVO.CODE is the sort tag for the name column.
     */
    private void initColumnTitle(int modeType) {
        // The SortType of this mode supplies the sorted column tag and order for the arrow marker.
        SortType sortType = this.mSortTypes.get(modeType);
        int[] titleTags;
        switch (modeType) {
            case 1:
                titleTags = TitleTagVO.DEFAULT_ISSUE_ITEMS;
                break;
            case 3:
                titleTags = TitleTagVO.DEFAULT_QUOTE_ITEMS;
                break;
            case 4:
                titleTags = TitleTagVO.DEFAULT_ORDER_ITEMS;
                break;
            case 2:
            default:
                titleTags = TitleTagVO.DEFAULT_MULTI_QUOTE_ITEMS;
        }

        final RowView titleView = this.mMultiQuoteView.getTitleView();
        String titleHeadString = getString(R.string.hq_name_and_code);

        // The header gets one column per tag, plus the name column.
        titleView.setColumnCount(titleTags.length);
        titleView.setHeadText(titleHeadString, "");
        AdjustSizeTextView tvName = titleView.getNameView();
        tvName.setMaxTextSize(DisplayUtil.dip2px(this.mContext, 15.0F));
        tvName.setTextSize(1, TITLE_TEXT_SIZE);
        tvName.setTag(Integer.valueOf(TitleTagVO.CODE));
        tvName.setOnClickListener(this.onTitleClickListener);
        // The name column carries TitleTagVO.CODE, so it gets the arrow when sorting is by that
        // tag.
        if (TitleTagVO.CODE == sortType.mSortTag)
            if (sortType.mSequenceType == 0) {
                titleView.getNameView().setText(titleHeadString + "↑");
            } else if (sortType.mSequenceType == 1) {
                titleView.getNameView().setText(titleHeadString + "↓");
            }
        for (int i = 0; i < titleTags.length; i++) {
            int resId = TitleTagVO.getResByTag(titleTags[i], modeType);
            String titleName = getString(resId);
            // Order 0 shows ↑ and order 1 shows ↓; other values show no arrow.
            if (titleTags[i] == sortType.mSortTag) {
                if (sortType.mSequenceType == 0)
                    titleName = titleName + "↑";
                else if (sortType.mSequenceType == 1)
                    titleName = titleName + "↓";
            }
            TextView tvColumn = titleView.getColumnTextView(i);
            tvColumn.setTag(Integer.valueOf(titleTags[i]));
            tvColumn.setOnClickListener(this.onTitleClickListener);
            tvColumn.setTextSize(1, TITLE_TEXT_SIZE);
            tvColumn.setText(titleName);
            //为了使用AdjustSizeTextView，留的hack，因为每次都要调用重新布局的话，AdjustSizeTextView中的程序就不执行了。
            tvColumn.layout(tvColumn.getLeft(), tvColumn.getTop(), tvColumn.getRight(), tvColumn.getBottom());
        }
        // The adapter gets the same tag order, so each cell lines up with its header column.
        this.mMultiQuoteAdapter.setColumnTagArrays(titleTags);

        // Hands the header to the list only after the header has been laid out. The listener
        // removes itself, so it runs once per call.
        titleView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                titleView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                MultiQuoteFragment.this.mQuotationListView.setConsultView(titleView);
            }
        });
    }

    public void onClick(View v) {
        int viewId = v.getId();
        // Refresh clears rows and cache and restarts requests, which resets paging so a full slice
        // is fetched. The dialog is shown even without a market.
        if (viewId == R.id.imgBtn_multiquote_refresh) {
            String marketId = this.mConnectionService.getCurMarketID();
            if (!TextUtils.isEmpty(marketId)) {
                this.mSortList.clear();
                this.mSortCache = new SortNewResponseVO.Sort[this.mMultiQuoteAdapter.getCount()];
                this.mMultiQuoteAdapter.setSortCache(this.mSortCache);
                startRequestRunnable();
            }
            showProgressDialogIfVisible();
        } else if (viewId != R.id.imgBtn_multiquote_search && viewId == R.id.imgBtn_multiquote_market_setting) {
            Map<String, ?> marketMap = this.mConnectionService.getMarketDataTable();
            // Without market data the chooser would have nothing to list, so a network-problem
            // toast is shown instead.
            if ((marketMap == null) || (marketMap.isEmpty())) {
                Toast.makeText(this.mContext, R.string.hq_net_work_have_problem, Toast.LENGTH_SHORT).show();
            } else {
                this.mSharedUtil.setLastCheckedMarketId(this.mCurMarketId);
                Intent intent = MarketSortActivity.getStartIntent(this.mContext, this.mCurModeType);
                getActivity().startActivityForResult(intent, MARKET_SORT_CODE);
            }
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored.
        if (resultCode == Activity.RESULT_OK)
            if (requestCode == TITLE_SETTING_CODE) {
                initColumnTitle(this.mCurModeType);
                this.mMultiQuoteAdapter.notifyDataSetChanged();
            } else if (requestCode == MARKET_SORT_CODE) {
                initMarketTab(this.mCurModeType);
            }
    }

    private void startRequestRunnable(boolean isForceRequest) {
        // Runs only when visible, unless forced from onViewCreated.
        if ((isVisible()) || (isForceRequest)) {
            if (TextUtils.isEmpty(this.mCurMarketId)) {
                // With no market selected, no sort reply will dismiss the dialog, so it stays
                // until tabs are built or initMarketTab dismisses it.
                showProgressDialog();
            }

            // Registers again, because stopRequestRunnable unregisters the listener.
            this.mConnectionService.registerQuotationReceiveListener(this.quotationListener);
            // Rebuilds the tabs when none exist or a refresh was requested. Otherwise it fetches
            // whatever data the current market still lacks.
            if ((this.mRgMarket.getChildCount() == 0) || (this.mIsNeedRefreshMarket)) {
                this.mIsNeedRefreshMarket = (false);
                initColumnTitle(this.mCurModeType);
                initMarketTab(this.mCurModeType);
            } else if (!TextUtils.isEmpty(this.mCurMarketId)) {
                getCommodityData(this.mCurMarketId);
            }

            // Resets paging so the next sort request is a full one.
            this.mPreAskDataDate = 0;
            this.mPreAskDataTime = 0;
            this.mAskDataForTimeSpace = this.mSharedUtil.getAskDataForTimeSpace();
            // A positive interval sets the service to STOP_SEND and runs the timer through a post.
            // Otherwise the timer runs at once and puts the service on PAGE_MULTI_QUOTE.
            if (this.mAskDataForTimeSpace > 0) {
                this.mConnectionService.setCurPage(QuotationConnectionService.STOP_SEND);
                this.mHandler.removeCallbacks(this.mAskDataOnTimerRunnable);
                this.mHandler.post(this.mAskDataOnTimerRunnable);
            } else {
                this.mAskDataOnTimerRunnable.run();
            }
        }
    }

    private void startRequestRunnable() {
        startRequestRunnable(false);
    }

    /**
     * Unregisters, cancels the timer, and sets the service to STOP_SEND only if it is on this
     * page, so another page's setting is left as it is.
     */
    private void stopRequestRunnable() {
        this.mConnectionService.unregisterQuotationReceiveListener(this.quotationListener);
        this.mHandler.removeCallbacks(this.mAskDataOnTimerRunnable);

        int curPage = this.mConnectionService.getCurPage();
        if (curPage == QuotationConnectionService.PAGE_MULTI_QUOTE)
            this.mConnectionService.setCurPage(QuotationConnectionService.STOP_SEND);
    }

    /**
     * Brings the saved market selections in line with the markets in the start info and saves the
     * result to preferences.
     */
    private void mergeMarketInfo() {
        QuotationStartInfoVO quotationStartInfoVO = this.mQuotationManager.getQuotationStartInfo();
        if (quotationStartInfoVO != null) {
            int[] types = quotationStartInfoVO.getTradeTypes();
            List<MarketSortVO> localTypeList = this.mSharedUtil.getMarketSortList();
            // A copy of the list, since matched markets are removed from it while selections are
            // checked.
            List<QuotationStartInfoVO.FrameMarketInfo> frameMarketList = new ArrayList(quotationStartInfoVO.getMarketList());

            if ((frameMarketList != null) && (frameMarketList.size() > 0)) {
                List<String> selectedMarketList;
                // A single-market start info hides the market selector and replaces the saved list
                // with one entry per market, each under its own trade type.
                if (quotationStartInfoVO.isSingleMarket()) {
                    this.mMarketSelectLayout.setVisibility(View.GONE);
                    localTypeList = new ArrayList();
                    for (QuotationStartInfoVO.FrameMarketInfo frameMarketInfo : frameMarketList) {
                        MarketSortVO marketSortVO = new MarketSortVO();
                        marketSortVO.tradeType = String.valueOf(frameMarketInfo.tradeType);
                        marketSortVO.selectedMarketList = new ArrayList();
                        marketSortVO.selectedMarketList.add(frameMarketInfo.hqMarketID);

                        localTypeList.add(marketSortVO);
                    }
                } else if ((localTypeList != null) && (localTypeList.size() > 0)) {
                    for (int i = 0; i < types.length; i++) {
                        MarketSortVO currentSortVO = null;
                        selectedMarketList = null;
                        for (MarketSortVO marketSortVO : localTypeList) {
                            if (marketSortVO.getTradeType() == types[i]) {
                                currentSortVO = marketSortVO;
                                selectedMarketList = currentSortVO.selectedMarketList;
                                break;
                            }
                        }
                        if (currentSortVO == null) {
                            currentSortVO = new MarketSortVO();
                            currentSortVO.tradeType = String.valueOf(types[i]);

                            localTypeList.add(currentSortVO);
                        }
                        if ((selectedMarketList != null) && (selectedMarketList.size() > 0)) {
                            Iterator marketIterator = selectedMarketList.iterator();
                            while (marketIterator.hasNext()) {
                                String marketId = (String) marketIterator.next();
                                Iterator allMarketIterator = frameMarketList.iterator();
                                boolean isDelete = true;
                                while (allMarketIterator.hasNext()) {
                                    QuotationStartInfoVO.FrameMarketInfo marketInfo = (QuotationStartInfoVO.FrameMarketInfo) allMarketIterator.next();
                                    if (TextUtils.equals(marketInfo.hqMarketID, marketId)) {
                                        isDelete = false;
                                        // A matched market leaves the pool, so an ID saved under
                                        // two types is kept under the type checked first and
                                        // dropped from the later one.
                                        allMarketIterator.remove();
                                        break;
                                    }
                                }

                                if (isDelete)
                                    marketIterator.remove();
                            }
                        } else {
                            // A type with no saved selection gets an empty list, which later makes
                            // initMarketTab open the market chooser.
                            selectedMarketList = new ArrayList();
                            currentSortVO.selectedMarketList = selectedMarketList;
                        }
                    }
                }
            }

            this.mSharedUtil.setMarketSort(localTypeList);
        }
    }

    private void getCommodityData(String marketId) {
        // Each of the three requests goes out only if its data is missing; an unknown market gets
        // all three.
        MarketDataVO marketDataVO = this.mConnectionService.getMarketDataTable().get(marketId);
        if ((marketDataVO == null) || (marketDataVO.preGetCommodityPropertyDate <= 0)) {
            CommodityPropertyRequestVO commodityPropertyRequestVO = new CommodityPropertyRequestVO();
            commodityPropertyRequestVO.marketID = (marketId);
            // Date and time 0 ask for the full property list.
            commodityPropertyRequestVO.date = 0;
            commodityPropertyRequestVO.time = 0;
            this.mConnectionService.askForData(commodityPropertyRequestVO);
        }

        if ((marketDataVO == null) || (marketDataVO.tradeSectionList == null) || (marketDataVO.tradeSectionList.size() <= 0)) {
            TradeSectionRequestVO requestVO = new TradeSectionRequestVO();
            requestVO.marketID = (marketId);
            this.mConnectionService.askForData(requestVO);
        }

        if ((marketDataVO == null) || (marketDataVO.date <= 0)) {
            DateTimeRequestVO dateTimeRequestVO = new DateTimeRequestVO();
            dateTimeRequestVO.marketID = (marketId);
            this.mConnectionService.askForData(dateTimeRequestVO);
        }
    }

    private void receiveSortResponse(SortNewResponseVO sortResponseVO) {
        List<SortNewResponseVO.Sort> sortList = sortResponseVO.sortList;
        // Replies that arrive while the list is moving, or that hold no rows, are dropped; the
        // request made when scrolling stops replaces them.
        if ((this.mScrollState != 0) || (sortList.size() == 0)) {
            return;
        }

        String curMarketId = this.mConnectionService.getCurMarketID();
        // Drops replies for a market that is no longer current.
        if (!TextUtils.equals(curMarketId, sortResponseVO.marketID)) {
            return;
        }

        SortType sortType = this.mSortTypes.get(this.mCurModeType);
        // Drops replies whose sort, order or one-based range differ from the current request, e.g.
        // replies for an old window after a scroll.
        if ((sortResponseVO.sortType != sortType.mSortType) || (sortResponseVO.sequenceType != sortType.mSequenceType) || (sortResponseVO.startNumber != this.mStartNum + 1) || (sortResponseVO.endNumber != this.mEndNum + 1)) {
            return;
        }

        // The first reply to a full request tells the adapter which window the merged rows cover.
        if ((this.mPreAskDataDate == 0) && (this.mPreAskDataTime == 0)) {
            this.mMultiQuoteAdapter.setVisiblePosition(this.mStartNum, this.mEndNum);
        }

        GnntLog.i("MultiQuoteFragment", "receive " + sortList.size() + " marketId:" + this.mConnectionService.getCurMarketID() + " -- first:" + this.mStartNum + " -- end:" + this.mEndNum);

        //合并新数据：按商品ID替换已有项，否则追加
        if (this.mSortList.size() == 0) {
            this.mSortList.addAll(sortList);
        } else {
            SortNewResponseVO.Sort sort;
            boolean bFound;
            for (int i = 0; i < sortList.size(); i++) {
                bFound = false;

                for (int j = 0; j < this.mSortList.size(); j++) {
                    sort = this.mSortList.get(j);
                    if (sort.commodityID.equals(sortList.get(i).commodityID)) {
                        this.mSortList.set(j, sortList.get(i));
                        bFound = true;
                        break;
                    }
                }

                if (!bFound) {
                    this.mSortList.add(sortList.get(i));
                }
            }

        }

        // Writes entry i into cache slot mStartNum + i and skips slots past the end; e.g. with
        // mStartNum 40 and a cache of length 45, entries 0 to 4 are written.
        if (this.mSortCache != null) {
            for (int i = 0; i < this.mSortList.size(); i++) {
                if (this.mStartNum + i < this.mSortCache.length) {
                    this.mSortCache[i + this.mStartNum] = this.mSortList.get(i);
                }
            }
        }

        // The next timer request sends these values back as date and time.
        this.mPreAskDataDate = sortResponseVO.date;
        this.mPreAskDataTime = sortResponseVO.time;

        this.mMultiQuoteAdapter.setSortList(this.mSortList);
        // During a horizontal scroll, the redraw waits for onHorizontalScrollStop.
        if (!this.mQuotationListView.isHorizontalScrolling()) {
            this.mMultiQuoteAdapter.notifyDataSetChanged();
        }

        dismissDialog();
    }

    /**
     * Builds the popup once, with the title, style and refresh-time items, and shows it below the
     * refresh button if it is not already showing.
     */
    private void showSettingWindow() {
        if (this.mSettingWindow == null) {
            View contentView = View.inflate(this.mContext, R.layout.hq_pop_multiquote_setting, null);
            TextView tvSettingTitle = (TextView) contentView.findViewById(R.id.tv_setting_title);
            TextView tvSettingStyle = (TextView) contentView.findViewById(R.id.tv_setting_style);
            TextView tvSettingTime = (TextView) contentView.findViewById(R.id.tv_setting_refresh_time);

            tvSettingTitle.setOnClickListener(this.onSettingItemClickListener);
            tvSettingStyle.setOnClickListener(this.onSettingItemClickListener);
            tvSettingTime.setOnClickListener(this.onSettingItemClickListener);

            // -2 is WRAP_CONTENT. A background drawable with outside touch allows a tap outside to
            // dismiss the popup.
            this.mSettingWindow = new PopupWindow(contentView, -2, -2);
            this.mSettingWindow.setOutsideTouchable(true);
            this.mSettingWindow.setFocusable(true);
            this.mSettingWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        if (!this.mSettingWindow.isShowing()) {
            this.mSettingWindow.showAsDropDown(this.mImgBtnRefresh);
        }
    }

    /**
     * Makes the next startRequestRunnable rebuild the tabs, unless the fragment is being removed
     * or is detached.
     */
    public void needRefreshMarket() {
        if ((!isRemoving()) && (!isDetached()))
            this.mIsNeedRefreshMarket = true;
    }
}
