/*
 * Shows a menu of direct-sell functions for trade mode "12". A tap checks the current trade for
 * that mode, refreshes the mode on a worker thread, then asks the M6 direct-sell trade interface
 * for the matching screen and shows it through the shared trade fragment manager. onCreateView
 * binds the views, gets the interface from TradeModeManagerM6 and applies pendingOrderStyle, so
 * pendingOrderDirectSell must run before the view is created to affect the buy and sell buttons.
 * setTradeMain must have run before any click, because onClick reads mTradeMainFragment; onClick
 * hands the trade to initFundClick through mTradeMangerExtVO.
 */
package gnnt.MEBS.TransactionManagement.zhyh.fragment.tradeMode.M6;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_M6DirectSellFunctionKey;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_M6DirectSellTrade;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TimebargainURLVO;
import gnnt.MEBS.TransactionManagement.zhyh.Constants;
import gnnt.MEBS.TransactionManagement.zhyh.MemoryData;
import gnnt.MEBS.TransactionManagement.zhyh.R;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerExtVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeModeInitDataVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeModeVO;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.TradeMainFragment;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.tradeMode.TradeModeBaseFragment;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.TradeModeManagerM6;
import gnnt.MEBS.TransactionManagement.zhyh.util.IpUtil;
import gnnt.MEBS.TransactionManagement.zhyh.util.TradeUtils;

/**
 * Every one of the eleven views bound in initView routes to onClick, and initFundClick has one
 * branch for each of their IDs.
 */
