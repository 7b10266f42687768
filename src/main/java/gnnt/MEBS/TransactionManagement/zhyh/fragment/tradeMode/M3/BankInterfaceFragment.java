/*
 * Bank fund screen for the M3 trade mode, where five text buttons open deposit, withdrawal,
 * balance, fund-flow and fund-password screens. Each click shows a loading dialog and takes the
 * host trade fragment's current trade. It looks up that trade's mode "6" into the inherited ModeVO
 * and queries the mode on a worker thread. Only when that query returns a value does it call
 * initFundClick on the UI thread with the clicked view, which maps the view id to a funds function
 * key and shows the returned fragment. setTradeMain must be called before any click, since onClick
 * reads mTradeMainFragment.
 */
package gnnt.MEBS.TransactionManagement.zhyh.fragment.tradeMode.M3;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_FundsFunctionKey;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_FundsManagement;
import gnnt.MEBS.TransactionManagement.zhyh.Constants;
import gnnt.MEBS.TransactionManagement.zhyh.MemoryData;
import gnnt.MEBS.TransactionManagement.zhyh.R;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerExtVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeModeVO;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.TradeMainFragment;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.tradeMode.TradeModeBaseFragment;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.TradeModeManagerM3;
import gnnt.MEBS.TransactionManagement.zhyh.util.TradeUtils;

/**
 * 银行接口
 */
 public class BankInterfaceFragment extends TradeModeBaseFragment implements View.OnClickListener{
	/**交易的厂商*/
	private TradeMangerExtVO mTradeMangerExtVO;
	/**入金*/
	private TextView mTvInFund;
	/**出金*/
	private TextView mTvOutFund;
	/**查询资金*/
	private TextView mTvQueryBal;
	/**资金流水*/
	private TextView mTvQueryFlow;
	/**资金密码修改*/
	private TextView mTvChangePwd;
	
	/**
	 * Created anew on every click; the worker thread dismisses whichever dialog this field holds
	 * when its query returns.
	 */
	private ProgressDialog progressDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.t_bank_interface, container, false);
		initView(view);
		return view;
	}

	private void initView(View view){
		mTvInFund = (TextView) view.findViewById(R.id.tm_tv_in_fund);
		mTvOutFund = (TextView) view.findViewById(R.id.tm_tv_out_fund);
		mTvQueryBal = (TextView) view.findViewById(R.id.tm_tv_query_balance);
		mTvQueryFlow = (TextView) view.findViewById(R.id.tm_tv_query_flow);
		mTvChangePwd = (TextView) view.findViewById(R.id.tm_tv_change_fund_pwd);
		
		mTvInFund.setOnClickListener(this);
		mTvOutFund.setOnClickListener(this);
		mTvQueryBal.setOnClickListener(this);
		mTvQueryFlow.setOnClickListener(this);
		mTvChangePwd.setOnClickListener(this);
	}
	
	/*
	 *  (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(final View v) {
		// The user can cancel the dialog with the back key but not by touching outside it.
		progressDialog = ProgressDialog.show(getActivity(), null, Constants.LOAD_TITLE);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
		// Re-read on every click so the mode lookup and initFundClick use the trade currently
		// selected in the host fragment.
		mTradeMangerExtVO  = mTradeMainFragment.getCurrentTrade();
		
		// Picks the first mode with id "6" of the current trade.
		ModeVO = null;
		for(TradeModeVO tradeModeVO : mTradeMangerExtVO.getModeList()){
			if(tradeModeVO.getTradeModeId().equals("6")){
				ModeVO = tradeModeVO;
				break;
			}
		}
		// When the current trade has no mode "6", no query runs and no screen opens.
		if(ModeVO != null){
			new Thread(){
				public void run() {
					// Runs on a worker thread, so the query does not block the UI thread; the
					// dialog is dismissed from that thread, and the fund screen opened on the UI
					// thread.
					TradeModeVO vo = mTradeMainFragment.queryMemoryDataTradeMode(ModeVO);
					progressDialog.dismiss();
		            // A null query result means no fund screen is opened; the screen is built
		            // through runOnUiThread because initFundClick adds a fragment.
		            if(null != vo){
		            	getActivity().runOnUiThread(new Runnable() {
		            		public void run() {
		            			initFundClick(v);
		            		}
		            	});
		            }
				};
			}.start();
		}
	}
	/**
	 * 点击资金按钮,打开对应的资金功能界面
	 * @param v
	 */
	public void initFundClick(View v){
		TradeModeManagerM3 tradeModeManagerM3 = new TradeModeManagerM3();
		I_FundsManagement iundsManagement = tradeModeManagerM3.fundsManagement();
        // Prepares the trade-mode interface with the trade captured in onClick before any screen
        // is requested from the funds interface.
        TradeUtils.initTradeModeInterface(mTradeMangerExtVO);
        Fragment fragment = null;
        // The clicked view's id picks the function key; for example tm_tv_query_flow yields
        // QueryFundFlow, and an id matching no branch leaves fragment null so nothing is shown.
        int viewId = v.getId();
        if(viewId == R.id.tm_tv_in_fund){
        	fragment =iundsManagement.gotoMainViewByFunctionKey(E_FundsFunctionKey.InMoney);
        }else if(viewId == R.id.tm_tv_out_fund){
        	fragment = iundsManagement.gotoMainViewByFunctionKey(E_FundsFunctionKey.OutMoney);
        }else if(viewId == R.id.tm_tv_query_balance){
        	fragment = iundsManagement.gotoMainViewByFunctionKey(E_FundsFunctionKey.QueryBalance);
        }else if(viewId == R.id.tm_tv_query_flow){
        	fragment = iundsManagement.gotoMainViewByFunctionKey(E_FundsFunctionKey.QueryFundFlow);
        }else if(viewId == R.id.tm_tv_change_fund_pwd){
        	fragment = iundsManagement.gotoMainViewByFunctionKey(E_FundsFunctionKey.ChangePassword);
        }
        if(null != fragment){
        	// Shown through the trade fragment manager held by the MemoryData singleton rather
        	// than this fragment's own manager.
        	TradeUtils.addFragmentShowOperty(fragment, MemoryData.getInstance().getTradeFragmentManager(), 1);
        }
	}
	/**
	 * Stores the host in the inherited field that onClick and its worker thread read.
	 */
	@Override
    public void setTradeMain(TradeMainFragment tradeMainFragment) {
		this.mTradeMainFragment = tradeMainFragment;
	}
}
