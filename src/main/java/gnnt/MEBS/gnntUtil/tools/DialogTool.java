/*
 * Builds dialogs without showing them, so callers must call show. The one- and two-button
 * AlertDialogs share createBuilder for the icon, title and message. createRandomDialog wraps any
 * given view in a plain Dialog without a title.
 */
package gnnt.MEBS.gnntUtil.tools;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

/**
 * 对话框工具
 */
public class DialogTool {

	/**
	 * 创建确认对话框（两个按钮）
	 *
	 * @param context 上下文
	 * @param title 标题
	 * @param message 内容
	 * @param positiveBtnName 确定按钮文字
	 * @param negativeBtnName 取消按钮文字，为空时不显示取消按钮
	 * @param positiveListener 确定按钮监听
	 * @param negativeListener 取消按钮监听
	 * @param iconId 图标，-1为无图标
	 */
	public static AlertDialog createConfirmDialog(Context context, String title, String message,
			String positiveBtnName, String negativeBtnName,
			DialogInterface.OnClickListener positiveListener,
			DialogInterface.OnClickListener negativeListener, int iconId) {
		AlertDialog.Builder builder = createBuilder(context, title, message, iconId);
		builder.setPositiveButton(positiveBtnName, positiveListener);
		// A null or empty negative label leaves only the positive button, and negativeListener is
		// then ignored.
		if (!TextUtils.isEmpty(negativeBtnName)) {
			builder.setNegativeButton(negativeBtnName, negativeListener);
		}
		return builder.create();
	}

	/**
	 * 创建消息对话框（一个按钮）
	 */
	public static AlertDialog createMessageDialog(Context context, String title, String message,
			String btnName, DialogInterface.OnClickListener listener, int iconId) {
		AlertDialog.Builder builder = createBuilder(context, title, message, iconId);
		builder.setPositiveButton(btnName, listener);
		return builder.create();
	}

	/**
	 * 创建显示自定义视图的对话框
	 */
	public static Dialog createRandomDialog(Context context, View view) {
		Dialog dialog = new Dialog(context);
		// Must run before setContentView, because requesting a window feature after the content is
		// set throws.
		dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		return dialog;
	}

	private static AlertDialog.Builder createBuilder(Context context, String title, String message, int iconId) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// Only a positive id sets an icon, so -1 or 0 means no icon.
		if (iconId > 0) {
			builder.setIcon(iconId);
		}
		builder.setTitle(title);
		builder.setMessage(message);
		return builder;
	}
}
