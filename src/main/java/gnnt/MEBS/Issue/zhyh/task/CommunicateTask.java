/*
 * Sends one request to the trade server on the task's thread and routes the reply. run takes the
 * shared HTTP client from MemoryData, sends the request and reads the reply's result code and
 * message by reflection. A kicked, failed or illegal session code stops further tasks from being
 * accepted. On the UI thread it then either asks the framework to log in again or shows a message
 * whose OK pops the back stack. Any other reply is handed to the posting callback.
 */
package gnnt.MEBS.Issue.zhyh.task;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;

import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.IPostRepVOToUI;
import gnnt.MEBS.IPostRepVOToUI.task.Task;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_Fragment;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_TradeManagementInterface;
import gnnt.MEBS.Issue.zhyh.Config;
import gnnt.MEBS.Issue.zhyh.MemoryData;
import gnnt.MEBS.Issue.zhyh.R;
import gnnt.MEBS.Issue.zhyh.fragment.MainFragment;
import gnnt.MEBS.Issue.zhyh.fragment.ManagerFragment;
import gnnt.MEBS.Issue.zhyh.thread.SysTimeQueryThread;
import gnnt.MEBS.gnntUtil.log.GnntLog;
import gnnt.MEBS.gnntUtil.tools.DialogTool;

import java.lang.reflect.Method;

/**
 * 通讯任务
 */
public class CommunicateTask extends Task {
	private String mTag = getClass().getName();
	private ReqVO mReqVO;
	/**
	 * Returned by needExecuteImmediate; it stays false unless the three-argument constructor sets
	 * it.
	 */
	private boolean mNeedExecuteImmediate = false;// 是否需要立即执行
	/**
	 * Set on the UI thread during a session failure and read later by the message dialog's OK
	 * listener. It is a field rather than a local, so the listener sees the value after it has
	 * been moved up to the ManagerFragment.
	 */
	private Fragment mFragment  = null ;

	/**
	 * Fails fast on a null request, since both run and info use it without a check.
	 */
	public CommunicateTask(IPostRepVOToUI postRepVOToUI, ReqVO reqVO, boolean needExecuteImmediate) {
		super(postRepVOToUI);
		if (reqVO == null) {
			throw new IllegalArgumentException("reqVO is null");
		}
		this.mReqVO = reqVO;
		this.mNeedExecuteImmediate = needExecuteImmediate;
	}

	public CommunicateTask(IPostRepVOToUI postRepVOToUI, ReqVO reqVO) {
		this(postRepVOToUI, reqVO, false);
	}

	@Override
	public boolean needExecuteImmediate() {
		return mNeedExecuteImmediate;
	}

	@Override
	public String info() {
		return "通讯请求包内容［" + this.mReqVO.toXmlString() + "]";
	}

	@Override
	public void run() {
		/*--------------- 请求后台 --------------*/
		HTTPCommunicate communicate = MemoryData.getInstance().getHttpCommunicate();
		// Blocks this thread until the server answers; the whole reply is logged before parsing.
		RepVO repVO = communicate.getResponseVO(this.mReqVO);
		GnntLog.d(mTag, repVO.toString());

		/*--------------- 解析结果 --------------*/
		try {
			// The reply type is not fixed, so its result object is found by reflection. A reply
			// class without its own getResult, a null result or a non-Long code throws here. The
			// catch logs it, and the reply is still delivered normally.
			Method getResultMethod = repVO.getClass().getDeclaredMethod("getResult");
			Object retVOOBject = getResultMethod.invoke(repVO);
			Class retVOCls = retVOOBject.getClass();

			/**
			 * 通过反射取结果对象的 getRetMessage、getRetcode 方法
			 */
			Method getRetMessagecMethod = retVOCls.getDeclaredMethod("getRetMessage");
			Method getRetcodemMethod = retVOCls.getDeclaredMethod("getRetcode");

			String retMessage = (String) getRetMessagecMethod.invoke(retVOOBject);
			final long retcode = (Long) getRetcodemMethod.invoke(retVOOBject);
			final String msg = retMessage;

			// Only these three session codes take the relogin path, which returns early without
			// passing the reply to the UI.
			if (retcode == Config.KICKED || retcode == Config.SESSION_FAIL || retcode == Config.SESSION_ILLEGAL) {
				// Stops the shared data from accepting further tasks once the session is gone.
				MemoryData.getInstance().setAcceptTaskFlag(false);

				final Activity activity = this.postRepVOToUI.getActivity();
				// Without an activity there is nothing to warn, so the reply is dropped.
				if (activity == null) {
					return;
				}

				if (dialog != null) {
					dialog.dismiss();
				}

				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						I_FrameworkInterface frameworkInterface = MemoryData.getInstance().getFrameworkInterface();
						I_TradeManagementInterface mInterface = null;
						if (frameworkInterface != null)
							mInterface = frameworkInterface.getTradeManagementInterfaceDao();
						// With no tracked fragment, the relogin request goes straight to the trade
						// management interface, if one is registered.
						Fragment topFragment = MemoryData.getInstance().getCurFragment();
						if (topFragment == null) {
							if (mInterface != null) {
								mInterface.displayReLoginDialog((int) retcode, msg);
							}
						} else {
							mFragment = topFragment.getParentFragment();
							if (mFragment != null) {
								Fragment fragment  = null ;
								// Climbs to the ManagerFragment. If the parent is a
								// ManagerFragment, the fragment to test is its parent. If the
								// parent is a MainFragment, the ManagerFragment is one level
								// higher and the fragment to test is two levels higher.
								if(mFragment instanceof  ManagerFragment){
									 fragment  = mFragment.getParentFragment();
								}else if(mFragment instanceof  MainFragment){
									 fragment  = mFragment.getParentFragment().getParentFragment();
									mFragment  = mFragment.getParentFragment();
								}

								// Stops the ManagerFragment's system time query thread, if it has
								// one.
								SysTimeQueryThread sysTimeQueryThread = ((ManagerFragment)mFragment).getSysTimeQueryThread();
								if (sysTimeQueryThread != null)
									sysTimeQueryThread.pleaseStop();

								// When the ManagerFragment sits inside an I_Fragment host, the
								// framework shows its own relogin dialog; otherwise a local
								// message dialog is built.
								if ((fragment != null) && (fragment instanceof I_Fragment)) {
									if (mInterface != null)
										mInterface.displayReLoginDialog((int) retcode, msg);
								} else {
									Dialog dialog;

									// Pressing OK pops one entry off the ManagerFragment's back
									// stack, but only when that stack is non-empty.
									dialog = DialogTool.createMessageDialog(activity,
											activity.getString(R.string.i_confirm_dialog_title), msg,
											activity.getString(R.string.i_ok),
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface dialog, int which) {
													// 返回上一个 fragment
													if( mFragment.getFragmentManager().getBackStackEntryCount() > 0)
													  mFragment.getFragmentManager().popBackStack();
												}
											}, -1);
									dialog.show();
								}
							}
						}
					}
				});
				return;
			}
		} catch (Exception e) {
			GnntLog.e(mTag, e.getMessage());
		}
		// Normal path: the reply is dropped if the activity is gone or finishing. Otherwise the
		// task's dialog, when set, is dismissed and the reply is posted to the callback.
		Activity context = this.postRepVOToUI.getActivity();
		if (context == null)
			return;
		if (context.isFinishing())
			return;
		if (dialog != null) {
			dialog.dismiss();
		}
		this.postRepVOToUI.postRepVOToUI(repVO);

	}

}
