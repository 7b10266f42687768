/*
 * Wraps one request as a Task: run sends it through the shared HTTPCommunicate from MemoryData and
 * hands the response to the IPostRepVOToUI owner. When the owner's activity is finishing, the
 * response is not posted; if isDisplayMessage was set, its return message is shown in a dialog
 * instead. Exceptions from sending or posting are logged and not rethrown.
 */
package gnnt.MEBS.TransactionManagement.zhyh.Task;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.IPostRepVOToUI;
import gnnt.MEBS.IPostRepVOToUI.task.Task;
import gnnt.MEBS.TransactionManagement.zhyh.MemoryData;
import gnnt.MEBS.TransactionManagement.zhyh.R;
import gnnt.MEBS.TransactionManagement.zhyh.util.OutPutStackTrace;
import gnnt.MEBS.gnntUtil.log.GnntLog;
import gnnt.MEBS.gnntUtil.tools.DialogTool;

import java.lang.reflect.Method;

/**
 * <p/>
 * 交易系统 HttpCommunicator通讯类 辅助类， 给能被线程执行给业务接口用
 * <p/>
 */
public class CommunicateTask extends Task {
    private String tag = this.getClass().getName();
    private ReqVO reqVO;
    private boolean needExecuteImmediate = false;
    private boolean isDisplayMessage = false;

    /**
     * The shorter constructors default needExecuteImmediate and isDisplayMessage to false. A null
     * request fails here at once, rather than later when the task runs.
     */
    public CommunicateTask(IPostRepVOToUI postRepVOToUI, ReqVO reqVO,
                           boolean needExecuteImmediate, boolean isDisplayMessage) {
        super(postRepVOToUI);
        if (reqVO == null)
            throw new IllegalArgumentException("reqVO is null");
        this.isDisplayMessage = isDisplayMessage;
        this.reqVO = reqVO;
        this.needExecuteImmediate = needExecuteImmediate;
    }

    public CommunicateTask(IPostRepVOToUI postRepVOToUI, ReqVO reqVO) {
        this(postRepVOToUI, reqVO, false);
    }

    public CommunicateTask(IPostRepVOToUI postRepVOToUI, ReqVO reqVO, boolean needExecuteImmediate) {
        this(postRepVOToUI, reqVO, needExecuteImmediate, false);
    }

    @Override
    public boolean needExecuteImmediate() {
        return needExecuteImmediate;
    }

    @Override
    public String info() {
        // Describes the task by the full request rendered as XML.
        return "通讯请求包内容［" + reqVO.toXmlString() + "]";
    }


    @Override
    public void run() {
        try {
            HTTPCommunicate httpCommunicate = MemoryData.getInstance().getHttpCommunicate();
            RepVO repVO = httpCommunicate
                    .getResponseVO(reqVO);
            GnntLog.d(tag, repVO.toString());
            Activity activity = getPostRepVOToUI().getActivity();
            // With no activity, the response is dropped without notice.
            if (activity != null) {
                if (!(activity.isFinishing())) {
                    // Closes the dialog held by the base Task, if one was set, before the response
                    // is delivered.
                    if (dialog != null)
                        dialog.dismiss();
                    postRepVOToUI.postRepVOToUI(repVO);
                } else {
                    // A finishing activity gets no postRepVOToUI call; with isDisplayMessage set,
                    // only the server's return message is shown.
                    if (isDisplayMessage) {
                        activity.runOnUiThread(new UIDisplayMessageRunnable(activity, repVO));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            GnntLog.e(this.getClass().getName(), OutPutStackTrace.outPutStackTraceString(e));
        }
    }

    private class UIDisplayMessageRunnable implements Runnable {
        private Activity activity;
        private RepVO repVO;

        public UIDisplayMessageRunnable(Activity activity, RepVO repVO) {
            this.activity = activity;
            this.repVO = repVO;
        }

        @Override
        public void run() {
            try {
                // The result is read by reflection, so any RepVO subclass that declares getResult
                // can be shown. getDeclaredMethod finds only methods declared on the concrete
                // class itself, not inherited ones. Any lookup or cast failure ends in the warning
                // below, and no dialog appears.
                Method method = repVO.getClass().getDeclaredMethod("getResult");
                Object object = method.invoke(repVO);
                Class c = object.getClass();
                Method method1 = c.getDeclaredMethod("getRetMessage");
                String retMsg = (String) method1.invoke(object);
                Dialog dialog = DialogTool.createMessageDialog(activity,
                        activity.getString(R.string.t_confirmDialogTitle), retMsg,
                        activity.getString(R.string.t_confirmDialogPositiveBtnName),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }, -1
                );
                dialog.show();
            } catch (Exception e) {
                GnntLog.w(tag, "UIDisplayMessageRunnable error ，error info ：" + e.getMessage());
            }
        }
    }
}
