/*
 * Runs a market login for one entry that setMangerVO must set before onStart, showing a cancelable
 * progress dialog while LoginFlow works with this fragment as its callback. On success, the result
 * is stored in the login trades map under its unique tag and the main fragment is updated on the
 * UI thread. A worker thread then loads its trade mode and finishes the activity. On failure, the
 * dialog is dismissed and the failure message is shown in a confirm dialog. Dismissing the
 * progress dialog pops this host's back stack when it has entries.
 */
package gnnt.MEBS.TransactionManagement.zhyh.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.support.v4.app.Fragment;

import gnnt.MEBS.TransactionManagement.zhyh.Constants;
import gnnt.MEBS.TransactionManagement.zhyh.FragmentsManager;
import gnnt.MEBS.TransactionManagement.zhyh.MemoryData;
import gnnt.MEBS.TransactionManagement.zhyh.R;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerExtVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerVO;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.ITradeFlow;
import gnnt.MEBS.TransactionManagement.zhyh.login.LoginFlow;
import gnnt.MEBS.TransactionManagement.zhyh.util.TradeUtils;
import gnnt.MEBS.gnntUtil.tools.DialogTool;

/**
 * 登录市场流程
 */
public class ProgressDialogLoginTradeFragment extends Fragment implements ITradeFlow{
	private ProgressDialog mProgressDialog;
	private TradeMangerVO mTraderMangerVO;
	/**
	 * Built together with the fragment, so it posts to the looper of the thread that constructed
	 * it.
	 */
	private Handler handler = new Handler();
	@Override
	public void onStart() {
		super.onStart();
		if(getActivity()==null)
			return;
		mProgressDialog = ProgressDialog.show(getActivity(), null, Constants.LOAD_TITLE);
		mProgressDialog.setCancelable(true);
		mProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if(getActivity()!=null){
					int stackCounts = getFragmentManager().getBackStackEntryCount();
					if(stackCounts>0){
						getFragmentManager().popBackStack();
					}
				}
			}
		});
		LoginFlow loginFlow = new LoginFlow(getActivity(), mTraderMangerVO, null, this);
		// Results arrive later through traderFlowComplete or traderFlowFail.
		loginFlow.loginFlowStartOpenThread();
	}
	
	@Override
	public void traderFlowComplete(final TradeMangerExtVO tradeExtVO) {
		// Stored before the UI work so that the worker thread below can read the entry back by the
		// same tag.
		MemoryData.getInstance().getLoginTradesMap().put(tradeExtVO.getTradeVO().getTradeUniqueTag(), tradeExtVO);
		TradeUtils.initTradeModeInterface(tradeExtVO);
		
		if(getActivity()!=null){
			final Activity activity = getActivity();
			//更新主页已登录界面
			getActivity().runOnUiThread(new Runnable() {
				public void run() {
					FragmentsManager.getInstance().backPressFragmentsManagerStack(MemoryData.getInstance().getTradeFragmentManager(), 1);
					//back首页
					final Fragment tradeMain = FragmentsManager.getInstance().getFragment();
					((TradeMainFragment)tradeMain).updateDisplayModeAndAsset(tradeExtVO.getTradeVO().getTradeUniqueTag());
					//更新首页登录标识
					MemoryData.getInstance().getI_FrameworkInterface().setTradeTrue();	
					
					// loadTradeMode runs off the UI thread, and finish follows it, so the activity
					// closes only after loading returns.
					new Thread(){
						public void run() {
							//更新主页显示项目
							((TradeMainFragment)tradeMain).loadTradeMode(MemoryData.getInstance().getLoginTradesMap().get(tradeExtVO.getTradeVO().getTradeUniqueTag()));
							//finish
							activity.finish();
						};
					}.start();
				}
			});
		}
	}
	@Override
	public String traderFlowFail(final String protocolName, final Integer retcode,final String failMessage, String traderTag) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				mProgressDialog.dismiss();
				if(getActivity()!=null)
					DialogTool.createConfirmDialog(getActivity(), getActivity().getString(R.string.t_confirmDialogTitle) , failMessage, getActivity().getString(R.string.t_confirmDialogPositiveBtnName) , null, null, null, -1).show();
			}
		});
		// Returns null to the flow in every case.
		return null;
	}
	public void setMangerVO(TradeMangerVO mangerVO) {
		this.mTraderMangerVO = mangerVO;
	}
}
