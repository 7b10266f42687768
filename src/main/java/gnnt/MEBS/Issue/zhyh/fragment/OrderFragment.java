/*
 * Runs one direction of a commodity order screen, buy (1) or sell (2), chosen from the creation
 * tag; the direction decides the colours, the search pool (all commodities or held ones), the
 * fallback commodity and the direction sent to the server. A commodity can be picked by search, by
 * a holding row, by a stored last choice or by an ID handed over through MemoryData, and every
 * route goes through updateData, which clears the form, shows the price limits and asks for the
 * tradeable quantity and the quotes. Quote, holding and order requests are queued as
 * CommunicateTask objects, and their replies all return to onReceiveRepVOListener, which
 * dispatches on the reply type; only the tradeable-quantity query runs on its own thread. A
 * background thread repeats the quote request and is paused, restored and stopped from the
 * lifecycle callbacks. Placing an order runs field checks in a fixed order, then a reused
 * confirmation dialog, then queues the request.
 */
package gnnt.MEBS.Issue.zhyh.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import gnnt.MEBS.AutoLayout.utils.AutoUtils;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_QuotationInterface;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.CommodityVO;
import gnnt.MEBS.Issue.zhyh.Config;
import gnnt.MEBS.Issue.zhyh.MemoryData;
import gnnt.MEBS.Issue.zhyh.R;
import gnnt.MEBS.Issue.zhyh.adapter.CommonAdapter;
import gnnt.MEBS.Issue.zhyh.adapter.SearchCommodityAdapter;
import gnnt.MEBS.Issue.zhyh.adapter.ViewHolder;
import gnnt.MEBS.Issue.zhyh.task.CommunicateTask;
import gnnt.MEBS.Issue.zhyh.util.CommodityInfoUtil;
import gnnt.MEBS.Issue.zhyh.util.SharedPreferenceUtils;
import gnnt.MEBS.Issue.zhyh.vo.CommodityBasicInfo;
import gnnt.MEBS.Issue.zhyh.vo.ERefreshDataType;
import gnnt.MEBS.Issue.zhyh.vo.Format;
import gnnt.MEBS.Issue.zhyh.vo.requestvo.CommDataQueryReqVO;
import gnnt.MEBS.Issue.zhyh.vo.requestvo.HoldingQueryReqVO;
import gnnt.MEBS.Issue.zhyh.vo.requestvo.OrderReqVO;
import gnnt.MEBS.Issue.zhyh.vo.requestvo.QueryBuyOrSellQuantityReqVO;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.CommDataQueryRepVO;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.CommodityQueryRepVO;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.HoldingQueryRepVO;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.OrderRepVO;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.QueryBuyOrSellQuantityRepVO;
import gnnt.MEBS.Widget.AdjustSizeTextView;
import gnnt.MEBS.Widget.TradeKeyBoard;
import gnnt.MEBS.gnntUtil.log.GnntLog;
import gnnt.MEBS.gnntUtil.tools.Arith;
import gnnt.MEBS.gnntUtil.tools.ChineseSpelling;
import gnnt.MEBS.gnntUtil.tools.DialogTool;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * 委托Fragment
 */
public class OrderFragment extends BaseFragment {
    /**
     * Tags passed to newInstance; onCreate maps TAG_BUY to direction 1 and TAG_SELL to direction
     * 2. Any other tag leaves the direction at 0, and then none of the buy or sell branches run,
     * such as styling, default commodity choice or search pools.
     */
    public static final String TAG_BUY = "OrderFragment_Buy", TAG_SELL = "OrderFragment_Sell";

    private LinearLayout mLlCommodity, mLlEmpty, mLlLimitDown, mLlLimitUp, mLlGuide1, mLlGuide2, mLlMain;
    private Button mBtnAddNum, mBtnSubtractNum, mBtnOrder;
    private SearchCommodityAdapter mSearchAdapter;
    private QuotationListAdapter mBuyAdapter, mSellAdapter;
    private HoldingListAdapter mHoldingAdapter;
    private TextView mTvCommodityID, mTvCommodityName, mTvLimitDown, mTvLimitUp, mTvAbleBuySell, mTvAbleQuantity, mTvSearchHint, mTvCommodityNo, mTvWait;
    private EditText mEdtCommodity, mEdtPrice, mEdtQuantity;
    private RelativeLayout mRlSearch;
    private ListView mLvBuy, mLvSell, mLvHolding, mLvSearch;
    /**
     * One-shot switch: when it is false, the next commodity text change skips the wait text and
     * sets it back to true. Code that clears the field itself sets it to false first, so the
     * empty-query search runs without the wait text.
     */
    private boolean mIsShowWait = true; // 是否显示等待框
    /**
     * Filled only in buy mode, by initData and by a REFRESH. A non-empty search filters this list
     * in buy mode, while sell mode filters mHoldingList instead.
     */
    private List<CommodityBasicInfo> mAllList; // 所有商品列表
    /**
     * Rebuilt from each holding reply. It holds only entries with a non-zero sell holding whose ID
     * is in the commodity map, sorted. Sell mode uses it as the search pool and as the set of
     * commodities that may be chosen.
     */
    private List<CommodityBasicInfo> mHoldingList = new ArrayList<>(); // 持仓商品列表
    /**
     * Rows for the holding list, one map per holding, read by HoldingListAdapter through string
     * keys such as "getCommodityID". The adapter holds this same list object, so it is cleared and
     * refilled in place.
     */
    private List<HashMap<String, Object>> mHoldingDataList = new ArrayList<>(); // 持仓数据列表
    /**
     * Order-book rows keyed by "getType", "getPrice" and "getQuantity". Buy rows are in level
     * order, while sell rows are inserted at index 0, so with three levels the sell list reads
     * sell3, sell2, sell1 from the top. The adapters hold these same list objects.
     */
    private List<HashMap<String, Object>> mBuyDataList = new ArrayList<>(), mSellDataList = new ArrayList<>(); // 买卖盘数据
    /**
     * Null until a commodity is chosen, and set back to null when sell mode finds no holding. Many
     * handlers return early on null. The quantity reply compares it by reference to spot a
     * commodity switch made while the request was running.
     */
    private CommodityQueryRepVO.M_CommodityInfo mCurCommodity; // 当前选中商品
    /**
     * Set once in onCreate from the tag: 1 is buy, 2 is sell.
     */
    private short mCurBuySell; // 买入卖出
    /**
     * Only the newest search is kept. Starting a new one cancels the previous task, and the close
     * handlers check its status before hiding the search panel.
     */
    private SearchTask mCurSearchTask;
    private CommodityDataQueryThread mCommodityDataQuery;
    /**
     * mIsUpdateData becomes true once the first holding reply in sell mode has chosen a commodity,
     * so later holding refreshes keep the current choice; a REFRESH in sell mode resets it.
     * mIsFromHolding makes the next successful quantity reply copy the whole tradeable quantity
     * into the order field, after which the flag is cleared.
     */
    private boolean mIsUpdateData, mIsFromHolding = false; // 标记买入、卖出视图第一次加载数据，该判断是为了防止从持仓查询列表中跳入卖出视图时多次调用刷新，导致商品切换多次闪动
    private SharedPreferenceUtils mSpUtils;
    private ScrollView mScrollView;
    private View mView, mConfirmView;
    private Dialog mDialogConfirm;
    /**
     * Taken from the framework interface and may stay null, so every use below checks for null
     * first.
     */
    private TradeKeyBoard mKeyBoard;
    private ImageView mIvClose;
    /**
     * The order-book rows are resized to the server's level count only once. After that, quote
     * replies with a different count do not change the layout again.
     */
    private boolean mIsAdjust; // 是否调整了UI

