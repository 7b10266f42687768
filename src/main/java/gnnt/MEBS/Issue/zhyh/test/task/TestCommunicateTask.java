/*
 * Sends one HTTP request for a ReqVO to a given URL as a Task and hands the response RepVO to an
 * IPostRepVOToUI callback. The two shorter constructors chain to the five-argument one, which
 * rejects a null request. run performs the request on whatever thread calls it and logs the reply.
 * Unless the callback's activity is finishing, it then closes the inherited dialog and posts the
 * reply.
 */
package gnnt.MEBS.Issue.zhyh.test.task;

import android.app.Activity;

import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.IPostRepVOToUI;
import gnnt.MEBS.IPostRepVOToUI.task.Task;
import gnnt.MEBS.gnntUtil.log.GnntLog;

public class TestCommunicateTask extends Task {

    private String tag = getClass().getName();
    private ReqVO reqVO;
    private boolean needExecuteImmediate = false;
    private String mUrl;
    /**
     * 信息框是否显示数据
     */
    private boolean isDisplayMessage = false;

    /**
     *
     * @param needExecuteImmediate
     *            是否立即执行
     */
    public TestCommunicateTask(String url, IPostRepVOToUI postRepVOToUI, ReqVO reqVO, boolean needExecuteImmediate, boolean isDisplayMessage) {
        super(postRepVOToUI);
        // Rejecting a null request here matters because info() and run() both use reqVO without
        // checking it.
        if (reqVO == null) {
            throw new IllegalArgumentException("reqVO is null");
        }
        this.isDisplayMessage = isDisplayMessage;
        this.reqVO = reqVO;
        this.needExecuteImmediate = needExecuteImmediate;
        this.mUrl = url;
    }

    public TestCommunicateTask(String url, IPostRepVOToUI postRepVOToUI, ReqVO reqVO) {
        // Defaults needExecuteImmediate and isDisplayMessage to false.
        this(url, postRepVOToUI, reqVO, false);
    }

    public TestCommunicateTask(String url, IPostRepVOToUI postRepVOToUI, ReqVO reqVO, boolean needExecuteImmediate) {
        this(url, postRepVOToUI, reqVO, needExecuteImmediate, false);
    }

    @Override
    public boolean needExecuteImmediate() {
        return needExecuteImmediate;
    }

    @Override
    public String info() {
        // Describes the task by the request's XML form, for example when the task is logged.
        return "通讯请求包内容［" + reqVO.toXmlString() + "]";
    }

    @Override
    public void run() {
        // A new HTTPCommunicate is made for each run, so nothing is shared between tasks.
        HTTPCommunicate httpCommunicate = new HTTPCommunicate(mUrl);
        RepVO repVO = httpCommunicate.getResponseVO(reqVO);
        GnntLog.d(tag, repVO.toString());

        Activity activity = getPostRepVOToUI().getActivity();
        /**页面销毁的时候，不执行下面操作*/
        if (activity.isFinishing())
            return;
        // The dialog field comes from Task and may never have been set, hence the null check
        // before dismissing it.
        if (null != dialog)
            dialog.dismiss();
        postRepVOToUI.postRepVOToUI(repVO);
    }
}
