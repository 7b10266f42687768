/*
 * Shows relogin dialogs when the quote connection drops. A single static globalDialog acts as a
 * guard, so that only one such dialog is open at a time. showDialogTradeMainReLogin returns early
 * while globalDialog is set, and records the dialog it shows. hqQuickShowReLogin checks the guard
 * but does not record its own dialog. The button listeners (HqDialogReLoginOnclickListener, and
 * NegativeBtnCustomListener on close) set globalDialog back to null. Until that happens, later
 * calls to showDialogTradeMainReLogin show nothing.
 */
package gnnt.MEBS.TransactionManagement.zhyh.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;

import gnnt.MEBS.TransactionManagement.zhyh.FragmentsManager;
import gnnt.MEBS.TransactionManagement.zhyh.R;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerVO;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.TradeMainFragment;
import gnnt.MEBS.TransactionManagement.zhyh.util.OutPutStackTrace;
import gnnt.MEBS.TransactionManagement.zhyh.util.TradeUtils;
import gnnt.MEBS.gnntUtil.log.GnntLog;
import gnnt.MEBS.gnntUtil.tools.DialogTool;

import java.util.List;

public class DialogControl {

	// 暂时假设同一个时间只会出现一个模态窗体。
	private static Dialog globalDialog;

	/**
	 * 交易主页行情掉线、关闭、切换行情窗口
	 * @param context
	 * @param positiveBtnListener 重登
	 * @param neutralBtnListener 切换商户
	 * @param negativeBtnListener 退出
	 */
	public static void showDialogTradeMainReLogin(Context context, String unique, String field,
			DialogInterface.OnClickListener positiveBtnListener, DialogInterface.OnClickListener neutralBtnListener, DialogInterface.OnClickListener negativeBtnListener) {
		try {
			// While a dialog is still recorded, the new request is dropped rather than queued.
			if (globalDialog != null) {
				GnntLog.e("yyyy", " globalDialog not show");
				return;
			}
			List<TradeMangerVO> tradelist=TradeUtils.tradesQuerySharedPreferences2(context, "trade_login_local");
			// With more than one logged-in trader, a three-button dialog adds a "switch trader"
			// choice. With one trader or none, a two-button confirm is used.
			if (tradelist.size()>1) {
				Dialog dialog;
				// 行情掉线弹出对话框之前关闭pupoWind
				Fragment fragment = FragmentsManager.getInstance().getFragment();
				// Popup windows on the trade main screen are closed first, so they do not remain
				// over the dialog.
				if (fragment != null && fragment instanceof TradeMainFragment)
				{
					TradeMainFragment tradeMainFragment = (TradeMainFragment) fragment;
					tradeMainFragment.closeAllPopupWindow();
				}
				dialog = showDialogThreeBtn(
						context,
						context.getResources().getString(R.string.TransactionManagement_DialogControl_java_0)
								+ unique + "\r\n" + field, positiveBtnListener, neutralBtnListener,
						negativeBtnListener);
				dialog.show();

				GnntLog.e("yyyy", " globalDialog１ showDialogTradeMainReLogin");
				// The dialog is recorded only after show() returns. An exception before this point
				// leaves the guard unset.
				globalDialog = dialog;
			} else {
				Dialog dialog;
						// In this branch neutralBtnListener is not used. Only relogin and close
						// are offered.
						dialog = DialogTool.createConfirmDialog(context,
						context.getString(R.string.t_confirmDialogTitle),
						context.getResources().getString(R.string.TransactionManagement_DialogControl_java_1)
								+ unique + "\r\n" + field,
						context.getString(R.string.t_restart_login), context
								.getString(R.string.t_close),
						positiveBtnListener, negativeBtnListener, -1);
				dialog.show();
				GnntLog.e("yyyy", " globalDialog２ showDialogTradeMainReLogin");
				globalDialog = dialog;
			}
		} catch (Exception e) {
			// The guard is reset on failure, so one failed attempt does not block every later
			// dialog.
			globalDialog = null;
			e.printStackTrace();
			GnntLog.e(DialogControl.class.getName(), OutPutStackTrace.outPutStackTraceString(e));
		}
	}

	/**
	 * 行情界面快交易让用户重登或者退出
	 * @param context
	 * @param positiveBtnListener
	 * @param negativeBtnListener
	 * @param unique
	 * @param field
	 * @return
	 */
	public static Dialog hqQuickShowReLogin(Context context,
			DialogInterface.OnClickListener positiveBtnListener, DialogInterface.OnClickListener negativeBtnListener, String unique, String field) {
		Dialog dialog = null;
		// The guard is checked but not set here, so this dialog does not block
		// showDialogTradeMainReLogin.
		if (globalDialog == null) {
			dialog = DialogTool.createConfirmDialog(context,
					context.getString(R.string.t_confirmDialogTitle),
					context.getResources().getString(R.string.TransactionManagement_DialogControl_java_2)
							+ unique + "\r\n" + field,
					context.getString(R.string.t_restart_login), context
							.getString(R.string.t_close), positiveBtnListener,
					negativeBtnListener, -1);
			dialog.show();
		}
		// Returns null when a global dialog is already showing. Callers must allow for null.
		return dialog;
	}
	

	public static Dialog showDialogThreeBtn(Context context, String msg, DialogInterface.OnClickListener positiveBtnListener,
			DialogInterface.OnClickListener neutralBtnListener, DialogInterface.OnClickListener negativeBtnListener) {
		Dialog dialog = null;
		AlertDialog.Builder ab = new AlertDialog.Builder(context);
		ab.setTitle(context.getString(R.string.t_confirmDialogTitle));
		ab.setMessage(msg);
		ab.setNegativeButton(context.getString(R.string.t_close), negativeBtnListener);
		ab.setNeutralButton(context.getString(R.string.t_switch_trade), neutralBtnListener);
		ab.setPositiveButton(context.getString(R.string.t_restart_login), positiveBtnListener);
		dialog = ab.create();
		// The dialog cannot be cancelled, so the back key cannot close it. The guard is cleared
		// only through one of the three button listeners.
		dialog.setCancelable(false);
		return dialog;
	}

	public static Dialog getGlobalDialog() {
		return globalDialog;
	}

	public static void setGlobalDialog(Dialog globalDialog) {
		DialogControl.globalDialog = globalDialog;
	}

}
