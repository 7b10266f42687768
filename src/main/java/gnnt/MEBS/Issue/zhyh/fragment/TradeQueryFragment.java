/*
 * Shows the user's trade records in a pull-to-refresh list that can be filtered by buy/sell
 * direction. Trades are kept in the shared MemoryData list with the newest first. Each query sends
 * a trade number as an anchor and a record count of 20: positive asks for newer records, negative
 * for older ones. Queries are queued as CommunicateTask objects. Responses reach the registered
 * listener, which drops overlapping records, merges the rest into the stored list and rebuilds
 * mDataList as key-value rows for the adapter. onCreateView must run before any response arrives,
 * because the listener uses the views and adapter it creates.
 */
package gnnt.MEBS.Issue.zhyh.fragment;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import gnnt.MEBS.Issue.zhyh.vo.requestvo.TradeQueryReqVO;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.TradeQueryRepVO;
import gnnt.MEBS.gnntUtil.log.GnntLog;
import gnnt.MEBS.gnntUtil.tools.DialogTool;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class TradeQueryFragment extends BaseFragment {

    public static final String TAG = "TradeQueryFragment";

    private TextView mTvTitle;
    private ImageButton mBtnBack;
    private PullToRefreshListView mLvCommodity; // 下拉刷新列表
    private LinearLayout mLlEmpty;
    private LinearLayout mLlScreen;
    private TextView mTvScreen;
    private CommodityListAdapter mAdapter;
    /**
     * Row maps shared by reference with mAdapter; the listener clears and refills this same list,
     * so a notifyDataSetChanged call is enough to redraw without replacing the adapter.
     */
    private List<HashMap<String, Object>> mDataList = new ArrayList<HashMap<String, Object>>();
    private PopupWindow mPopupWindow;
    /**
     * Index of the chosen filter entry. The default 0 shows every trade, because filtering only
     * applies to values above zero. Any other value is compared directly with each trade's
     * buy/sell code.
     */
    private int mBuySellType; // 买卖方向
    /**
     * Filter labels; popup positions and mBuySellType index into this array.
     */
    private String[] mTypeArray;

    public TradeQueryFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.i_fragment_trade_query, container, false);

        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        mBtnBack = (ImageButton) view.findViewById(R.id.imgBtn_back);
        mLvCommodity = (PullToRefreshListView) view.findViewById(R.id.lv_commodity);
        mLlEmpty = (LinearLayout) view.findViewById(R.id.ll_empty);
        mLlScreen = (LinearLayout) view.findViewById(R.id.ll_screen);

        mTvTitle.setText(getActivity().getResources().getString(R.string.i_title_query_trade));
        mBtnBack.setVisibility(View.VISIBLE);
        // Pulling down fetches newer trades and pulling up fetches older ones, both through
        // onRefreshOrMore.
        mLvCommodity.setMode(PullToRefreshBase.Mode.BOTH); // 可上拉下拉
        mLlScreen.setVisibility(View.VISIBLE);
        mTvScreen = (TextView) view.findViewById(R.id.tv_screen);
        mBtnBack.setOnClickListener(onClickListener);
        mLlScreen.setOnClickListener(onClickListener);

        // 设置下拉刷新或更多事件监听
        mLvCommodity.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                onRefreshOrMore(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                onRefreshOrMore(false);
            }
        });

        mAdapter = new CommodityListAdapter(getActivity(), R.layout.i_item_trade, mDataList);
        mLvCommodity.setAdapter(mAdapter);

        mTypeArray = getResources().getStringArray(R.array.i_buy_sell_type); // 所有买卖类型

        // Installs the handler that merges TradeQueryRepVO results into MemoryData and rebuilds
        // the rows; without it, queued queries would never update the list.
        setOnReceiveRepVOListener(onReceiveRepVOListener);

        return view;
    }

    @Override
    public void initData() {
        super.initData();
        // The first load goes through the same newest-first query used by refresh events.
        updateData();
    }

    /**
     * 从服务器获取并更新数据
     */
    private void updateData() {
        // Asks for up to 20 trades newer than the newest stored one. When nothing is stored yet,
        // the anchor is null. Used for the first load, for refresh events and after a filter
        // change.
        TradeQueryReqVO queryReqVO = new TradeQueryReqVO();
        queryReqVO.setUserID(MemoryData.getInstance().getUserID());
        queryReqVO.setSessionID(MemoryData.getInstance().getSessionID());
        queryReqVO.setLastTradeID(getLastTradeID());
        queryReqVO.setRecordCount(20);
        CommunicateTask task = new CommunicateTask(this, queryReqVO, false);
        MemoryData.getInstance().addTask(task);
    }

    /**
     * 获取当前所有成交数据中最新的一条成交号。若没有，返回null。
     */
    public String getLastTradeID() {
        // Index 0 is the newest trade, because upward results are put in front of the existing
        // records in the listener.
        List<TradeQueryRepVO.M_TradeInfo> tradeInfoList = MemoryData.getInstance().getTradeInfoList();
        if (tradeInfoList != null && tradeInfoList.size() > 0) {
            return tradeInfoList.get(0).getTradeNO();
        }
        return null;
    }

    /*
     * 查询成交，from: 上/下拉刷新
     */
    private boolean onRefreshOrMore(boolean isRefresh) {
        // Pull down anchors at the newest trade with count 20. Pull up anchors at the oldest trade
        // with count -20. For example, with 40 stored trades, pulling up sends the trade number at
        // index 39 and -20.
        String tradeNo = getLastTradeID();
        int recordCount = 20;// 每次拿20条数据
        if (!isRefresh) {// 上拉获得后面数据
            recordCount = 0 - recordCount;
            List<TradeQueryRepVO.M_TradeInfo> tradeInfoList = MemoryData.getInstance().getTradeInfoList();
            if (tradeInfoList != null && tradeInfoList.size() > 0) {
                tradeNo = tradeInfoList.get(tradeInfoList.size() - 1).getTradeNO();// 最早的
            }
        }
        TradeQueryReqVO tradeQueryReqVO = new TradeQueryReqVO();
        tradeQueryReqVO.setUserID(MemoryData.getInstance().getUserID());
        tradeQueryReqVO.setSessionID(MemoryData.getInstance().getSessionID());
        tradeQueryReqVO.setLastTradeID(tradeNo);
        tradeQueryReqVO.setRecordCount(recordCount);
        CommunicateTask task = new CommunicateTask(this, tradeQueryReqVO, false);
        // Only pull-triggered queries set dialog type 2; updateData keeps the task's default.
        task.setDialogType(2);
        MemoryData.getInstance().addTask(task);
        return false;
    }

    @Override
    public void refresh(ERefreshDataType refreshDataType) {
        // Any other refresh type is ignored and leaves the list as it is.
        if (refreshDataType == ERefreshDataType.REFRESH || refreshDataType == ERefreshDataType.SHOW // 下拉刷新、查询成交、成交变化
                || refreshDataType == ERefreshDataType.TRADE_DATA_CHANGE) {
            updateData();
        }
    }

    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.ll_screen) {
                showPopupWindow();
            } else if (id == R.id.imgBtn_back) {
                // The back button only pops when an entry exists, so it does nothing on an empty
                // back stack.
                if (getFragmentManager().getBackStackEntryCount() > 0) {
                    getFragmentManager().popBackStack();
                }
            }
        }
    };

    private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {
        @Override
        public void onReceiveRepVO(RepVO repVO) {
            // Stops the pull indicator for every response, including errors and responses of other
            // types, so the list never stays stuck in refreshing state.
            mLvCommodity.onRefreshComplete();

            if (repVO instanceof TradeQueryRepVO) {
                TradeQueryRepVO tradeQueryRepVO = (TradeQueryRepVO) repVO;
                // This local may be replaced by a newly built list below before it is written back
                // to MemoryData.
                List<TradeQueryRepVO.M_TradeInfo> tradeInfoList = MemoryData.getInstance().getTradeInfoList();

                if (tradeQueryRepVO.getResult() != null && tradeQueryRepVO.getResult().getRetcode() == 0) {
                    List<TradeQueryRepVO.M_TradeInfo> tempListData = tradeQueryRepVO.getResultList().getTradeInfoList();
                    // 有查到数据的处理
                    if (tempListData != null && tempListData.size() > 0) {
                        if (tradeInfoList != null && tradeInfoList.size() > 0) {
                            // For an upward query, records are trimmed from the tail of the
                            // response while the last one compares at or above the current newest
                            // stored trade. The loop stops at the first record that does not
                            // overlap, or when the response is empty.
                            if (tradeQueryRepVO.getResult().getQueryFlag() > 0) {// 判断查询方向（Request和Respond中都有），>0：向上查询，<0：向下查询
                                // 去掉与已有数据重复的成交
                                while (tempListData.size() > 0 && tempListData.get(tempListData.size() - 1).compareTo(tradeInfoList.get(0)) >= 0) {
                                    GnntLog.w(mTag, "重复成交号＝" + tempListData.get(tempListData.size() - 1).getTradeNO());
                                    tempListData.remove(tempListData.size() - 1);
                                }
                            } else {
                                // For a downward query, records are trimmed from the head of the
                                // response while they compare at or below the oldest stored trade,
                                // so repeated pull-ups do not append the same records twice.
                                while (tempListData.size() > 0 && tempListData.get(0).compareTo(tradeInfoList.get(tradeInfoList.size() - 1)) <= 0) {
                                    GnntLog.w(mTag, "重复成交号＝" + tempListData.get(0).getTradeNO());
                                    tempListData.remove(0);
                                }
                            }
                        }

                        // Newer records go in front and the old ones follow, which keeps index 0
                        // the newest for getLastTradeID. Older records are simply appended at the
                        // end.
                        if (tradeQueryRepVO.getResult().getQueryFlag() > 0) {
                            List<TradeQueryRepVO.M_TradeInfo> tempTradeInfoList = new ArrayList<TradeQueryRepVO.M_TradeInfo>();
                            tempTradeInfoList.addAll(tempListData);
                            tempTradeInfoList.addAll(tradeInfoList);// 原来的数据放到后面
                            tradeInfoList = tempTradeInfoList;
                        } else {
                            tradeInfoList.addAll(tempListData);
                        }

                        // The merge is stored only when the response held records; an empty result
                        // leaves MemoryData unchanged but still rebuilds the rows below.
                        MemoryData.getInstance().setTradeInfoList(tradeInfoList);
                    }

                    // Rows are rebuilt from the whole stored list every time, so a change of
                    // filter takes effect on all cached trades, not only on the new ones.
                    mDataList.clear();
                    if (tradeInfoList.size() > 0) {
                        // Positions shift after a merge, so any expanded row is collapsed rather
                        // than left expanded on the wrong trade.
                        mAdapter.setUnfoldedPos(-1);// 数据重新整理，收起已展开的项
                        // 增加展示界面的数据
                        for (int i = 0; i < tradeInfoList.size(); i++) {
                            HashMap<String, Object> map = new HashMap<String, Object>();
                            TradeQueryRepVO.M_TradeInfo tradeInfo = tradeInfoList.get(i);

                            String commodityName = CommodityInfoUtil.getCommodityNameByID(tradeInfo.getCommodityID());
                            // The filter is checked before any value is put into the map; skipped
                            // trades produce no row, so row numbers stay consecutive.
                            if (mBuySellType > 0 && mBuySellType != tradeInfo.getBuySell()) {
                                continue; // 买卖类型不符合
                            }

                            // Falls back to the raw commodity ID when no name is known for it.
                            if (TextUtils.isEmpty(commodityName)) {
                                map.put("getCommodityName", tradeInfo.getCommodityID());
                            } else {
                                map.put("getCommodityName", commodityName);
                            }

                            map.put("getCommodityID", tradeInfo.getCommodityID());
                            // Stores the buy/sell label text rather than the code; convert relies
                            // on this to pick the first character and the badge colour.
                            map.put("getBuySell", CommodityInfoUtil.getValueByID(CommodityInfoUtil.BS_STATELIST, tradeInfo.getBuySell()));
                            map.put("getTradePrice", tradeInfo.getTradePrice());
                            map.put("getTradeQuantity", tradeInfo.getTradeQuantity());
                            try {
                                // Server time text such as "yyyy-MM-dd HH:mm:ss" is reduced to its
                                // time part. If parsing fails, the error is logged and the row has
                                // no time entry.
                                SimpleDateFormat tempSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                Date tradeTime = tempSdf.parse(tradeInfo.getTradeTime());
                                map.put("getTradeTime", StrConvertTool.fmtOnlyTime(tradeTime));
                            } catch (ParseException e) {
                                GnntLog.e(mTag, e.getMessage());
                            }
                            map.put("getTransferPL", tradeInfo.getTransferPL());
                            map.put("getTransferPrice", tradeInfo.getTransferPrice());
                            map.put("getComm", tradeInfo.getComm());
                            map.put("getTradeNO", tradeInfo.getTradeNO());

                            mDataList.add(map);
                        }
                    }

                    // The empty view shows whenever no row passed the filter, even if trades are
                    // stored.
                    if (mDataList.size() == 0) {
                        mLlEmpty.setVisibility(View.VISIBLE);
                    } else {
                        mLlEmpty.setVisibility(View.GONE);
                    }
                    mAdapter.notifyDataSetChanged();

                } else {
                    // A failed query shows the server's return message in a confirm dialog, or
                    // empty text if the result is missing, and leaves the rows untouched.
                    DialogTool.createConfirmDialog(getActivity(), //
                            getActivity().getString(R.string.i_confirm_dialog_title), //
                            tradeQueryRepVO.getResult() != null ? tradeQueryRepVO.getResult().getRetMessage() : "",//
                            getActivity().getString(R.string.i_ok), "", null, null, -1).show();
                }
            }
        }
    };

    /**
     * 显示买卖方向筛选
     */
    private void showPopupWindow() {
        // A new popup and adapter are built on each open; selecting an item dismisses it and
        // clears the reference.
        final View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.i_ppw_commodity_type, null);
        final ListView lvType = (ListView) contentView.findViewById(R.id.lv_type);
        lvType.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list position becomes the filter value. updateData then fetches newer
                // trades, and the resulting response rebuilds the rows with the new filter.
                mBuySellType = position;
                mTvScreen.setText(mTypeArray[position]);
                updateData();
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                    mPopupWindow = null;
                }
            }
        });
        CommodityTypeAdapter adapter = new CommodityTypeAdapter(getActivity(), mTypeArray);
        lvType.setAdapter(adapter);

        // Width is fixed at 90dp converted to pixels, for example 180 px at a density of 2.0;
        // height wraps the list.
        mPopupWindow = new PopupWindow(contentView, Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90, getResources().getDisplayMetrics())),
                ViewGroup.LayoutParams.WRAP_CONTENT);

        mPopupWindow.setOutsideTouchable(true); // 设置点击窗口外边窗口消失
        mPopupWindow.setFocusable(true); // 设置此参数获得焦点，否则无法点击
        // Gives the window a transparent background, which PopupWindow needs for outside touches
        // to dismiss it on older platform versions.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // Drops the popup below the filter bar, shifted 5 px to the left.
        mPopupWindow.showAsDropDown(mLlScreen, -5, 0);
    }

    /**
     * 通过涨跌情况，获取文字颜色
     */
    private int getTextColor(Object s) {
        // Positive numbers map to red, negative to green, and zero or empty text to black; for
        // example "12.5" is red and "-3" is green.
        if (!TextUtils.isEmpty(s.toString())) {
            if (Double.parseDouble(s.toString()) > 0) {
                return getResources().getColor(R.color.i_red);
            } else if (Double.parseDouble(s.toString()) < 0) {
                return getResources().getColor(R.color.i_green);
            }
        }
        return getResources().getColor(R.color.i_black);
    }

    /**
     * 成交列表Adapter
     */
    private class CommodityListAdapter extends CommonAdapter<HashMap<String, Object>> {

        public CommodityListAdapter(Context context, int resourcesId, List<HashMap<String, Object>> data) {
            super(context, resourcesId, data);
        }

        @Override
        public void convert(ViewHolder holder, HashMap<String, Object> item, int position) {
            LinearLayout llOtherInfo = (LinearLayout) holder.getView(R.id.ll_other_info);
            ImageView imgPrompt = (ImageView) holder.getView(R.id.iv_prompt);

            // Row numbers start at 1 and follow the filtered row order, not the stored trade
            // index.
            holder.setText(R.id.tv_index, String.valueOf(position + 1));

            setClickToShowExtraInfo(position, holder.getConvertView(), llOtherInfo, imgPrompt);

            holder.setText(R.id.tv_commodity_name, getFormatResult(item.get("getCommodityName"), Format.NONE)).setToastWhenTooLong(R.id.tv_commodity_name,
                    getActivity());
            TextView tvBuySell = (TextView) holder.getView(R.id.tv_buy_sell);
            // Only the first character of the buy/sell label is shown inside the round badge.
            tvBuySell.setText(getFormatResult(item.get("getBuySell").toString().substring(0, 1), Format.NONE));
            // Rows whose label equals the buy string get a red badge; every other label gets a
            // blue one.
            if (item.get("getBuySell").equals(getResources().getString(R.string.i_buy))) {
                tvBuySell.setBackgroundResource(R.drawable.i_circle_bg_red);
            } else {
                tvBuySell.setBackgroundResource(R.drawable.i_circle_bg_blue);
            }
            holder.setText(R.id.tv_trade_price, getFormatResult(item.get("getTradePrice"), Format.YUAN));
            holder.setText(R.id.tv_trade_quantity, getFormatResult(item.get("getTradeQuantity"), Format.DOUBLE0));
            // Transfer profit and loss is coloured by its sign through getTextColor.
            holder.setText(R.id.tv_transfer_pl, getFormatResult(item.get("getTransferPL"), Format.YUAN)).setTextColor(R.id.tv_transfer_pl, getTextColor(item.get("getTransferPL")));
            holder.setText(R.id.tv_transfer_price, getFormatResult(item.get("getTransferPrice"), Format.YUAN));
            holder.setText(R.id.tv_comm, getFormatResult(item.get("getComm"), Format.YUAN));

            holder.setText(R.id.tv_commodity_id, getFormatResult(item.get("getCommodityID"), Format.NONE));
            holder.setText(R.id.tv_trade_no, getFormatResult(item.get("getTradeNO"), Format.NONE));
            holder.setText(R.id.tv_trade_time, getFormatResult(item.get("getTradeTime"), Format.NONE));
        }
    }
}