public class DirectSellM6Fragment extends TradeModeBaseFragment implements View.OnClickListener {
    private TextView mTvMr, mTvMc, mTvCd, mTvTimerQuery, mTvTimerHoldSum;
    private TextView mTvJssb, mTvCxsb, mTvSbcx, mTvTimerJshq;
    private TextView tm6_tv_directSell_digest_trustee;//          摘要委托
    private TextView tm6_tv_sale_directSell_direct_sell;//      选货直销
    private I_M6DirectSellTrade i_m6DirectSellTrade;
    private ProgressDialog progressDialog;
    private TradeMangerExtVO mTradeMangerExtVO;
    /**
     * Read only by setStyle: 0 shows both mTvMr and mTvMc, 1 shows only mTvMr, 2 shows only mTvMc,
     * and -1 or any other value leaves the layout's visibility as it is. An int field starts at 0,
     * so without a prior call to pendingOrderDirectSell both buttons are made visible.
     */
    private int pendingOrderStyle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tm_m6_direct_sell, container, false);
        initView(view);
        TradeModeManagerM6 tradeModeManagerM6 = new TradeModeManagerM6();
        // A new manager is made each time the view is created; the interface it returns is kept
        // and used by every later initFundClick.
        i_m6DirectSellTrade = tradeModeManagerM6.directSellManager();
        // Must come after initView, since setStyle changes mTvMr and mTvMc, which are bound there.
        setStyle();
        return view;
    }

    private void initView(View view) {
        tm6_tv_directSell_digest_trustee = view.findViewById(R.id.tm6_tv_directSell_digest_trustee);
        tm6_tv_sale_directSell_direct_sell = view.findViewById(R.id.tm6_tv_sale_directSell_direct_sell);
        mTvMr = view.findViewById(R.id.tm_tv_directSell_mr);
        mTvMc = view.findViewById(R.id.tm_tv_directSell_mc);
        mTvCd = view.findViewById(R.id.tm_tv_directSell_cd);
        mTvTimerHoldSum = view.findViewById(R.id.tm_tv_directSell_hold_sum);
        mTvTimerQuery = view.findViewById(R.id.tm_tv_directSell_query);
        mTvJssb = view.findViewById(R.id.tm_tv_directSell_js_sb);
        mTvCxsb = view.findViewById(R.id.tm_tv_directSell_js_cxsb);
        mTvSbcx = view.findViewById(R.id.tm_tv_directSell_js_sbcx);
        mTvTimerJshq = view.findViewById(R.id.tm_tv_directSell_js_jshq);
        mTvMr.setOnClickListener(this);
        mTvMc.setOnClickListener(this);
        mTvCd.setOnClickListener(this);
        mTvTimerHoldSum.setOnClickListener(this);
        mTvTimerQuery.setOnClickListener(this);
        mTvJssb.setOnClickListener(this);
        mTvCxsb.setOnClickListener(this);
        mTvSbcx.setOnClickListener(this);
        mTvTimerJshq.setOnClickListener(this);
        tm6_tv_sale_directSell_direct_sell.setOnClickListener(this);
        tm6_tv_directSell_digest_trustee.setOnClickListener(this);
    }

    @Override
    public void onClick(final View v) {
        // The dialog can be cancelled with back but not by touching outside it; the worker thread
        // below dismisses it once the mode query returns.
        progressDialog = ProgressDialog.show(getActivity(), null, Constants.LOAD_TITLE);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // Kept in a field so initFundClick builds its URLs from the same trade that was searched
        // for mode "12".
        mTradeMangerExtVO = mTradeMainFragment.getCurrentTrade();
        // ModeVO is a field of the base class; it stays null if the current trade has no mode "12".
        ModeVO = null;
        for (TradeModeVO tradeModeVO : mTradeMangerExtVO.getModeList()) {
            if (tradeModeVO.getTradeModeId().equals("12")) {
                ModeVO = tradeModeVO;
                break;
            }
        }
        if (ModeVO != null) {
            // queryMemoryDataTradeMode runs off the main thread; initFundClick and the fragment
            // change it makes are posted back to the UI thread.
            new Thread() {
                @Override
                public void run() {
                    TradeModeVO vo = mTradeMainFragment.queryMemoryDataTradeMode(ModeVO);
                    // Dismissed whether or not the query returned a mode; a null result opens no
                    // screen.
                    progressDialog.dismiss();
                    if (vo != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                initFundClick(v);
                            }
                        });
                    }
                }
            }.start();
        }
    }

    protected void initFundClick(View v) {
        Fragment fragment = null;
        // The init data for mode "12" supplies the URL, trader and framework interface passed with
        // every function key below.
        TradeModeInitDataVO tradeModeInitDataVO = TradeUtils.tradeModeInterfaceInitData(mTradeMangerExtVO, "12");
        TimebargainURLVO timebargainURLVO = new TimebargainURLVO();
        // Both URLs start with what IpUtil.getIP returns for the init data URL and differ only in
        // the path: one under directsell-frontend-trade, the other under
        // directsell-frontend-delivery.
        timebargainURLVO.setTradeURL(IpUtil.getIP(tradeModeInitDataVO.getUrl()) + "/directsell-frontend-trade/mobileHttpServlet");
        timebargainURLVO.setDeliveryURL(IpUtil.getIP(tradeModeInitDataVO.getUrl()) + "/directsell-frontend-delivery/mobileHttpServlet");
        // Each view ID maps to one E_M6DirectSellFunctionKey, and the other three arguments are
        // the same in every branch. For example, a tap on tm_tv_directSell_js_sb passes Delay_HQ
        // and tm6_tv_sale_directSell_direct_sell passes PickBill_SelectedCommodity. An ID with no
        // branch leaves fragment null.
        int id1 = v.getId();
        if (id1 == R.id.tm_tv_directSell_mr) {
            //买入
            fragment = i_m6DirectSellTrade.gotoMainTradeViewByTradeFunctionKey(
                    tradeModeInitDataVO.getTraderVo(), timebargainURLVO, tradeModeInitDataVO.getFrameworkInterface(), E_M6DirectSellFunctionKey.Trade_Buy);
        } else if (id1 == R.id.tm_tv_directSell_mc) {
            //卖出
            fragment = i_m6DirectSellTrade.gotoMainTradeViewByTradeFunctionKey(
                    tradeModeInitDataVO.getTraderVo(), timebargainURLVO, tradeModeInitDataVO.getFrameworkInterface(), E_M6DirectSellFunctionKey.Trade_Sell);
        } else if (id1 == R.id.tm_tv_directSell_cd) {
            //撤单
            fragment = i_m6DirectSellTrade.gotoMainTradeViewByTradeFunctionKey(
                    tradeModeInitDataVO.getTraderVo(), timebargainURLVO, tradeModeInitDataVO.getFrameworkInterface(), E_M6DirectSellFunctionKey.Trade_WithDrawOrder);
        } else if (id1 == R.id.tm_tv_directSell_hold_sum) {//                      持仓汇总
            fragment = i_m6DirectSellTrade.gotoMainTradeViewByTradeFunctionKey(
                    tradeModeInitDataVO.getTraderVo(), timebargainURLVO, tradeModeInitDataVO.getFrameworkInterface(), E_M6DirectSellFunctionKey.Trade_HoldSum);
        } else if (id1 == R.id.tm_tv_directSell_query) {
            //查询
            fragment = i_m6DirectSellTrade.gotoMainTradeViewByTradeFunctionKey(
                    tradeModeInitDataVO.getTraderVo(), timebargainURLVO, tradeModeInitDataVO.getFrameworkInterface(), E_M6DirectSellFunctionKey.Trade_Query);
        } else if (id1 == R.id.tm6_tv_directSell_digest_trustee) {//                             摘要委托
            fragment = i_m6DirectSellTrade.gotoMainTradeViewByTradeFunctionKey(
                    tradeModeInitDataVO.getTraderVo(), timebargainURLVO, tradeModeInitDataVO.getFrameworkInterface(), E_M6DirectSellFunctionKey.PickBill_AllCommodity);
        } else if (id1 == R.id.tm6_tv_sale_directSell_direct_sell) {//                    选货直销
            fragment = i_m6DirectSellTrade.gotoMainTradeViewByTradeFunctionKey(
                    tradeModeInitDataVO.getTraderVo(), timebargainURLVO, tradeModeInitDataVO.getFrameworkInterface(), E_M6DirectSellFunctionKey.PickBill_SelectedCommodity);
        } else if (id1 == R.id.tm_tv_directSell_js_sb) {//                         申报
            fragment = i_m6DirectSellTrade.gotoMainTradeViewByTradeFunctionKey(
                    tradeModeInitDataVO.getTraderVo(), timebargainURLVO, tradeModeInitDataVO.getFrameworkInterface(), E_M6DirectSellFunctionKey.Delay_HQ);
        } else if (id1 == R.id.tm_tv_directSell_js_cxsb) {//                         撤销
            fragment = i_m6DirectSellTrade.gotoMainTradeViewByTradeFunctionKey(
                    tradeModeInitDataVO.getTraderVo(), timebargainURLVO, tradeModeInitDataVO.getFrameworkInterface(), E_M6DirectSellFunctionKey.Delay_WithDraw);
        } else if (id1 == R.id.tm_tv_directSell_js_sbcx) {//                          申报查询
            fragment = i_m6DirectSellTrade.gotoMainTradeViewByTradeFunctionKey(
                    tradeModeInitDataVO.getTraderVo(), timebargainURLVO, tradeModeInitDataVO.getFrameworkInterface(), E_M6DirectSellFunctionKey.Delay_Query);
        } else if (id1 == R.id.tm_tv_directSell_js_jshq) {//                               交收行情
            fragment = i_m6DirectSellTrade.gotoMainTradeViewByTradeFunctionKey(
                    tradeModeInitDataVO.getTraderVo(), timebargainURLVO, tradeModeInitDataVO.getFrameworkInterface(), E_M6DirectSellFunctionKey.Delay_Quotation);
        }
        // A null fragment, whether from an unmatched ID or from the interface, leaves the screen
        // unchanged; IssueM6Fragment passes the same 1 to addFragmentShowOperty.
        if (fragment != null) {
            TradeUtils.addFragmentShowOperty(fragment, MemoryData.getInstance().getTradeFragmentManager(), 1);
        }
    }

    @Override
    public void setTradeMain(TradeMainFragment tradeMainFragment) {
        // Stores the main fragment in the inherited field that onClick reads for the current trade
        // and for the mode query.
        this.mTradeMainFragment = tradeMainFragment;
    }

    /**
     * 挂单类型：直销单风格
     */
    @Override
    public void pendingOrderDirectSell(int pendingOrderStyle) {
        // Only stores the value. It takes effect when setStyle runs, which happens only in
        // onCreateView, so a call made after the view exists does not change the buttons.
        this.pendingOrderStyle = pendingOrderStyle;
    }

    private void setStyle() {
        // With -1 nothing is changed; values other than 0, 1 and 2 also fall through every branch.
        if (pendingOrderStyle != -1) {
            if (pendingOrderStyle == 0) {// 买卖
                mTvMr.setVisibility(View.VISIBLE);
                mTvMc.setVisibility(View.VISIBLE);
            } else if (pendingOrderStyle == 1) {// 买入单
                mTvMr.setVisibility(View.VISIBLE);
                mTvMc.setVisibility(View.GONE);
            } else if (pendingOrderStyle == 2) {// 卖出单
                mTvMr.setVisibility(View.GONE);
                mTvMc.setVisibility(View.VISIBLE);
            }
        }
    }
}
