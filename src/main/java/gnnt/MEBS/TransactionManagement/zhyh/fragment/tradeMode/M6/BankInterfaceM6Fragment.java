/*
 * Shows the funds menu for trade mode "6" and opens the chosen funds screen. Before the view is
 * built, the host may set a style through m6BankStyle and pass an IS_SHOW argument. IS_SHOW
 * toggles the change-fund-password row, and a nonzero style hides four other entries. A click
 * finds mode "6" on the current trade and re-queries it on a worker thread behind a progress
 * dialog. On success, initFundClick runs on the UI thread, builds a native funds screen or a web
 * page, and adds it to the shared trade fragment manager.
 */
package gnnt.MEBS.TransactionManagement.zhyh.fragment.tradeMode.M6;

import java.util.List;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_M6FundsFunctionKey;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_M6FundsManagement;
import gnnt.MEBS.TransactionManagement.zhyh.Constants;
import gnnt.MEBS.TransactionManagement.zhyh.MemoryData;
import gnnt.MEBS.TransactionManagement.zhyh.R;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerExtVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeModeVO;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.M6BankWebFragment;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.TradeMainFragment;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.tradeMode.TradeModeBaseFragment;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.TradeModeManagerM6;
import gnnt.MEBS.TransactionManagement.zhyh.util.OutPutStackTrace;
import gnnt.MEBS.TransactionManagement.zhyh.util.TradeUtils;
import gnnt.MEBS.gnntUtil.log.GnntLog;

