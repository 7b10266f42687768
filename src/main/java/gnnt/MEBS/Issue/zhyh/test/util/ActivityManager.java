/*
 * Keeps one shared stack of open activities, so other code can find an activity by class name or
 * end the app from anywhere. Callers push each activity with addActivity and take it off with
 * removeActivity. exit(String) shows an error on the topmost activity. The stack is static and
 * shared through the single instance that getInstance returns.
 */
package gnnt.MEBS.Issue.zhyh.test.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import gnnt.MEBS.Issue.zhyh.R;
import gnnt.MEBS.gnntUtil.log.GnntLog;
import gnnt.MEBS.gnntUtil.tools.DialogTool;

import java.util.Stack;

public class ActivityManager
{
  private String mTag = getClass().getName();

  /**
   * Created on the first addActivity and null until then, so getActivityStack returns null and
   * removeActivity throws NullPointerException before that.
   */
  private static Stack<Activity> mActivityStack;
  private static ActivityManager sInstance;


  private ActivityManager()
  {
  }

  public static ActivityManager getInstance()
  {
    if(sInstance == null){
      synchronized(ActivityManager.class)
      {
        if(sInstance == null){
          sInstance = new ActivityManager();
        }
      }
    }
    return sInstance;
  }


  public static Activity getActivity(String className)
  {
    if(mActivityStack != null)
    {
      // Stack iterates from the bottom, so when several activities share a class the oldest one is
      // returned.
      for(Activity activity: mActivityStack)
      {
        if(activity.getClass().getName().equals(className))
        {
          return activity;
        }
      }
    }
    return null;
  }

  public void addActivity(Activity activity)
  {

    if(mActivityStack == null)
    {
      mActivityStack = new Stack<Activity>();
    }
    GnntLog.d(mTag, "add activity:" + activity.toString());
    mActivityStack.push(activity);
  }

  public void removeActivity(Activity activity)
  {

    GnntLog.d(mTag, "remove activity:" + activity.toString());

    // The last remaining activity is not taken off the stack; exit() runs instead.
    if(getActivityStack().size() == 1)
    {
      getInstance().exit();
    }
    else
    {
      mActivityStack.remove(activity);
    }
  }


  public static Stack<Activity> getActivityStack()
  {
    return mActivityStack;
  }

  public void exit()
  {
  }

  public void exit(String error)
  {
    if(mActivityStack == null){
      return;
    }

    if(mActivityStack.size() == 0)
    {
      return;
    }

    // The topmost entry is the most recently added activity; the dialog is built on it and posted
    // with runOnUiThread, so it is shown on the UI thread whichever thread calls this.
    final Activity context = mActivityStack.lastElement();
    if(context != null)
    {
      final String msg = error;
      context.runOnUiThread(new Runnable()
      {
        public void run()
        {
          Dialog dialog = DialogTool.createMessageDialog(context, context.getString(R.string.i_confirm_dialog_title), msg, context.getString(R.string.i_ok), new DialogInterface.OnClickListener()
          {

            public void onClick(DialogInterface dialog, int which)
            {
              exit();
            }
          }, -1);
          dialog.show();

        }

      });
    }
  }
}
