/*
 * Shows the user's orders in a pull-to-refresh list and lets the user filter them by buy/sell
 * type. updateData sends an OrderQueryReqVO through a CommunicateTask queued on MemoryData. The
 * reply reaches onReceiveRepVOListener, which merges new orders into the cached list with
 * getMergeOrderInfoList, removes repeated order numbers, applies the mBuySellType filter and turns
 * each order into a HashMap row for CommodityListAdapter. Queries start from initData, from
 * refresh for certain refresh types, from a pull gesture and from choosing a filter in the popup.
 * mDataList is shared: the listener rebuilds it and the adapter reads it.
 */
package gnnt.MEBS.Issue.zhyh.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;
import gnnt.MEBS.Issue.zhyh.MemoryData;
import gnnt.MEBS.Issue.zhyh.R;
import gnnt.MEBS.Issue.zhyh.adapter.CommodityTypeAdapter;
import gnnt.MEBS.Issue.zhyh.adapter.CommonAdapter;
import gnnt.MEBS.Issue.zhyh.adapter.ViewHolder;
import gnnt.MEBS.Issue.zhyh.task.CommunicateTask;
import gnnt.MEBS.Issue.zhyh.util.CommodityInfoUtil;
import gnnt.MEBS.Issue.zhyh.vo.ERefreshDataType;
import gnnt.MEBS.Issue.zhyh.vo.Format;
import gnnt.MEBS.Issue.zhyh.vo.requestvo.OrderQueryReqVO;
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

public class OrderQueryFragment extends BaseFragment {

    public static final String TAG = "OrderQueryFragment";
    private PullToRefreshListView mLvCommodity;

    private CommodityListAdapter mAdapter;
    /**
     * Rows are keyed by getter-like names such as "getCommodityName" and "getTime". The adapter
     * holds this same instance, so the list must be cleared and refilled in place, never
     * reassigned.
     */
    private List<HashMap<String, Object>> mDataList = new ArrayList<>();
    private LinearLayout mLlEmpty;

    private LinearLayout mLlScreen;
    private TextView mTvScreen;
    private TextView mTvTitle;
    private ImageButton mBtnBack;
    private PopupWindow mPopupWindow;

