/*
 * Lists the user's open orders and lets each one be cancelled or opened in the quotation screen.
 * updateData queues a query task on MemoryData carrying the last stored update time.
 * onReceiveRepVO merges the returned orders into the cached list by order number, drops
 * duplicates, keeps only states 1 and 2, and turns each order into a map of display strings that
 * the adapter binds. A successful cancel marks trade data as changed one second later, and refresh
 * answers that change with a new query.
 */
package gnnt.MEBS.Issue.zhyh.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import gnnt.MEBS.Issue.zhyh.adapter.CommonAdapter;
import gnnt.MEBS.Issue.zhyh.adapter.ViewHolder;
import gnnt.MEBS.Issue.zhyh.task.CommunicateTask;
import gnnt.MEBS.Issue.zhyh.util.CommodityInfoUtil;
import gnnt.MEBS.Issue.zhyh.vo.ERefreshDataType;
import gnnt.MEBS.Issue.zhyh.vo.Format;
import gnnt.MEBS.Issue.zhyh.vo.requestvo.OrderCancelReqVO;
import gnnt.MEBS.Issue.zhyh.vo.requestvo.OrderQueryReqVO;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.OrderCancelRepVO;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.OrderQueryRepVO;
import gnnt.MEBS.gnntUtil.log.GnntLog;
import gnnt.MEBS.gnntUtil.tools.DialogTool;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class WithDrawOrderFragment extends BaseFragment {
    public static final String TAG = "WithDrawOrderFragment";

    private PullToRefreshListView mLvCommodity;

    private LinearLayout mLlEmpty;
    private CommodityListAdapter mAdapter;
    /**
     * This is the adapter's own backing list. It is cleared and refilled in place, never replaced,
     * so notifyDataSetChanged is enough to show new rows.
     */
    private List<HashMap<String, Object>> mDataList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.i_fragment_order_no, container, false);
        mLvCommodity = (PullToRefreshListView) view.findViewById(R.id.lv_commodity);

        mLlEmpty = (LinearLayout) view.findViewById(R.id.ll_empty);

        //设置刷新监听
        mLvCommodity.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull before MemoryData has finished initialising just closes the spinner and
                // sends nothing.
                if (!MemoryData.getInstance().initIsFinish()) {
                    mLvCommodity.onRefreshComplete();
                    return;
                }
                // A pull sends dialog type 2, while the initial load and refresh() send 0.
                // CommunicateTask decides what each value shows.
                updateData(2);
            }
        });

        mAdapter = new CommodityListAdapter(getActivity(), R.layout.i_item_order_no, mDataList);
        mLvCommodity.setAdapter(mAdapter);

        // Registers the callback below, which receives both the order query responses and the
        // cancel responses produced by this fragment's tasks.
        setOnReceiveRepVOListener(onReceiveRepVOListener);

        return view;
    }

    @Override
    public void initData() {
        super.initData();
        updateData(0);
    }

    /**
     * 发送请求
     */
    private void updateData(int dialogType) {
        // The stored last update time goes into the request, and the response rows are then merged
        // into the cached list by order number rather than replacing it.
        OrderQueryReqVO req = new OrderQueryReqVO();
        req.setUserID(MemoryData.getInstance().getUserID());
        req.setSessionID(MemoryData.getInstance().getSessionID());
        req.setUpdateTime(MemoryData.getInstance().getOrderLastUpdateTime());
        // The task is bound to this fragment and queued on MemoryData rather than run here.
        CommunicateTask task = new CommunicateTask(this, req, false);
        task.setDialogType(dialogType);
        MemoryData.getInstance().addTask(task);
    }

    @Override
    public void refresh(ERefreshDataType refreshDataType) {
        // Any other refresh type is ignored and causes no request.
        if (refreshDataType == ERefreshDataType.REFRESH || refreshDataType == ERefreshDataType.SHOW ||
                refreshDataType == ERefreshDataType.TRADE_DATA_CHANGE) {
            updateData(0);
        }
    }

    /**
     * 数据回调
     */
    private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {

        @Override
        public void onReceiveRepVO(RepVO repVO) {
            if (repVO instanceof OrderCancelRepVO) {
                OrderCancelRepVO orderCancelRepVO = (OrderCancelRepVO) repVO;
                // A retcode of 0 means the cancel succeeded. Any other code shows the server's
                // message and triggers no refresh.
                if (orderCancelRepVO.getResult().getRetcode() == 0) {
                    DialogTool.createConfirmDialog(getActivity(),
                            getActivity().getString(R.string.i_confirm_dialog_title),
                            getActivity().getString(R.string.i_order_cancel_success),
                            getActivity().getString(R.string.i_ok), "",
                            null, null, -1).show();

                    // One second after a successful cancel, trade data is marked as changed.
                    // refresh() answers TRADE_DATA_CHANGE by re-querying the orders.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            MemoryData.getInstance().refreshDataChangeTime(ERefreshDataType.TRADE_DATA_CHANGE);
                        }
                    }, 1000);
                } else {
                    DialogTool.createConfirmDialog(getActivity(),
                            getActivity().getString(R.string.i_confirm_dialog_title),
                            ((OrderCancelRepVO) repVO).getResult().getRetMessage(),
                            getActivity().getString(R.string.i_ok), "",
                            null, null, -1).show();
                }

            } else if (repVO instanceof OrderQueryRepVO) {
                // The pull spinner is closed on every query response, whether it succeeded or
                // failed.
                mLvCommodity.onRefreshComplete();
                OrderQueryRepVO orderQueryRepVO = (OrderQueryRepVO) repVO;
                // The cached list is used as it is unless the response holds at least one order.
                // Only then is it replaced by the merge result and the stored update time
                // advanced.
                List<OrderQueryRepVO.M_OrderInfo> list = MemoryData.getInstance().getOrderInfoList();

                if (orderQueryRepVO.getResult().getRetcode() == 0) {
                    if (orderQueryRepVO.getResultList() != null && orderQueryRepVO.getResultList().getOderInfoList() != null
                            && orderQueryRepVO.getResultList().getOderInfoList().size() > 0) {

                        List<OrderQueryRepVO.M_OrderInfo> tempListData = orderQueryRepVO.getResultList().getOderInfoList();

                        list = getMergeOrderInfoList(tempListData);

                        MemoryData.getInstance().setOrderLastUpdateTime(orderQueryRepVO.getResult().getUpdateTime());
                    }

                    mDataList.clear();
                    // The list is walked from the end, so the occurrence nearest the end survives
                    // and earlier ones are removed from the list in place. For example, order
                    // numbers [A, B, A]: index 2 keeps A, index 1 keeps B, and index 0 is removed,
                    // leaving [B, A].
                    Set<String> existSet = new HashSet<>();
                    if (list.size() > 0) {
                        //去重
                        for (int i = list.size() - 1; i >= 0; i--) {
                            String OrderNo = list.get(i).getOrderNO();
                            if (existSet.contains(OrderNo)) {
                                list.remove(i);
                            } else {
                                existSet.add(OrderNo);
                            }
                        }
                        for (int i = 0; i < list.size(); i++) {

                            HashMap<String, Object> data = new HashMap<>();
                            OrderQueryRepVO.M_OrderInfo info = list.get(i);
                            // Only orders in state 1 or 2 get a row. Others stay in the list but
                            // aren't shown, so a list with none of those states shows the empty
                            // view.
                            if (info.getState() == 1 || info.getState() == 2) {
                                String name = CommodityInfoUtil.getCommodityNameByID(info.getCommodityID());
                                // When the commodity ID has no known name, the ID itself is shown
                                // as the name.
                                if (TextUtils.isEmpty(name)) {
                                    data.put("getCommodityName", info.getCommodityID());
                                } else {
                                    data.put("getCommodityName", name);
                                }
                                data.put("getCommodityID", info.getCommodityID());
                                data.put("getBuySell", CommodityInfoUtil.getValueByID(CommodityInfoUtil.BS_STATELIST, info.getBuySell()));
                                data.put("getOrderPrice", info.getOrderPrice());
                                data.put("getOrderQuantity", info.getOrderQuantity());
                                try {
                                    // The server time is parsed as "yyyy-MM-dd HH:mm:ss" and
                                    // reduced to its time part. If parsing fails, the stack trace
                                    // is printed and the row simply has no "getTime" entry.
                                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    data.put("getTime", StrConvertTool.fmtOnlyTime(format.parse(info.getTime())));
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                data.put("getBalance", info.getBalance());
                                data.put("getState", CommodityInfoUtil.getValueByID(CommodityInfoUtil.ORDER_STATELIST, info.getState()));
                                data.put("getOrderNO", info.getOrderNO());
                                mDataList.add(data);
                            }
                        }
                    }
                    // The empty view follows the filtered row count, not the size of the order
                    // list.
                    if (mDataList.size() == 0) {
                        mLlEmpty.setVisibility(View.VISIBLE);
                    } else {
                        mLlEmpty.setVisibility(View.GONE);
                    }
                    mAdapter.notifyDataSetChanged();
                } else {
                    DialogTool.createConfirmDialog(getActivity(),
                            getActivity().getString(R.string.i_confirm_dialog_title),
                            orderQueryRepVO.getResult().getRetMessage(),
                            getActivity().getString(R.string.i_ok), "",
                            null, null, -1).show();
                }
            }
        }
    };


    /**
     * Binds one display map per row. The keys used here must match the ones written in
     * onReceiveRepVO.
     */
    private class CommodityListAdapter extends CommonAdapter<HashMap<String, Object>> {
        public CommodityListAdapter(Context context, int resourcesId, List<HashMap<String, Object>> data) {
            super(context, resourcesId, data);
        }

        @Override
        public void convert(ViewHolder viewHolder, HashMap<String, Object> map, int position) {
            viewHolder.setText(R.id.tv_commodity_name, getFormatResult(map.get("getCommodityName"), Format.NONE))
                    .setToastWhenTooLong(R.id.tv_commodity_name, getActivity());

            viewHolder.setText(R.id.tv_commodity_id, getFormatResult(map.get("getCommodityID"), Format.NONE));

            TextView tv_buy_sell = (TextView) viewHolder.getView(R.id.tv_buy_sell);
            // Only the first character of the buy/sell label is shown. The badge is red when the
            // whole label equals the i_buy string and blue otherwise.
            tv_buy_sell.setText(getFormatResult(map.get("getBuySell").toString().substring(0, 1), Format.NONE));

            if (map.get("getBuySell").equals(getResources().getString(R.string.i_buy))) {
                tv_buy_sell.setBackgroundResource(R.drawable.i_circle_bg_red);
            } else {
                tv_buy_sell.setBackgroundResource(R.drawable.i_circle_bg_blue);
            }
            viewHolder.setText(R.id.tv_order_price, getFormatResult(map.get("getOrderPrice"), Format.YUAN));
            // Shown as quantity/balance, for example an order of 10 with 4 left reads "10/4".
            viewHolder.setText(R.id.tv_order_quantity_and_balance, getFormatResult(map.get("getOrderQuantity"), Format.DOUBLE0) + "/" + getFormatResult(map.get("getBalance"), Format.DOUBLE0));
            viewHolder.setText(R.id.tv_order_no, getFormatResult(map.get("getOrderNO"), Format.NONE));
            viewHolder.setText(R.id.tv_time, getFormatResult(map.get("getTime"), Format.NONE));
            //取消
            viewHolder.getView(R.id.tv_order_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cancel request is sent only after the user confirms with OK. Its
                    // response arrives in the OrderCancelRepVO branch of onReceiveRepVO.
                    DialogTool.createConfirmDialog(getActivity(),
                            getActivity().getString(R.string.i_confirm_dialog_title),
                            getActivity().getString(R.string.i_order_cancel_confirm),
                            getActivity().getString(R.string.i_ok),
                            getActivity().getString(R.string.i_cancel),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    OrderCancelReqVO orderCancelReqVO = new OrderCancelReqVO();
                                    orderCancelReqVO.setUserID(MemoryData.getInstance().getUserID());
                                    orderCancelReqVO.setSessionID(MemoryData.getInstance().getSessionID());
                                    orderCancelReqVO.setOrderNO(map.get("getOrderNO").toString());
                                    CommunicateTask task = new CommunicateTask(WithDrawOrderFragment.this, orderCancelReqVO, false);
                                    MemoryData.getInstance().addTask(task);
                                }
                            }, null, -1).show();
                }
            });
            //行情
            viewHolder.getView(R.id.tv_quotation).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        I_FrameworkInterface frameworkInterface = MemoryData.getInstance().getFrameworkInterface();

                        if (frameworkInterface != null) {
                            I_QuotationInterface quotationInterface = frameworkInterface.getQuotationInterfaceDao();
                            if (quotationInterface != null) {
                                CommodityVO commodityVO = new CommodityVO();
                                commodityVO.setCommodityId(map.get("getCommodityID").toString());
                                commodityVO.setMarketId(MemoryData.getInstance().getMarketID());
                                // An empty trade mode falls back to 1. Otherwise it is parsed as
                                // an integer, and a non-numeric value throws
                                // NumberFormatException, which the catch below logs instead of
                                // opening the quote.
                                String tag = MemoryData.getInstance().getTradeMode();
                                if (TextUtils.isEmpty(tag)) {
                                    commodityVO.setTradeMode(1);
                                } else {
                                    commodityVO.setTradeMode(Integer.parseInt(tag));
                                }

                                quotationInterface.gotoCommodityQuote(WithDrawOrderFragment.this.mContext, commodityVO);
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
     * 合并数据
     */
    public static synchronized List<OrderQueryRepVO.M_OrderInfo> getMergeOrderInfoList(List<OrderQueryRepVO.M_OrderInfo> newOrderList) {
        // Each incoming order replaces the cached entry with the same order number, and an order
        // with no match is appended. For example, cached [A1, B1] merged with [B2, C1] gives [A1,
        // B2, C1] before sorting. The inner loop only scans the oldListSize entries that were
        // cached, so two incoming rows with the same number are both appended, which the caller's
        // de-duplication later removes. When MemoryData has no list, a new one is built and
        // returned, and this method doesn't store it back.
        List<OrderQueryRepVO.M_OrderInfo> list = MemoryData.getInstance().getOrderInfoList();
        if (list == null) {
            list = new ArrayList<>();
        }
        if (newOrderList != null && newOrderList.size() > 0) {
            int oldListSize = list.size();
            boolean have;

            for (int i = 0; i < newOrderList.size(); i++) {
                have = false;
                for (int j = 0; j < oldListSize; j++) {
                    if (newOrderList.get(i).getOrderNO().equals(list.get(j).getOrderNO())) {
                        list.set(j, newOrderList.get(i));
                        have = true;
                        break;
                    }
                }
                if (!have) {
                    list.add(newOrderList.get(i));
                }
            }
            // The sort uses M_OrderInfo's natural ordering and runs only when something was
            // merged.
            Collections.sort(list);
        }
        return list;
    }
}
