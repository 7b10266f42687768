/*
 * Displays the saved commodity selection of one trade type at a time as a table of live quotes,
 * with market header rows when more than one market is configured. The saved selection comes from
 * SharedPreferenceUtils and is joined with quote objects held in the shared map of
 * QuotationConnectionService; refreshMyCommodityData rebuilds mAdapterList from both. Pushed
 * responses reach quotationListener, which updates that map and rebuilds the rows, while
 * mAskDataOnTimerRunnable asks for quotes of the visible rows only, at an interval read from
 * preferences. Requests start in onStart or when the fragment is shown, and stop in onStop or when
 * it is hidden. Sort state is kept per trade type in mSortTypes and drives both the title arrows
 * and ComparatorMyCommodity.
 */
package gnnt.MEBS.QuotationF.zhyh.fragment;

import static android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import gnnt.MEBS.InteractionInterfaces.zhyh.FunctionKey.E_KLineOrMin;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.QuotationStartInfoVO.ChangeInfo;
import gnnt.MEBS.QuotationF.zhyh.ProtocolName;
import gnnt.MEBS.QuotationF.zhyh.QuotationManager;
import gnnt.MEBS.QuotationF.zhyh.R;
import gnnt.MEBS.QuotationF.zhyh.activity.CommodityDetailActivity;
import gnnt.MEBS.QuotationF.zhyh.activity.CommoditySearchActivity;
import gnnt.MEBS.QuotationF.zhyh.activity.MyCommodityEditActivity;
import gnnt.MEBS.QuotationF.zhyh.adapter.MyCommodityAdapter;
import gnnt.MEBS.QuotationF.zhyh.service.QuotationConnectionService;
import gnnt.MEBS.QuotationF.zhyh.utils.MyCommodityNameUtil;
import gnnt.MEBS.QuotationF.zhyh.utils.SharedPreferenceUtils;
import gnnt.MEBS.QuotationF.zhyh.view.MarketTypeRadioGroup;
import gnnt.MEBS.QuotationF.zhyh.view.MarketTypeRadioGroup.OnTypeCheckedChangeListener;
import gnnt.MEBS.QuotationF.zhyh.view.MyCommodityView;
import gnnt.MEBS.QuotationF.zhyh.vo.CommodityInfo;
import gnnt.MEBS.QuotationF.zhyh.vo.MarketDataVO;
import gnnt.MEBS.QuotationF.zhyh.vo.MyCommodityVO;
import gnnt.MEBS.QuotationF.zhyh.vo.MyCommodityVO.MyCommodityMarket;
import gnnt.MEBS.QuotationF.zhyh.vo.SortType;
import gnnt.MEBS.QuotationF.zhyh.vo.TitleTagVO;
import gnnt.MEBS.QuotationF.zhyh.vo.request.CommodityPropertyRequestVO;
import gnnt.MEBS.QuotationF.zhyh.vo.request.MyCommodityRequestVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.CommodityPropertyResponseVO.CommodityProperty;
import gnnt.MEBS.QuotationF.zhyh.vo.response.MyCommodityResponseVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.MyCommodityResponseVO.MyCommodityQuote;
import gnnt.MEBS.QuotationF.zhyh.vo.response.ResponseVO;
import gnnt.MEBS.TableListView.RowView;
import gnnt.MEBS.TableListView.TableListView;
import gnnt.MEBS.TableListView.TableListView.OnCustomLayoutChangedListener;
import gnnt.MEBS.TableListView.TableListView.OnCustomScrollListener;
import gnnt.MEBS.gnntUtil.log.GnntLog;
import gnnt.MEBS.gnntUtil.tools.DisplayUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Description: <我的自选板>
 */
public class MyCommodityFragment extends BaseFragment implements OnClickListener
{
    public static final String TAG = "MyCommodityFragment";

    /**
     * Title font size in dip; initColumnTitle also converts it to pixels for the name view's
     * maximum text size.
     */
    public static final int TITLE_TEXT_SIZE = 15;

    // --------------------------------------------------------------------------------------------
    // 界面变量
    // Layout
    private TextView mTvEdit;
    private ImageButton mImgBtnRefresh;
    private ImageButton mImgBtnSearch;
    private MarketTypeRadioGroup mRgMarketType;
    private MyCommodityView mMyCommodityView;
    // 列表
    private TableListView mQuotationListView;
    private MyCommodityAdapter mMyCommodityAdapter;
    private List<MyCommodityQuote> mAdapterList;
    /**
     * First and last visible positions of the latest quote request; the scroll listener compares
     * them with the current visible range to decide whether to request again, and the delayed
     * property request reuses them.
     */
    private int mStartNum = 0;
    private int mEndNum = 0;
    /**
     * While this is not idle, timer requests and adapter redraws are skipped.
     */
    private int mScrollState = SCROLL_STATE_IDLE;

    // ----------------------------------------------------------------------------------------
    // 数据变量
    private QuotationConnectionService mConnectionService;
    /**
     * Delay in milliseconds for postDelayed, reread in startRequestRunnable. A positive value
     * polls, zero or less hands updates to the service page, and Integer.MAX_VALUE does neither.
     */
    private int mAskDataForTimeSpace = 0; // 数据更新间隔

