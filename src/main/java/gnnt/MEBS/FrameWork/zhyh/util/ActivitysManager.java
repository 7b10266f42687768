/*
 * Tracks the app's open screens in one static stack and tears the whole app down on exit.
 * addActivity pushes each BaseActivity and removeActivity drops it. Removing the last one while no
 * restart is pending triggers a full exit instead. exit can ask for confirmation first; it then
 * stops MainService, clears two application fields, destroys the image loader, finishes every
 * activity and runs the destroy hooks. restartMain exits and starts WelcomeActivity with the
 * restart flag set, and adding MainActivity clears that flag again.
 */
package gnnt.MEBS.FrameWork.zhyh.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import gnnt.MEBS.FrameWork.R;
import gnnt.MEBS.FrameWork.zhyh.DestoryManager;
import gnnt.MEBS.FrameWork.zhyh.activity.BaseActivity;
import gnnt.MEBS.FrameWork.zhyh.activity.MainActivity;
import gnnt.MEBS.FrameWork.zhyh.activity.WelcomeActivity;
import gnnt.MEBS.FrameWork.zhyh.application.CrashApplication;
import gnnt.MEBS.FrameWork.zhyh.dao.I_FrameworkInterfaceDao;
import gnnt.MEBS.FrameWork.zhyh.service.MainService;
import gnnt.MEBS.gnntUtil.imageloader.GnntImageLoader;
import gnnt.MEBS.gnntUtil.log.GnntLog;
import gnnt.MEBS.gnntUtil.tools.DialogTool;

import java.util.Iterator;
import java.util.Stack;

public class ActivitysManager {
	/**
	 * Static and created lazily by addActivity, so getActivityStack returns null until the first
	 * activity is added; removeActivity expects it to exist.
	 */
	private static Stack<BaseActivity>	activityStack;
			
	private static ActivitysManager		instance;
	private String						tag			= this.getClass().getName();

	/**
	 * Starts true; exit sets it to true and restartMain sets it to false afterwards; other code
	 * reads it through getStop.
	 */
	private boolean						stop		= true;
	/**
	 * True from restartMain until the next MainActivity is added; while set, removing the last
	 * activity only drops it instead of exiting.
	 */
	private boolean						restart		= false;

	private ActivitysManager() {

	}

	public static ActivitysManager getInstance() {
		if (instance == null) {
			synchronized (ActivitysManager.class) {
				if (instance == null) {
					instance = new ActivitysManager();
				}
			}
		}
		return instance;

	}

	public void addActivity(BaseActivity activity) {
		if (activityStack == null) {
			activityStack = new Stack<BaseActivity>();
		}
		GnntLog.d(tag, "add activity:" + activity.toString());
		activityStack.push(activity);

		if (activity instanceof MainActivity) {
			restart = false;
		}

	}

	public void removeActivity(Activity activity) {
		GnntLog.d(tag, "remove  activity:" + activity.toString());
		// Example: with one activity left and no restart pending, closing it exits the whole app;
		// after restartMain it is simply removed.
		if ((getActivityStack().size() == 1) && (!restart)) {
			ActivitysManager.getInstance().exit(false);
		} else {
			activityStack.remove(activity);
		}
	}

	public static Stack<BaseActivity> getActivityStack() {
		return activityStack;
	}

	/**
	 * Searches from the bottom of the stack, oldest first, and returns the first activity whose
	 * fully qualified class name matches, or null.
	 */
	public static BaseActivity getActivity(String className) {
		if (activityStack != null) {
			BaseActivity activity = null;
			Iterator<BaseActivity> iterator = activityStack.iterator();
			while (iterator.hasNext()) {
				activity = iterator.next();
				if (activity.getClass().getName().equals(className)) {
					return activity;
				}

			}
		}
		return null;
	}

	public void exit(boolean isDisplayDialog) {
		if ((activityStack != null) && (activityStack.size() != 0)) {
			// The top of the stack is the newest activity; it hosts the dialog and is used as the
			// context for teardown.
			final Activity context = activityStack.lastElement();
			if (context != null) {
				if (isDisplayDialog) {
					try {
						DialogTool.createConfirmDialog(context,
								context.getString(R.string.confirmDialogTitle), context.getString(R.string.exitMessage),
								context.getString(R.string.confirmDialogPositiveBtnName),
								context.getString(R.string.confirmDialogNegativeBtnName), new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface arg0, int arg1) {
										exit(context);
									}
								}, new DialogInterface.OnClickListener() {
									// Only the positive button exits; the negative listener does
									// nothing, so the dialog just closes.
									@Override
									public void onClick(DialogInterface arg0, int arg1) {
									}
								}, -1).show();
					} catch (Exception e) {
						e.printStackTrace();
					}

				} else {
					exit(context);
				}
			}
		}

	}

	private void exit(Activity context) {

		Intent it2 = new Intent(context, MainService.class);
		context.stopService(it2);
		((CrashApplication) context.getApplication()).detailUrl = null;
		((CrashApplication) context.getApplication()).tradeTOMember = null;

		/**
		 * destroy ImageLoader
		 */
		GnntImageLoader.destroy();

		// Pops from the top, so activities finish newest first and the stack is left empty.
		while (!activityStack.empty()) {
			Activity activity = activityStack.pop();

			GnntLog.d(tag, "finish activity:" + activity.toString());
			activity.finish();
		}


		new Thread(new Runnable() {
			@Override
			public void run() {
			}
		}).start();

		DestoryManager destoryManager = new DestoryManager();
		destoryManager.destroy(context);

		I_FrameworkInterfaceDao.getInstance().destroy();

		stop = true;

	}
	
	public void restartMain(Context context) {

        // exit runs first so every activity is finished and the service is stopped before
        // WelcomeActivity starts; stop is set afterwards because exit sets it to true.
        exit(false);
  
        stop = false;
        restart = true;
        context.startActivity(new Intent(context, WelcomeActivity.class));

    }
	
	public boolean getStop() {
		return stop;
	}

	public void setStop(boolean stop) {
		this.stop = stop;
	}

}
