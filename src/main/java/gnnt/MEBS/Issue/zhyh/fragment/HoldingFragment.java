/*
 * Shows the user's holdings as a pull-to-refresh list, with per-row figures and a summary of total
 * profit/loss, ratio and market value. Every refresh builds a holding query and queues it as a
 * CommunicateTask through MemoryData; the reply arrives in the listener registered at the end of
 * onCreateView, which rebuilds the shared mDataList, sorts it, notifies the adapter and recomputes
 * the totals. The views and adapter are created in onCreateView, so that must run before any reply
 * is handled. Row buttons either switch the parent MainFragment to its sell tab or open the
 * quotation screen through the framework interface.
 */
package gnnt.MEBS.Issue.zhyh.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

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
import gnnt.MEBS.Issue.zhyh.util.SharedPreferenceUtils;
import gnnt.MEBS.Issue.zhyh.vo.ERefreshDataType;
import gnnt.MEBS.Issue.zhyh.vo.Format;
import gnnt.MEBS.Issue.zhyh.vo.requestvo.HoldingQueryReqVO;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.HoldingQueryRepVO;
import gnnt.MEBS.gnntUtil.log.GnntLog;
import gnnt.MEBS.gnntUtil.tools.DialogTool;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * 持仓
 *
 */
public class HoldingFragment extends BaseFragment {

    public static final String TAG = "HoldingFragment";
    private LinearLayout mLlGuide, mLlEmpty;
    private PullToRefreshScrollView mSvRefresh;
    private CommodityListAdapter mAdapter;
    private ListView mLvCommodity;
    private TextView mTvTotalPL, mTvTotalPLRatio, mTvTotalMV;
    /**
     * Single list shared by the adapter, the totals, the sort and the row click handlers; each row
     * is a map keyed by getter-like strings, and all readers must use the same keys.
     */
    private List<HashMap<String, Object>> mDataList = new ArrayList<HashMap<String, Object>>();

