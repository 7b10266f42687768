/*
 * Builds the issue-trade menu: onCreateView inflates a panel of twenty clickable labels and
 * obtains an I_IssueTrade from a new TradeModeManagerM3. A tap shows a progress dialog, then picks
 * from the current trade's mode list the first mode whose id is "1" or "8" and stores it in the
 * shared ModeVO field. A background thread asks the main trade fragment to query that mode, and
 * only on a non-null result does initFundClick run on the UI thread. initFundClick maps the tapped
 * view id to a function key and pushes the returned fragment onto the trade fragment manager.
 * setTradeMain must run before any click, because onClick reads mTradeMainFragment.
 */
package gnnt.MEBS.TransactionManagement.zhyh.fragment.tradeMode.M3;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_IssueFunctionKey;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_IssueTrade;
import gnnt.MEBS.TransactionManagement.zhyh.Constants;
import gnnt.MEBS.TransactionManagement.zhyh.MemoryData;
import gnnt.MEBS.TransactionManagement.zhyh.R;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerExtVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeModeVO;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.TradeMainFragment;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.tradeMode.TradeModeBaseFragment;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.TradeModeManagerM3;
import gnnt.MEBS.TransactionManagement.zhyh.util.TradeUtils;

/*m标准版之发行交易*/
public class IssueFragment extends TradeModeBaseFragment implements View.OnClickListener{
    /**
     * Assigned in onCreateView, so it is null until the view has been created.
     */
    private I_IssueTrade mIssueManager; //发行交易接口
    /**
     * Replaced on every click with the current trade, and read again by initFundClick to reset the
     * trade-mode interface.
     */
    private TradeMangerExtVO mTradeMangerExtVO;
    private TextView mTvMr; //买入
    private TextView mTvMc; //卖出
    private TextView mTvCd; //撤单
    private TextView mTvCa; //持仓
    private TextView mTvTzQuery; //查询
    private TextView mTvSg; //申购
    private TextView mTvZfps; //增发配售
    private TextView mTvSgQuery; //申购记录查询
    /**
     * This panel and mTvIssueThWeb are the two alternatives that displayWebUrlFragment swaps
     * between.
     */
    private LinearLayout mLlIssueThManager; //仓单管理界面
    private LinearLayout mTvIssueThWeb; //web界面
    private TextView mTvThWebUrlView; //刷新
    private TextView mTvThzc; //拟转让仓单挂牌申登记
    private TextView mTvThgh; //拟转让仓单的转让申请
    private TextView mTvThzcc; //转出仓单查询
    private TextView mTvThdcx; //可提货仓单查询
    private TextView mTvFycx; //费用查询
    private TextView mTvJhjh; //集合竞价设置
    private TextView mTvYsqjh; //预授权集合设置
    private TextView mTvZfgpf; //增发股票发行原始数据查询
    private TextView mTvAutoTransform; //自动转让
    private TextView mTvLockApply; //锁仓申请
    private TextView mTvLockQuery; //锁仓记录查询

