/*
 * When a non-empty list has been supplied, onStart shows a cancelable progress dialog, rolls the
 * trade fragment stack back through FragmentsManager and points the main fragment at the first
 * entry's unique tag. A worker thread then loads that entry's login data into the main fragment.
 * After that, the UI thread marks the framework as trading, closes the dialog and finishes the
 * activity.
 */
package gnnt.MEBS.TransactionManagement.zhyh.fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;

import gnnt.MEBS.TransactionManagement.zhyh.Constants;
import gnnt.MEBS.TransactionManagement.zhyh.FragmentsManager;
import gnnt.MEBS.TransactionManagement.zhyh.MemoryData;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerExtVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerVO;

import java.util.List;

/**
 * 需要再次检查已登录市场状态
 */
public class ProgressDialogCheckTradeFragment extends Fragment{	
	private ProgressDialog mProgressDialog;
	private List<TradeMangerVO> mTradeMangers;
	
	@Override
	public void onStart() {
		super.onStart();
		if(getActivity()==null){
			return;
		}
		// setTradeMangers must run before onStart. With a null or empty list, nothing is shown and
		// nothing finishes.
		if(mTradeMangers==null || mTradeMangers.size()==0){
			return;
		}
		/* 显示进度框 */
		mProgressDialog = ProgressDialog.show(getActivity(), null, Constants.LOAD_TITLE);
		mProgressDialog.setCancelable(true);
		// Any dismissal, whether a user cancel or the dismiss call below, pops this host's back
		// stack once if it has entries.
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
		/* 判断已登录显示值 */
		FragmentsManager.getInstance().backPressFragmentsManagerStack(MemoryData.getInstance().getTradeFragmentManager(), 1);
		// The cast below requires this to be a TradeMainFragment.
		final Fragment tradeMain = FragmentsManager.getInstance().getFragment();
		((TradeMainFragment)tradeMain).updateDisplayModeAndAsset(mTradeMangers.get(0).getTradeUniqueTag());
		
		/* 切换显示项目 */
		new Thread(){
			public void run() {
				((TradeMainFragment)tradeMain).loadTradeMode(MemoryData.getInstance().getLoginTradesMap().get(mTradeMangers.get(0).getTradeUniqueTag()));
				
				if(getActivity()!=null){
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							MemoryData.getInstance().getI_FrameworkInterface().setTradeTrue();
							mProgressDialog.dismiss();
							getActivity().finish();
						}
					});
				}
			};
		}.start();
	}
	
	public void setTradeMangers(List<TradeMangerVO> tradeMangers){
		this.mTradeMangers = tradeMangers;
	}
	
}
