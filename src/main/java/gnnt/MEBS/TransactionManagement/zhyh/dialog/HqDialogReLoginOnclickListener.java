/*
 * Handles the buttons of a relogin dialog shown from the quote side. On the positive button, a
 * trader found in "trade_bind_local" storage has its return code cleared and logs in again through
 * the IHqDialogLogin callback. Otherwise the framework is set to trade mode, the trade main screen
 * refreshes for this trader, an AppointTradeLoginFragment is pushed, and the hosting activity
 * finishes. Any other button only dismisses the dialog. Every click then clears DialogControl's
 * global dialog.
 */
package gnnt.MEBS.TransactionManagement.zhyh.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import gnnt.MEBS.TransactionManagement.zhyh.FragmentsManager;
import gnnt.MEBS.TransactionManagement.zhyh.MemoryData;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerVO;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.AppointTradeLoginFragment;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.TradeMainFragment;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.IHqDialogLogin;
import gnnt.MEBS.TransactionManagement.zhyh.util.TradeUtils;

public class HqDialogReLoginOnclickListener implements DialogInterface.OnClickListener {

	private TradeMangerVO mTradeMangerVO;
	private IHqDialogLogin mIHqDialogLogin;
	private Context mContext;

	public HqDialogReLoginOnclickListener(Context context, TradeMangerVO tradeMangerVO, IHqDialogLogin iHqDialogLogin) {
		this.mTradeMangerVO = tradeMangerVO;
		this.mIHqDialogLogin = iHqDialogLogin;
		this.mContext = context;
	}

	public void onClick(DialogInterface dialog, int which) {

		if (which == DialogInterface.BUTTON_POSITIVE) {
			// Looks up the trader by unique tag in the bind storage. A null result means this
			// trader is not bound.
			TradeMangerVO bindVO = TradeUtils.tradesQuerySharedPreferences(mContext, mTradeMangerVO.getTradeUniqueTag(),"trade_bind_local");
			if (bindVO != null){
				mTradeMangerVO.clearRetCodeMessage();
				mIHqDialogLogin.dialogLogin(mTradeMangerVO);
			}else{
				MemoryData.getInstance().getI_FrameworkInterface().setTradeTrue();
				// 输入保护密码 所需代码
				Fragment f = FragmentsManager.getInstance().getFragment();
				if (f != null && f instanceof TradeMainFragment) {
					TradeMainFragment tmf = (TradeMainFragment) f;
					tmf.updateDisplay(mTradeMangerVO.getTradeUniqueTag());// 将行情和交易的保护密码缓存至VO(其他交易员也更新)
				}
				AppointTradeLoginFragment atlf = new AppointTradeLoginFragment();
				Bundle bundle = new Bundle();
				bundle.putString("tradeTag", mTradeMangerVO.getTradeUniqueTag());
				atlf.setArguments(bundle);
				TradeUtils.addFragmentShowOperty(atlf, MemoryData.getInstance().getTradeFragmentManager(), 1);
				// Requires the context passed to the constructor to be an Activity.
				Activity activity = (Activity) mContext;
				activity.finish();
			}
		} else {
			dialog.dismiss();
		}
		// Runs for every button, so the guard always clears and later relogin dialogs can be
		// shown.
		DialogControl.setGlobalDialog(null);
	}

}
