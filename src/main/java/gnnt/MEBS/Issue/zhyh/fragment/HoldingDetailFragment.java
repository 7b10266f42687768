/*
 * Shows the user's holdings as a pull-to-refresh list, fetched from the trade server and fetched
 * again after refresh events, pull gestures and commodity searches. Each fetch builds a
 * HoldingDetailReqVO from the current commodity filter and the MemoryData session values, then
 * queues a CommunicateTask. The reply arrives in onReceiveRepVOListener, which rebuilds mDataList
 * from rows with a non-zero holding, sorts it by commodity ID and tells the adapter to redraw. The
 * listener, the adapter's convert and the comparator all share mDataList and its map keys.
 */
package gnnt.MEBS.Issue.zhyh.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_QuotationInterface;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.CommodityVO;
import gnnt.MEBS.Issue.zhyh.MemoryData;
import gnnt.MEBS.Issue.zhyh.R;
import gnnt.MEBS.Issue.zhyh.activity.SearchCommodityActivity;
import gnnt.MEBS.Issue.zhyh.adapter.CommonAdapter;
import gnnt.MEBS.Issue.zhyh.adapter.ViewHolder;
import gnnt.MEBS.Issue.zhyh.task.CommunicateTask;
import gnnt.MEBS.Issue.zhyh.util.CommodityInfoUtil;
import gnnt.MEBS.Issue.zhyh.vo.ERefreshDataType;
import gnnt.MEBS.Issue.zhyh.vo.Format;
import gnnt.MEBS.Issue.zhyh.vo.requestvo.HoldingDetailReqVO;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.HoldingDetailRepVO;
import gnnt.MEBS.gnntUtil.log.GnntLog;
import gnnt.MEBS.gnntUtil.tools.DialogTool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class HoldingDetailFragment extends BaseFragment {

    public static final String TAG = "HoldingDetailFragment";
    /**
     * Request code that onActivityResult checks to recognise the search screen's result.
     */
    private static final int REQUEST = 1;//搜索请求码

    private PullToRefreshListView mLvCommodity;
    private LinearLayout mLlEmpty;
    private TextView mTvTitle;
    private ImageButton mBtnBack;
    private ImageButton mBtnSearch;
    private CommodityListAdapter mAdapter;
    /**
     * Each map carries the keys getCommodityName, getCommodityID, HoldingSum, getPrice and
     * getBail, and the adapter and comparator read the rows by these exact key strings.
     */
    private List<HashMap<String, Object>> mDataList = new ArrayList<>();// 品种列表数据集合

    /**
     * An empty string means no filter. A search result sets it, a cancelled search resets it, and
     * every request sends it as the commodity ID.
     */
    private String mCommodityCode = "";//搜索品种编码

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.i_fragment_holding_detail, container, false);
        mLvCommodity = (PullToRefreshListView) view.findViewById(R.id.lv_commodity);
        mLlEmpty = (LinearLayout) view.findViewById(R.id.ll_empty);
        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        mBtnBack = (ImageButton) view.findViewById(R.id.imgBtn_back);
        mBtnSearch = (ImageButton) view.findViewById(R.id.btn_search);
        // 设置标题头文本
        mTvTitle.setText(getActivity().getResources().getString(R.string.i_title_holding_detail));
        // 设置标题栏控件可见性
        mBtnBack.setVisibility(View.VISIBLE);
        mBtnSearch.setVisibility(View.VISIBLE);
        // 设置事件
        mBtnBack.setOnClickListener(btnOnClickListener);
        mBtnSearch.setOnClickListener(btnOnClickListener);
        // A pull gesture fetches with dialog type 2, while the other callers pass 0. The response
        // listener ends the pull animation through onRefreshComplete.
        mLvCommodity.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                holdingDetailThread(2);
            }
        });
        // The adapter is given mDataList itself, so the listener's clear, add and sort show up
        // after notifyDataSetChanged without building a new adapter.
        mAdapter = new CommodityListAdapter(getActivity(), R.layout.i_item_holding_detail, mDataList);
        mLvCommodity.setAdapter(mAdapter);
        // Hands over the listener that turns holding-detail replies into list rows.
        setOnReceiveRepVOListener(onReceiveRepVOListener);
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        holdingDetailThread(0);
    }

    /**
     * 持仓信息通信方法
     *
     * @param dialogType
     */
    protected void holdingDetailThread(int dialogType) {
        HoldingDetailReqVO holdingDetailReqVO = new HoldingDetailReqVO();
        holdingDetailReqVO.setCommodityID(mCommodityCode);
        holdingDetailReqVO.setUserID(MemoryData.getInstance().getUserID());
        holdingDetailReqVO.setSessionID(MemoryData.getInstance().getSessionID());
        CommunicateTask mCommunicateTask = new CommunicateTask((BaseFragment) HoldingDetailFragment.this, holdingDetailReqVO);
        mCommunicateTask.setDialogType(dialogType);
        MemoryData.getInstance().addTask(mCommunicateTask);
    }

    @Override
    public void refresh(ERefreshDataType refreshDataType) {
        // Only these three refresh types reload the holdings, and any other type is ignored.
        if (refreshDataType == ERefreshDataType.REFRESH
                || refreshDataType == ERefreshDataType.SHOW
                || refreshDataType == ERefreshDataType.TRADE_DATA_CHANGE) {
            holdingDetailThread(0);
        }
    }

    private View.OnClickListener btnOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            if (viewId == R.id.btn_search) {
                // 进入搜索品种界面
                Intent intent = new Intent(getActivity(), SearchCommodityActivity.class);
                // The search screen is started from the activity, so Android delivers its result
                // to the activity's onActivityResult. The handler below sees it only if the
                // activity forwards it.
                getActivity().startActivityForResult(intent, REQUEST);
            } else if (viewId == R.id.imgBtn_back) {
                // 返回
                if (getFragmentManager().getBackStackEntryCount() > 0) {
                    getFragmentManager().popBackStack();
                }
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 处理搜索品种之后界面
        if (requestCode == REQUEST) {
            if (resultCode == Activity.RESULT_OK) {
                String commodityId = data.getStringExtra("COMMODITYID");
                // On RESULT_OK with an empty ID this returns at once, so the filter and list stay
                // unchanged and the super call below is skipped.
                if (TextUtils.isEmpty(commodityId)) {
                    return;
                }
                mCommodityCode = commodityId;
                holdingDetailThread(0);
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // Cancelling the search clears the filter, so the reload lists every commodity
                // again.
                mCommodityCode = "";
                holdingDetailThread(0);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {

        @Override
        public void onReceiveRepVO(RepVO repVO) {
            // Called for every reply that reaches the listener, so the pull spinner stops even
            // when the reply is of another type.
            mLvCommodity.onRefreshComplete();
            if (repVO != null && repVO instanceof HoldingDetailRepVO) {
                HoldingDetailRepVO holdingDetailRepVO = ((HoldingDetailRepVO) repVO);
                // The list is emptied before the return code is checked, so a failed reply leaves
                // an empty list when the adapter redraws.
                mDataList.clear();
                if (null != holdingDetailRepVO.getResult() && holdingDetailRepVO.getResult().getRetcode() == 0) {
                    // The loop indexes the info list by totalRecord, so that list must hold at
                    // least totalRecord entries.
                    int ttlrec = holdingDetailRepVO.getResult().getTotalRecord();
                    if (ttlrec > 0) {
                        HashMap<String, Object> map;
                        for (int index = 0; index < ttlrec; index++) {
                            map = new HashMap<>();
                            HoldingDetailRepVO.M_HoldingDetailInfo m_CommInfo = holdingDetailRepVO.getResultList().getHoldingDetailInfoList().get(index);
                            // Rows with a zero holding are dropped. For example, totalRecord 3
                            // with sums 5, 0 and 2 gives two rows.
                            if (m_CommInfo.getHoldingSum() != 0) {
                                String commodityName = CommodityInfoUtil.getCommodityNameByID(m_CommInfo.getCommodityID());
                                // If the name lookup comes back empty, the row shows the commodity
                                // ID as its name.
                                if (TextUtils.isEmpty(commodityName)) {
                                    map.put("getCommodityName", m_CommInfo.getCommodityID());
                                } else {
                                    map.put("getCommodityName", commodityName);
                                }
                                map.put("getCommodityID", m_CommInfo.getCommodityID());
                                map.put("HoldingSum", m_CommInfo.getHoldingSum());
                                map.put("getPrice", m_CommInfo.getPrice());
                                map.put("getBail", m_CommInfo.getBail());
                                mDataList.add(map);
                            }
                        }
                    }
                    // The empty-state view appears only when no non-zero rows remain, including
                    // when totalRecord is 0.
                    if (mDataList.size() == 0) {
                        mLlEmpty.setVisibility(View.VISIBLE);
                    } else {
                        mLlEmpty.setVisibility(View.GONE);
                        //根据品种编号排序
                        Collections.sort(mDataList, comparator);
                    }
                    mAdapter.notifyDataSetChanged();
                } else {
                    if (holdingDetailRepVO.getResult() != null) {
                        // A non-zero return code shows the server's message in a confirm dialog
                        // with a single OK button. A null result shows nothing but still redraws
                        // the now-empty list.
                        DialogTool.createConfirmDialog(getActivity(), getActivity().getString(R.string.i_confirm_dialog_title),
                                holdingDetailRepVO.getResult().getRetMessage(), getActivity().getString(R.string.i_ok),
                                "", null, null, -1).show();
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    };

    /**
     * 自定义持仓明细适配器
     */
    private class CommodityListAdapter extends CommonAdapter<HashMap<String, Object>> {

        public CommodityListAdapter(Context context, int resourcesId, List<HashMap<String, Object>> datas) {
            super(context, resourcesId, datas);
        }

        @Override
        public void convert(ViewHolder holder, final HashMap<String, Object> map, int position) {
            // Values are formatted by column: name and ID with no format, holding as an integer,
            // price and margin in yuan. A name too long for its view shows a toast.
            holder.setText(R.id.tv_commodity_name, getFormatResult(map.get("getCommodityName"), Format.NONE)).
                    setToastWhenTooLong(R.id.tv_commodity_name, getActivity());
            holder.setText(R.id.tv_holding_sum, getFormatResult(map.get("HoldingSum"), Format.INTEGER));
            holder.setText(R.id.tv_cost_price, getFormatResult(map.get("getPrice"), Format.YUAN));
            holder.setText(R.id.tv_bail, getFormatResult(map.get("getBail"), Format.YUAN));
            holder.setText(R.id.tv_commodity_id, getFormatResult(map.get("getCommodityID"), Format.NONE));
            // Opens the quote screen for this row's commodity. Nothing happens if the framework or
            // quotation interface is missing.
            holder.getView(R.id.tv_quotation).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        I_FrameworkInterface frameworkInterface = MemoryData.getInstance().getFrameworkInterface();
                        if (frameworkInterface != null) {
                            I_QuotationInterface quotationInterface = frameworkInterface.getQuotationInterfaceDao();
                            if (quotationInterface != null) {
                                CommodityVO commodity = new CommodityVO();
                                commodity.setCommodityId(map.get("getCommodityID").toString());
                                commodity.setMarketId(MemoryData.getInstance().getMarketID());
                                String tradeMode = MemoryData.getInstance().getTradeMode();
                                // The trade mode defaults to 1 when unset. Otherwise it is parsed,
                                // and a non-numeric value throws and is only logged by the catch
                                // below.
                                if (TextUtils.isEmpty(tradeMode)) {
                                    commodity.setTradeMode(1);
                                } else {
                                    commodity.setTradeMode(Integer.parseInt(tradeMode));
                                }
                                quotationInterface.gotoCommodityQuote(HoldingDetailFragment.this.mContext, commodity);
                            }
                        }
                    } catch (Exception e) {
                        GnntLog.e("errorMessage", e.getMessage());
                    }
                }
            });
        }
    }

    /**
     * 自定义比较器
     */
    private Comparator<HashMap<String, Object>> comparator = new Comparator<HashMap<String, Object>>() {
        // Every row the listener adds carries getCommodityID, so toString has a value on both
        // sides.
        @Override
        public int compare(HashMap<String, Object> lhs, HashMap<String, Object> rhs) {
            return lhs.get("getCommodityID").toString().compareTo(rhs.get("getCommodityID").toString());
        }
    };

}
