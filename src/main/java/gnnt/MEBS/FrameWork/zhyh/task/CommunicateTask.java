/*
 * Sends one request through the shared HTTP channel from MemoryData on a pool thread, then hands
 * the response to the submitting activity's IPostRepVOToUI. If that activity is finishing by the
 * time the response arrives, the result is dropped. In that case, when isDisplayMessage is set,
 * the response's return message is instead shown in a dialog on the activity at the top of
 * ActivitysManager's stack. The task is queued through MainService.addTask, which shows the
 * progress dialog that run later dismisses.
 */
package gnnt.MEBS.FrameWork.zhyh.task;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import gnnt.MEBS.FrameWork.R;
import gnnt.MEBS.FrameWork.zhyh.MemoryData;
import gnnt.MEBS.FrameWork.zhyh.activity.BaseActivity;
import gnnt.MEBS.FrameWork.zhyh.util.ActivitysManager;
import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.IPostRepVOToUI;
import gnnt.MEBS.IPostRepVOToUI.task.Task;
import gnnt.MEBS.gnntUtil.log.GnntLog;
import gnnt.MEBS.gnntUtil.tools.DialogTool;

import java.lang.reflect.Method;

/**
 * 说明：数据通讯任务<br>
 * 需要传入的参数有：ReqVO<br>
 */
public class CommunicateTask extends Task {
    private String tag = getClass().getName();// 日志标签
    /**
     * Returned by needExecuteImmediate for the pool to read; defaults to false in the shorter
     * constructors.
     */
    private boolean needExecuteImmediate = false;//是否需要立即执行
    /**
     * Only consulted when the owning activity is finishing; true routes the message to the topmost
     * remaining activity.
     */
    private boolean isDisplayMessage = false;//是否显示信息
    private ReqVO reqVO;//请求包实体动作

    public CommunicateTask(IPostRepVOToUI postRepVOToUI, ReqVO reqVO, boolean needExecuteImmediate, boolean isDisplayMessage) {
        super(postRepVOToUI);// 这里暂时设定成只专注为当前activity服务，也就是说如果activity在子线程执行过程中被销毁之后就不在执行返回数据逻辑处理了
        // Rejected here because info and run both dereference reqVO with no further check.
        if (reqVO == null)
            throw new IllegalArgumentException("reqVO is null");
        this.isDisplayMessage = isDisplayMessage;
        this.reqVO = reqVO;
        this.needExecuteImmediate = needExecuteImmediate;
    }

    /**
     * Neither immediate execution nor the fallback message.
     */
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
        return "通讯请求包内容［" + reqVO.toXmlString() + "]";
    }

    @Override
    public void run() {
        // The HTTP channel is read from the MemoryData singleton at run time, not at construction,
        // so the current channel is used.
        HTTPCommunicate httpCommunicate = MemoryData.getInstance().getHttpCommunicate();
        // A blocking network call; it runs on a pool thread, and run assumes a non-null response
        // because the next line logs it.
        RepVO repVO = httpCommunicate.getResponseVO(reqVO);
        GnntLog.d(tag, repVO.toString());
        Activity activity = getPostRepVOToUI().getActivity();
        // Only a live activity gets the response and has its progress dialog dismissed; for a
        // finishing one both steps are skipped.
        if (!activity.isFinishing()) {
            if (dialog != null) {
                dialog.dismiss();
            }
            postRepVOToUI.postRepVOToUI(repVO);
        } else {
            // The size check keeps lastElement from throwing on an empty stack.
            if (isDisplayMessage && ActivitysManager.getActivityStack().size() > 0) {
                BaseActivity baseActivity = ActivitysManager.getActivityStack().lastElement();
                // The dialog is built through runOnUiThread because run executes on a pool thread.
                baseActivity.runOnUiThread(new UIDisplayMessageRunnable(baseActivity, repVO));
            }
        }
    }

    /**
     * Reads the return message by reflection, so it works with any RepVO subclass that declares
     * getResult whose result declares getRetMessage.
     */
    private class UIDisplayMessageRunnable implements Runnable {
        private BaseActivity baseActivity;
        private RepVO repVO;

        public UIDisplayMessageRunnable(BaseActivity baseActivity, RepVO repVO) {
            this.baseActivity = baseActivity;
            this.repVO = repVO;
        }

        @Override
        public void run() {
            try {
                // getDeclaredMethod finds only methods declared on the concrete class itself, not
                // inherited ones; a missing method, a null result or a failed invoke falls into
                // the catch and only logs a warning.
                Method resultMethod = repVO.getClass().getDeclaredMethod("getResult");
                Object resultObject = resultMethod.invoke(repVO);
                Class<?> resultClass = resultObject.getClass();
                Method retMessageMethod = resultClass.getDeclaredMethod("getRetMessage");
                String retMessage = (String) retMessageMethod.invoke(resultObject);
                Dialog alertDialog = DialogTool.createMessageDialog(baseActivity, baseActivity.getString(R.string.confirmDialogTitle), retMessage
                                , baseActivity.getString(R.string.confirmDialogPositiveBtnName)
                                , new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }
                        , -1);
                alertDialog.show();
            } catch (Exception e) {
                GnntLog.w(tag, "UIDisplayMessageRunnable error ，error info ：" + e.getMessage());
            }
        }
    }
}
