/*
 * Shows ranking lists of quotation data in an expandable list, with one group per ranking title,
 * and keeps them current by polling. While the fragment is started and not hidden, a
 * Handler-driven runnable sends a rank request for the selected mode every 3000 ms. A registered
 * listener takes the rank response, and a market-info message triggers an immediate re-request.
 * Each response is one flat list that is cut into consecutive blocks of mCount entries, one block
 * per group, filled in with market names and price precision from the service's tables, and handed
 * to the adapter. Switching the mode tab clears the groups and asks again, and tapping a row opens
 * the commodity detail screen.
 */
package gnnt.MEBS.QuotationF.zhyh.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.RadioButton;

import gnnt.MEBS.InteractionInterfaces.zhyh.FunctionKey.E_KLineOrMin;
import gnnt.MEBS.QuotationF.zhyh.ProtocolName;
import gnnt.MEBS.QuotationF.zhyh.R;
import gnnt.MEBS.QuotationF.zhyh.RHColor;
import gnnt.MEBS.QuotationF.zhyh.activity.CommodityDetailActivity;
import gnnt.MEBS.QuotationF.zhyh.adapter.MarketRankAdapter;
import gnnt.MEBS.QuotationF.zhyh.service.QuotationConnectionService;
import gnnt.MEBS.QuotationF.zhyh.utils.SharedPreferenceUtils;
import gnnt.MEBS.QuotationF.zhyh.view.MarketTypeRadioGroup;
import gnnt.MEBS.QuotationF.zhyh.vo.CommodityInfo;
import gnnt.MEBS.QuotationF.zhyh.vo.MarketDataVO;
import gnnt.MEBS.QuotationF.zhyh.vo.request.MarketRankRequestVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.CommodityPropertyResponseVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.MarketRankResponseVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.ResponseVO;
import gnnt.MEBS.gnntUtil.tools.DisplayUtil;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * Description:涨跌排行
 */
public class MarketRankFragment extends BaseFragment {
    public static final String TAG = "MarketRankFragment";

    private QuotationConnectionService mConnectionService;// 网络服务
    private SharedPreferenceUtils mSharedUtil;
    private ImageButton mImgBtnBack;// 后退
    private ImageButton mImgBtnRefresh;// 刷新
    private MarketTypeRadioGroup mRgMarketType; // 市场类型标签
    private ExpandableListView mListView;//列表
    private MarketRankAdapter mAdapter;//列表适配器

    /**
     * Group index i labels response entries i*mCount to (i+1)*mCount-1, so the order of these
     * titles decides which slice of the response each title is shown over.
     */
    private final int[] mGroupTitleRes = new int[]{ //
            R.string.hq_UpRateList, //
            R.string.hq_DownRateList, //
            R.string.hq_SwingList, //
            R.string.hq_MinUpRateList, //
            R.string.hq_MinDownRateList, //
            R.string.hq_VolRateList, //
            R.string.hq_ConsignRateDesc, //
            R.string.hq_ConsignRateAsce, //
            R.string.hq_MoneyList //
    };
    /**
     * Mode ids given to the tab group; mCurrentType starts at 2, the first entry.
     */
    private final int[] MARKET_TYPES = new int[]{2, 1};
    /**
     * Polling period in milliseconds; zero or less makes the runnable send one request without
     * rescheduling itself.
     */
    private int mAskDataForTimeSpace = 3000;// 主动查询的时间间隔
    /**
     * Entries per group, overwritten by each accepted response's num, so later requests ask for
     * the count last returned.
     */
    private int mCount = 10;// 列表数目
    /**
     * Sent as the request modeId, and responses carrying any other modeId are dropped.
     */
    private int mCurrentType = 2;// 当前模式

