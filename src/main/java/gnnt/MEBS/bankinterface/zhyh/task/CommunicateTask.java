/*
 * Sends one request through MemoryData's shared HTTPCommunicate and passes the response to the
 * IPostRepVOToUI that created the task. Before delivery it reads the result code by reflection,
 * since response classes are only expected to have a getResult with getRetcode and getRetMessage;
 * codes -103 and -1008 stop delivery and show an exit-application dialog instead. When the target
 * activity is null or finishing, the response is dropped, or, if isDisplayMessage is set, its
 * message is shown on the activity last pushed on ActivitysManager's stack. The dialog and
 * postRepVOToUI fields come from Task.
 */
package gnnt.MEBS.bankinterface.zhyh.task;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.IPostRepVOToUI;
import gnnt.MEBS.IPostRepVOToUI.task.Task;
import gnnt.MEBS.bankinterface.zhyh.ActivitysManager;
import gnnt.MEBS.bankinterface.zhyh.MemoryData;
import gnnt.MEBS.gnntUtil.log.GnntLog;
import gnnt.MEBS.gnntUtil.tools.DialogTool;
import gnnt.zhyh.bankinterface.R;

import java.lang.reflect.Method;

/**
 * 银行系统通用通讯任务
 */
public class CommunicateTask extends Task {
	private String tag = getClass().getName();
	private ReqVO reqVO; // 请求包VO

	// 构造
	public CommunicateTask(IPostRepVOToUI activity, ReqVO reqVO) {
		// Defaults: not executed immediately, no message shown when the target activity is gone.
		this(activity, reqVO, false);
	}

	// 构造
	public CommunicateTask(IPostRepVOToUI activity, ReqVO reqVO, boolean needExecuteImmediate) {
		this(activity, reqVO, needExecuteImmediate, false);
	}

	// 构造
	public CommunicateTask(IPostRepVOToUI activity, ReqVO reqVO, boolean needExecuteImmediate, boolean isDisplayMessage) {
		super(activity);
		// Rejected at construction because run and info both use the request without checks.
		if (reqVO == null)
			throw new IllegalArgumentException("reqVO is null");
		this.isDisplayMessage = isDisplayMessage;
		this.reqVO = reqVO;
		this.needExecuteImmediate = needExecuteImmediate;
	}

	private boolean needExecuteImmediate = false; // 立刻执行

	@Override
	public boolean needExecuteImmediate() {
		return needExecuteImmediate;
	}

	@Override
	public String info() {
		return "通讯请求包内容［" + reqVO.toXmlString() + "]";
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void run() {
		HTTPCommunicate httpCommunicate = MemoryData.getInstance().getHttpCommunicate();
		RepVO repVO = httpCommunicate.getResponseVO(reqVO);// 与服务器进行通讯并将结果保存到repVO中
		GnntLog.d(tag, repVO.toString());
		/** 处理因验证重复登录或者其他信息错误导致的退出应用问题 **/
		try {
			// getDeclaredMethod sees only methods declared on the concrete class, not inherited
			// ones; any reflection failure lands in the catch, is logged, and normal delivery
			// continues.
			Method getResult = repVO.getClass().getDeclaredMethod("getResult");
			Object object = getResult.invoke(repVO);
			Class clazz = object.getClass();
			final Method getRetMessage = clazz.getDeclaredMethod("getRetMessage");
			Method getRetcode = clazz.getDeclaredMethod("getRetcode");
			final String msg = (String) getRetMessage.invoke(object);
			// The cast needs getRetcode to return long or Long; any other type throws into the
			// catch.
			long retcode = (Long) getRetcode.invoke(object);
			System.out.println("retcode-------->" + retcode);
			// -103：未验证登录；-1008：重复登录
			if (retcode == -103L || retcode == -1008L) {
				if (dialog != null)
					dialog.dismiss();
				// The exit dialog must run on the UI thread; the return that follows means the
				// caller never receives this response.
				postRepVOToUI.getActivity().runOnUiThread(new Runnable() {
					public void run() {
						ActivitysManager.getInstance().exitApplicationDialog(
								postRepVOToUI.getActivity(),
								msg
										+ postRepVOToUI.getActivity().getResources()
												.getString(R.string.BankInterface_m3_CommunicateTask_java_1),
								postRepVOToUI.getActivity().getResources()
										.getString(R.string.BankInterface_m3_CommunicateTask_java_2), null);
					}
				});
				return;
			}
		} catch (Exception e) {
			GnntLog.e(tag, e.getMessage());
		}

		Activity activity = getPostRepVOToUI().getActivity();
		if (activity == null || activity.isFinishing()) {
			if (isDisplayMessage && ActivitysManager.getActivityStack().size() > 0) { // 显示提示
				// The last element is the activity pushed most recently onto the stack.
				Activity baseActivity = (Activity) ActivitysManager.getActivityStack().lastElement();
				baseActivity.runOnUiThread(new UIDisplayMessageRunnable(baseActivity, repVO));
			}
		} else {
			// The waiting dialog is dismissed only on this path.
			if (dialog != null) // 隐藏等待界面
				dialog.dismiss();
			/** 将响应的包VO与UI交互 **/
			postRepVOToUI.postRepVOToUI(repVO);
		}
	}

	private boolean isDisplayMessage = false; // 是否显示提示消息

	/** 显示提示 */
	private class UIDisplayMessageRunnable implements Runnable {
		@SuppressWarnings("rawtypes")
		private RepVO repVO;
		private Activity baseActivity;

		@SuppressWarnings("rawtypes")
		public UIDisplayMessageRunnable(Activity baseActivity, RepVO repVO) {
			this.baseActivity = baseActivity;
			this.repVO = repVO;
		}

		@SuppressWarnings("rawtypes")
		@Override
		public void run() {
			try {
				// Same reflective lookup as in run, but only the message is read; failures are
				// logged as warnings and no dialog appears.
				Method getResult = repVO.getClass().getDeclaredMethod("getResult");
				Object object = getResult.invoke(repVO);
				Class clazz = object.getClass();
				Method getRetMessage = clazz.getDeclaredMethod("getRetMessage");
				String msg = (String) getRetMessage.invoke(object);
				// The OK button's listener does nothing beyond what the dialog does itself when
				// the button is pressed.
				Dialog dialog = DialogTool.createMessageDialog(baseActivity,
						baseActivity.getString(R.string.b_confirmDialogTitle), msg,
						baseActivity.getString(R.string.b_confirmDialogPositiveBtnName),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						}, -1);
				dialog.show();
			} catch (Exception e) {
				GnntLog.w(tag, "UIDisplayMessageRunnable error ，error info ：" + e.getMessage());
			}
		}
	}
}