public class BankInterfaceM6Fragment extends TradeModeBaseFragment implements View.OnClickListener{
	/**
	 * Argument key. True shows the change-fund-password row and its top view, false hides both.
	 */
	public static final String IS_SHOW = "IS_SHOW";
	private TextView mTvM6fundSet; //修改资金密码
	private TextView mTvOutIn; //出入金
	private TextView mTvRegest;
	private TextView mvTransfer; //资金调拨
	private TextView mTvFundFlow; //资金流水
	private TextView mTvFundUserInfo; //资产查询
	private View mM6fundSetTop;
	private TradeMangerExtVO mTradeMangerExtVO;
	private ProgressDialog progressDialog ;
	/**
	 * Set by m6BankStyle. 0 means native screens. 1 makes in/out money open a web page. Any
	 * nonzero value also trims the menu.
	 */
	private int setStyle;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.tm_m6_bank_interface,container,false);
		//初始化UI
		bindView(v);
		// With no arguments, neither showView nor hideView runs, so both views keep their layout
		// visibility.
		Bundle bundle = getArguments();
		if(bundle!=null){
			boolean isShow = bundle.getBoolean(IS_SHOW);
			if(isShow){
				showView();
			}else{
				hideView();
			}
		}
		// The style is only applied here, so m6BankStyle must be called before onCreateView to
		// trim the menu.
		if(setStyle!=0){
			setStyle();
		}
		return v;
	}
	
	/**
	 * UI 初始化
	 */
	private void bindView(View v) {
		mTvM6fundSet = (TextView) v.findViewById(R.id.tm_tv_m6fund_set);
		mTvOutIn = (TextView) v.findViewById(R.id.tm_tv_out_in);
		mTvRegest = (TextView) v.findViewById(R.id.tm_tv_regest);
		mvTransfer = (TextView) v.findViewById(R.id.tm_tv_transfer);
		mTvFundFlow = (TextView) v.findViewById(R.id.tm_tv_fund_flow);
		mTvFundUserInfo = (TextView) v.findViewById(R.id.tm_tv_fund_query);
		mM6fundSetTop = v.findViewById(R.id.tm_tv_m6fund_set_top);
		
		mTvOutIn.setOnClickListener(this);
		mTvRegest.setOnClickListener(this);
		mvTransfer.setOnClickListener(this);
		mTvFundFlow.setOnClickListener(this);
		mTvFundUserInfo.setOnClickListener(this);
		mTvM6fundSet.setOnClickListener(this);
		
	}

	

	@Override
	public void onClick(final View v) {
		
		progressDialog = ProgressDialog.show(getActivity(), null,
				Constants.LOAD_TITLE);
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		// Requires setTradeMain to have been called, since the main fragment is used without a
		// null check.
		mTradeMangerExtVO=mTradeMainFragment.getCurrentTrade();
		List<TradeModeVO> mTradeModeList=mTradeMangerExtVO.getModeList();
		ModeVO = null;
		for (TradeModeVO tradeModeVO : mTradeModeList) {
			// The first mode with id "6" wins. If none matches, ModeVO stays null and the dialog
			// is left open.
			if(tradeModeVO.getTradeModeId().equals("6")){
				ModeVO = tradeModeVO;
				break;
			}
		}
		if(null!=ModeVO){
			new Thread(){
				public void run() {
					// Runs off the UI thread. A null result dismisses the dialog and opens
					// nothing.
					TradeModeVO mVO = mTradeMainFragment.queryMemoryDataTradeMode(ModeVO);
					progressDialog.dismiss();
					if(null!=mVO){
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
	 * 资金菜单
	 * @param v
	 */
	public void initFundClick(View v){
		// Any exception thrown while building or adding the screen is caught below and logged, so
		// a failed click leaves the menu as it was.
		try{
			// A new manager is created on each click rather than kept in a field.
			TradeModeManagerM6 tradeModeManagerM6 = new TradeModeManagerM6();
			I_M6FundsManagement mFundsManagement = tradeModeManagerM6.fundsManagement();
			TradeUtils.initTradeModeInterface(mTradeMangerExtVO);
			Fragment fragment = null;
			int id = v.getId();
			if (id == R.id.tm_tv_out_in) {
				// Only styles 0 and 1 produce a screen for in/out money. With style 2, fragment
				// stays null and nothing is added.
				if(setStyle==0){
					fragment = mFundsManagement.gotoMainViewByFunctionKey(E_M6FundsFunctionKey.InOutMoney);
				}else if(setStyle==1){
					// The stored H5 URL gets session and user parameters. For H5 URL U, session S,
					// trader T and module M, the result is
					// U?sessionID=S&userID=T&FromLogonType=mobile&FromSystemID=M&LogonType=mobile&skin=red&mobileType=android.
					String url = ModeVO.getH5Url();
					url = url + "?sessionID=" + mTradeMangerExtVO.getSessonId() + "&userID="
							+ mTradeMangerExtVO.getTradeVO().getTrade() + "&FromLogonType=mobile&FromSystemID=" 
					+ mTradeMangerExtVO.getLoginCheckModuleId() +"&LogonType=mobile&skin=red&mobileType=android";
					fragment = M6BankWebFragment.newInstance(url,
							getContext().getResources().getString(R.string.TransactionManagement_BankInterfaceM6Fragment_java_0),
							false, true);
				}
			} else if (id == R.id.tm_tv_regest) {
				fragment = mFundsManagement.gotoMainViewByFunctionKey(E_M6FundsFunctionKey.Regest);
			} else if (id == R.id.tm_tv_transfer) {
				fragment = mFundsManagement.gotoMainViewByFunctionKey(E_M6FundsFunctionKey.FundTransfer);
			} else if (id == R.id.tm_tv_fund_flow) {
				fragment = mFundsManagement.gotoMainViewByFunctionKey(E_M6FundsFunctionKey.FundFlow);
			} else if (id == R.id.tm_tv_fund_query) {
				fragment = mFundsManagement.gotoMainViewByFunctionKey(E_M6FundsFunctionKey.UserToatlAsset);
			} else if (id == R.id.tm_tv_m6fund_set) {
				fragment = mFundsManagement.gotoMainViewByFunctionKey(E_M6FundsFunctionKey.ChangeFundPwd);
			}
			if (fragment != null) {
				TradeUtils.addFragmentShowOperty(fragment,MemoryData.getInstance().getTradeFragmentManager(),1);
			}
		}catch (Exception e) {
			// The trace is printed and also sent to GnntLog as a string under this class's name.
			e.printStackTrace();
			GnntLog.e(BankInterfaceM6Fragment.class.getName(), OutPutStackTrace.outPutStackTraceString(e));
		}
	}
	
	@Override
	public void setTradeMain(TradeMainFragment mTradeMain) {
		this.mTradeMainFragment = mTradeMain;
	}

	/**
	 * Hides the change-fund-password entry together with its top view.
	 */
	private void hideView() {
		mTvM6fundSet.setVisibility(View.GONE);
		mM6fundSetTop.setVisibility(View.GONE);
	}

	private void showView() {
		mTvM6fundSet.setVisibility(View.VISIBLE);
		mM6fundSetTop.setVisibility(View.VISIBLE);
	}
	
	
	/**
	 * Hides register, transfer, fund flow and asset query, leaving in/out money and, if shown,
	 * change password.
	 */
	private void setStyle(){
		if(setStyle!=0){
			mTvRegest.setVisibility(View.GONE);
			mvTransfer.setVisibility(View.GONE);
			mTvFundFlow.setVisibility(View.GONE);
			mTvFundUserInfo.setVisibility(View.GONE);
		}
	}
	@Override
	public void m6BankStyle(int t) {
		setStyle = t;
	}
}
