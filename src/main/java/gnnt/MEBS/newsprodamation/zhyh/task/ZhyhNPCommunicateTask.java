/*
 * Sends one request object through the HTTPCommunicate that the NPMemoryData singleton returns
 * from getZhyhHttpCommunicate, and passes the RepVO to the UI callback supplied at construction.
 * Every constructor ends in the four-argument form, which refuses a null request before storing
 * anything. run obtains the reply and logs it. While the callback's activity is still alive, run
 * dismisses the inherited dialog field and then posts the reply. The private runnable can read a
 * return message out of a reply by reflection and show it in a confirmation dialog.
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

public class ZhyhNPCommunicateTask
	extends Task
{
	/**
	 * Taken from getClass, so the log tag names the actual runtime class.
	 */
	private String tag = getClass().getName();

	private boolean mNeedExecuteImmediate = false;// 是否需要立即执行
	private boolean mIsDisplayMessage = false;// 是否显示消息提示信息
	private ReqVO mReqVO;

	public ZhyhNPCommunicateTask(IPostRepVOToUI postRepVOToUI, ReqVO reqVO,
		boolean needExecuteImmediate, boolean isDisplayMessage)
	{
		super(postRepVOToUI);
		// Guards run and info, which both call methods on mReqVO without checking it.
		if (reqVO == null)
			throw new IllegalArgumentException("mReqVO is null");

		mIsDisplayMessage = isDisplayMessage;
		mReqVO = reqVO;
		mNeedExecuteImmediate = needExecuteImmediate;
	}

	public ZhyhNPCommunicateTask(IPostRepVOToUI postRepVOToUI, ReqVO reqVO)
	{
		// Leaves both flags false: the task is not immediate and displays no message.
		this(postRepVOToUI, reqVO, false);
	}

	public ZhyhNPCommunicateTask(IPostRepVOToUI postRepVOToUI, ReqVO reqVO,
		boolean needExecuteImmediate)
	{
		this(postRepVOToUI, reqVO, needExecuteImmediate, false);
	}

	@Override
	public void run()
	{
		HTTPCommunicate httpCommunicate = NPMemoryData.getInstance()
			.getZhyhHttpCommunicate();

		// The reply must be returned before logging or delivery can happen; run blocks here until
		// it is.
		RepVO repVO = httpCommunicate.getResponseVO(mReqVO);
		GnntLog.d(tag, repVO.toString());

		Activity activity = this.getPostRepVOToUI().getActivity();
		// Delivery depends on the activity state: once it is finishing, the reply is dropped and
		// any dialog stays as it is.
		if (!activity.isFinishing()) {
			// This is the dialog field inherited from Task; a task created without one leaves it
			// null, hence the check.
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
				// Only methods declared directly on the reply's runtime class are visible to
				// getDeclaredMethod; an inherited getResult ends up in the catch below.
				Method getResultMethod = repVO.getClass().getDeclaredMethod(
					"getResult");
				Object resultObj = getResultMethod.invoke(repVO);
				Class<?> resultCls = resultObj.getClass();

				// The result's own class must declare getRetMessage returning a String, otherwise
				// the cast throws.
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
				// A missing method, a null result or a bad cast all land here as a logged warning,
				// and no dialog is shown.
				GnntLog.w(tag, "UIDisplayMessageRunnable error ，error info ："
					+ e.getMessage());
			}
		}
	}

	@Override
	public boolean needExecuteImmediate()
	{
		// Returns the constructor's needExecuteImmediate argument, or false from the shorter
		// constructors.
		return mNeedExecuteImmediate;
	}

	public String info()
	{
		// Describes the task by embedding the request's XML form, from toXmlString, between a
		// fixed prefix and a closing bracket.
		return "通讯请求包内容［" + mReqVO.toXmlString() + "]";
	}
}
