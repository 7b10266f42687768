/*
 * Routes a server status code to a reaction for the user. The session-type codes hand off to the
 * framework's re-login dialog. Any other code shows a confirm dialog built from the status
 * message.
 */
package gnnt.MEBS.bankinterface.zhyh.util;

import android.app.Dialog;
import android.content.Context;

import gnnt.MEBS.bankinterface.zhyh.MemoryData;
import gnnt.MEBS.gnntUtil.tools.DialogTool;
import gnnt.zhyh.bankinterface.R;

public class DialogTools {
	
	/**
	 * 会话类错误码弹出重新登录框，其余错误弹出提示框
	 * @param context
	 * @param statusCode 状态码
	 * @param statusMessage 状态信息
	 * @return 弹出的提示框，重新登录时为 null
	 */
	public static Dialog displayDialog(Context context, long statusCode, String statusMessage){
		Dialog dialog= null;
		// -103, -1008 and -101 all take the same re-login branch. Narrowing to int keeps these
		// small negative values unchanged, and for them no Dialog is returned.
		if(statusCode == -103L ){
			MemoryData.getInstance().getI_FrameworkInterface().getTradeManagementInterfaceDao().displayReLoginDialog((int)statusCode, statusMessage);
		}else if(statusCode == -1008L){   
			MemoryData.getInstance().getI_FrameworkInterface().getTradeManagementInterfaceDao().displayReLoginDialog((int)statusCode, statusMessage);
		}else if(statusCode == -101L){
			MemoryData.getInstance().getI_FrameworkInterface().getTradeManagementInterfaceDao().displayReLoginDialog((int)statusCode, statusMessage);
		}else{
			// Passes an empty second button label and null listeners. The dialog is already shown
			// before it is returned, so callers only keep the reference.
			dialog = DialogTool.createConfirmDialog(context, context.getString(R.string.b_alert), statusMessage, context.getString(R.string.b_ok),"" ,null, null,-1);
			dialog.show();
		}
		return dialog;
	}
}
