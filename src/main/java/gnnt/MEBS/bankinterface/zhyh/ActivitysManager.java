/*
 * Tracks every open BaseActivity of the bank module on one static stack, so pages can be found by
 * class name, removed when destroyed, or all finished at once. BaseActivity pushes itself in
 * onCreate and removes itself in onDestroy. When the last remaining page is removed, or the user
 * confirms the exit dialog, exitApplication pops and finishes every page and then clears
 * MemoryData. The stack is static and shared by all callers, while the singleton instance only
 * carries the dialog listener.
 */
package gnnt.MEBS.bankinterface.zhyh;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.util.Log;

import gnnt.MEBS.bankinterface.zhyh.activity.BaseActivity;
import gnnt.MEBS.gnntUtil.tools.DialogTool;
import gnnt.zhyh.bankinterface.R;

import java.util.Stack;

public class ActivitysManager {
   /**
    * Created lazily by addActivity, so it stays null until the first page registers; getActivity
    * and exitApplication check for null, removeActivity does not.
    */
   private static Stack<BaseActivity> activityStack;
    private static ActivitysManager instance;

    /**
     * 构造方法，用于实例化当前类
     *
     */
    private ActivitysManager() {

    }

    /**
     * 获得当前类的默认实例(单例)
     *
     * @return 当前类的默认实例
     */
    public static ActivitysManager getInstance() {
        // Double-checked lazy creation: the outer check skips the lock once the instance exists,
        // and the inner check stops two threads that both saw null from each building one.
        if (instance == null) {
            synchronized (ActivitysManager.class) {
                if (instance == null) {
                    instance = new ActivitysManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获取当前页面 实例对象
     *
     * @param className
     * @return
     */
    public static Activity getActivity(String className) {
        if (activityStack != null) {
            // A Stack iterates from bottom to top, so when several instances of the same class are
            // open the oldest one is returned.
            for (Activity activity : activityStack) {
                if (activity.getClass().getName().equals(className)) {
                    return activity;
                }
            }
        }
        return null;
    }

    /**
     * 添加一个Activity
     * @param baseActivity
     */
    public void addActivity(BaseActivity baseActivity) {
        if (activityStack == null) {
            activityStack = new Stack<BaseActivity>();
        }
        activityStack.push(baseActivity);
    }

    /**
     * 用于退出某个Activity
     *
     * @param activity 需要退出的Activity
     */
    public void removeActivity(Activity activity) {
        Log.i("bank", "removeActivity"+activity.toString());
        Log.i("bank", "ActivitysManagerSize"+ getActivityStack().size());
        // With only one page left, removing it ends the whole module: exitApplication finishes
        // whatever is still on the stack and clears MemoryData instead of just dropping the entry.
        if (getActivityStack().size() == 1) {
            exitApplication();
        }else{
            activityStack.remove(activity);
        }
    }
    /**
     * 退出应用时，弹出确认框
     *
     * @Name exitApplicationDialog
     */
    public void exitApplicationDialog(Activity context, String Message,
                                      String positionBtnTxt, String negativeBtnTxt) {
        // The same listener is passed for both buttons and tells them apart by the button id it
        // receives.
        Dialog dialog = DialogTool.createConfirmDialog(context, context.getResources().getString(
                R.string.BankInterface_m3_ActivitysManager_java_0), Message, positionBtnTxt, negativeBtnTxt,
                dialogOnClickListener, dialogOnClickListener, -1);
        dialog.show();
    }

    private DialogInterface.OnClickListener dialogOnClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // 点击确定退出应用
            if (which == DialogInterface.BUTTON_POSITIVE) {
                exitApplication();
            }
            // 点击取消弹出框
            else if (which == DialogInterface.BUTTON_NEGATIVE) {
                dialog.dismiss();
            }
        }
    };

    /**
     * 退出程序
     */
    public void exitApplication(){
        if (activityStack != null && activityStack.size() != 0) {
            BaseActivity lastActivity = activityStack.lastElement();
            // A null entry on top stops the exit before any page is finished or any data cleared.
            if (lastActivity == null) {
                return;
            }
            // Pops from top to bottom, finishing each page; MemoryData is cleared only after every
            // page has been told to finish.
            while (!activityStack.isEmpty()) {
                BaseActivity activity = activityStack.pop();
                activity.finish();
            }
            MemoryData.getInstance().destroy();
        }
    }

	/**
	 * 获取activity栈
	 * 
	 * @return
	 */
	public static Stack<BaseActivity> getActivityStack() {
		return activityStack;
	}
}
