/*
 * Sends one request object through the HTTPCommunicate that the NPMemoryData singleton returns
 * from getNPHttpCommunicate, and hands the reply to the UI callback given at construction. The
 * constructors chain down to the four-argument one, which rejects a null request. run fetches the
 * reply and logs it. It delivers the reply only while the callback's activity is not finishing,
 * and dismisses the inherited dialog field first. The inner runnable can turn a reply's return
 * message into a confirmation dialog by reflection.
 */
package gnnt.MEBS.newsprodamation.zhyh.task;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.IPostRepVOToUI;
import gnnt.MEBS.IPostRepVOToUI.task.Task;
import gnnt.MEBS.gnntUtil.log.GnntLog;
import gnnt.MEBS.gnntUtil.tools.DialogTool;
import gnnt.MEBS.newsprodamation.zhyh.NPMemoryData;
import gnnt.MEBS.newsprodamation.zhyh.R;
import gnnt.MEBS.newsprodamation.zhyh.activity.BaseActivity;

import java.lang.reflect.Method;

public class NPCommunicateTask
	extends Task
{
	/**
	 * Uses the runtime class name, so log lines from a subclass carry the subclass name.
	 */
	private String tag = getClass().getName();

	private boolean mNeedExecuteImmediate = false;// 是否需要立即执行
	private boolean mIsDisplayMessage = false;// 是否显示消息提示信息
	private ReqVO mReqVO;

	public NPCommunicateTask(IPostRepVOToUI postRepVOToUI, ReqVO reqVO,
		boolean needExecuteImmediate, boolean isDisplayMessage)
	{
		super(postRepVOToUI);
		// Checked before any field is set, so the task never holds a null request; run and info
		// both dereference mReqVO.
		if (reqVO == null)
			throw new IllegalArgumentException("mReqVO is null");

		mIsDisplayMessage = isDisplayMessage;
		mReqVO = reqVO;
		mNeedExecuteImmediate = needExecuteImmediate;
	}

	public NPCommunicateTask(IPostRepVOToUI postRepVOToUI, ReqVO reqVO)
	{
		// Defaults to not immediate and no message display.
		this(postRepVOToUI, reqVO, false);
	}

	public NPCommunicateTask(IPostRepVOToUI postRepVOToUI, ReqVO reqVO,
		boolean needExecuteImmediate)
	{
		this(postRepVOToUI, reqVO, needExecuteImmediate, false);
	}

	@Override
	public void run()
	{
		HTTPCommunicate httpCommunicate = NPMemoryData.getInstance()
			.getNPHttpCommunicate();

		// run waits on this call for the reply; everything after it runs on whichever thread
		// invoked run.
		RepVO repVO = httpCommunicate.getResponseVO(mReqVO);
		GnntLog.d(tag, repVO.toString());

		Activity activity = this.getPostRepVOToUI().getActivity();
		// A finishing activity gets neither the dismissal nor the reply, so a closing screen is
		// not updated when the response arrives.
		if (!activity.isFinishing()) {
			// dialog is inherited from Task and may be null when no dialog was attached to this
			// task.
			if (dialog != null)
				dialog.dismiss();
			postRepVOToUI.postRepVOToUI(repVO);
		}
		else {
			if (mIsDisplayMessage) {
			}
		}
	}

	private class UIDisplayMessageRunnable
		implements Runnable
	{
		private BaseActivity baseActivity;
		private RepVO repVO;

		public UIDisplayMessageRunnable(BaseActivity baseActivity, RepVO repVO)
		{
			this.baseActivity = baseActivity;
			this.repVO = repVO;
		}

		public void run()
		{
			try {
				// getDeclaredMethod finds only methods declared on the reply's own runtime class,
				// so a getResult inherited from a superclass is not found and control goes to the
				// catch.
				Method getResultMethod = repVO.getClass().getDeclaredMethod(
					"getResult");
				Object resultObj = getResultMethod.invoke(repVO);
				Class<?> resultCls = resultObj.getClass();

				// The same own-class lookup is applied to the result object; getRetMessage must
				// return a String or the cast fails.
				Method getRetMessageFiled = resultCls.getDeclaredMethod("getRetMessage");
				String msg = (String) getRetMessageFiled.invoke(resultObj);

				Dialog dialog = DialogTool.createMessageDialog(baseActivity,
					baseActivity.getString(R.string.np_confirmDialogTitle), msg,
					baseActivity.getString(R.string.np_ensure),
					new Dialog.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int which)
						{

						}
					}, -1);
				dialog.show();
			}
			catch (Exception e) {
				// Every failure, such as a missing method, a null result or a failed cast, is
				// logged as a warning, and no dialog is shown.
				GnntLog.w(tag, "UIDisplayMessageRunnable error ，error info ："
					+ e.getMessage());
			}
		}
	}

	@Override
	public boolean needExecuteImmediate()
	{
		// Read by the Task framework; the value is set only through the constructors.
		return mNeedExecuteImmediate;
	}

	public String info()
	{
		// Builds a readable label: the request serialized by toXmlString, inside a fixed prefix
		// and brackets.
		return "通讯请求包内容［" + mReqVO.toXmlString() + "]";
	}
}