    /**
     * Keyed by group index 0 to 8; null until the first accepted response or tab switch.
     */
    private SparseArray<List<MarketRankAdapter.MarketRankItem>> mRankArray;// 条目容器
    private RHColor mRHColor;// 色值
    /**
     * Posts and cancels the polling runnable; at most one post is pending because the runnable
     * removes itself before reposting.
     */
    private Handler mHandler = new Handler();//定时任务
    /**
     * 点击事件
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.imgBtn_back) {// 后退
                getFragmentManager().popBackStack();
            } else if (id == R.id.imgBtn_market_rank_refresh) {// 刷新按钮
                showProgressDialogIfVisible();
                // Running the runnable directly sends a request now and restarts the 3000 ms timer
                // from this moment.
                mAskDataOnTimerRunnable.run();
            }
        }
    };
    /**
     * 行情接收监听Service
     */
    QuotationConnectionService.OnQuotationReceiveListener quotationListener = new QuotationConnectionService
            .OnQuotationReceiveListener() {
        @Override
        public void onReceive(ResponseVO repVO) {
            switch (repVO.getProtocolName()) {
                case ProtocolName.MARKETINFO:// 重新请求排行数据
                    // Only re-requests while the fragment is shown and resumed.
                    if (isVisible() && isResumed()) {
                        mAskDataOnTimerRunnable.run();
                    }
                    break;
                case ProtocolName.MARKET_RANK:// 排行数据
                    // The cast relies on MARKET_RANK responses being MarketRankResponseVO
                    // instances.
                    receiveMarketSortData((MarketRankResponseVO) repVO);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * 状态切换
     */
    MarketTypeRadioGroup.OnTypeCheckedChangeListener onTypeChangedListener = new MarketTypeRadioGroup
            .OnTypeCheckedChangeListener() {
        @Override
        public void onTypeCheckedChange(int type) {
            showProgressDialog();
            mCurrentType = type;
            // Clearing and notifying empties the list at once, so rows of the previous mode are
            // not shown while the new mode loads; a late reply for the old mode is then dropped
            // because its modeId no longer matches.
            if (mRankArray != null) {
                mRankArray.clear();
            }
            mAdapter.notifyDataSetChanged();
            mAskDataOnTimerRunnable.run();
        }
    };
    /**
     * 列表点击事件
     */
    ExpandableListView.OnChildClickListener onItemClickListener = new ExpandableListView.OnChildClickListener() {
        @Override
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
            // groupPosition and childPosition index mRankArray in the same layout that setData
            // handed to the adapter.
            MarketRankAdapter.MarketRankItem marketRankItem = mRankArray.get(groupPosition).get(childPosition);
            String marketId = marketRankItem.marketSort.marketID;
            String commodityId = marketRankItem.marketSort.commodityID;
            // Builds the detail screen's extras for the tapped market and commodity with the
            // minute-line chart selected.
            Bundle bundle = CommodityDetailActivity.getIntentBundle(5, marketId, commodityId, E_KLineOrMin.MINLINE,
                    null, true);
            Intent intent = new Intent(getActivity(), CommodityDetailActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
            return true;
        }
    };
    /**
     * 主动请求Runnable
     */
    private Runnable mAskDataOnTimerRunnable = new Runnable() {

        @Override
        public void run() {
            // Removing first keeps a single polling chain whether the run comes from the timer,
            // the refresh button, a tab change or a market message; without it each manual run
            // would add another chain.
            mHandler.removeCallbacks(mAskDataOnTimerRunnable);
            MarketRankRequestVO requestVO = new MarketRankRequestVO();
            requestVO.modeId = mCurrentType;
            requestVO.num = mCount;
            mConnectionService.askForData(requestVO);
            if (mAskDataForTimeSpace > 0) {
                // With the default 3000, the next request goes out 3 seconds after this one.
                mHandler.postDelayed(mAskDataOnTimerRunnable, mAskDataForTimeSpace);
            }
        }
    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The service is fetched here because onStart and the listeners use it before any view
        // exists.
        mConnectionService = QuotationConnectionService.getInstance();
        mSharedUtil = new SharedPreferenceUtils(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.hq_fragment_market_rank, container, false);
        mImgBtnBack = (ImageButton) rootView.findViewById(R.id.imgBtn_back);// 后退
        mImgBtnRefresh = (ImageButton) rootView.findViewById(R.id.imgBtn_market_rank_refresh);//刷新
        mRgMarketType = (MarketTypeRadioGroup) rootView.findViewById(R.id.rg_market_rank_mode);//标签
        mListView = (ExpandableListView) rootView.findViewById(R.id.list_market_rank);//列表
        mImgBtnRefresh.setOnClickListener(onClickListener);
        mImgBtnBack.setOnClickListener(onClickListener);
        mRgMarketType.setmOnTypeCheckedChangedListener(onTypeChangedListener);
        mAdapter = new MarketRankAdapter(mContext, mGroupTitleRes);
        mListView.setAdapter(mAdapter);
        mListView.setOnChildClickListener(onItemClickListener);
        // Every group is expanded so all rankings show without tapping their headers.
        for (int i = 0; i < mAdapter.getGroupCount(); i++) {
            mListView.expandGroup(i);
        }
        mRgMarketType.setMarketTypes(MARKET_TYPES, R.string.hq_rank_title, 2);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Selects the first tab once the view exists, guarded for a group with no buttons.
        if (mRgMarketType.getChildCount() > 0) {
            ((RadioButton) mRgMarketType.getChildAt(0)).setChecked(true);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Show and hide transactions do not pass through onStop, so polling is stopped and
        // restarted here as well.
        if (hidden) {
            stopRequestRunnable();
        } else {
            startRequestRunnable();
            refreshTheme();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // A hidden fragment does not poll on start; onHiddenChanged starts polling when it is
        // shown.
        if (!isHidden()) {
            startRequestRunnable();
            refreshTheme();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        stopRequestRunnable();
    }

    private void refreshTheme() {
        int style = mSharedUtil.getColorStyle();
        // Colors are rebuilt only on the first call or when the stored style has changed, so
        // showing the fragment again does not redraw needlessly.
        if (mRHColor == null || mRHColor.style != style) {
            mRHColor = new RHColor(style);

            mAdapter.setRhColor(mRHColor);
            mAdapter.notifyDataSetChanged();

            mListView.setBackgroundColor(mRHColor.clBackGround);
            mListView.setDivider(new ColorDrawable(mRHColor.clDivider_list));
            // Divider is 0.5 dp converted to pixels for the current screen.
            mListView.setDividerHeight(DisplayUtil.dip2px(getActivity(), 0.5f));
        }
    }

    private void startRequestRunnable() {
        // The listener is registered before the first request is posted, so its response is not
        // missed.
        mConnectionService.registerQuotationReceiveListener(quotationListener);
        // Removing before posting keeps repeated starts from doubling the polling chain.
        mHandler.removeCallbacks(mAskDataOnTimerRunnable);
        mHandler.post(mAskDataOnTimerRunnable);
    }

    private void stopRequestRunnable() {
        // Unregistering stops responses from reaching the fragment while it is hidden or stopped.
        mConnectionService.unregisterQuotationReceiveListener(quotationListener);
        mHandler.removeCallbacks(mAskDataOnTimerRunnable);
    }

    /**
     * 接收数据并刷新列表
     *
     * @param marketRankResponseVO
     */
    private void receiveMarketSortData(MarketRankResponseVO marketRankResponseVO) {
        // A null or empty response leaves the current rows and any progress dialog in place.
        if (marketRankResponseVO == null || marketRankResponseVO.marketSortList == null || marketRankResponseVO
                .marketSortList.size() == 0) {
            return;
        }
        int modeId = marketRankResponseVO.modeId;
        // Drops replies for a mode other than the selected one, for example replies still in
        // flight after a tab switch.
        if (modeId != mCurrentType) {
            return;
        }
        dismissDialog();
        if (mRankArray == null) {
            mRankArray = new SparseArray<>();
        }
        Hashtable<String, MarketDataVO> marketTable = mConnectionService.getMarketDataTable();
        Hashtable<CommodityInfo, CommodityPropertyResponseVO.CommodityProperty> commodityTable =
                mConnectionService.getCommodityPropertyTable();
        mRankArray.clear();
        // Example: num 10 with 9 groups gives group 0 entries 0 to 9 and group 2 entries 20 to 29;
        // with only 25 entries group 2 gets 5 items and groups 3 to 8 stay empty.
        mCount = marketRankResponseVO.num;
        List<MarketRankResponseVO.MarketRank> marketSortList = marketRankResponseVO.marketSortList;
        MarketRankAdapter.MarketRankItem childItem;
        // A single key object is reused for every property lookup instead of allocating one per
        // row.
        CommodityInfo tempCommodityInfo = new CommodityInfo("", "");
        List<MarketRankAdapter.MarketRankItem> _list;
        for (int i = 0; i < mGroupTitleRes.length; i++) {
            _list = mRankArray.get(i);
            if (_list == null) {
                _list = new ArrayList<>();
                mRankArray.put(i, _list);
            } else {
                _list.clear();
            }
            // The j < size check stops short groups from reading past the end of the response.
            for (int j = i * mCount; j < (i + 1) * mCount; j++) {
                if (j < marketSortList.size()) {
                    childItem = new MarketRankAdapter.MarketRankItem();
                    childItem.marketSort = marketSortList.get(j);
                    childItem.groupNameRes = mGroupTitleRes[i];
                    // Precision 2 is kept when the commodity has no entry in the property table.
                    childItem.precision = 2;

                    MarketDataVO marketDataVO = marketTable.get(childItem.marketSort.marketID);
                    // marketName stays unset when the market id is not in the market table.
                    if (marketDataVO != null) {
                        childItem.marketName = marketDataVO.marketName;
                    }
                    // 获取品种小数位数
                    tempCommodityInfo.commodityID = childItem.marketSort.commodityID;
                    tempCommodityInfo.marketID = childItem.marketSort.marketID;
                    CommodityPropertyResponseVO.CommodityProperty commodityProperty =
                            commodityTable.get(tempCommodityInfo);
                    if (commodityProperty != null) {
                        childItem.precision = commodityProperty.getPrecision();
                    }
                    _list.add(childItem);
                }
            }
        }
        // The adapter receives the fragment's own SparseArray, which later tab switches clear.
        mAdapter.setData(mRankArray);
        mAdapter.notifyDataSetChanged();
    }


}