    /**
     * Recreated on every click; the worker thread dismisses whatever dialog this field holds when
     * its query returns.
     */
    private ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.t_issue, container, false);
        initView(view);
        // The web panel starts hidden and appears only after displayWebUrlFragment is called.
        mTvIssueThWeb.setVisibility(View.GONE);

        // Each view creation builds a new manager, so the issue interface is fetched again if the
        // view is recreated.
        TradeModeManagerM3 tradeUnion = new TradeModeManagerM3();
        mIssueManager = tradeUnion.issueManager();
        return view;
    }

    /**
     * Only the TextViews get this fragment as their listener; the two LinearLayouts are looked up
     * just to toggle their visibility.
     */
    private void initView(View view) {
        mTvMr = (TextView) view.findViewById(R.id.tm_tv_issue_mr);
        mTvMc = (TextView) view.findViewById(R.id.tm_tv_issue_mc);
        mTvCd = (TextView) view.findViewById(R.id.tm_tv_issue_cd);
        mTvCa = (TextView) view.findViewById(R.id.tm_tv_issue_ca);
        mTvTzQuery = (TextView) view.findViewById(R.id.tm_tv_issue_query);
        mTvSg = (TextView) view.findViewById(R.id.tm_tv_issue_fx_sg);
        mTvZfps = (TextView) view.findViewById(R.id.tm_tv_issue_fx_ps);
        mTvSgQuery = (TextView) view.findViewById(R.id.tm_tv_issue_fx_query);
        mLlIssueThManager = (LinearLayout) view.findViewById(R.id.tm_tv_issue_th_manager); //仓单管理
        mTvIssueThWeb = (LinearLayout) view.findViewById(R.id.td_tv_issue_th_web_manager); //仓单管理web界面
        mTvThWebUrlView = (TextView) view.findViewById(R.id.tm_tv_th_webUrl_view);
        mTvThzc = (TextView) view.findViewById(R.id.tm_tv_issue_th_zc);
        mTvThgh = (TextView) view.findViewById(R.id.tm_tv_issue_th_gh);
        mTvThzcc = (TextView) view.findViewById(R.id.tm_tv_issue_th_zch);
        mTvThdcx = (TextView) view.findViewById(R.id.tm_tv_issue_th_hdcx);
        mTvFycx = (TextView) view.findViewById(R.id.tm_tv_issue_th_fycx);
        mTvJhjh = (TextView) view.findViewById(R.id.tm_tv_issue_jhjh);
        mTvYsqjh = (TextView) view.findViewById(R.id.tm_tv_issue_ysqjh);
        mTvZfgpf = (TextView) view.findViewById(R.id.tm_tv_issue_zfgpf);
        mTvAutoTransform = (TextView) view.findViewById(R.id.tm_tv_issue_auto_transform);
        mTvLockApply = (TextView) view.findViewById(R.id.tm_tv_issue_lock_apply);
        mTvLockQuery = (TextView) view.findViewById(R.id.tm_tv_issue_lock_record);


        // All twenty labels share one listener; the tapped label is told apart later by its view
        // id in initFundClick.
        mTvThWebUrlView.setOnClickListener(this);
        mTvMr.setOnClickListener(this);
        mTvMc.setOnClickListener(this);
        mTvCd.setOnClickListener(this);
        mTvCa.setOnClickListener(this);
        mTvTzQuery.setOnClickListener(this);
        mTvSg.setOnClickListener(this);
        mTvZfps.setOnClickListener(this);
        mTvSgQuery.setOnClickListener(this);
        mTvThzc.setOnClickListener(this);
        mTvThgh.setOnClickListener(this);
        mTvThzcc.setOnClickListener(this);
        mTvThdcx.setOnClickListener(this);
        mTvFycx.setOnClickListener(this);
        mTvJhjh.setOnClickListener(this);
        mTvYsqjh.setOnClickListener(this);
        mTvZfgpf.setOnClickListener(this);
        mTvAutoTransform.setOnClickListener(this);
        mTvLockApply.setOnClickListener(this);
        mTvLockQuery.setOnClickListener(this);
    }

    /**
     * Hides the bill-management panel and shows the web panel in its place.
     */
    @Override
    public void displayWebUrlFragment() {
        mLlIssueThManager.setVisibility(View.GONE);
        mTvIssueThWeb.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(final View v) {
        // ProgressDialog.show already displays the dialog; it can be cancelled with back but not
        // by touching outside it.
        progressDialog = ProgressDialog.show(getActivity(), null,Constants.LOAD_TITLE);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // Depends on setTradeMain having supplied mTradeMainFragment.
        mTradeMangerExtVO = mTradeMainFragment.getCurrentTrade();
        // Cleared first so that a mode found by an earlier click is not reused when the current
        // trade has no matching mode.
        ModeVO = null;
        // The first match wins: for mode ids "2", "8", "1" in that order, the mode with id "8" is
        // chosen.
        for(TradeModeVO tradeModeVO : mTradeMangerExtVO.getModeList()){
            if(tradeModeVO.getTradeModeId().equals("1") || tradeModeVO.getTradeModeId().equals("8")){
                ModeVO = tradeModeVO;
                break;
            }
        }
        // With no matching mode no thread starts, so no screen is opened.
        if(ModeVO != null){
            new Thread(){
                public void run() {
                    // The query runs off the UI thread; its result only decides whether to go on,
                    // and initFundClick reads ModeVO rather than this value.
                    TradeModeVO tradeModeVO = mTradeMainFragment.queryMemoryDataTradeMode(ModeVO);
                    // Dismissed before the result is checked, so the dialog also closes when the
                    // query returns null.
                    progressDialog.dismiss();
                    if(tradeModeVO != null){
                        // initFundClick creates and shows fragments, so it is posted back to the
                        // UI thread.
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                initFundClick(v);
                            }
                        });
                    }
                }
            }.start();
        }
    }

    /**
     * 设置点击事件
     *
     * @param view
     */
    protected void initFundClick(View view){
        // The trade-mode interface for the selected trade is reset before the target fragment is
        // requested.
        TradeUtils.initTradeModeInterface(mTradeMangerExtVO); //返回接口执行栈清空
        Fragment fragment = null;

        // Each id selects one function key and one of four routes on the issue interface: main
        // trade, issue subscription, bill management or web view.
        int i = view.getId();
        if (i == R.id.tm_tv_issue_mr) {
            fragment = mIssueManager.gotoMainTradeViewByTradeFunctionKey(E_IssueFunctionKey.Trade_Buy);
        } else if (i == R.id.tm_tv_issue_mc) {
            fragment = mIssueManager.gotoMainTradeViewByTradeFunctionKey(E_IssueFunctionKey.Trade_Sell);
        } else if (i == R.id.tm_tv_issue_cd) {
            fragment = mIssueManager.gotoMainTradeViewByTradeFunctionKey(E_IssueFunctionKey.Trade_WithDrawOrder);
        } else if (i == R.id.tm_tv_issue_ca) {
            fragment = mIssueManager.gotoMainTradeViewByTradeFunctionKey(E_IssueFunctionKey.Trade_HoldPosition);
        } else if (i == R.id.tm_tv_issue_query) {
            fragment = mIssueManager.gotoMainTradeViewByTradeFunctionKey(E_IssueFunctionKey.Trade_Query);
        } else if (i == R.id.tm_tv_issue_fx_sg) {
            fragment = mIssueManager.gotoIssueSubscribeViewByIssueFunctionKey(E_IssueFunctionKey.IssueSubscribe_Subscribe);
        } else if (i == R.id.tm_tv_issue_fx_ps) {
            fragment = mIssueManager.gotoIssueSubscribeViewByIssueFunctionKey(E_IssueFunctionKey.IssueSubscribe_SPO);
        } else if (i == R.id.tm_tv_issue_fx_query) {
            fragment = mIssueManager.gotoIssueSubscribeViewByIssueFunctionKey(E_IssueFunctionKey.IssueSubscribe_Query);
        } else if (i == R.id.tm_tv_issue_th_zc) { //登记
            fragment = mIssueManager.gotoBillManagementViewByBillFunctionKey(E_IssueFunctionKey.BillManagement_Register);
        } else if (i == R.id.tm_tv_issue_th_gh) { //转让
            fragment = mIssueManager.gotoBillManagementViewByBillFunctionKey(E_IssueFunctionKey.BillManagement_Transfer);
        } else if (i == R.id.tm_tv_issue_th_zch) { //转出仓单查询
            fragment = mIssueManager.gotoBillManagementViewByBillFunctionKey(E_IssueFunctionKey.BillManagement_BillTransferList);
        } else if (i == R.id.tm_tv_issue_th_hdcx) { //提货查询
            fragment = mIssueManager.gotoBillManagementViewByBillFunctionKey(E_IssueFunctionKey.BillManagement_BillQuery);
        } else if (i == R.id.tm_tv_issue_th_fycx) { //费用查询
            fragment = mIssueManager.gotoBillManagementViewByBillFunctionKey(E_IssueFunctionKey.BillManagement_FeeQuery);
        } else if (i == R.id.tm_tv_th_webUrl_view) {
            //ModeVO为交易模式VO
            fragment = mIssueManager.getBillManagementWebURL(ModeVO.getModeId());
        } else if (i == R.id.tm_tv_issue_jhjh) {
            fragment = mIssueManager.gotoWebViewByFunctionKey(E_IssueFunctionKey.Interaction_JHJH);
        } else if (i == R.id.tm_tv_issue_ysqjh) {
            fragment = mIssueManager.gotoWebViewByFunctionKey(E_IssueFunctionKey.Interaction_YSQJH);
        } else if (i == R.id.tm_tv_issue_zfgpf) {
            fragment = mIssueManager.gotoWebViewByFunctionKey(E_IssueFunctionKey.Interaction_ZFGPF);
        } else if (i == R.id.tm_tv_issue_auto_transform) {
            // The auto-transform and both lock keys also go through the bill-management method.
            fragment = mIssueManager.gotoBillManagementViewByBillFunctionKey(E_IssueFunctionKey.AutoTransform);
        } else if (i == R.id.tm_tv_issue_lock_apply) {
            fragment = mIssueManager.gotoBillManagementViewByBillFunctionKey(E_IssueFunctionKey.LockApply);
        } else if (i == R.id.tm_tv_issue_lock_record) {
            fragment = mIssueManager.gotoBillManagementViewByBillFunctionKey(E_IssueFunctionKey.LockQuery);
        }
        // An id with no match leaves fragment null, so nothing is shown.
        if(fragment != null){
            TradeUtils.addFragmentShowOperty(fragment, MemoryData.getInstance().getTradeFragmentManager(), 1);
        }
    }

    /**
     * Must be called before any click is handled.
     */
    @Override
    public void setTradeMain(TradeMainFragment tradeMain) {
        this.mTradeMainFragment = tradeMain;
    }
}