    /**
     * 该Fragment的入口方法，根据tag区分是买入还是卖出，初始化买卖方向
     */
    public static OrderFragment newInstance(String tag) {
        Bundle arg = new Bundle();
        // The "tag" key is read back in onCreate to set the buy or sell direction.
        arg.putString("tag", tag);
        OrderFragment fragment = new OrderFragment();
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, the direction stays 0.
        Bundle bundle = getArguments();
        if (bundle != null) {
            String tag = bundle.getString("tag");
            if (TAG_BUY.equals(tag))
                mCurBuySell = 1;
            else if (TAG_SELL.equals(tag))
                mCurBuySell = 2;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.i_fragment_order, container, false);
        mLlCommodity = (LinearLayout) mView.findViewById(R.id.ll_commodity);
        mTvCommodityID = (TextView) mView.findViewById(R.id.tv_commodity_id);
        mTvCommodityName = (TextView) mView.findViewById(R.id.tv_commodity_name);
        mEdtCommodity = (EditText) mView.findViewById(R.id.edt_commodity);
        mEdtPrice = (EditText) mView.findViewById(R.id.edt_price);
        mTvLimitDown = (TextView) mView.findViewById(R.id.tv_limit_down);
        mTvLimitUp = (TextView) mView.findViewById(R.id.tv_limit_up);
        mLlLimitDown = (LinearLayout) mView.findViewById(R.id.ll_limit_down);
        mLlLimitUp = (LinearLayout) mView.findViewById(R.id.ll_limit_up);
        mEdtQuantity = (EditText) mView.findViewById(R.id.edt_sum);
        mTvAbleBuySell = (TextView) mView.findViewById(R.id.tv_able_buy_sell);
        mTvAbleQuantity = (TextView) mView.findViewById(R.id.tv_able_quantity);
        mBtnAddNum = (Button) mView.findViewById(R.id.btn_add_num);
        mBtnSubtractNum = (Button) mView.findViewById(R.id.btn_subtract_num);
        mBtnOrder = (Button) mView.findViewById(R.id.btn_order);
        mRlSearch = (RelativeLayout) mView.findViewById(R.id.rl_search);
        mTvSearchHint = (TextView) mView.findViewById(R.id.tv_search_hint);
        mIvClose = (ImageView) mView.findViewById(R.id.iv_close);
        mTvCommodityNo = (TextView) mView.findViewById(R.id.tv_commodity_no);
        mTvWait = (TextView) mView.findViewById(R.id.tv_wait);
        mLlEmpty = (LinearLayout) mView.findViewById(R.id.ll_empty);
        mLlGuide1 = (LinearLayout) mView.findViewById(R.id.ll_guide1);
        mLlGuide2 = (LinearLayout) mView.findViewById(R.id.ll_guide2);
        // Comes from the parent fragment's view rather than this fragment's, so a parent with an
        // existing view is needed here. Taps on it close the search panel through onClickListener.
        mLlMain = (LinearLayout) getParentFragment().getView().findViewById(R.id.ll_main);
        mScrollView = (ScrollView) mView.findViewById(R.id.scrollview);
        mLvBuy = (ListView) mView.findViewById(R.id.lv_buy);
        mLvSell = (ListView) mView.findViewById(R.id.lv_sell);
        mLvHolding = (ListView) mView.findViewById(R.id.lv_holding);
        mLvSearch = (ListView) mView.findViewById(R.id.lv_search);

        // 设置监听
        mLlCommodity.setOnClickListener(onClickListener);
        mLlLimitDown.setOnClickListener(onClickListener);
        mLlLimitUp.setOnClickListener(onClickListener);
        mBtnAddNum.setOnClickListener(onClickListener);
        mBtnSubtractNum.setOnClickListener(onClickListener);
        mBtnOrder.setOnClickListener(onClickListener);
        mEdtCommodity.setOnClickListener(onClickListener);
        mEdtCommodity.setOnFocusChangeListener(onFocusChangeListener);
        mEdtCommodity.addTextChangedListener(etCommodityTextChangedListener);
        mEdtPrice.setOnClickListener(onClickListener);
        mEdtPrice.setOnFocusChangeListener(onFocusChangeListener);
        // The filter limits the price to five decimal places while the user types. Deleting text
        // passes through unchanged.
        mEdtPrice.setFilters(new InputFilter[]{lengthFilter});
        mEdtQuantity.addTextChangedListener(etQuantityTextChangedListener);
        mLlGuide1.setOnClickListener(onClickListener);
        mLlGuide2.setOnClickListener(onClickListener);
        mIvClose.setOnClickListener(onClickListener);
        mLlMain.setOnClickListener(onClickListener);

        // 获取交易键盘
        I_FrameworkInterface frameworkInterface = MemoryData.getInstance().getFrameworkInterface();
        if (frameworkInterface != null) {
            mKeyBoard = frameworkInterface.getTradeKeyboard();
            if (mKeyBoard != null) {
                mKeyBoard.registerEditText(mEdtQuantity); // 注册委托数量输入框为自定义键盘输入框
                mKeyBoard.setOnCustomKeyListener(onCustomKeyListener);
            }
        }
        mEdtQuantity.setOnFocusChangeListener(onFocusChangeListener); // 委托数量LP的焦点切换监听

        // 初始化列表的下标及适配器
        mBuyAdapter = new QuotationListAdapter(getActivity(), R.layout.i_item_order_quotation, mBuyDataList);
        mLvBuy.setAdapter(mBuyAdapter);
        mSellAdapter = new QuotationListAdapter(getActivity(), R.layout.i_item_order_quotation, mSellDataList);
        mLvSell.setAdapter(mSellAdapter);
        mHoldingAdapter = new HoldingListAdapter(getActivity(), R.layout.i_item_order_holding, mHoldingDataList);
        mLvHolding.setAdapter(mHoldingAdapter);
        mSearchAdapter = new SearchCommodityAdapter(getActivity(), R.layout.i_item_order_commodity_search);
        mSearchAdapter.showClearBtn(true);
        // Picking a search result switches to that commodity. Only buy mode records it in the
        // search history, matching the history shown for an empty buy search.
        mSearchAdapter.setOnItemClickListener(new SearchCommodityAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int pos) {
                CommodityBasicInfo commodity = (CommodityBasicInfo) mSearchAdapter.getItem(pos);
                if (mCurBuySell == 1)
                    mSearchAdapter.saveHistory(commodity);
                updateData(commodity.getId(), false);
            }
        });
        // When the last history entry is deleted, the text is cleared with the wait text
        // suppressed. The empty query then runs again and falls back from the empty history to the
        // full commodity list.
        mSearchAdapter.setOnItemDeletedListener(new SearchCommodityAdapter.OnItemDeletedListener() {
            @Override
            public void onDeleted(int size) {
                if (size == 0) {
                    mIsShowWait = false;
                    mEdtCommodity.setText("");
                }
            }
        });
        // Clearing the history also clears the text with the wait text suppressed, so the search
        // reruns and shows the full list in buy mode.
        mSearchAdapter.setOnClearListener(new SearchCommodityAdapter.OnClearListener() {
            @Override
            public void onClear() {
                mSearchAdapter.clearHistory();
                mIsShowWait = false;
                mEdtCommodity.setText("");
            }
        });
        mLvSearch.setAdapter(mSearchAdapter);

        // The guide shows in two steps: guide2 first, a tap on it reveals guide1, and a tap on
        // guide1 hides it and stores that the guide is done, so it stays hidden on later visits.
        mSpUtils = new SharedPreferenceUtils(getActivity());
        // 是否显示引导
        if (mSpUtils.isOrderGuide())
            mLlGuide2.setVisibility(View.VISIBLE);
        // 调整UI，此UI的大小不用自动适配，需要自定义调整控件的字体和距离
        ((AdjustSizeTextView) mTvCommodityID).setMaxTextSize(AutoUtils.getPercentWidthSize(32));
        ((AdjustSizeTextView) mTvCommodityName).setMaxTextSize(AutoUtils.getPercentWidthSize(32));
        mEdtCommodity.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentWidthSize(32));
        // 初始化买卖盘
        initBuySellList(3);
        // The columns are balanced once here for the three-level layout, and again if quotes
        // switch to five levels.
        adjustUI();
        // 根据买入卖出切换样式
        changeBuySellType();
        // 设置消息返回监听
        setOnReceiveRepVOListener(onReceiveRepVOListener);
        return mView;
    }

    /**
     * 买卖盘可能会有变动，动态调整界面
     */
    private void adjustUI() {
        // measure(0, 0) passes unspecified specs, so each column reports the height its content
        // wants. If the heights differ by less than 30 percent-height units, the divider height is
        // set to the difference plus its own measured height. For example, left 400, right 420 and
        // divider 2 give a divider height of 22. Larger gaps are left as they are.
        LinearLayout llLeft = (LinearLayout) mView.findViewById(R.id.ll_left);
        LinearLayout llRight = (LinearLayout) mView.findViewById(R.id.ll_right);
        llLeft.measure(0, 0);
        llRight.measure(0, 0);
        int leftHeight = llLeft.getMeasuredHeight(); // 左边布局的高度
        int rightHeight = llRight.getMeasuredHeight(); // 右边布局的高度
        if (leftHeight == rightHeight)
            return;
        int gap = Math.abs(rightHeight - leftHeight);
        if (gap < AutoUtils.getPercentHeightSize(30)) {
            View divider = mView.findViewById(R.id.divider);
            int height = rightHeight - leftHeight + divider.getMeasuredHeight();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            divider.setLayoutParams(params);
        }
    }

    @Override
    public void initData() {
        // Buy mode can choose its default commodity at once from the full list. Sell mode waits
        // for the holding reply, because its choice depends on mHoldingList. Polling of quotes
        // starts here with a new thread.
        super.initData();
        // 初始化数据
        if (mCurBuySell == 1) {
            mAllList = CommodityInfoUtil.getCommodityList();
            showDefaultCommodity();
        }
        // 获取持仓品种列表
        getHoldingCommodity();
        // 定时获取商品行情数据
        mCommodityDataQuery = new CommodityDataQueryThread();
        mCommodityDataQuery.start();
    }

    /**
     * 显示默认商品
     */
    private void showDefaultCommodity() {
        // 优先显示查看行情的商品
        String code = MemoryData.getInstance().getCommodityID();
        MemoryData.getInstance().setCommodityID(null);
        if (!TextUtils.isEmpty(code) && MemoryData.getInstance().getCommodityMap().get(code) != null)
            updateData(code, false);
        else {
            String lastOrderCommodityID = null;
            if (mCurBuySell == 1)
                lastOrderCommodityID = mSpUtils.getLastBuyCommodityID();
            else if (mCurBuySell == 2)
                lastOrderCommodityID = mSpUtils.getLastSellCommodityID();
            if (!TextUtils.isEmpty(lastOrderCommodityID) && MemoryData.getInstance().getCommodityIDForSell() == null)
                updateData(lastOrderCommodityID, false);
        }
    }

    /**
     * 初始化买入列表的下标，value为zero
     *
     * @param num 几档买卖盘
     */
    private void initBuySellList(int num) {
        // Rebuilds num placeholder levels per side with zero price and quantity, which the
        // adapters show as "--". Labels are the buy or sell string plus the level number, starting
        // at 1. For example, num 3 gives buy1..buy3 and sell3..sell1.
        mBuyDataList.clear();
        mSellDataList.clear();
        for (int i = 0; i < num; i++) {
            // 初始化买入
            HashMap<String, Object> buyMap = new HashMap<>();
            buyMap.put("getType", getResources().getString(R.string.i_order_buy) + (i + 1));
            buyMap.put("getPrice", 0);
            buyMap.put("getQuantity", 0);
            mBuyDataList.add(buyMap);
            // 初始化卖出
            HashMap<String, Object> sellMap = new HashMap<>();
            sellMap.put("getType", getResources().getString(R.string.i_order_sell) + (i + 1));
            sellMap.put("getPrice", 0);
            sellMap.put("getQuantity", 0);
            mSellDataList.add(0, sellMap);
        }
        mBuyAdapter.notifyDataSetChanged();
        mSellAdapter.notifyDataSetChanged();
    }

    /**
     * 更新数据，当切换商品时调用，或者显示默认商品数据时调用
     *
     * @param commodityID  商品代码
     * @param updateWhenSame 是否要主动刷新
     */
    private void updateData(String commodityID, boolean updateWhenSame) {
        mRlSearch.setVisibility(View.GONE);
        mEdtCommodity.setVisibility(View.GONE);
        mTvCommodityID.setVisibility(View.VISIBLE);
        mTvCommodityName.setVisibility(View.VISIBLE);
        if (mCurCommodity == null || !commodityID.equals(mCurCommodity.getCommodityID()) || updateWhenSame) {
            // Buy mode: an ID missing from the commodity map falls back to the first commodity of
            // the list. An empty list clears the form and returns, leaving mCurCommodity null.
            if (mCurBuySell == 1) {
                mCurCommodity = MemoryData.getInstance().getCommodityMap().get(commodityID);
                if (mCurCommodity == null) {
                    List<CommodityBasicInfo> commodityList = CommodityInfoUtil.getCommodityList();
                    if (commodityList.size() == 0) {
                        clearData();
                        return;
                    }
                    mCurCommodity = MemoryData.getInstance().getCommodityMap().get(commodityList.get(0).getId());
                }
                mSpUtils.setLastBuyCommodityID(mCurCommodity.getCommodityID());
            } else if (mCurBuySell == 2) {
                mCurCommodity = null;
                for (int i = 0; i < mHoldingList.size(); i++) {
                    if (mHoldingList.get(i).getId().equals(commodityID)) {
                        mCurCommodity = MemoryData.getInstance().getCommodityMap().get(commodityID);
                        break;
                    }
                }
                if (mCurCommodity == null) {
                    if (mHoldingList.size() == 0) {
                        clearData();
                        return;
                    }
                    mCurCommodity = MemoryData.getInstance().getCommodityMap().get(mHoldingList.get(0).getId());
                }
                mSpUtils.setLastSellCommodityID(mCurCommodity.getCommodityID());
            }
            // The form is cleared before the new limits are filled in, so price, quantity, errors
            // and quotes from the previous commodity do not carry over. The quantity and quote
            // requests follow for the new commodity.
            clearData();
            mTvCommodityID.setText(mCurCommodity.getCommodityID());
            mTvCommodityName.setText(mCurCommodity.getCommodityName());
            // Limits are shown with two decimals. The limit tap handlers later treat an empty
            // label as having no commodity loaded.
            mTvLimitDown.setText(StrConvertTool.fmtDoublen(mCurCommodity.getSpreadDown(), 2));
            mTvLimitUp.setText(StrConvertTool.fmtDoublen(mCurCommodity.getSpreadUp(), 2));
            queryBuyOrSellQuantity(true);
            getCommodityData();
        }
    }

    /**
     * 获取商品数据
     */
    private void getCommodityData() {
        // With no current commodity, the request falls back to the first commodity of the list, or
        // to an empty ID when the list is empty. The reply returns through onReceiveRepVOListener
        // as a CommDataQueryRepVO.
        String commodityID = "";
        if (mCurCommodity == null) {
            List<CommodityBasicInfo> commodityList = CommodityInfoUtil.getCommodityList();
            if (commodityList.size() > 0)
                commodityID = commodityList.get(0).getId();
        } else
            commodityID = mCurCommodity.getCommodityID();
        CommDataQueryReqVO commDataQueryReqVO = new CommDataQueryReqVO();
        commDataQueryReqVO.setSessionID(MemoryData.getInstance().getSessionID());
        commDataQueryReqVO.setUserID(MemoryData.getInstance().getUserID());
        commDataQueryReqVO.setCommodityID(commodityID);
        CommunicateTask task = new CommunicateTask(this, commDataQueryReqVO, false);
        task.setDialogType(2);
        MemoryData.getInstance().addTask(task);
    }

    /**
     * 获取持仓品种列表
     */
    private void getHoldingCommodity() {
        // Asks for holdings with an empty commodity ID. The reply is handled in the
        // HoldingQueryRepVO branch of onReceiveRepVOListener, which rebuilds both holding lists.
        HoldingQueryReqVO holdingQueryReqVO = new HoldingQueryReqVO();
        holdingQueryReqVO.setCommodityID("");
        holdingQueryReqVO.setUserID(MemoryData.getInstance().getUserID());
        holdingQueryReqVO.setSessionID(MemoryData.getInstance().getSessionID());
        CommunicateTask task = new CommunicateTask(this, holdingQueryReqVO, false);
        MemoryData.getInstance().addTask(task);
    }

    /**
     * 根据买入卖出切换样式
     */
    private void changeBuySellType() {
        // Red borders and buttons with buy texts for direction 1, blue with sell texts for
        // direction 2. Direction 0 keeps the layout's defaults.
        if (mCurBuySell == 1) {
            mLlCommodity.setBackgroundResource(R.drawable.i_border_red);
            mEdtPrice.setBackgroundResource(R.drawable.i_border_red);
            mEdtPrice.setHint(getString(R.string.i_hint_buy_price));
            mEdtQuantity.setBackgroundResource(R.drawable.i_border_red);
            mEdtQuantity.setHint(getString(R.string.i_hint_buy_quantity));
            mBtnSubtractNum.setBackgroundResource(R.drawable.i_btn_bg_red);
            mBtnAddNum.setBackgroundResource(R.drawable.i_btn_bg_red);
            mBtnOrder.setBackgroundResource(R.drawable.i_btn_bg_red);
            mBtnOrder.setText(getResources().getString(R.string.i_buy));
            mTvAbleBuySell.setText(getResources().getString(R.string.i_able_buy));
        } else if (mCurBuySell == 2) {
            mLlCommodity.setBackgroundResource(R.drawable.i_border_blue);
            mEdtPrice.setBackgroundResource(R.drawable.i_border_blue);
            mEdtPrice.setHint(getString(R.string.i_hint_sell_price));
            mEdtQuantity.setBackgroundResource(R.drawable.i_border_blue);
            mEdtQuantity.setHint(getString(R.string.i_hint_sell_quantity));
            mBtnSubtractNum.setBackgroundResource(R.drawable.i_btn_bg_blue);
            mBtnAddNum.setBackgroundResource(R.drawable.i_btn_bg_blue);
            mBtnOrder.setBackgroundResource(R.drawable.i_btn_bg_blue);
            mBtnOrder.setText(getResources().getString(R.string.i_sell));
            mTvAbleBuySell.setText(getResources().getString(R.string.i_able_sell));
        }
    }

    /**
     * 当点击输入框模拟EditText失去焦点后，显示上一次选中的商品
     */
    private void showLastCommodity() {
        // Only acts while the search field is showing, and it uses mCurCommodity. Both callers in
        // the focus listener call it only after checking that a commodity is set.
        if (mEdtCommodity.getVisibility() == View.VISIBLE) {
            mEdtCommodity.setVisibility(View.GONE);
            mTvCommodityID.setVisibility(View.VISIBLE);
            mTvCommodityName.setVisibility(View.VISIBLE);
            mTvCommodityID.setText(mCurCommodity.getCommodityID());
            mTvCommodityName.setText(mCurCommodity.getCommodityName());
        }
    }

    private TradeKeyBoard.OnCustomKeyListener onCustomKeyListener = new TradeKeyBoard.OnCustomKeyListener() {
        @Override
        public void onCustomKey(int id) {
            // An empty tradeable quantity ignores the key. Keys 1 to 4 fill the quantity with the
            // whole, half, third or quarter of it, using integer division; for example, 10
            // available and key 3 give 3. Other ids leave the text and only move the cursor to the
            // end.
            if (TextUtils.isEmpty(mTvAbleQuantity.getText()))
                return;
            // 获取可买卖手数
            Long ableQuantity = Long.parseLong(mTvAbleQuantity.getText().toString());
            switch (id) {
                case 4:
                    ableQuantity /= 4;
                    mEdtQuantity.setText(String.valueOf(ableQuantity));
                    break;
                case 3:
                    ableQuantity /= 3;
                    mEdtQuantity.setText(String.valueOf(ableQuantity));
                    break;
                case 2:
                    ableQuantity /= 2;
                    mEdtQuantity.setText(String.valueOf(ableQuantity));
                    break;
                case 1:
                    mEdtQuantity.setText(String.valueOf(ableQuantity));
                    break;
            }
            mEdtQuantity.setSelection(mEdtQuantity.getText().length());
        }
    };

    /**
     * EditText焦点切换
     */
    private View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // The quantity field gaining focus with no commodity sends focus to the price field,
            // which then asks for a commodity. With a commodity, the price must be non-empty and
            // within [spreadDown, spreadUp]. For example, limits 9.00 to 11.00 and price 12 put an
            // error on the price and move focus back there. Only a valid price opens the custom
            // keyboard and refreshes the tradeable quantity.
            int id = v.getId();
            if (id == R.id.edt_sum) {
                if (hasFocus) {
                    if (mCurCommodity == null) {
                        mEdtPrice.requestFocus();
                    } else {
                        showLastCommodity();
                        mEdtQuantity.setCursorVisible(true);
                        if (TextUtils.isEmpty(mEdtPrice.getText().toString())) {
                            mEdtPrice.setError(getActivity().getString(R.string.i_is_not_empty));
                            mEdtPrice.requestFocus();
                            mEdtQuantity.setCursorVisible(false);
                        } else if (StrConvertTool.strToDouble(mEdtPrice.getText().toString()) < mCurCommodity.getSpreadDown()
                                || StrConvertTool.strToDouble(mEdtPrice.getText().toString()) > mCurCommodity.getSpreadUp()) {
                            mEdtPrice.setError(getActivity().getString(R.string.i_et_error_correct_price));
                            mEdtPrice.requestFocus();
                            mEdtPrice.setSelection(mEdtPrice.getText().length());
                            mEdtQuantity.setCursorVisible(false);
                        } else {
                            if (mKeyBoard != null)
                                mKeyBoard.showKeyboard(mEdtQuantity);
                            queryBuyOrSellQuantity(true);
                        }
                    }
                } else {
                    if (mKeyBoard != null)
                        mKeyBoard.hideKeyboard();
                }
            } else if (id == R.id.edt_commodity) {
                // The commodity search field uses the system soft keyboard instead of the custom
                // trade keyboard, forcing it open on focus and hiding it on focus loss.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (hasFocus)
                    imm.showSoftInput(mEdtCommodity, InputMethodManager.SHOW_FORCED);
                else
                    imm.hideSoftInputFromWindow(mView.getWindowToken(), 0);
            } else if (id == R.id.edt_price) {
                // The price field gaining focus with no commodity turns the header into the search
                // field with an error. Its text is cleared with the watcher removed, so no search
                // runs, and the watcher is added back before the field takes focus.
                if (hasFocus) {
                    if (mCurCommodity == null) {
                        mTvCommodityID.setVisibility(View.GONE);
                        mTvCommodityName.setVisibility(View.GONE);
                        mEdtCommodity.setVisibility(View.VISIBLE);
                        mEdtCommodity.setError(getResources().getString(R.string.i_et_error_select_commodity));
                        mEdtCommodity.removeTextChangedListener(etCommodityTextChangedListener);
                        mEdtCommodity.setText("");
                        mEdtCommodity.addTextChangedListener(etCommodityTextChangedListener);
                        mEdtCommodity.requestFocus();
                    } else
                        showLastCommodity();
                }
            }
        }
    };

    /**
     * 查询商品的快速搜索
     */
    private TextWatcher etCommodityTextChangedListener = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Does nothing until mIsInitData is set. Each edit clears old results and cancels the
            // previous task. cancel(false) lets a running background search finish, but AsyncTask
            // then skips its onPostExecute, so only the newest search updates the panel. A
            // non-empty query opens the panel at once, while for an empty query onPostExecute
            // decides.
            if (mIsInitData) {
                mTvSearchHint.setVisibility(View.INVISIBLE);
                mTvCommodityNo.setVisibility(View.GONE);
                mSearchAdapter.clearData();
                if (mIsShowWait)
                    mTvWait.setVisibility(View.VISIBLE);
                else
                    mIsShowWait = true;
                if (!TextUtils.isEmpty(s.toString()))
                    mRlSearch.setVisibility(View.VISIBLE);
                if (mCurSearchTask != null) {
                    mCurSearchTask.cancel(false);
                    mCurSearchTask = null;
                }
                mCurSearchTask = new SearchTask();
                mCurSearchTask.execute(s.toString());
            }
        }
    };

    /**
     * 搜索商品的异步任务
     */
    private class SearchTask extends AsyncTask<String, Void, List<CommodityBasicInfo>> {
        /**
         * Store the query and whether history was used, so that onPostExecute, which runs on the
         * UI thread, can choose the header text.
         */
        private String str;
        private boolean isHistory;

        @Override
        protected List<CommodityBasicInfo> doInBackground(String... params) {
            // An empty query lists the buy history, or all commodities when there is no history,
            // in buy mode, and the holdings in sell mode. A non-empty query is converted through
            // ChineseSpelling, and each commodity of the direction's pool is kept when the
            // adapter's contains matches it against the result.
            List<CommodityBasicInfo> commodityList = new ArrayList<CommodityBasicInfo>();
            str = params[0];
            if (TextUtils.isEmpty(str)) {
                if (mCurBuySell == 1) {
                    List<CommodityBasicInfo> historySearchList = mSearchAdapter.getHistory();
                    if (historySearchList.size() > 0) {
                        commodityList.addAll(historySearchList);
                        isHistory = true;
                    } else
                        commodityList.addAll(CommodityInfoUtil.getCommodityList());
                } else {
                    commodityList.addAll(mHoldingList);
                }
            } else {
                ChineseSpelling finder = ChineseSpelling.getInstance();
                if (TextUtils.isEmpty(str))
                    return commodityList;
                List<CommodityBasicInfo> list;
                if (mCurBuySell == 1)
                    list = mAllList;
                else
                    list = mHoldingList;
                for (CommodityBasicInfo commodity : list) {
                    finder.setResource(str);
                    String result = finder.getSpelling();
                    if (mSearchAdapter.contains(commodity, result))
                        commodityList.add(commodity);
                }
            }
            return commodityList;
        }

        @Override
        protected void onPostExecute(List<CommodityBasicInfo> result) {
            super.onPostExecute(result);
            mTvWait.setVisibility(View.GONE);
            if (TextUtils.isEmpty(str)) {
                if (result.size() > 0) {
                    mRlSearch.setVisibility(View.VISIBLE);
                    if (mCurBuySell == 1) {
                        if (isHistory) {
                            mSearchAdapter.setFlag(true);
                            mTvSearchHint.setText(getString(R.string.i_search_history));
                        } else {
                            mSearchAdapter.setFlag(false);
                            mTvSearchHint.setText(getString(R.string.i_please_select_commodity));
                        }
                    } else {
                        mSearchAdapter.setFlag(false);
                        mTvSearchHint.setText(getString(R.string.i_my_holding));
                    }
                    mTvSearchHint.setVisibility(View.VISIBLE);
                } else
                    mRlSearch.setVisibility(View.GONE);
            } else {
                mSearchAdapter.setFlag(false);
                mRlSearch.setVisibility(View.VISIBLE);
                if (result.size() == 0) {
                    if (mCurBuySell == 1)
                        mTvCommodityNo.setText(getString(R.string.i_commodity_no));
                    else
                        mTvCommodityNo.setText(getString(R.string.i_holding_commodity_no));
                    mTvCommodityNo.setVisibility(View.VISIBLE);
                } else {
                    mTvSearchHint.setText(getString(R.string.i_please_select_commodity));
                    mTvSearchHint.setVisibility(View.VISIBLE);
                }
            }
            mSearchAdapter.setDataList(result);
        }
    }

    /**
     * 限制委托价格输入的小数位数
     */
    private InputFilter lengthFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // 以小数点后五位为基准截取小数位数
            CharSequence quantity = null;
            // Returning null accepts the typed text unchanged. The check looks at the fractional
            // part the field would hold after the edit. When it exceeds five digits, the inserted
            // text is shortened by the excess. For example, typing "67" after "1.12345" would give
            // 7 decimals, so subLength is 2 and the 2-character insert is cut to nothing.
            if (!"".equals(source.toString())) {
                // Text without a decimal point splits into a single part and passes unchanged.
                // Math.max keeps the end at or after start when the excess is longer than the
                // inserted text, so the insert is cut to nothing instead of getting a reversed
                // range.
                String[] getValues = (dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                        + dest.subSequence(dend, dest.length())).split("\\.");
                if (getValues.length > 1) {
                    String sumLp = getValues[1];
                    int defauValue = 5;
                    int subLength = sumLp.length() - defauValue;
                    if (subLength > 0)
                        quantity = source.subSequence(start, Math.max(start, end - subLength));
                }
            }
            return quantity;
        }
    };

    /**
     * 查询可买卖手数
     *
     * @param isCheck 免验证
     */
    protected void queryBuyOrSellQuantity(boolean isCheck) {
        // Runs only with a commodity, and in sell mode only when isCheck is true, so price taps in
        // sell mode, which pass false, do not query again. Buy mode also needs a non-empty price
        // within the limits, and otherwise clears the tradeable quantity. Sell mode sends the
        // price even when it is empty.
        if (mCurCommodity != null && (isCheck || mCurBuySell != 2)) {
            // The commodity and price are captured before the thread starts. The reply can then be
            // matched by reference against mCurCommodity, and a result for a commodity the user
            // has since switched away from is not shown.
            final CommodityQueryRepVO.M_CommodityInfo commodity = mCurCommodity;
            final String price = mEdtPrice.getText().toString();
            if (mCurBuySell == 1) {
                if (TextUtils.isEmpty(price)) {
                    mTvAbleQuantity.setText("");
                    return;
                }
                if (StrConvertTool.strToDouble(mEdtPrice.getText().toString()) < mCurCommodity.getSpreadDown()
                        || StrConvertTool.strToDouble(mEdtPrice.getText().toString()) > mCurCommodity.getSpreadUp()) {
                    mTvAbleQuantity.setText("");
                    return;
                }
            }
            final QueryBuyOrSellQuantityReqVO quantityReqVO = new QueryBuyOrSellQuantityReqVO();
            quantityReqVO.setUserID(MemoryData.getInstance().getUserID());
            quantityReqVO.setSessionID(MemoryData.getInstance().getSessionID());
            quantityReqVO.setCommodityID(commodity.getCommodityID());
            quantityReqVO.setDirection(mCurBuySell);
            quantityReqVO.setPrice(price);
            // The blocking request runs on a new plain thread, and the result is posted to the UI
            // thread. It is dropped if the activity is gone or the fragment is being removed or is
            // detached.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final QueryBuyOrSellQuantityRepVO queryBuyOrSellQuantityRepVO = (QueryBuyOrSellQuantityRepVO) MemoryData.getInstance().getHttpCommunicate().getResponseVO(quantityReqVO);
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!OrderFragment.this.isRemoving() && !OrderFragment.this.isDetached()) {
                                    // A failed or null reply clears the tradeable quantity. A
                                    // success updates it only for the still-current commodity and
                                    // then checks it against the entered quantity. The
                                    // from-holding copy into the order field also needs the same
                                    // commodity, but the flag is cleared either way.
                                    if (queryBuyOrSellQuantityRepVO != null && queryBuyOrSellQuantityRepVO.getResult().getRetcode() == 0) {
                                        if (commodity == mCurCommodity) {
                                            mTvAbleQuantity.setText(
                                                    StrConvertTool.fmtDoublen(queryBuyOrSellQuantityRepVO.getResult().getQuantity(), 0)
                                            );
                                            compareQuantity();
                                        }
                                        if (mIsFromHolding) {
                                            if (commodity == mCurCommodity)
                                                mEdtQuantity.setText(
                                                        StrConvertTool.fmtDoublen(queryBuyOrSellQuantityRepVO.getResult().getQuantity(), 0)
                                                );
                                            mIsFromHolding = false;
                                        }
                                    } else
                                        mTvAbleQuantity.setText("");
                                }
                            }
                        });
                    }
                }
            }).start();
        }
    }

    /**
     * 委托数量变化时校验
     */
    private TextWatcher etQuantityTextChangedListener = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            compareQuantity();
        }
    };

    /**
     * 比较可买卖手数与委托数量
     */
    private void compareQuantity() {
        // Needs both values non-empty. A quantity above the tradeable amount gets a
        // direction-specific error. The error is cleared only for a positive quantity of at most
        // six characters; otherwise an existing error stays. For example, with 50 available, 60
        // sets the error and 40 clears it. order() later refuses while this error remains.
        String ableQuantity = mTvAbleQuantity.getText().toString();
        String quantity = mEdtQuantity.getText().toString();
        if (TextUtils.isEmpty(quantity) || TextUtils.isEmpty(ableQuantity))
            return;
        String err;
        if (mCurBuySell == 1)
            err = getResources().getString(R.string.i_et_error_balance_insufficient);
        else
            err = getResources().getString(R.string.i_et_error_holding_not_sum);
        if (Long.parseLong(quantity) > Long.parseLong(ableQuantity))
            mEdtQuantity.setError(err);
        else if (Long.parseLong(quantity) > 0 && quantity.length() <= 6)
            mEdtQuantity.setError(null, null);
    }

    /**
     * 委托UI的各个点击事件
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Opens the search field at the top of the scroll view. Clearing its text with the
            // wait text suppressed reruns the search with an empty query, so the history, all
            // commodities or the holdings appear.
            if (id == R.id.ll_commodity) {
                mScrollView.fullScroll(ScrollView.FOCUS_UP);
                mTvCommodityID.setVisibility(View.GONE);
                mTvCommodityName.setVisibility(View.GONE);
                mEdtCommodity.setVisibility(View.VISIBLE);
                mEdtCommodity.requestFocus();
                mIsShowWait = false;
                mEdtCommodity.setError(null, null);
                mEdtCommodity.setText("");
            } else if (id == R.id.edt_commodity) {
                // Tapping the search field while it shows the select-commodity error clears both
                // the error and the text, which reruns the empty search.
                if (mEdtCommodity.getError() != null) {
                    mEdtCommodity.setError(null, null);
                    mEdtCommodity.setText("");
                }
            } else if (id == R.id.ll_limit_down) {
                // The limit labels are non-empty only while a commodity is loaded, because
                // clearData empties them. A tap copies that limit into the price with two decimals
                // and queries with isCheck false, so only buy mode refreshes the tradeable
                // quantity.
                if (!TextUtils.isEmpty(mTvLimitDown.getText().toString())) {
                    mEdtPrice.requestFocus();
                    mEdtPrice.setText(StrConvertTool.fmtDoublen(mCurCommodity.getSpreadDown(), 2));
                    mEdtPrice.setSelection(mEdtPrice.getText().length());
                    mEdtPrice.setError(null, null);
                    queryBuyOrSellQuantity(false);
                }
            } else if (id == R.id.ll_limit_up) {
                if (!TextUtils.isEmpty(mTvLimitUp.getText().toString())) {
                    mEdtPrice.requestFocus();
                    mEdtPrice.setText(StrConvertTool.fmtDoublen(mCurCommodity.getSpreadUp(), 2));
                    mEdtPrice.setSelection(mEdtPrice.getText().length());
                    mEdtPrice.setError(null, null);
                    queryBuyOrSellQuantity(false);
                }
            } else if (id == R.id.edt_price) {
                mEdtPrice.setError(null, null);
            } else if (id == R.id.btn_order) {
                order();
            } else if (id == R.id.btn_add_num) {
                // Focus is requested first so that the focus checks run. If they send focus back
                // to the price because it is empty or out of range, hasFocus is false and the
                // count does not change. An empty field becomes 1.
                mEdtQuantity.requestFocus();
                if (mEdtQuantity.hasFocus()) {
                    String str = mEdtQuantity.getText().toString();
                    int num = 0;
                    if (!TextUtils.isEmpty(str))
                        num = Integer.parseInt(str);
                    mEdtQuantity.setText(num + 1 + "");
                    mEdtQuantity.setSelection(mEdtQuantity.getText().length());
                }
            } else if (id == R.id.btn_subtract_num) {
                // Decreases only while the value is above 1, so the button never lowers the
                // quantity below 1, and an empty field stays empty.
                mEdtQuantity.requestFocus();
                if (mEdtQuantity.hasFocus()) {
                    String str = mEdtQuantity.getText().toString().trim();
                    if (!TextUtils.isEmpty(str)) {
                        int num = Integer.parseInt(str);
                        if (num > 1) {
                            mEdtQuantity.setText(num - 1 + "");
                            mEdtQuantity.setSelection(mEdtQuantity.getText().length());
                        }
                    }
                }
            } else if (id == R.id.ll_main || id == R.id.iv_close) {
                // The search panel closes only when no search is pending. The ID and name labels
                // return, showing the current commodity if one is set.
                if (mCurSearchTask == null || mCurSearchTask.getStatus() == AsyncTask.Status.FINISHED) {
                    mRlSearch.setVisibility(View.GONE);
                    mEdtCommodity.setVisibility(View.GONE);
                    mTvCommodityID.setVisibility(View.VISIBLE);
                    mTvCommodityName.setVisibility(View.VISIBLE);
                    if (mCurCommodity != null) {
                        mTvCommodityID.setText(mCurCommodity.getCommodityID());
                        mTvCommodityName.setText(mCurCommodity.getCommodityName());
                    }
                }
            } else if (id == R.id.ll_guide1) {
                // The second step of the guide: hiding guide1 also stores that the guide is done.
                mLlGuide1.setVisibility(View.GONE);
                mSpUtils.setOrderGuide(false);
            } else if (id == R.id.ll_guide2) {
                mLlGuide2.setVisibility(View.GONE);
                mLlGuide1.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * 下单
     */
    protected void order() {
        // Checks run in order, and the first failure marks its field and takes focus: a visible
        // commodity-field error, then no commodity (silent return), empty price, price outside the
        // limits, price failing Arith.divideExactly against the spread, empty quantity, more than
        // six digits, a quantity of zero or less, and finally any remaining quantity error. For
        // example, "1000000" has seven characters and fails before Long.parseLong runs.
        if (mEdtCommodity.getError() != null && mEdtCommodity.getVisibility() == View.VISIBLE) {
            mEdtCommodity.setError(mEdtCommodity.getError());
            mEdtCommodity.requestFocus();
        } else {
            mEdtPrice.requestFocus();
            if (mCurCommodity == null)
                return;
            if (TextUtils.isEmpty(mEdtPrice.getText().toString())) {
                mEdtPrice.setError(getActivity().getString(R.string.i_is_not_empty));
                mEdtPrice.requestFocus();
            } else if (StrConvertTool.strToDouble(mEdtPrice.getText().toString()) < mCurCommodity.getSpreadDown()
                    || StrConvertTool.strToDouble(mEdtPrice.getText().toString()) > mCurCommodity.getSpreadUp()) {
                mEdtPrice.setError(getActivity().getString(R.string.i_et_error_correct_price));
                mEdtPrice.requestFocus();
            } else if (!Arith.divideExactly(Double.parseDouble(mEdtPrice.getText().toString()), mCurCommodity.getSpread())) {
                mEdtPrice.setError(getActivity().getString(R.string.i_et_error_correct_price_spread));
                mEdtPrice.requestFocus();
            } else if (TextUtils.isEmpty(mEdtQuantity.getText().toString())) {
                mEdtQuantity.setError(getActivity().getString(R.string.i_is_not_empty));
                mEdtQuantity.requestFocus();
            } else if (mEdtQuantity.getText().toString().length() > 6) { //最大委托批次为6位
                mEdtQuantity.setError(getActivity().getString(R.string.i_et_error_sum_very_much));
                mEdtQuantity.requestFocus();
            } else if (Long.parseLong(mEdtQuantity.getText().toString()) <= 0) {
                mEdtQuantity.setError(getActivity().getString(R.string.i_et_error_sum_zero));
                mEdtQuantity.requestFocus();
            } else if (mEdtQuantity.getError() != null) {
                mEdtQuantity.setError(mEdtQuantity.getError());
                mEdtQuantity.requestFocus();
            } else {
                // Both the system soft keyboard and the custom trade keyboard are hidden before
                // the confirmation dialog appears.
                View mView = getActivity().getWindow().peekDecorView();
                if (mView != null) {
                    InputMethodManager inputmanger = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(mView.getWindowToken(), 0);
                }
                if (mKeyBoard != null)
                    mKeyBoard.hideKeyboard();

                // The dialog and its view are built once and reused. Its texts are filled again on
                // every order, and the button listeners are set again, replacing the earlier ones.
                // setCancelable(false) leaves the two buttons as the only way out.
                if (mDialogConfirm == null) {
                    mConfirmView = LayoutInflater.from(mContext).inflate(R.layout.i_dialog_order_confirm, null);
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                            .setView(mConfirmView)
                            .setCancelable(false);
                    mDialogConfirm = builder.create();
                }
                TextView tvTitle = (TextView) mConfirmView.findViewById(R.id.tv_title);
                TextView tvName = (TextView) mConfirmView.findViewById(R.id.tv_commodity_name);
                tvName.setText(mCurCommodity.getCommodityName());
                TextView tvID = (TextView) mConfirmView.findViewById(R.id.tv_commodity_id);
                tvID.setText(mCurCommodity.getCommodityID());
                TextView tvQuantity = (TextView) mConfirmView.findViewById(R.id.tv_quantity);
                tvQuantity.setText(mEdtQuantity.getText().toString());
                TextView tvPrice = (TextView) mConfirmView.findViewById(R.id.tv_price);
                // The dialog shows the price rounded to two decimals, while executeOrder sends the
                // raw field value.
                tvPrice.setText(StrConvertTool.fmtDoublen(Double.parseDouble(mEdtPrice.getText().toString()), 2));

                Button btnConfirm = (Button) mConfirmView.findViewById(R.id.btn_confirm);
                if (mCurBuySell == 1) {
                    tvTitle.setText(getString(R.string.i_dialog_buy_order_affirm));
                    btnConfirm.setText(getString(R.string.i_dialog_confirm_buy));
                    btnConfirm.setBackgroundResource(R.drawable.i_btn_bg_red);
                } else {
                    tvTitle.setText(getString(R.string.i_dialog_sell_order_affirm));
                    btnConfirm.setText(getString(R.string.i_dialog_confirm_sell));
                    btnConfirm.setBackgroundResource(R.drawable.i_btn_bg_blue);
                }
                btnConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is dismissed first, then the order is queued from the price
                        // and quantity text as it is when the user confirms.
                        mDialogConfirm.dismiss();
                        executeOrder();
                    }
                });
                Button btnCancel = (Button) mConfirmView.findViewById(R.id.btn_cancel);
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialogConfirm.dismiss();
                    }
                });
                mDialogConfirm.show();
            }
        }
    }

    /**
     * 执行委托
     */
    private void executeOrder() {
        // The price is parsed as a double and the quantity as a long; order() has already checked
        // both. The reply returns through onReceiveRepVOListener as an OrderRepVO.
        OrderReqVO orderReqVO = new OrderReqVO();
        orderReqVO.setUserID(MemoryData.getInstance().getUserID());
        orderReqVO.setSessionID(MemoryData.getInstance().getSessionID());
        orderReqVO.setCommodityID(mCurCommodity.getCommodityID());
        orderReqVO.setBuySell(mCurBuySell);
        orderReqVO.setPrice(Double.parseDouble(mEdtPrice.getText().toString()));
        orderReqVO.setQuantity(Long.parseLong(mEdtQuantity.getText().toString()));
        CommunicateTask task = new CommunicateTask(this, orderReqVO, true);
        MemoryData.getInstance().addTask(task);
    }

    /**
     * 清空当前显示的商品数据
     */
    private void clearData() {
        // Resets the header, limits, inputs, their errors, the tradeable quantity and all quote
        // labels to "--" in black. The order book is rebuilt as placeholders with the current
        // level count, for example five after a five-level reply.
        mTvCommodityID.setText("");
        mTvCommodityName.setText("");
        mTvLimitDown.setText("");
        mTvLimitUp.setText("");
        mEdtPrice.setText("");
        mEdtQuantity.setText("");
        mEdtPrice.setError(null, null);
        mEdtQuantity.setError(null, null);
        mTvAbleQuantity.setText("");
        TextView tvHeight = (TextView) mView.findViewById(R.id.tv_height);
        tvHeight.setText("--");
        tvHeight.setTextColor(getResources().getColor(R.color.i_black));
        TextView tvLowest = (TextView) mView.findViewById(R.id.tv_lowest);
        tvLowest.setText("--");
        tvLowest.setTextColor(getResources().getColor(R.color.i_black));
        TextView tvNewest = (TextView) mView.findViewById(R.id.tv_newest);
        tvNewest.setText("--");
        tvNewest.setTextColor(getResources().getColor(R.color.i_black));
        TextView tvChange = (TextView) mView.findViewById(R.id.tv_change);
        tvChange.setText("--");
        tvChange.setTextColor(getResources().getColor(R.color.i_black));
        TextView tvRange = (TextView) mView.findViewById(R.id.tv_range);
        tvRange.setText("--");
        tvRange.setTextColor(getResources().getColor(R.color.i_black));
        initBuySellList(mBuyDataList.size());
    }

    /**
     * 刷新行情数据
     */
    private void updateQuotationData(CommDataQueryRepVO commDataQueryRepVO) {
        // Replies that failed, that have no records or an empty list, or that arrive while the
        // fragment is being removed or is detached are ignored. The level count is taken from the
        // BSL data when present, and three is assumed otherwise.
        if (isRemoving() || isDetached() || commDataQueryRepVO.getResult() == null || commDataQueryRepVO.getResult().getRetcode() != 0
                || commDataQueryRepVO.getResult().getTTLREC() <= 0 || commDataQueryRepVO.getResultList().getCommDataList().size() <= 0)
            return;
        CommDataQueryRepVO.M_CommData commodityData = commDataQueryRepVO.getResultList().getCommDataList().get(0);
        ArrayList<CommDataQueryRepVO.BSInfo> bsInfoList = null;
        int bsInfoListSize = 3;
        if (commodityData.getBSL() != null && commodityData.getBSL().getBSInfoData() != null && commodityData.getBSL().getBSInfoData().size() > 0) {
            bsInfoList = commodityData.getBSL().getBSInfoData();
            bsInfoListSize = bsInfoList.size();
        }
        // The first reply with other than three levels rebuilds the placeholders for that count,
        // and for five levels it also shows the extra interval views and balances the columns
        // again. This runs before the commodity check below, so the reply of any commodity can
        // trigger it.
        if (bsInfoListSize != 3 && !mIsAdjust) { // 买卖盘档位不为3的时候调整UI和买卖数据
            initBuySellList(bsInfoListSize); // 调整买卖盘下标
            if (bsInfoListSize == 5) {
                mView.findViewById(R.id.interval1).setVisibility(View.VISIBLE);
                mView.findViewById(R.id.interval2).setVisibility(View.VISIBLE);
                mView.findViewById(R.id.interval3).setVisibility(View.VISIBLE);
                adjustUI();
            }
            mIsAdjust = true;
        }
        // Quote fields are filled only when the reply is for the current commodity, so a reply for
        // a commodity the user has left is not shown.
        if (mCurCommodity != null && commodityData.getCommodityID().equals(mCurCommodity.getCommodityID())) {
            TextView tvHeight = (TextView) mView.findViewById(R.id.tv_height);
            tvHeight.setText(getPrice(commodityData.getHigh()));
            tvHeight.setTextColor(getColor(commodityData.getHigh()));
            TextView tvLowest = (TextView) mView.findViewById(R.id.tv_lowest);
            tvLowest.setText(getPrice(commodityData.getLow()));
            tvLowest.setTextColor(getColor(commodityData.getLow()));
            TextView tvNewest = (TextView) mView.findViewById(R.id.tv_newest);
            tvNewest.setText(getPrice(commodityData.getLast()));
            tvNewest.setTextColor(getColor(commodityData.getLast()));
            TextView tvChange = (TextView) mView.findViewById(R.id.tv_change);
            tvChange.setText(getPrice(commodityData.getChange()));
            int color = getResources().getColor(R.color.i_black);
            if (commodityData.getChange() > 0)
                color = getResources().getColor(R.color.i_text_color_red);
            else if (commodityData.getChange() < 0)
                color = getResources().getColor(R.color.i_text_color_green);
            tvChange.setTextColor(color);
            TextView tvRange = (TextView) mView.findViewById(R.id.tv_range);
            // The range is (last − previous clear) / previous clear × 100. For example, last 10.5
            // and previous clear 10 give "5.00%". A zero in either value shows "--". An exact zero
            // change is written as "0.00", because getPrice would show "--" for 0.
            if (commodityData.getLast() == 0 || mCurCommodity.getPrevClear() == 0) {
                tvRange.setText("--");
                tvRange.setTextColor(getColor(0));
            } else {
                double range = (commodityData.getLast() - mCurCommodity.getPrevClear()) / mCurCommodity.getPrevClear() * 100;
                tvRange.setText(String.format("%.2f%%", range));
                tvRange.setTextColor(color);
                if (range == 0)
                    tvChange.setText("0.00");
            }
            // The book rows are rebuilt from the reply in the same layout as the placeholders: buy
            // levels top-down, sell levels inserted at the top.
            mBuyDataList.clear();
            mSellDataList.clear();
            if (bsInfoList != null) {
                for (int i = 0; i < bsInfoListSize; i++) {
                    CommDataQueryRepVO.BSInfo bsInfo = bsInfoList.get(i);
                    // 买
                    HashMap<String, Object> buyMap = new HashMap<>();
                    buyMap.put("getType", getResources().getString(R.string.i_order_buy) + (i + 1));
                    buyMap.put("getPrice", bsInfo.getBuyPrice());
                    buyMap.put("getQuantity", bsInfo.getBuyQuantity());
                    mBuyDataList.add(buyMap);
                    // 卖
                    HashMap<String, Object> sellMap = new HashMap<>();
                    sellMap.put("getType", getResources().getString(R.string.i_order_sell) + (i + 1));
                    sellMap.put("getPrice", bsInfo.getSellPrice());
                    sellMap.put("getQuantity", bsInfo.getSellQuantity());
                    mSellDataList.add(0, sellMap);
                }
                mBuyAdapter.notifyDataSetChanged();
                mSellAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Red above the commodity's previous clear, green below it, and black when equal or when the
     * price is zero. Zero prices, as in the placeholder rows, return before mCurCommodity is read.
     */
    private int getColor(double price) {
        int color = getActivity().getResources().getColor(R.color.i_black);
        if (price != 0) {
            if (price > mCurCommodity.getPrevClear())
                color = getActivity().getResources().getColor(R.color.i_text_color_red);
            else if (price < mCurCommodity.getPrevClear())
                color = getActivity().getResources().getColor(R.color.i_text_color_green);
        }
        return color;
    }

    /**
     * Zero shows as "--"; any other value gets two decimals, for example 12.5 becomes "12.50".
     */
    private String getPrice(double price) {
        String s;
        if (price == 0)
            s = "--";
        else {
            DecimalFormat nf = new DecimalFormat("0.00");
            s = nf.format(price);
        }
        return s;
    }

    /**
     * Zero shows as "--"; any other value is formatted with no decimals.
     */
    private String getQuantity(double quantity) {
        return quantity == 0 ? "--" : StrConvertTool.fmtDoublen(quantity, 0);
    }

    /**
     * 得到返回消息
     */
    private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {
        @Override
        public void onReceiveRepVO(RepVO repVO) {
            // Dispatches on the reply type: order result, quote data or holdings. Null replies and
            // other types are ignored.
            if (repVO == null)
                return;
            if (repVO instanceof OrderRepVO) {
                OrderRepVO orderRepVO = (OrderRepVO) repVO;
                // After a successful order, a success dialog appears, price, quantity and
                // tradeable quantity are cleared, focus returns to the price, the tradeable
                // quantity is queried again, and a trade-data change is signalled, which comes
                // back through refresh and reloads the holdings. A failure shows the server
                // message, or an empty message when there is no result.
                if (orderRepVO.getResult() != null && orderRepVO.getResult().getRetcode() == 0) {
                    DialogTool.createConfirmDialog(getActivity(), getActivity().getString(R.string.i_confirm_dialog_title),
                            getActivity().getString(R.string.i_dialog_success),
                            getActivity().getString(R.string.i_ok),
                            "", null, null, -1).show();
                    mEdtPrice.setText("");
                    mEdtQuantity.setText("");
                    mTvAbleQuantity.setText("");
                    mEdtPrice.requestFocus();
                    queryBuyOrSellQuantity(true);
                    MemoryData.getInstance().refreshDataChangeTime(ERefreshDataType.TRADE_DATA_CHANGE);
                } else
                    DialogTool.createConfirmDialog(getActivity(), getActivity().getString(R.string.i_confirm_dialog_title),
                            orderRepVO.getResult() != null ? orderRepVO.getResult().getRetMessage() : "",
                            getActivity().getString(R.string.i_ok),
                            "", null, null, -1).show();
            } else if (repVO instanceof CommDataQueryRepVO) {
                CommDataQueryRepVO commDataQueryRepVO = (CommDataQueryRepVO) repVO;
                updateQuotationData(commDataQueryRepVO);
            } else if (repVO instanceof HoldingQueryRepVO) {
                // Both holding lists are cleared before the result is checked, so a failed reply
                // leaves them empty. Records with a zero sell holding are skipped, and a missing
                // name falls back to the ID. The ratio is newPriceLP / bail × 100; for example, 50
                // and 1000 give 5.0, and a bail of zero or less gives 0. Rows outside the
                // commodity map are listed but are not added to mHoldingList, so they cannot be
                // chosen.
                HoldingQueryRepVO holdingQueryRepVO = (HoldingQueryRepVO) repVO;
                mHoldingDataList.clear();
                mHoldingList.clear();
                if (holdingQueryRepVO.getResult() != null && holdingQueryRepVO.getResult().getRetcode() == 0) {
                    int ttlrec = holdingQueryRepVO.getResult().getTotalRecord();
                    if (ttlrec > 0) {
                        for (int i = 0; i < ttlrec; i++) {
                            HashMap<String, Object> map = new HashMap<>();
                            HoldingQueryRepVO.M_HoldingInfo info = holdingQueryRepVO.getResultList().getHoldingInfoList().get(i);
                            if (info.getSellHolding() == 0)
                                continue;
                            String commodityName = CommodityInfoUtil.getCommodityNameByID(info.getCommodityID());
                            if (TextUtils.isEmpty(commodityName))
                                map.put("getCommodityName", info.getCommodityID());
                            else
                                map.put("getCommodityName", commodityName);
                            map.put("getCommodityID", info.getCommodityID());
                            map.put("getSellHolding", info.getSellHolding()); // 持仓
                            map.put("getSellVHolding", info.getSellVHolding()); // 可平仓
                            map.put("getBail", info.getBail()); // 买入均价
                            double newPriceRatio = 0;
                            if (info.getBail() > 0)
                                newPriceRatio = info.getNewPriceLP() / info.getBail() * 100;
                            map.put("getNewPriceRatio", newPriceRatio); // 最新盈亏(%)
                            map.put("getNewPriceLP", info.getNewPriceLP()); // 最新盈亏(元)
                            map.put("getMV", info.getMV());
                            mHoldingDataList.add(map);
                            if (MemoryData.getInstance().getCommodityMap().get(info.getCommodityID()) != null)
                                mHoldingList.add(new CommodityBasicInfo(info.getCommodityID(), commodityName));
                        }
                    }
                    if (mHoldingDataList.size() == 0)
                        mLlEmpty.setVisibility(View.VISIBLE);
                    else {
                        mLlEmpty.setVisibility(View.GONE);
                        // mHoldingList uses the natural order of CommodityBasicInfo. The rows are
                        // sorted by commodity ID string with the comparator below.
                        Collections.sort(mHoldingList);
                        Collections.sort(mHoldingDataList, comparator);
                    }
                    mHoldingAdapter.notifyDataSetChanged();

                    // Only the first holding reply in sell mode chooses a commodity: a pending ID
                    // from the holding screen if present, otherwise the default. Setting
                    // mIsUpdateData keeps later refreshes from resetting the user's choice.
                    if (mCurBuySell == 2 && !mIsUpdateData) {
                        if (MemoryData.getInstance().getCommodityIDForSell() != null)
                            updateWhenFormHolding();
                        else
                            showDefaultCommodity();
                        mIsUpdateData = true;
                    }
                } else
                    DialogTool.createConfirmDialog(getActivity(), getString(R.string.i_confirm_dialog_title),
                            holdingQueryRepVO.getResult() != null ? holdingQueryRepVO.getResult().getRetMessage() : "",
                            getString(R.string.i_ok),
                            "", null, null, -1
                    ).show();
            }
        }
    };

    /**
     * 按照商品代码排序
     */
    private Comparator<HashMap<String, Object>> comparator = new Comparator<HashMap<String, Object>>() {
        @Override
        public int compare(HashMap<String, Object> lhs, HashMap<String, Object> rhs) {
            // Compares IDs as strings, so "10" sorts before "9".
            return lhs.get("getCommodityID").toString().compareTo(rhs.get("getCommodityID").toString());
        }
    };

    /**
     * 实时商品行情
     */
    private class CommodityDataQueryThread extends Thread {
        /**
         * Polls quotes by calling getCommodityData on each pass while it is not paused, then
         * sleeps for Config.QUOTATIONQUERY_TIMESPACE even when paused. Exceptions are logged and
         * the loop continues. The flags are volatile so changes made from the UI thread are seen
         * by the loop.
         */
        String tag = getClass().getName();
        private volatile boolean stop = false;
        private volatile boolean pause = false;

        public void pause() {
            pause = true;
        }

        public void restore() {
            pause = false;
        }

        /**
         * The interrupt cuts a pending sleep short. The swallowed InterruptedException then lets
         * the loop test the stop flag and end.
         */
        public void pleaseStop() {
            GnntLog.d(tag, "stop CommodityDataQuery");
            stop = true;
            try {
                this.interrupt();
            } catch (Exception e) {
            }
        }

        @Override
        public void run() {
            while (!stop) {
                try {
                    if (!pause) {
                        getCommodityData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (e.getMessage() != null)
                        GnntLog.e(tag, e.getMessage());
                } finally {
                    try {
                        sleep(Config.QUOTATIONQUERY_TIMESPACE);
                    } catch (InterruptedException e) {
                    }
                }
            }
        }
    }

    /**
     * 持仓列表的适配器
     */
    private class HoldingListAdapter extends CommonAdapter<HashMap<String, Object>> {

        public HoldingListAdapter(Context context, int resourcesId, List<HashMap<String, Object>> data) {
            super(context, resourcesId, data);
        }

        @Override
        public void convert(ViewHolder holder, final HashMap<String, Object> map, int position) {
            // Each row shows the values from the holding row map through getFormatResult with a
            // per-column format. Profit and ratio are coloured by their sign.
            AdjustSizeTextView textView = (AdjustSizeTextView) holder.getView(R.id.tv_commodity_name);
            textView.setMaxTextSize(AutoUtils.getPercentWidthSize(26));
            textView.setText(getFormatResult(map.get("getCommodityName"), Format.NONE)); // 商品名称
            holder.setText(R.id.tv_commodity_id, getFormatResult(map.get("getCommodityID"), Format.NONE)); // 商品代码
            holder.setText(R.id.tv_sell_holding, getFormatResult(map.get("getSellHolding"), Format.INTEGER)); // 持仓
            holder.setText(R.id.tv_sell_v_holding, getFormatResult(map.get("getSellVHolding"), Format.INTEGER)); // 可平仓
            holder.setText(R.id.tv_buy_average, getFormatResult(map.get("getBail"), Format.YUAN)); // 买入均价
            holder.setText(R.id.tv_mv, getFormatResult(map.get("getMV"), Format.YUAN));
            holder.setText(R.id.tv_new_price_lp, getFormatResult(map.get("getNewPriceLP"), Format.YUAN)) // 最新盈亏
                    .setTextColor(R.id.tv_new_price_lp, getTextColor(map.get("getNewPriceLP")));
            holder.setText(R.id.tv_new_price_ratio, getFormatResult(map.get("getNewPriceRatio"), Format.PERCENT)) // 最新盈亏（%）
                    .setTextColor(R.id.tv_new_price_ratio, getTextColor(map.get("getNewPriceRatio")));
            holder.setAutoLayout();
            // 切换到该商品
            holder.getConvertView().findViewById(R.id.ll_change_commodity).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String commodityID = map.get("getCommodityID").toString();
                    CommodityQueryRepVO.M_CommodityInfo commodity = MemoryData.getInstance().getCommodityMap().get(commodityID);
                    if (commodity != null) {
                        mScrollView.fullScroll(ScrollView.FOCUS_UP);
                        updateData(commodityID, false);
                    }
                }
            });

            //去行情
            holder.getConvertView().findViewById(R.id.ll_go_quotaion).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        I_FrameworkInterface frameworkInterface = MemoryData.getInstance().
                                getFrameworkInterface();
                        if (frameworkInterface != null) {
                            I_QuotationInterface quotationInterface =
                                    frameworkInterface.getQuotationInterfaceDao();
                            if (quotationInterface != null) {
                                CommodityVO commodityVO = new CommodityVO();
                                commodityVO.setCommodityId(map.get("getCommodityID").toString());
                                commodityVO.setMarketId(MemoryData.getInstance().getMarketID());
                                String tradeMode = MemoryData.getInstance().getTradeMode();
                                if (TextUtils.isEmpty(tradeMode)) {
                                    commodityVO.setTradeMode(1);
                                } else {
                                    commodityVO.setTradeMode(Integer.parseInt(tradeMode));
                                }
                                quotationInterface.gotoCommodityQuote(mContext, commodityVO);
                            }
                        }

                    } catch (Exception e) {
                        GnntLog.e("errorMessage", e.getMessage());
                    }
                }
            });
        }

        /**
         * Positive values are red, negative values green, and zero or an empty string black.
         */
        private int getTextColor(Object value) {
            if (!TextUtils.isEmpty(value.toString())) {
                if (Double.parseDouble(value.toString()) > 0)
                    return OrderFragment.this.getResources().getColor(R.color.i_text_color_red);
                else if (Double.parseDouble(value.toString()) < 0)
                    return OrderFragment.this.getResources().getColor(R.color.i_text_color_green);
            }
            return OrderFragment.this.getResources().getColor(R.color.i_black);
        }
    }

    /**
     * 行情列表的适配器
     */
    private class QuotationListAdapter extends CommonAdapter<HashMap<String, Object>> {

        public QuotationListAdapter(Context context, int resourcesId, List<HashMap<String, Object>> data) {
            super(context, resourcesId, data);
        }

        @Override
        public void convert(ViewHolder holder, final HashMap<String, Object> map, int position) {
            // Price and quantity share the colour from comparing the level price with the previous
            // clear. A tap on a level with a non-zero price copies it into the price field with
            // two decimals, clears the price error and queries with isCheck false, so only buy
            // mode refreshes.
            int textColor = OrderFragment.this.getColor(StrConvertTool.strToDouble(map.get("getPrice").toString()));
            holder.setText(R.id.tv_buy_sell, map.get("getType").toString());
            holder.setText(R.id.tv_price, OrderFragment.this.getPrice(StrConvertTool.strToDouble(map.get("getPrice").toString())))
                    .setTextColor(R.id.tv_price, textColor);
            holder.setText(R.id.tv_quantity, OrderFragment.this.getQuantity(StrConvertTool.strToDouble(map.get("getQuantity").toString())))
                    .setTextColor(R.id.tv_quantity, textColor);
            holder.setAutoLayout();
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String price = map.get("getPrice").toString();
                    if (StrConvertTool.strToDouble(price) != 0) {
                        mEdtPrice.requestFocus();
                        mEdtPrice.setText(QuotationListAdapter.this.getFormatResult(price, Format.DOUBLE2));
                        mEdtPrice.setSelection(mEdtPrice.getText().length());
                        mEdtPrice.setError(null, null);
                        queryBuyOrSellQuantity(false);
                    }
                }
            });
        }
    }

    @Override
    public void refresh(ERefreshDataType refreshDataType) {
        // SHOW and TRADE_DATA_CHANGE reload only the holdings. REFRESH also reloads the buy list
        // and forces the current buy commodity to reload. In sell mode with a commodity set, it
        // resets mIsUpdateData so that the next holding reply chooses again.
        if (refreshDataType == ERefreshDataType.SHOW || refreshDataType == ERefreshDataType.TRADE_DATA_CHANGE) {
            getHoldingCommodity();
        } else if (refreshDataType == ERefreshDataType.REFRESH) {
            if (mCurBuySell == 1)
                mAllList = CommodityInfoUtil.getCommodityList();
            if (mCurCommodity != null) {
                if (mCurBuySell == 1)
                    updateData(mCurCommodity.getCommodityID(), true);
                else
                    mIsUpdateData = false;
            }
            getHoldingCommodity();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hiding pauses polling, cancels any search and restores the header labels. Showing
        // resumes polling; in sell mode it first takes up an ID from the holding screen. The
        // quantity is then queried unless mIsFromHolding is set, because updateWhenFormHolding has
        // already started that query. Its UI callback runs after this handler returns, so it sees
        // the flag already true.
        if (hidden) {
            if (mCommodityDataQuery != null)
                mCommodityDataQuery.pause();
            if (mCurSearchTask != null)
                mCurSearchTask.cancel(false);
            mRlSearch.setVisibility(View.GONE);
            mEdtCommodity.setVisibility(View.GONE);
            mTvCommodityID.setVisibility(View.VISIBLE);
            mTvCommodityName.setVisibility(View.VISIBLE);
            if (mCurCommodity != null) {
                mTvCommodityID.setText(mCurCommodity.getCommodityID());
                mTvCommodityName.setText(mCurCommodity.getCommodityName());
            }
        } else {
            if (mCommodityDataQuery != null)
                mCommodityDataQuery.restore();
            if (mCurBuySell == 2)
                updateWhenFormHolding();
            if (!mIsFromHolding)
                queryBuyOrSellQuantity(true);
        }
        super.onHiddenChanged(hidden);
    }

    /**
     * 从持仓查询界面过来时，要获取当前选中的商品，并屏蔽之前委托界面选中的商品
     */
    private void updateWhenFormHolding() {
        // The pending sell ID is read and cleared so it is handled once. An ID missing from the
        // commodity map falls back to the default choice. The same commodity only queries the
        // quantity again, and a different one goes through updateData. Either way, mIsFromHolding
        // makes the reply fill the full quantity.
        String commodityID = MemoryData.getInstance().getCommodityIDForSell();
        if (!TextUtils.isEmpty(commodityID)) {
            mScrollView.fullScroll(ScrollView.FOCUS_UP);
            CommodityQueryRepVO.M_CommodityInfo commodity = MemoryData.getInstance().getCommodityMap().get(commodityID);
            if (commodity == null) { // 商品信息中没有该商品
                MemoryData.getInstance().setCommodityIDForSell(null);
                showDefaultCommodity();
            } else {
                if (mCurCommodity != null && commodityID.equals(mCurCommodity.getCommodityID()))
                    queryBuyOrSellQuantity(true);
                else
                    updateData(commodityID, false);
                mIsFromHolding = true;
                MemoryData.getInstance().setCommodityIDForSell(null);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs while the fragment is hidden, so the isVisible check keeps hidden
        // fragments from querying or restarting polling. onHiddenChanged handles them when they
        // are shown.
        if (isVisible()) {
            queryBuyOrSellQuantity(true);
            if (mCommodityDataQuery != null)
                mCommodityDataQuery.restore();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Polling is only paused here; onResume or onHiddenChanged restores it.
        if (mCommodityDataQuery != null)
            mCommodityDataQuery.pause();
    }

    @Override
    public void onDestroy() {
        // Stops the polling thread for good and detaches this fragment's listener from the shared
        // keyboard before the fragment is destroyed.
        if (mCommodityDataQuery != null)
            mCommodityDataQuery.pleaseStop();
        if (mKeyBoard != null)
            mKeyBoard.setOnCustomKeyListener(null);
        super.onDestroy();
    }
}