    /**
     * Handles the holding query reply: keeps rows with a nonzero sell holding, shows or hides the
     * empty view, and redraws the list and totals.
     */
    private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {
        @Override
        public void onReceiveRepVO(RepVO pRepVo) {
            // Ends the pull gesture before any validation, so a null or foreign reply still stops
            // the refresh spinner.
            mSvRefresh.onRefreshComplete();
            if (pRepVo == null || !(pRepVo instanceof HoldingQueryRepVO)) {
                return;
            }
            HoldingQueryRepVO queryRepVO = (HoldingQueryRepVO) pRepVo;
            // Cleared before the retcode check, so a failed query leaves the list empty rather
            // than showing stale rows.
            mDataList.clear();
            if (queryRepVO.getResult() != null && queryRepVO.getResult().getRetcode() == 0) {
                int ttlrec = queryRepVO.getResult().getTotalRecord();
                if (ttlrec > 0) {
                    for (int i = 0; i < ttlrec; i++) {
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        HoldingQueryRepVO.M_HoldingInfo info = queryRepVO.getResultList().getHoldingInfoList().get(i);
                        // Rows whose sell holding is exactly zero are dropped entirely, so they
                        // count neither in the list nor in the totals.
                        if (info.getSellHolding() != 0) {
                            String commodityName = CommodityInfoUtil.getCommodityNameByID(info.getCommodityID());
                            // Falls back to the raw commodity ID when the name lookup yields
                            // nothing, so the name column is never blank for a kept row.
                            if (TextUtils.isEmpty(commodityName))
                                map.put("getCommodityName", info.getCommodityID());
                            else
                                map.put("getCommodityName", commodityName);
                            map.put("getCommodityID", info.getCommodityID());
                            map.put("getSellHolding", info.getSellHolding());
                            map.put("getSellVHolding", info.getSellVHolding());
                            map.put("getBuyAverage", info.getBuyAverage());
                            map.put("getBail", info.getBail());
                            // Ratio is profit/loss over bail as a percentage: LP 50 and bail 200
                            // give 50 / 200 * 100 = 25; a zero or negative bail leaves it at 0.
                            double newProiceRatio = 0f;
                            if (info.getBail() > 0.0f) {
                                newProiceRatio = info.getNewPriceLP() / info.getBail() * 100;
                            }
                            map.put("getNewPriceRatio", newProiceRatio);
                            map.put("getNewPriceLP", info.getNewPriceLP());
                            map.put("getMV", info.getMV());
                            mDataList.add(map);
                        }
                    }
                }
                if (mDataList.size() == 0) {
                    mLlEmpty.setVisibility(View.VISIBLE);
                } else {
                    mLlEmpty.setVisibility(View.GONE);
                    // Sorted only when non-empty; order is by commodity ID string through the
                    // comparator below.
                    Collections.sort(mDataList, comparator);
                }
                mAdapter.notifyDataSetChanged();
            } else {
                // A null result reaching this branch shows the dialog with an empty message.
                DialogTool.createConfirmDialog(
                        getActivity(),
                        getActivity().getString(
                                R.string.i_confirm_dialog_title),
                        queryRepVO.getResult() == null ? "" : queryRepVO.getResult().getRetMessage(),
                        getActivity().getString(R.string.i_ok), "", null, null, -1).show();
                mAdapter.notifyDataSetChanged();
            }
            // Runs on both success and error paths; after an error the list is empty, so the
            // totals fall back to "--".
            getTotalPL();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.i_fragment_holding, container, false);
        mSvRefresh = (PullToRefreshScrollView) view.findViewById(R.id.sv_refresh);
        mLvCommodity = (ListView) view.findViewById(R.id.lv_commodity);
        mTvTotalPL = (TextView) view.findViewById(R.id.tv_total_pl);
        mTvTotalPLRatio = (TextView) view.findViewById(R.id.tv_total_pl_ratio);
        mTvTotalMV = (TextView) view.findViewById(R.id.tv_total_mv);
        mLlGuide = (LinearLayout) view.findViewById(R.id.ll_guide1);
        mLlEmpty = (LinearLayout) view.findViewById(R.id.ll_empty);

        // Pulling before MemoryData reports initialisation finished is cancelled at once;
        // otherwise the query is sent with dialog type 2 rather than the 0 used by initData and
        // refresh.
        mSvRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(
                    PullToRefreshBase<ScrollView> refreshView) {
                if (!MemoryData.getInstance().initIsFinish()) {
                    mSvRefresh.onRefreshComplete();
                } else {
                    updateData(2);
                }
            }
        });
        mAdapter = new CommodityListAdapter(getActivity(), R.layout.i_item_holding, mDataList);
        mLvCommodity.setAdapter(mAdapter);
        // The guide overlay appears only while the stored flag is set; tapping it hides it and
        // clears the flag so it stays hidden later.
        final SharedPreferenceUtils spUtils = new SharedPreferenceUtils(getActivity());
        if (spUtils.isHoldingGuide()) {
            mLlGuide.setVisibility(View.VISIBLE);
        }
        mLlGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLlGuide.setVisibility(View.GONE);
                spUtils.setHoldingGuide(false);
            }
        });
        // Registers the reply handler with the base fragment; replies to tasks queued by
        // updateData are routed here.
        setOnReceiveRepVOListener(onReceiveRepVOListener);
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        updateData(0);
    }

    /**
     * Builds the query with the user and session IDs held in MemoryData and hands it to the task
     * queue instead of sending it directly; the reply comes back asynchronously to
     * onReceiveRepVOListener.
     */
    private void updateData(int type) {
        HoldingQueryReqVO queryReqVO = new HoldingQueryReqVO();
        queryReqVO.setCommodityID("");
        queryReqVO.setUserID(MemoryData.getInstance().getUserID());
        queryReqVO.setSessionID(MemoryData.getInstance().getSessionID());

        CommunicateTask task = new CommunicateTask(this, queryReqVO);
        task.setDialogType(type);
        MemoryData.getInstance().addTask(task);
    }

    /**
     * Parses the value's string form as a double: positive gives red, negative gives green, zero
     * or empty text gives black. The value must be non-null and its text numeric or empty.
     */
    private int getTextColor(Object value) {
        if (!TextUtils.isEmpty(value.toString())) {
            if (Double.parseDouble(value.toString()) > 0f) {
                return getResources().getColor(R.color.i_text_color_red);
            } else if (Double.parseDouble(value.toString()) < 0f) {
                return getResources().getColor(R.color.i_text_color_green);
            }
        }
        return getResources().getColor(R.color.i_black);
    }

    /**
     * Sums LP, bail and MV over every kept row. Ratio is totalLP / totalBail * 100, e.g. LP -30
     * and bail 600 give -5%, coloured like the total P/L. A zero bail total shows "--" in black;
     * an empty list shows "--" for P/L and MV and a blank ratio.
     */
    private void getTotalPL() {
        if (mDataList.size() > 0) {
            double totalLP = 0f;
            double totalBail = 0f;
            double totalMV = 0f;
            for (int i = 0; i < mDataList.size(); i++) {
                totalLP += Double.parseDouble(mDataList.get(i).get("getNewPriceLP").toString());
                totalBail += Double.parseDouble(mDataList.get(i).get("getBail").toString());
                totalMV += Double.parseDouble(mDataList.get(i).get("getMV").toString());
            }
            int textColor = getTextColor(totalLP);
            mTvTotalPL.setTextColor(textColor);
            mTvTotalPL.setText(StrConvertTool.fmtDouble2(totalLP));
            mTvTotalMV.setText(StrConvertTool.fmtDouble2(totalMV));
            if (totalBail == 0) {
                mTvTotalPLRatio.setTextColor(getTextColor(0));
                mTvTotalPLRatio.setText("--");
            } else {
                double totalPLRatio = totalLP / totalBail * 100;
                mTvTotalPLRatio.setTextColor(textColor);
                mTvTotalPLRatio.setText(String.format(Format.PERCENT.getInfo(), totalPLRatio));
            }

        } else {
            mTvTotalPL.setTextColor(getResources().getColor(R.color.i_black));
            mTvTotalPL.setText("--");
            mTvTotalMV.setText("--");
            mTvTotalPLRatio.setText("");
        }

    }

    /**
     * Only REFRESH, SHOW and TRADE_DATA_CHANGE trigger a new query; other refresh types are
     * ignored.
     */
    @Override
    public void refresh(ERefreshDataType refreshDataType) {
        if (refreshDataType == ERefreshDataType.REFRESH || refreshDataType == ERefreshDataType.SHOW
                || refreshDataType == ERefreshDataType.TRADE_DATA_CHANGE) {
            updateData(0);
        }
    }

    private class CommodityListAdapter extends
            CommonAdapter<HashMap<String, Object>> {

        public CommodityListAdapter(Context context, int resourcesId,
                                    List<HashMap<String, Object>> data) {
            super(context, resourcesId, data);
        }

        /**
         * Binds one row: the index is 1-based, the name and LP columns take the colour of the LP
         * sign, and the ratio column is coloured by its own sign.
         */
        @Override
        public void convert(ViewHolder holder, HashMap<String, Object> map, final int position) {
            int textColor = getTextColor(map.get("getNewPriceLP"));

            holder.setText(R.id.tv_index, String.valueOf(position + 1));
            holder.setText(R.id.tv_commodity_name, getFormatResult(map.get("getCommodityName"), Format.NONE));
            holder.setTextColor(R.id.tv_commodity_name, textColor).setToastWhenTooLong(R.id.tv_commodity_name, getActivity());
            holder.setText(R.id.tv_commodity_id, getFormatResult(map.get("getCommodityID"), Format.NONE));
            holder.setText(R.id.tv_sell_holding, getFormatResult(map.get("getSellHolding"), Format.INTEGER));
            holder.setText(R.id.tv_sell_v_holding, getFormatResult(map.get("getSellVHolding"), Format.INTEGER));
            holder.setText(R.id.tv_buy_average, getFormatResult(map.get("getBuyAverage"), Format.YUAN));
            holder.setText(R.id.tv_bail, getFormatResult(map.get("getBail"), Format.YUAN));
            holder.setText(R.id.tv_mv, getFormatResult(map.get("getMV"), Format.YUAN));
            holder.setText(R.id.tv_new_price_lp, getFormatResult(map.get("getNewPriceLP"), Format.YUAN));
            holder.setTextColor(R.id.tv_new_price_lp, textColor);
            holder.setText(R.id.tv_new_price_ratio, getFormatResult(map.get("getNewPriceRatio"), Format.PERCENT));
            holder.setTextColor(R.id.tv_new_price_ratio, getTextColor(map.get("getNewPriceRatio")));

            // Reads the row from mDataList at click time using the bound position, then checks the
            // parent's sell radio button and stores the commodity ID for the sell screen; the
            // parent fragment must be a MainFragment.
            holder.getView(R.id.tv_order).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, Object> map = mDataList.get(position);
                    MainFragment mainFragment = (MainFragment) getParentFragment();
                    RadioButton radioButton = (RadioButton) mainFragment.getView().findViewById(R.id.rdBtn_sell);
                    radioButton.setChecked(true);
                    MemoryData.getInstance().setCommodityIDForSell(map.get("getCommodityID").toString());
                }
            });

            // Uses the map captured at bind time; when the framework or quotation interface is
            // absent nothing happens. An empty trade mode defaults to 1, and any exception here,
            // such as non-numeric trade mode text, is only logged.
            holder.getView(R.id.tv_quotation).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        final I_FrameworkInterface frameworkInterface = MemoryData.getInstance().getFrameworkInterface();
                        if (frameworkInterface != null) {
                            final I_QuotationInterface quotationInterface = frameworkInterface.getQuotationInterfaceDao();
                            if (quotationInterface != null) {
                                CommodityVO commodityVO = new CommodityVO();
                                commodityVO.setCommodityId(map.get("getCommodityID").toString());
                                commodityVO.setMarketId(MemoryData.getInstance().getMarketID());
                                String tradeMode = MemoryData.getInstance().getTradeMode();
                                if (TextUtils.isEmpty(tradeMode))
                                    commodityVO.setTradeMode(1);
                                else
                                    commodityVO.setTradeMode(Integer.parseInt(tradeMode));
                                quotationInterface.gotoCommodityQuote(HoldingFragment.this.mContext, commodityVO);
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
     * Compares commodity IDs as strings, so ordering is lexicographic: "10" sorts before "9".
     */
    private Comparator<HashMap<String, Object>> comparator = new Comparator<HashMap<String, Object>>() {
        @Override
        public int compare(HashMap<String, Object> lhs,
                           HashMap<String, Object> rhs) {
            return lhs.get("getCommodityID").toString().compareTo(rhs.get("getCommodityID").toString());
        }
    };


}
