/*
 * The base for background jobs run by ThreadPool. The caller sets the dialog type and calls
 * showProgressDialog on the main thread before handing the task to the pool. The subclass's run
 * then talks to the server, closes dialog and posts its RepVO through postRepVOToUI.
 * needExecuteImmediate chooses which of the pool's executors runs it.
 */
package gnnt.MEBS.IPostRepVOToUI.task;

import android.app.Activity;
import android.app.Dialog;

import gnnt.MEBS.IPostRepVOToUI.postUI.IPostRepVOToUI;
import gnnt.MEBS.Widget.ProgressDialog;

/**
 * 线程池执行的任务：子类在run中与后台通讯，完成后关闭进度框，并通过postRepVOToUI把RepVO传给前台
 */
public abstract class Task implements Runnable {

	/** 显示进度框，可以取消 */
	public static final int DIALOG_TYPE_CANCELABLE = 0;
	/** 显示进度框，不能取消 */
	public static final int DIALOG_TYPE_NOT_CANCELABLE = 1;
	/** 不显示进度框 */
	public static final int DIALOG_TYPE_NONE = 2;

	/** 把结果传到前台的接口 */
	protected IPostRepVOToUI postRepVOToUI;

	/** 进度框，任务完成时由子类关闭 */
	protected Dialog dialog;

	/**
	 * The default is a cancellable dialog, so a task shows one unless setDialogType is called
	 * first.
	 */
	private int dialogType = DIALOG_TYPE_CANCELABLE;

	public Task(IPostRepVOToUI postRepVOToUI) {
		this.postRepVOToUI = postRepVOToUI;
	}

	public IPostRepVOToUI getPostRepVOToUI() {
		return postRepVOToUI;
	}

	/**
	 * 设置进度框类型
	 *
	 * @param dialogType 0：显示可取消的进度框；1：显示不可取消的进度框；2：不显示进度框
	 */
	public void setDialogType(int dialogType) {
		this.dialogType = dialogType;
	}

	/**
	 * 按进度框类型显示进度框，在任务加入线程池之前于主线程调用
	 */
	public void showProgressDialog() {
		if (dialogType == DIALOG_TYPE_NONE) {
			return;
		}
		Activity activity = postRepVOToUI.getActivity();
		// Without a live activity no dialog is made, and dialog stays null, as it does for
		// DIALOG_TYPE_NONE, so the subclass's close must handle null.
		if (activity == null || activity.isFinishing()) {
			return;
		}
		dialog = new ProgressDialog(activity);
		// Only type 0 lets the back key dismiss it; any value other than 0 and 2 acts as not
		// cancellable.
		dialog.setCancelable(dialogType == DIALOG_TYPE_CANCELABLE);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * 是否需要立即执行（不排队）
	 */
	public abstract boolean needExecuteImmediate();

	/**
	 * 任务描述，用于日志
	 */
	public abstract String info();
}
