/*
 * Shows a menu of issue functions for the first trade mode whose ID is "1" or "8". A tap refreshes
 * that mode on a worker thread, then opens the matching screen from the M6 issue trade interface
 * through the shared trade fragment manager. onCreateView binds thirteen views and gets the
 * interface from TradeModeManagerM6. setTradeMain must have run before a click, because onClick
 * reads mTradeMainFragment. onClick keeps the current trade in mTradeMangerExtVO, and
 * initFundClick initialises the trade mode interface from it before it picks a function key.
 */
package gnnt.MEBS.TransactionManagement.zhyh.fragment.tradeMode.M6;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_M6IssueFunctionKey;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_M6IssueTrade;
import gnnt.MEBS.TransactionManagement.zhyh.Constants;
import gnnt.MEBS.TransactionManagement.zhyh.MemoryData;
import gnnt.MEBS.TransactionManagement.zhyh.R;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerExtVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeModeVO;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.TradeMainFragment;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.tradeMode.TradeModeBaseFragment;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.TradeModeManagerM6;
import gnnt.MEBS.TransactionManagement.zhyh.util.TradeUtils;

/**
 * Unlike DirectSellM6Fragment, each call here passes only a function key; no trader, URL or
 * framework interface goes with it.
 */
public class IssueM6Fragment extends TradeModeBaseFragment implements View.OnClickListener {
    private TextView mTvIssueMr, mTvIssueMc, mTvIssueCd, mTvIssueCa;
    private TextView mTvIssueQuery, mTvIssueTg, mTvIssueFx;
    private TextView mTvIssueBlps, mTvIssueDxps;
    private TextView mTvIssueJssq, mTvIssueJsjl;
    private TextView mTvIssueGhsq, mTvIssueGhjl;
    private I_M6IssueTrade mIssueManager;
    private ProgressDialog progressDialog;
    private TradeMangerExtVO mTradeMangerExtVO;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tm_m6_issue, container, false);
        bindViews(view);
        TradeModeManagerM6 tradeModeManagerM6 = new TradeModeManagerM6();
        // Fetched once each time the view is created and reused by every later initFundClick.
        mIssueManager = tradeModeManagerM6.issueManager();
        return view;
    }

    private void bindViews(View view) {
        mTvIssueMr = view.findViewById(R.id.tm_tv_issue_mr);
        mTvIssueMc = view.findViewById(R.id.tm_tv_issue_mc);
        mTvIssueCd = view.findViewById(R.id.tm_tv_issue_cd);
        mTvIssueCa = view.findViewById(R.id.tm_tv_issue_ca);
        mTvIssueQuery = view.findViewById(R.id.tm_tv_issue_query);
        mTvIssueTg = view.findViewById(R.id.tm_tv_issue_tg);
        mTvIssueFx = view.findViewById(R.id.tm_tv_issue_fx);
        mTvIssueBlps = view.findViewById(R.id.tm_tv_issue_blps);
        mTvIssueDxps = view.findViewById(R.id.tm_tv_issue_dxps);
        mTvIssueJssq = view.findViewById(R.id.tm_tv_issue_jssq);
        mTvIssueJsjl = view.findViewById(R.id.tm_tv_issue_jsjl);
        mTvIssueGhsq = view.findViewById(R.id.tm_tv_issue_ghsq);
        mTvIssueGhjl = view.findViewById(R.id.tm_tv_issue_ghjl);

        mTvIssueMr.setOnClickListener(this);
        mTvIssueMc.setOnClickListener(this);
        mTvIssueCd.setOnClickListener(this);
        mTvIssueCa.setOnClickListener(this);

        mTvIssueQuery.setOnClickListener(this);
        mTvIssueTg.setOnClickListener(this);
        mTvIssueFx.setOnClickListener(this);

        mTvIssueBlps.setOnClickListener(this);
        mTvIssueDxps.setOnClickListener(this);
        mTvIssueJssq.setOnClickListener(this);

        mTvIssueJsjl.setOnClickListener(this);
        mTvIssueGhsq.setOnClickListener(this);
        mTvIssueGhjl.setOnClickListener(this);
    }

    @Override
    public void onClick(final View v) {
        // The dialog can be cancelled with back but not by touching outside it; the worker thread
        // dismisses it after the mode query.
        progressDialog = ProgressDialog.show(getActivity(), null, Constants.LOAD_TITLE);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // Kept in a field because initFundClick, which runs later on the UI thread, initialises
        // the interface from this same trade.
        mTradeMangerExtVO = mTradeMainFragment.getCurrentTrade();
        // The first mode whose ID is "1" or "8" wins, in list order. ModeVO is inherited and is
        // reset here, so with no match it stays null.
        ModeVO = null;
        for (TradeModeVO tradeModeVO : mTradeMangerExtVO.getModeList()) {
            if (tradeModeVO.getTradeModeId().equals("1") || tradeModeVO.getTradeModeId().equals("8")) {
                ModeVO = tradeModeVO;
                break;
            }
        }
        if (ModeVO != null) {
            // The mode query runs on a worker thread; initFundClick, including the fragment
            // change, is posted back to the UI thread.
            new Thread() {
                @Override
                public void run() {
                    // The query gets the matched mode; only a non-null result leads to
                    // initFundClick.
                    TradeModeVO vo = mTradeMainFragment.queryMemoryDataTradeMode(ModeVO);
                    // Dismissed on the worker thread whether or not the query returned a mode.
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
        // Called with the trade captured in onClick before any of the goto methods below.
        TradeUtils.initTradeModeInterface(mTradeMangerExtVO);
        Fragment fragment = null;
        // The IDs fall into three groups. Trade_ keys go to gotoMainTradeViewByTradeFunctionKey,
        // Business_ keys go to gotoBusinessViewByIssueFunctionKey, and DeliveryBusiness_ keys go
        // to gotoDeliveryBusinessViewByBillFunctionKey. For example, a tap on tm_tv_issue_dxps
        // calls the business method with Business_SpecPlacement. An ID with no branch leaves
        // fragment null.
        int id1 = v.getId();
        if (id1 == R.id.tm_tv_issue_mr) {
            //买入
            fragment = mIssueManager.gotoMainTradeViewByTradeFunctionKey(E_M6IssueFunctionKey.Trade_Buy);
        } else if (id1 == R.id.tm_tv_issue_mc) {
            //卖出
            fragment = mIssueManager.gotoMainTradeViewByTradeFunctionKey(E_M6IssueFunctionKey.Trade_Sell);
        } else if (id1 == R.id.tm_tv_issue_cd) {
            //撤单
            fragment = mIssueManager.gotoMainTradeViewByTradeFunctionKey(E_M6IssueFunctionKey.Trade_WithDrawOrder);
        } else if (id1 == R.id.tm_tv_issue_ca) {
            //持仓查询
            fragment = mIssueManager.gotoMainTradeViewByTradeFunctionKey(E_M6IssueFunctionKey.Trade_HoldPosition);
        } else if (id1 == R.id.tm_tv_issue_query) {
            //查询
            fragment = mIssueManager.gotoMainTradeViewByTradeFunctionKey(E_M6IssueFunctionKey.Trade_Query);
        } else if (id1 == R.id.tm_tv_issue_tg) {
            //托管
            fragment = mIssueManager.gotoBusinessViewByIssueFunctionKey(E_M6IssueFunctionKey.Business_Trust);
        } else if (id1 == R.id.tm_tv_issue_fx) {
            //发行申请
            fragment = mIssueManager.gotoBusinessViewByIssueFunctionKey(E_M6IssueFunctionKey.Business_Issue);
        } else if (id1 == R.id.tm_tv_issue_blps) {
            //比例配售
            fragment = mIssueManager.gotoBusinessViewByIssueFunctionKey(E_M6IssueFunctionKey.Business_RatioPlacement);
        } else if (id1 == R.id.tm_tv_issue_dxps) {
            //定向配售
            fragment = mIssueManager.gotoBusinessViewByIssueFunctionKey(E_M6IssueFunctionKey.Business_SpecPlacement);
        } else if (id1 == R.id.tm_tv_issue_jssq) {
            //交收申请
            fragment = mIssueManager.gotoDeliveryBusinessViewByBillFunctionKey(E_M6IssueFunctionKey.DeliveryBusiness_DeliveryApply);
        } else if (id1 == R.id.tm_tv_issue_jsjl) {
            //交收记录
            fragment = mIssueManager.gotoDeliveryBusinessViewByBillFunctionKey(E_M6IssueFunctionKey.DeliveryBusiness_DeliveryRecord);
        } else if (id1 == R.id.tm_tv_issue_ghsq) {
            //过户申请
            fragment = mIssueManager.gotoDeliveryBusinessViewByBillFunctionKey(E_M6IssueFunctionKey.DeliveryBusiness_TransferApply);
        } else if (id1 == R.id.tm_tv_issue_ghjl) {
            //过户记录
            fragment = mIssueManager.gotoDeliveryBusinessViewByBillFunctionKey(E_M6IssueFunctionKey.DeliveryBusiness_TransferRecord);
        }
        // A null fragment, whether from an unmatched ID or from the interface, leaves the screen
        // unchanged.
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
}