    /**
     * Saved selection per trade type, each entry holding markets and their commodity ids; stays
     * null when preferences hold nothing.
     */
    private List<MyCommodityVO> mLocalList;
    private SharedPreferenceUtils mShareUtil;
    /**
     * One sort state per trade type, created in onCreateView for each entry of tradeTypes; get
     * returns null for any type not listed there.
     */
    private SparseArray<SortType> mSortTypes;
    /**
     * Handed to the adapter, loaded in onAttach and written back in onDestroyView.
     */
    private Map<String, String> mNameCache;
    /**
     * Stays -1 until a market type button is checked.
     */
    private int mCurModeType = -1; // 当前页面交易品种

    /**
     * Bound to the looper of the thread that constructs the fragment; the timer and the delayed
     * property request both run through it.
     */
    private Handler mHandler = new Handler();

    // --------------------------------------------------------------------------------------------
    // 其他监听

    /**
     * 推送数据接收器
     */
    QuotationConnectionService.OnQuotationReceiveListener quotationListener = new QuotationConnectionService.OnQuotationReceiveListener()
    {
        @Override
        public void onReceive(ResponseVO repVO)
        {
            // Quote responses are stored even while the page is paused or hidden, so the cache is
            // current when it returns; the other protocols below act only while visible.
            if (repVO.getProtocolName() == ProtocolName.MY_COMMODITY) // 自选
            {
                receiveMyCommodityResponse((MyCommodityResponseVO) repVO);
            }

            if (!isResumed() || isHidden()) return; // 在显示的情况下才接受推动刷新

            switch (repVO.getProtocolName())
            {
                case ProtocolName.MARKETINFO:
                    // A market info push restarts the whole request cycle, which rereads the saved
                    // list and rebuilds the rows.
                    if (isResumed()) startRequestRunnable();
                    break;

                case ProtocolName.COMMODITY_PROPERTY:
                    if (mMyCommodityAdapter != null)
                    {
                        mMyCommodityAdapter.notifyDataSetChanged();
                        // Rows are redrawn with the new property, and half a second later
                        // properties for the last requested range are asked for again;
                        // getCommodityData sends requests only for commodities still missing from
                        // the property table.
                        mHandler.postDelayed(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                getCommodityData(mStartNum, mEndNum);
                            }
                        }, 500);
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * 类型切换监听
     */
    OnTypeCheckedChangeListener onTypeChangedListener = new OnTypeCheckedChangeListener()
    {
        @Override
        public void onTypeCheckedChange(int type)
        {
            // Order matters: the titles and the adapter's column tags are set for the new type
            // before its rows are rebuilt, then all quotes of that type are requested and the
            // scroll position is restored.
            mCurModeType = type;
            initColumnTitle(mCurModeType);
            getAllQuoteData(mCurModeType);
            refreshMyCommodityData(mCurModeType, true);
            mMyCommodityView.restoreScrollStatus();
        }
    };

    /**
     * 表格标题点击事件
     */
    View.OnClickListener onTitleClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // Only column views tagged in initColumnTitle carry a sort tag.
            if (v.getTag() == null)
            {
                return;
            }
            int columnTag = Integer.parseInt(v.getTag().toString());
            // Column tag 121 never starts a sort.
            if (columnTag == 121) return;

            byte sortType = TitleTagVO.getSortTypeByTag(columnTag);
            // A negative sort type marks a column that cannot be sorted, so the click is ignored.
            if (sortType >= 0)
            {
                SortType curSortType = mSortTypes.get(mCurModeType);
                // Clicking the active column flips the direction between 0 and 1; clicking another
                // column sorts by it with direction 0. For example, two clicks on a new column
                // give 0, then 1.
                if (sortType == curSortType.mSortType)
                {
                    if (curSortType.mSequenceType == 0)
                    {
                        curSortType.mSequenceType = 1;
                    } else
                    {
                        curSortType.mSequenceType = 0;
                    }
                } else
                {
                    curSortType.mSortType = sortType;
                    curSortType.mSortTag = columnTag;
                    curSortType.mSequenceType = 0;
                }
                // Arrows are redrawn, rows are rebuilt with the new comparator, and the list jumps
                // back to its first row.
                initColumnTitle(mCurModeType);
                refreshMyCommodityData(mCurModeType, true);
                mQuotationListView.setSelection(0);
            }
        }
    };

