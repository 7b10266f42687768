/*
 * Wraps one HTTP request as a Task. The constructors record the target URL, the request object and
 * whether the task should run at once. run then sends the request, logs the reply and hands it to
 * the IPostRepVOToUI given at construction. The shorter constructors fill in false for the flags
 * they leave out. The reply is only delivered while the UI's Activity is not finishing.
 */
package gnnt.MEBS.QuotationF.zhyh.test.task;

import android.app.Activity;

import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.IPostRepVOToUI;
import gnnt.MEBS.IPostRepVOToUI.task.Task;
import gnnt.MEBS.gnntUtil.log.GnntLog;

/**
 * 通讯任务.
 */
public class TestCommunicateTask extends Task {

    /**
     * tag.
     */
    private String tag = this.getClass().getName();

    /**
     * 请求数据.
     */
    private ReqVO reqVO;

    /**
     * 是否立即执行.
     */
    private boolean needExecuteImmediate = false;

    /**
     * 是否显示对话框.
     */
    private boolean isDisplayMessage = false;

    private String mUrl;

    /**
     * 该任务是否需要立即执行.
     *
     * @return true, if successful
     */
    @Override
    public boolean needExecuteImmediate() {
        return needExecuteImmediate;
    }

    /**
     * 构造函数.
     *
     * @param postRepVOToUI         该任务关联的UI
     * @param reqVO                 请求数据
     * @param needExecuteImmediate 该任务是否需要立即执行
     * @param displayMessage        是否弹出对话框
     */
    public TestCommunicateTask(String url, IPostRepVOToUI postRepVOToUI,
                               ReqVO reqVO, boolean needExecuteImmediate, boolean displayMessage) {
        super(postRepVOToUI);
        // Rejected here because info and run both call methods on reqVO.
        if (null == reqVO) {
            throw new IllegalArgumentException("reqVO is null");
        }
        this.isDisplayMessage = displayMessage;

        this.reqVO = reqVO;
        this.needExecuteImmediate = needExecuteImmediate;
        this.mUrl = url;
    }

    /**
     * 构造函数.
     *
     * @param postRepVOToUI 该任务关联的UI
     * @param reqVO         请求数据
     */
    public TestCommunicateTask(String url, IPostRepVOToUI postRepVOToUI,
                               ReqVO reqVO) {
        // Defaults needExecuteImmediate to false and passes on to the four-argument form, which in
        // turn defaults displayMessage to false.
        this(url, postRepVOToUI, reqVO, false);

    }

    /**
     * 构造函数.
     *
     * @param postRepVOToUI         该任务关联的UI
     * @param reqVO                 请求数据
     * @param needExecuteImmediate 该任务是否需要立即执行
     */
    public TestCommunicateTask(String url, IPostRepVOToUI postRepVOToUI,
                               ReqVO reqVO, boolean needExecuteImmediate) {
        this(url, postRepVOToUI, reqVO, needExecuteImmediate, false);

    }

    /**
     * 获取该任务的描述信息.
     * <p>
     * 例如：如果该任务是通讯任务则返回请求数据包名
     * <p>
     * 如果是其他任务，可以返回一下关键信息
     *
     * @return the string
     */
    @Override
    public String info() {
        return "通讯请求包内容［" + reqVO.toXmlString() + "]";
    }

    /**
     * 发送请求并把响应交给关联的UI.
     */
    @Override
    public void run() {
        // A new HTTPCommunicate is made for each run, aimed at the URL given to the constructor.
        // The reply comes back as the return value of getResponseVO, so run holds its thread for
        // the whole exchange.
        HTTPCommunicate httpCommunicate = new HTTPCommunicate(mUrl);
        RepVO repVO = httpCommunicate.getResponseVO(reqVO);
        GnntLog.d(tag, repVO.toString());
        Activity activity = this
                .getPostRepVOToUI().getActivity();
        // If the Activity is closing, the reply is dropped and the dialog is left as it is;
        // otherwise the dialog inherited from Task, if there is one, is closed before the reply is
        // posted.
        if (activity.isFinishing()) {
            return;
        } else {
            if (null != dialog) {
                this.dialog.dismiss();
            }
            this.postRepVOToUI.postRepVOToUI(repVO);
        }
    }
}