    /**
     * Labels from R.array.i_buy_sell_type, indexed by the popup position.
     */
    private String[] mTypeArray;
    /**
     * The popup position chosen as the filter. The default of 0, or any value not above 0, lets
     * every order through; otherwise only orders whose getBuySell() equals this number are shown.
     */
    private int mBuySellType;

    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.i_fragment_order_query, container, false);
        mLvCommodity = (PullToRefreshListView) view.findViewById(R.id.lv_commodity);
        mLlEmpty = (LinearLayout) view.findViewById(R.id.ll_empty);

        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        mBtnBack = (ImageButton) view.findViewById(R.id.imgBtn_back);
        mLlScreen = (LinearLayout) view.findViewById(R.id.ll_screen);
        mTvScreen = (TextView) view.findViewById(R.id.tv_screen);
        mTvTitle.setText(getActivity().getResources().getString(R.string.i_title_query_order));

        mBtnBack.setVisibility(View.VISIBLE);
        mLlScreen.setVisibility(View.VISIBLE);

        mBtnBack.setOnClickListener(onClickListener);
        mLlScreen.setOnClickListener(onClickListener);

        // A pull gesture re-queries with dialog type 2. The indicator is stopped in onReceiveRepVO
        // when the reply arrives.
        mLvCommodity.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                updateData(2);
            }
        });

        // The adapter is given mDataList itself, so calling notifyDataSetChanged after rebuilding
        // that list is enough to redraw.
        mAdapter = new CommodityListAdapter(getActivity(), R.layout.i_item_order_query, mDataList);
        mLvCommodity.setAdapter(mAdapter);

        mTypeArray = getResources().getStringArray(R.array.i_buy_sell_type);

        // Registers onReceiveRepVOListener, the only place in this class that reads query replies.
        setOnReceiveRepVOListener(onReceiveRepVOListener);
        return view;
    }

    @Override
    public void initData() {
        super.initData();

        // The first load uses dialog type 0, the same value that refresh and the filter popup
        // pass.
        updateData(0);
    }

    /**
     * The stored order update time is sent with each query. Only a reply that carries orders
     * advances it, and replies are merged into the cached list rather than replacing it.
     */
    protected void updateData(int dialogType) {
        OrderQueryReqVO queryReqVO = new OrderQueryReqVO();
        queryReqVO.setUserID(MemoryData.getInstance().getUserID());
        queryReqVO.setSessionID(MemoryData.getInstance().getSessionID());
        queryReqVO.setUpdateTime(MemoryData.getInstance().getOrderLastUpdateTime());

        // The task is queued on MemoryData rather than run here; its reply comes back through
        // onReceiveRepVOListener.
        CommunicateTask task = new CommunicateTask(this, queryReqVO, false);
        task.setDialogType(dialogType);

        MemoryData.getInstance().addTask(task);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.ll_screen) {
                showPopupWindow();
            } else if (id == R.id.imgBtn_back) {
                // Pops only when the back stack has an entry, such as the one QueryMainFragment
                // adds when opening this screen; otherwise the tap does nothing.
                if (getFragmentManager().getBackStackEntryCount() > 0) {
                    getFragmentManager().popBackStack();
                }
            }
        }
    };

    private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {
        @Override
        public void onReceiveRepVO( RepVO repVO) {
            // Other reply types are ignored. For an order reply the pull indicator is stopped
            // first, so it ends on success and on error alike.
            if (repVO instanceof OrderQueryRepVO) {
                mLvCommodity.onRefreshComplete();

                OrderQueryRepVO orderQueryRepVO = (OrderQueryRepVO) repVO;
                // Starts from the cached list, so a successful reply with no orders still redraws
                // from what is already held.
                List<OrderQueryRepVO.M_OrderInfo> orderInfoList = MemoryData.getInstance().getOrderInfoList();

                // Retcode 0 is treated as success. Any other value shows the server's message in a
                // dialog and leaves the list as it was.
                if (orderQueryRepVO.getResult().getRetcode() == 0) {
                    if (orderQueryRepVO.getResultList() != null && orderQueryRepVO.getResultList().getOderInfoList() != null
                            && orderQueryRepVO.getResultList().getOderInfoList().size() > 0) {
                        List<OrderQueryRepVO.M_OrderInfo> tempListData = orderQueryRepVO.getResultList().getOderInfoList();

                        // New orders are merged and the update time is advanced only in this
                        // branch, so an empty reply keeps the previous time for the next query.
                        orderInfoList = getMergeOrderInfoList(tempListData);
                        MemoryData.getInstance().setOrderLastUpdateTime(orderQueryRepVO.getResult().getUpdateTime());
                    }

                    // Rows are rebuilt from scratch on every successful reply, so a filter change
                    // takes effect when its own query returns.
                    mDataList.clear();
                    if (orderInfoList.size() > 0) {
                        // Walking from the end means the entry at the highest index survives. For
                        // example, orders at indices 0 and 3 that share a number leave only the
                        // one at 3. Removing while walking backwards also keeps the indices still
                        // to be visited valid.
                        Set<String> orderNoSet = new HashSet<>();
                        // Drop entries with a duplicate order number, keeping the last one
                        for (int i = orderInfoList.size() - 1; i >= 0; i--) {
                            String orderNO = orderInfoList.get(i).getOrderNO();
                            if (orderNoSet.contains(orderNO)) {
                                orderInfoList.remove(i);
                            } else {
                                orderNoSet.add(orderNO);
                            }
                        }

                        for (int i = 0; i < orderInfoList.size(); i++) {
                            HashMap<String, Object> map = new HashMap<>();
                            OrderQueryRepVO.M_OrderInfo info = orderInfoList.get(i);
                            // Filter by the selected buy/sell type
                            if (mBuySellType <= 0 || mBuySellType == info.getBuySell()) {
                                // The commodity ID is shown as the name when no name is known for
                                // it.
                                String name = CommodityInfoUtil.getCommodityNameByID(info.getCommodityID());
                                if (TextUtils.isEmpty(name)) {
                                    map.put("getCommodityName", info.getCommodityID());
                                } else {
                                    map.put("getCommodityName", name);
                                }
                                map.put("getCommodityID", info.getCommodityID());

                                // The buy/sell code is turned into its display label here. The
                                // adapter later shows only the label's first character and picks
                                // the colour by comparing the label with i_buy.
                                String buyShell = CommodityInfoUtil.getValueByID(CommodityInfoUtil.BS_STATELIST,
                                        info.getBuySell());
                                map.put("getBuySell", buyShell);

                                map.put("getOrderPrice", info.getOrderPrice());
                                map.put("getOrderQuantity", info.getOrderQuantity());

                                // The time string must match yyyy-MM-dd HH:mm:ss. On a parse
                                // failure the error is logged and the row has no getTime entry, so
                                // the adapter formats null for that column.
                                try {
                                    map.put("getTime", StrConvertTool.fmtOnlyTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(info.getTime())));
                                } catch (ParseException e) {
                                    GnntLog.e(mTag, e.getMessage());
                                }

                                map.put("getBalance", info.getBalance());
                                String state = CommodityInfoUtil.getValueByID(CommodityInfoUtil.ORDER_STATELIST, info.getState());
                                map.put("getState", state);
                                map.put("getOrderNO", info.getOrderNO());

                                mDataList.add(map);
                            }
                        }
                    }

                    // The empty view appears both when filtering leaves nothing and when there are
                    // no orders at all.
                    if (mDataList.size() == 0) {
                        mLlEmpty.setVisibility(View.VISIBLE);
                    } else {
                        mLlEmpty.setVisibility(View.GONE);
                    }
                    mAdapter.notifyDataSetChanged();
                } else {
                    DialogTool.createConfirmDialog(getActivity(),
                            getActivity().getString(R.string.i_confirm_dialog_title), orderQueryRepVO.getResult().getRetMessage(),
                            getActivity().getString(R.string.i_ok), "", null, null, -1).show();
                }
            }
        }
    };

    /**
     * Binds one row map to the i_item_order_query layout. Each value passes through
     * getFormatResult with the Format chosen for its column.
     */
    private class CommodityListAdapter extends CommonAdapter<HashMap<String, Object>> {

        public CommodityListAdapter(Context context, int resourcesId, List<HashMap<String, Object>> data) {
            super(context, resourcesId, data);
        }

        @Override
        public void convert(ViewHolder holder, final HashMap<String, Object> t, int pos) {
            // Positions are zero-based, so the first row shows 1.
            holder.setText(R.id.tv_index, String.valueOf(pos + 1));
            holder.setText(R.id.tv_commodity_name, getFormatResult(t.get("getCommodityName"), Format.NONE))
                    .setToastWhenTooLong(R.id.tv_commodity_name, getActivity());

            TextView tvBuySell = (TextView) holder.getView(R.id.tv_buy_sell);
            // Only the first character of the buy/sell label is shown. The full label decides the
            // background: red when it equals i_buy, blue for anything else.
            tvBuySell.setText(getFormatResult(t.get("getBuySell").toString().substring(0,1), Format.NONE));
            if (t.get("getBuySell").equals(getResources().getString(R.string.i_buy))) {
                tvBuySell.setBackgroundResource(R.drawable.i_circle_bg_red);
            } else {
                tvBuySell.setBackgroundResource(R.drawable.i_circle_bg_blue);
            }

            holder.setText(R.id.tv_order_price, getFormatResult(t.get("getOrderPrice"), Format.YUAN));
            // Quantity and balance share one cell as quantity/balance, both formatted with
            // Format.DOUBLE0.
            holder.setText(R.id.tv_order_quantity_and_balance, getFormatResult(t.get("getOrderQuantity"), Format.DOUBLE0)
                    + "/" + getFormatResult(t.get("getBalance"), Format.DOUBLE0));
            holder.setText(R.id.tv_time, getFormatResult(t.get("getTime"), Format.NONE));
            holder.setText(R.id.tv_state, getFormatResult(t.get("getState"), Format.NONE));

            holder.setText(R.id.tv_order_no, getFormatResult(t.get("getOrderNO"), Format.NONE));
            holder.setText(R.id.tv_commodity_id, getFormatResult(t.get("getCommodityID"), Format.NONE));
        }
    }

    // Merges new orders into the cached list, replacing entries with the same order number, then sorts
    public static synchronized List<OrderQueryRepVO.M_OrderInfo> getMergeOrderInfoList(List<OrderQueryRepVO.M_OrderInfo> newOrderList){
        // Being static synchronized, merges run one at a time. A null cache is replaced by a new
        // list, which is returned to the caller.
        List<OrderQueryRepVO.M_OrderInfo> mOrderInfoList = MemoryData.getInstance().getOrderInfoList();
        if (mOrderInfoList == null) {
            mOrderInfoList = new ArrayList<>();
        }
        // A null or empty new list returns the cache unchanged and unsorted.
        if (newOrderList != null && newOrderList.size() > 0) {
            boolean mContainSameOrderNO = false;
            // The size is taken before appending, so each new order is compared only with entries
            // present before the merge. Two new orders with the same number are therefore both
            // appended, and the caller's duplicate pass keeps one of them. For example, cache
            // [A,B] plus new [B',C] gives [A,B',C] before sorting.
            int orderListSize = mOrderInfoList.size();

            for (int i = 0; i < newOrderList.size(); i++) {
                mContainSameOrderNO = false;

                for (int j = 0; j < orderListSize; j++) {
                    if (newOrderList.get(i).getOrderNO().equals(mOrderInfoList.get(j).getOrderNO())) {
                        mOrderInfoList.set(j, newOrderList.get(i));
                        mContainSameOrderNO = true;
                        break;
                    }
                }

                if (!mContainSameOrderNO) {
                    mOrderInfoList.add(newOrderList.get(i));
                }
            }
            // Sorting uses M_OrderInfo's own natural order and runs only when there were new
            // orders.
            Collections.sort(mOrderInfoList);
        }
        return mOrderInfoList;
    }

    @Override
    public void refresh(ERefreshDataType refreshDataType) {
        // Only these three refresh types trigger a query; any other type is ignored.
        if (refreshDataType == ERefreshDataType.REFRESH
                || refreshDataType == ERefreshDataType.SHOW
                || refreshDataType == ERefreshDataType.TRADE_DATA_CHANGE) {
            updateData(0);
        }
    }

    /**
     * Shows the buy/sell type filter popup.
     */
    private void showPopupWindow() {
        // A new popup view and adapter are built on each tap.
        View popView = LayoutInflater.from(getActivity()).inflate(R.layout.i_ppw_commodity_type, null);
        ListView lvType = (ListView) popView.findViewById(R.id.lv_type);
        lvType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick( AdapterView<?> adapterView,  View view, int position, long id) {
                // The list position is stored as the buy/sell code itself. Position 0 shows all
                // orders, and position n keeps orders whose getBuySell() is n.
                mBuySellType = position;
                mTvScreen.setText(mTypeArray[position]);
                // Filtering is applied when this query's reply arrives, not to the rows already
                // shown.
                updateData(0);

                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                    mPopupWindow = null;
                }
            }
        });
        CommodityTypeAdapter adapter = new CommodityTypeAdapter(getActivity(), mTypeArray);
        lvType.setAdapter(adapter);

        // The width is 90 dp converted to pixels for the screen density, for example 180 px at a
        // density factor of 2.
        mPopupWindow = new PopupWindow(popView, Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90, getResources()
                .getDisplayMetrics())), ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside-touchable, focusable and a transparent background are set together so a tap
        // outside the popup can close it.
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Anchored below the filter bar, shifted 5 px to the left.
        mPopupWindow.showAsDropDown(mLlScreen, -5, 0);
    }
}