    /**
     * 列表子项点击事件
     */
    OnItemClickListener onItemClickListener = new OnItemClickListener()
    {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            // The position indexes mAdapterList directly, the same list handed to the adapter, so
            // header rows count as positions.
            MyCommodityQuote quoteItem = mAdapterList.get(position);
            if (!quoteItem.isMarketLine)
            {
                String marketId = quoteItem.marketID;
                String commodityId = quoteItem.commodityID;
                // Commodity id 200001 never opens the detail page.
                if (!"200001".equals(commodityId))
                {
                    Bundle bundle = CommodityDetailActivity.getIntentBundle(7, marketId, commodityId, E_KLineOrMin.MINLINE, null, true);
                    Intent intent = new Intent(mContext, CommodityDetailActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);

                    // The target is recorded under page mark 7 so that onHiddenChanged can open
                    // the same detail page again when this fragment is shown.
                    QuotationManager qoMgr = QuotationManager.getInstance();
                    qoMgr.setJumpToDetailPage(7);
                    qoMgr.setJumpMarketId(marketId);
                    qoMgr.setJumpCommodityId(commodityId);
                }
            }
        }
    };

    /**
     * 列表滑动监听
     */
    OnCustomScrollListener onListScrollListener = new OnCustomScrollListener()
    {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState)
        {
            mScrollState = scrollState;
            // Once scrolling stops on a new visible range, the timer runnable runs first because
            // it resets mStartNum and mEndNum to that range and requests its quotes; properties
            // for the same range are then requested.
            if (mScrollState == SCROLL_STATE_IDLE)
            {
                GnntLog.i(TAG, "first-" + mStartNum + " --- last- " + mEndNum);
                if (mStartNum != mQuotationListView.getFirstVisiblePosition() || mEndNum != mQuotationListView.getLastVisiblePosition())
                {
                    mAskDataOnTimerRunnable.run();
                    getCommodityData(mStartNum, mEndNum);
                    mMyCommodityAdapter.notifyDataSetChanged();
                }
            }

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
        {
        }

        @Override
        public void onHorizontalScroll(int deltaX)
        {
        }

        @Override
        public void onHorizontalScrollStop()
        {
            // Push rebuilds are skipped during horizontal scrolling, so rows are redrawn once it
            // stops.
            mMyCommodityAdapter.notifyDataSetChanged();
        }
    };

    /**
     * 定时请求数据线程
     */
    private Runnable mAskDataOnTimerRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            // Removing the pending copy first keeps a single scheduled run, even when run() is
            // called directly from the scroll or layout callbacks.
            mHandler.removeCallbacks(mAskDataOnTimerRunnable);
            // 不可显示、列表为空或正在滚动时不请求数据
            if (mAdapterList != null && !mAdapterList.isEmpty() && !isHidden() && mScrollState == SCROLL_STATE_IDLE)
            {
                // These positions become the range used later by the scroll listener and the
                // delayed property request.
                mStartNum = mQuotationListView.getFirstVisiblePosition();
                mEndNum = mQuotationListView.getLastVisiblePosition();// 可显示的第一项和最后一项
                if (mStartNum >= 0 && mEndNum >= mStartNum)
                {// 有效范围内才去请求数据
                    GnntLog.i(TAG, "request start " + mStartNum + " - end " + mEndNum);
                    MyCommodityRequestVO mData = new MyCommodityRequestVO();
                    for (int i = mStartNum; i <= mEndNum; i++)
                    { // 可以看到的项
                        // Visible positions beyond the list end are skipped, as can happen right
                        // after the list shrinks.
                        if (i < mAdapterList.size())
                        {
                            MyCommodityQuote myCommodity = mAdapterList.get(i);
                            // Market header rows carry no commodity, so they are left out of the
                            // request.
                            if (!myCommodity.isMarketLine) mData.myCommodityList.add(new CommodityInfo(myCommodity.marketID, myCommodity.commodityID));
                        }
                    }
                    mConnectionService.askForData(mData); // 请求数据
                }
            }
            // ---------------------发起下次请求-----------------------
            if (mAskDataForTimeSpace > 0 && mAskDataForTimeSpace != Integer.MAX_VALUE) // 大于0表示需要定时获取
            {
                // With an interval of 3000, the next run is posted three seconds later;
                // Integer.MAX_VALUE neither reschedules nor switches the page.
                mHandler.postDelayed(mAskDataOnTimerRunnable, mAskDataForTimeSpace);
            } else if (mAskDataForTimeSpace <= 0)
            {// 如果值为0也要切换到此页面
                mConnectionService.setCurPage(QuotationConnectionService.PAGE_MY_COMMODITY);
            }

        }
    };

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // 初始化数据变量
        mConnectionService = QuotationConnectionService.getInstance();
        mShareUtil = new SharedPreferenceUtils(activity);
        mNameCache = MyCommodityNameUtil.getNameCacheMap(activity);
        // Falling back to an empty map means the adapter always receives a non-null name cache.
        if (mNameCache == null)
        {
            mNameCache = new HashMap<String, String>();
        }
        // The saved list is pruned of unknown markets before any view is built.
        initLocalMyCommodityData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The start info's change info may replace the title background, when it is non-zero, and
        // the title text, when it is non-empty.
        ChangeInfo changeInfo = QuotationManager.getInstance().getQuotationStartInfo().getChangeInfo();
        int titleBackground = R.color.hq_theme_color;
        String defTitleName = getString(R.string.hq_my_commodity);
        if (changeInfo != null)
        {
            if (changeInfo.titleBg != 0) titleBackground = changeInfo.titleBg;
            if (!TextUtils.isEmpty(changeInfo.titleStr)) defTitleName = changeInfo.titleStr;
        }

        View rootView = inflater.inflate(R.layout.hq_fragment_my_commodity, container, false);
        LinearLayout titleLayout = (LinearLayout) rootView.findViewById(R.id.title_layout);
        mTvEdit = (TextView) rootView.findViewById(R.id.tv_mycommodity_edit);
        mImgBtnRefresh = (ImageButton) rootView.findViewById(R.id.imgBtn_mycommodity_refresh);
        mImgBtnSearch = (ImageButton) rootView.findViewById(R.id.imgBtn_mycommodity_search);
        mTvEdit.setOnClickListener(this);
        mImgBtnRefresh.setOnClickListener(this);
        mImgBtnSearch.setOnClickListener(this);
        mRgMarketType = (MarketTypeRadioGroup) rootView.findViewById(R.id.rg_mycommodity_mode);
        mRgMarketType.setmOnTypeCheckedChangedListener(onTypeChangedListener);
        mMyCommodityView = (MyCommodityView) rootView.findViewById(R.id.myCommodityView);

        mQuotationListView = mMyCommodityView.getQuotationListView();
        mQuotationListView.setOnItemClickListener(onItemClickListener);
        mMyCommodityAdapter = new MyCommodityAdapter(mContext, mNameCache);
        // The adapter shares the service's property table, so properties that arrive later appear
        // on the next redraw.
        mMyCommodityAdapter.setCommodityTable(mConnectionService.getCommodityPropertyTable());
        mMyCommodityView.addOnCustomScrollListener(onListScrollListener);
        mMyCommodityView.setAdapter(mMyCommodityAdapter);
        boolean isSingleMarket = QuotationManager.getInstance().getQuotationStartInfo().isSingleMarket();
        // The floating header view is enabled only when more than one market is configured.
        mMyCommodityView.enableFloatView(!isSingleMarket); // 仅单市场时不显示

        // tradeTypes must hold at least one entry, since tradeTypes[0] is read below.
        int[] tradeTypes = QuotationManager.getInstance().getQuotationStartInfo().getTradeTypes();
        mSortTypes = new SparseArray<SortType>(); // 由于mode对应数据不一定连续，不能用ArrayList，下标会越界
        for (int i = 0; i < tradeTypes.length; i++)
        {
            mSortTypes.put(tradeTypes[i], new SortType());
        }
        mRgMarketType.setMarketTypes(tradeTypes, defTitleName); // 缓存sortTypes之后再设置品种类型，否则出异常
        // A single trade type gets 30 dp of left padding; several types get none.
        if (tradeTypes.length == 1)
        {
            mRgMarketType.setPadding(DisplayUtil.dip2px(mContext, 30), 0, 0, 0);
        } else
        {
            mRgMarketType.setPadding(0, 0, 0, 0);
        }

        titleLayout.setBackgroundResource(titleBackground);

        // The title is set up for the first type before any button is checked, while mCurModeType
        // is still -1.
        initColumnTitle(tradeTypes[0]);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // 注册推送接收
        mConnectionService.registerQuotationReceiveListener(quotationListener);
        // The push listener is registered just before the first type button is checked, and that
        // button is checked only when the group has children.
        if (mRgMarketType.getChildCount() > 0) ((RadioButton) mRgMarketType.getChildAt(0)).setChecked(true); // 处理事件
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // This unregistering pairs with the registration in onViewCreated, and the name cache is
        // persisted at the same point.
        mConnectionService.unregisterQuotationReceiveListener(quotationListener);
        MyCommodityNameUtil.setNameCacheMap(mContext, mNameCache);
    }

    @Override
    public void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);
        if (hidden)
        {
            stopRequestRunnable();
        } else
        {// 当详情是从此页面跳转过去的标记，跳转回此页面后开启定时数据请求
            QuotationManager qoMgr = QuotationManager.getInstance();
            // Mark 7 is set by onItemClick. If either stored id is empty, the method returns early
            // and the request timer is not restarted; otherwise the detail page opens again
            // without a transition animation.
            if (qoMgr.getJumpToDetailPage() == 7)
            {
                String marketId = qoMgr.getJumpMarketId();
                String commodityId = qoMgr.getJumpCommodityId();
                if (TextUtils.isEmpty(marketId) || TextUtils.isEmpty(commodityId))
                {
                    return;
                }
                Bundle bundle = CommodityDetailActivity.getIntentBundle(7, marketId, commodityId, E_KLineOrMin.MINLINE, null, true);
                Intent intent = new Intent(mContext, CommodityDetailActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                getActivity().overridePendingTransition(0, 0);
            }

            mMyCommodityView.refreshTheme();
            startRequestRunnable();
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Starting here and stopping in onStop ties requests to visibility, since a hidden
        // fragment is skipped.
        if (!isHidden())
        {
            mMyCommodityView.refreshTheme();
            startRequestRunnable();
        }
    }

    @Override
    public void onStop()
    {
        super.onStop();
        stopRequestRunnable();
    }

    /*****************************************************************
     * 页面所有子组件的初始化方法
     ***************************************************************/

    /**
     * 初始化当前页面标题
     */
    private void initColumnTitle(int tradeType)
    {

        // The stored sort state for this type supplies the arrow; it must exist in mSortTypes.
        SortType sortType = mSortTypes.get(tradeType);
        int[] titleTags;
        // Trade types 1, 4 and 3 each have their own column set; every other type uses the
        // multi-quote columns.
        switch (tradeType)
        {
            case 1:
                titleTags = TitleTagVO.DEFAULT_ISSUE_ITEMS;
                break;
            case 4:
                titleTags = TitleTagVO.DEFAULT_ORDER_ITEMS;
                break;
            case 3:
                titleTags = TitleTagVO.DEFAULT_QUOTE_ITEMS;
                break;
            default:
                titleTags = TitleTagVO.DEFAULT_MULTI_QUOTE_ITEMS;
                break;
        }

        RowView titleView = mMyCommodityView.getTitleView();
        titleView.setHeadText(getString(R.string.hq_name_and_code), ""); // 第0列文字需要自定义
        titleView.setColumnCount(titleTags.length);
        // The maximum size is given in pixels, converted from dip, while the actual size is set in
        // dip.
        titleView.getNameView().setMaxTextSize(DisplayUtil.dip2px(mContext, TITLE_TEXT_SIZE));
        titleView.getNameView().setTextSize(TypedValue.COMPLEX_UNIT_DIP, TITLE_TEXT_SIZE); // 默认大小

        for (int i = 0; i < titleTags.length; i++)
        {
            int resId = TitleTagVO.getResByTag(titleTags[i], tradeType);
            String title = getString(resId);
            // When a column's tag equals the stored sort tag, an up arrow is appended for
            // direction 0 and a down arrow for direction 1.
            if (titleTags[i] == sortType.mSortTag)
            {
                if (sortType.mSequenceType == 0) title += "\u2191";
                else if (sortType.mSequenceType == 1) title += "\u2193";
            }

            TextView tvColumn = titleView.getColumnTextView(i);
            // The tag stored here is what onTitleClickListener parses back.
            tvColumn.setTag(titleTags[i]);
            tvColumn.setOnClickListener(onTitleClickListener);
            tvColumn.setText(title);
            tvColumn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, TITLE_TEXT_SIZE); // 默认大小
        }
        // The adapter receives the same tag array, so row cells line up with the headers.
        mMyCommodityAdapter.setColumnTagArrays(titleTags);
    }

    /**
     * 加载本地保存的自选列表
     */
    private void initLocalMyCommodityData()
    {
        List<MyCommodityVO> tempLocalList = mShareUtil.getMyCommodityVOList();
        if (tempLocalList != null)
        {
            QuotationManager qoMgr = QuotationManager.getInstance();
            boolean isDataChanged = false; // 变量：数据是否改变
            // Markets that QuotationManager does not know are removed in place through the
            // iterator, and preferences are rewritten only if something was removed.
            for (MyCommodityVO myCommodityVO : tempLocalList)
            {
                List<MyCommodityMarket> marketList = myCommodityVO.marketList;
                if (marketList != null)
                {
                    Iterator<MyCommodityMarket> tempIterator = marketList.iterator();
                    while (tempIterator.hasNext())
                    {
                        MyCommodityMarket myCommodityMarket = tempIterator.next();
                        if (qoMgr.getMarketInfoById(myCommodityMarket.marketId) == null)
                        {
                            tempIterator.remove();
                            isDataChanged = true;
                        }
                    }
                }
            }
            if (isDataChanged) mShareUtil.setMyCommodityVOList(tempLocalList);
            mLocalList = tempLocalList;
        }
    }

    /**
     * 刷新自选数据
     *
     * @param type 当前页面的type
     */
    private void refreshMyCommodityData(int type, boolean refreshUI)
    {
        // Both maps belong to the service; placeholders inserted below stay in the shared quote
        // map.
        Map<String, MarketDataVO> marketMap = mConnectionService.getMarketDataTable();
        Map<CommodityInfo, MyCommodityQuote> myCommodityQuoteMap = mConnectionService.getMyCommodityMap();

        // With no saved selection the adapter list is emptied, so old rows leave the screen.
        if (mLocalList == null || mLocalList.isEmpty())
        {
            mAdapterList = new ArrayList<MyCommodityQuote>();
            mMyCommodityAdapter.setMyCommodityList(mAdapterList);
            if (mScrollState == SCROLL_STATE_IDLE) mMyCommodityAdapter.notifyDataSetChanged();
            return; // 没有自选信息直接退出
        }
        List<MyCommodityMarket> marketList = null;
        // If several saved entries share the type, the last one in the list wins.
        for (MyCommodityVO myCommodityVO : mLocalList)
        {
            // 按类型过滤
            int myCommodityType = myCommodityVO.getTradeType();
            if (myCommodityType == type)
            {
                marketList = myCommodityVO.marketList;
            }
        }

        mAdapterList = new ArrayList<MyCommodityQuote>();
        // The sort state is read for mCurModeType, which every caller passes as type.
        SortType sortType = mSortTypes.get(mCurModeType);
        boolean isSingleMarket = QuotationManager.getInstance().getQuotationStartInfo().isSingleMarket();
        ComparatorMyCommodity comparator = new ComparatorMyCommodity(sortType.mSortType, sortType.mSequenceType);

        // 添加对应type的自选品种
        if (marketList != null)
        {
            for (MyCommodityMarket myCommodityMarket : marketList)
            {
                List<String> commodityList = myCommodityMarket.commodityIdList;
                String marketId = myCommodityMarket.marketId;
                if (commodityList != null)
                {
                    MarketDataVO dataVO = marketMap.get(marketId);
                    // A market missing from the market table is shown with the name "--".
                    String marketName = "--"; // 默认市场名称“--”
                    if (dataVO != null) marketName = dataVO.marketName;

                    List<MyCommodityQuote> quoteList = new ArrayList<MyCommodityQuote>();
                    for (String comId : commodityList)
                    {
                        CommodityInfo commodityInfo = new CommodityInfo(marketId, comId);
                        MyCommodityQuote quote = myCommodityQuoteMap.get(commodityInfo);
                        // A commodity with no quote yet gets an empty placeholder stored in the
                        // shared map, so later rebuilds reuse that object until a response
                        // replaces it.
                        if (quote == null)
                        {
                            quote = new MyCommodityQuote();
                            quote.marketID = marketId;
                            quote.commodityID = comId;
                            myCommodityQuoteMap.put(commodityInfo, quote);
                        }
                        quote.marketName = marketName; // 每次引用对象时都更新市场名
                        quoteList.add(quote);
                    }
                    // A market whose commodity list yields no quotes adds no header row.
                    if (quoteList.size() > 0)
                    {
                        // Sorting applies within each market only, and markets keep their saved
                        // order. For example, with markets A (3 items) and B (2 items) in
                        // multi-market mode there are 7 rows: header A, A's three rows, header B,
                        // B's two rows.
                        if (sortType.mSortType > 0) Collections.sort(quoteList, comparator); // 默认不需排序
                        if (!isSingleMarket)
                        {
                            // 添加市场头
                            MyCommodityQuote marketQuote = new MyCommodityQuote();
                            marketQuote.marketID = marketId;
                            marketQuote.isMarketLine = true;
                            marketQuote.marketName = marketName;
                            mAdapterList.add(marketQuote);
                        }
                        mAdapterList.addAll(quoteList);
                    }
                }
            }
        }

        if (mAdapterList.size() > 0 && refreshUI)
        {
            // This listener fires once: after the next layout it requests properties and quotes
            // for the rows now visible, then removes itself. Push rebuilds pass refreshUI as false
            // and skip it.
            mQuotationListView.setOnCustomLayoutChangedListener(new OnCustomLayoutChangedListener()
            {

                @Override
                public void onLayoutChanged()
                {
                    getCommodityData(mQuotationListView.getFirstVisiblePosition(), mQuotationListView.getLastVisiblePosition());
                    mAskDataOnTimerRunnable.run();
                    mQuotationListView.setOnCustomLayoutChangedListener(null);
                }
            });
        }
        mMyCommodityAdapter.setMyCommodityList(mAdapterList);
        if (mScrollState == SCROLL_STATE_IDLE) // 仅在停止滚动时刷新列表
        {
            mMyCommodityAdapter.notifyDataSetChanged();
        }
    }

    /*****************************************************************
     * 控件响应事件
     ***************************************************************/

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        if (id == R.id.imgBtn_mycommodity_refresh) // 刷新
        {
            // Clearing the rows makes startRequestRunnable treat the list as empty, so it resets
            // the titles and requests every quote of the current type.
            if (mAdapterList != null) mAdapterList.clear();
            startRequestRunnable();
        } else if (id == R.id.imgBtn_mycommodity_search) // 搜索
        {
            Intent intent = CommoditySearchActivity.getStartIntent(mContext, 7);
            startActivity(intent);
        } else if (id == R.id.tv_mycommodity_edit) // 编辑
        {
            // Edits made there are read back from preferences by startRequestRunnable when this
            // page starts again.
            Intent intent = MyCommodityEditActivity.getStartIntent(mContext, mCurModeType);
            startActivity(intent);
        }
    }

    /**
     * 根据偏移量获取品种明细
     */
    private void getCommodityData(int start, int end)
    {
        // Inverted ranges and ranges starting past the list end return at once; for example, start
        // 5 with end 3 sends nothing.
        if (mAdapterList == null || end < start || start >= mAdapterList.size()) return;

        // The end is clipped to the list size, and header rows are skipped.
        for (int i = start; i <= end && i < mAdapterList.size(); i++)
        {
            MyCommodityQuote myCommodity = mAdapterList.get(i);
            if (!myCommodity.isMarketLine)
            {
                CommodityInfo info = new CommodityInfo(myCommodity.marketID, myCommodity.commodityID);
                CommodityProperty property = mConnectionService.getCommodityPropertyTable().get(info);
                // Only commodities absent from the property table are requested, with date and
                // time set to 0.
                if (property == null)
                {
                    CommodityPropertyRequestVO propertyRequestVO = new CommodityPropertyRequestVO();
                    propertyRequestVO.marketID = info.marketID;
                    propertyRequestVO.commodityID = info.commodityID;
                    propertyRequestVO.date = 0;
                    propertyRequestVO.time = 0;
                    mConnectionService.askForData(propertyRequestVO);
                }
            }
        }
    }

    /*****************************************************************
     * 数据处理
     ***************************************************************/

    /**
     * 请求自选列表数据
     */
    private void getAllQuoteData(int modeType)
    {
        // The selection is read fresh from preferences into a local list that shadows the field,
        // so mLocalList is left unchanged.
        List<MyCommodityVO> mLocalList = mShareUtil.getMyCommodityVOList();
        if (mLocalList == null || mLocalList.isEmpty()) return; // 没有自选信息直接退出

        MyCommodityRequestVO mData = new MyCommodityRequestVO();
        List<MyCommodityMarket> marketList;
        for (MyCommodityVO myCommodityVO : mLocalList)
        {
            // 按类型过滤，只取第一个匹配项
            int myCommodityType = myCommodityVO.getTradeType();
            // Only the first entry of the type with a non-null market list is used; the break
            // below ends the loop after it.
            if (myCommodityType != modeType || myCommodityVO.marketList == null) continue;
            marketList = myCommodityVO.marketList;

            for (MyCommodityMarket myCommodityMarket : marketList)
            {
                String marketId = myCommodityMarket.marketId; // 市场编号
                List<String> commodityIdList = myCommodityMarket.commodityIdList; // 市场对应的合约数据

                // Markets with an empty id and null commodity ids are skipped.
                if (!TextUtils.isEmpty(marketId) && commodityIdList != null)
                {
                    for (String temId : commodityIdList)
                    {
                        if (temId != null) mData.myCommodityList.add(new CommodityInfo(marketId, temId));
                    }
                }
            }
            break;
        }

        if (mData.myCommodityList != null && mData.myCommodityList.size() > 0)
        {
            mConnectionService.askForData(mData); // 请求数据
        }
    }

    /**
     * 处理服务器返回的自选行情信息
     */
    private void receiveMyCommodityResponse(MyCommodityResponseVO myCommodityResponse)
    {
        List<MyCommodityQuote> receiveList = myCommodityResponse.myCommodityList;
        // An empty response changes nothing; the list itself must be non-null.
        if (receiveList.size() == 0) return;

        Hashtable<CommodityInfo, MyCommodityQuote> cacheMap = mConnectionService.getMyCommodityMap();

        for (int i = 0; i < receiveList.size(); i++)
        {
            MyCommodityQuote receiveData = receiveList.get(i);
            CommodityInfo key = new CommodityInfo(receiveData.marketID, receiveData.commodityID);
            // The cached object is replaced as a whole, so rows keep the old objects until the
            // rebuild below takes in the new ones.
            cacheMap.put(key, receiveData); // 更新缓存数据
        }

        if (mAdapterList != null)
        {
            // The rebuild passes refreshUI as false, so no layout listener is set, and it is
            // skipped entirely during horizontal scrolling.
            if (!mMyCommodityView.getQuotationListView().isHorizontalScrolling()) refreshMyCommodityData(mCurModeType, false);
        }
    }

    private void startRequestRunnable()
    {
        if (!isHidden())
        {
            // The interval is reread on every start so preference changes take effect.
            mAskDataForTimeSpace = mShareUtil.getAskDataForTimeSpace();
            // With a positive interval the timer drives updates and the service page is set to
            // STOP_SEND; otherwise the timer runnable sets PAGE_MY_COMMODITY.
            if (mAskDataForTimeSpace > 0) mConnectionService.setCurPage(QuotationConnectionService.STOP_SEND);
            // 重新读取本地文本后自动刷新
            if (mAdapterList == null || mAdapterList.isEmpty())
            {// 数据为空时重新初始化列表表头并请求数据
                initColumnTitle(mCurModeType);
                getAllQuoteData(mCurModeType);
            }
            // Rereading the saved list picks up edits made on the edit page.
            mLocalList = mShareUtil.getMyCommodityVOList();
            refreshMyCommodityData(mCurModeType, true);
            // Removing before posting keeps exactly one queued run, and the first run happens on
            // the next pass of the looper.
            mHandler.removeCallbacks(mAskDataOnTimerRunnable);
            mHandler.post(mAskDataOnTimerRunnable);
        }
    }

    private void stopRequestRunnable()
    {
        mHandler.removeCallbacks(mAskDataOnTimerRunnable);
        // The page is reset only if this page still holds it, leaving another page's setting
        // untouched.
        if (mConnectionService.getCurPage() == QuotationConnectionService.PAGE_MY_COMMODITY)
        {
            mConnectionService.setCurPage(QuotationConnectionService.STOP_SEND);
        }
    }

    // ----------------------------------内部类----------------------------------

    /**
     * 排序
     */
    public class ComparatorMyCommodity implements Comparator<MyCommodityQuote>
    {
        /**
         * Numeric field selector matching the cases in compare.
         */
        private byte sortType;
        /**
         * 0 gives ascending order; any other value reverses the result.
         */
        private byte isDescend; // 0、升序 1、降序

        public ComparatorMyCommodity(byte sortType, byte isDescend)
        {
            this.sortType = sortType;
            this.isDescend = isDescend;
        }

        /**
         * @see java.util.Comparator#compare(Object, Object)
         */
        @Override
        public int compare(MyCommodityQuote src, MyCommodityQuote dest)
        {
            // Each case compares one quote field or a value derived from it and yields -1, 0 or 1.
            // An unlisted sort type yields 0, and since Collections.sort is stable, the saved
            // order is kept.
            int compareResult = 0;
            switch (sortType)
            {
                case 0: // 按商品代码排序
                    // Commodity ids are compared as strings, character by character.
                    compareResult = src.commodityID.compareTo(dest.commodityID);
                    break;
                case 1:
                    if (src.curPrice < dest.curPrice)
                    {
                        compareResult = -1;
                    } else if (src.curPrice > dest.curPrice)
                    {
                        compareResult = 1;
                    }
                    break;
                case 2:
                    float oneUp = 0, otherUp = 0;
                    // The change counts only when both prices are positive, otherwise it is 0; for
                    // example, a current price of 105 against a base of 100 gives 5.
                    if (src.yesterBalancePrice > 0 && src.curPrice > 0)
                    {
                        oneUp = src.curPrice - src.yesterBalancePrice;
                    }
                    if (dest.yesterBalancePrice > 0 && dest.curPrice > 0)
                    {
                        otherUp = dest.curPrice - dest.yesterBalancePrice;
                    }
                    if (oneUp < otherUp)
                    {
                        compareResult = -1;
                    } else if (oneUp > otherUp)
                    {
                        compareResult = 1;
                    }
                    break;
                case 3:
                    // Percent change, or 0 when the base is 0; for example, 105 against 100 gives
                    // 5.0.
                    float oneUprate = (src.yesterBalancePrice == 0 ? 0 : ((src.curPrice - src.yesterBalancePrice) / src.yesterBalancePrice) * 100);
                    float otherUprate = (dest.yesterBalancePrice == 0 ? 0 : ((dest.curPrice - dest.yesterBalancePrice) / dest.yesterBalancePrice) * 100);
                    if (oneUprate < otherUprate)
                    {
                        compareResult = -1;
                    } else if (oneUprate > otherUprate)
                    {
                        compareResult = 1;
                    }
                    break;
                case 4:
                    // Range between high and low as a percent of the base, or 0 when the base is
                    // 0; for example, high 110, low 95 and base 100 give 15.0.
                    double oneShakeRate = (src.yesterBalancePrice == 0 ? 0 : ((src.highPrice - src.lowPrice) / src.yesterBalancePrice) * 100);
                    double otherShakeRate = (dest.yesterBalancePrice == 0 ? 0 : ((dest.highPrice - dest.lowPrice) / dest.yesterBalancePrice) * 100);
                    if (oneShakeRate < otherShakeRate)
                    {
                        compareResult = -1;
                    } else if (oneShakeRate > otherShakeRate)
                    {
                        compareResult = 1;
                    }
                    break;
                case 5:
                    if (src.amountRate < dest.amountRate)
                    {
                        compareResult = -1;
                    } else if (src.amountRate > dest.amountRate)
                    {
                        compareResult = 1;
                    }
                    break;
                case 7:
                    if (src.consignRate < dest.consignRate)
                    {
                        compareResult = -1;
                    } else if (src.consignRate > dest.consignRate)
                    {
                        compareResult = 1;
                    }
                    break;
                case 9:
                    if (src.totalAmount < dest.totalAmount)
                    {
                        compareResult = -1;
                    } else if (src.totalAmount > dest.totalAmount)
                    {
                        compareResult = 1;
                    }
                    break;
                case 6:
                    if (src.totalMoney < dest.totalMoney)
                    {
                        compareResult = -1;
                    } else if (src.totalMoney > dest.totalMoney)
                    {
                        compareResult = 1;
                    }
                    break;
                case 13:
                    if (src.getCirculateQuantity() < dest.getCirculateQuantity())
                    {
                        compareResult = -1;
                    } else if (src.getCirculateQuantity() > dest.getCirculateQuantity())
                    {
                        compareResult = 1;
                    }
                    break;
                case 14:
                    if (src.getCirculateValue() < dest.getCirculateValue())
                    {
                        compareResult = -1;
                    } else if (src.getCirculateValue() > dest.getCirculateValue())
                    {
                        compareResult = 1;
                    }
                    break;
            }
            // In descending order a result of 1 becomes -1, and -1 becomes 1.
            if (isDescend != 0) compareResult = 0 - compareResult; // 是降序取反
            return compareResult;
        }
    }
}
