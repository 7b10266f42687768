/*
 * Sends one request object over HTTP to a given URL and hands the response to a UI callback. The
 * constructors default to no immediate execution and no message display, and they reject a null
 * request. When run is called, it blocks on the exchange and logs the reply. Only while the
 * callback's activity is still alive does it dismiss the inherited dialog and post the reply.
 */
package gnnt.MEBS.newsprodamation.zhyh.test.task;

import android.app.Activity;

import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.IPostRepVOToUI;
import gnnt.MEBS.IPostRepVOToUI.task.Task;
import gnnt.MEBS.gnntUtil.log.GnntLog;

public class TestCommunicateTask extends Task
{
	private String tag;
	private ReqVO reqVO;
	private boolean needExecuteImmediate;

	private boolean isDisplayMessage;

	private String mUrl;

	public TestCommunicateTask(String url, IPostRepVOToUI postRepVOToUI,
			ReqVO reqVO, boolean needExecuteImmediate, boolean isDisplayMessage)
	{
		super(postRepVOToUI);
		// getClass gives the runtime class, so a subclass logs under its own name.
		tag = getClass().getName();
		this.needExecuteImmediate = false;
		this.isDisplayMessage = false;
		// The check runs before any field is set from the arguments, so a null request fails at
		// construction rather than later in info or run.
		if (reqVO == null) {
			throw new IllegalArgumentException("reqVO is null");
		}
		this.isDisplayMessage = isDisplayMessage;
		this.reqVO = reqVO;
		this.needExecuteImmediate = needExecuteImmediate;
		mUrl = url;
	}

	public TestCommunicateTask(String url, IPostRepVOToUI postRepVOToUI,
			ReqVO reqVO)
	{
		this(url, postRepVOToUI, reqVO, false);
	}

	public TestCommunicateTask(String url, IPostRepVOToUI postRepVOToUI,
			ReqVO reqVO, boolean needExecuteImmediate)
	{
		this(url, postRepVOToUI, reqVO, needExecuteImmediate, false);
	}

	public boolean needExecuteImmediate()
	{
		return this.needExecuteImmediate;
	}

	public String info()
	{
		return "通讯请求包内容［" + this.reqVO.toXmlString() + "]";
	}

	public void run()
	{
		HTTPCommunicate httpCommunicate = new HTTPCommunicate(mUrl);
		RepVO repVO = httpCommunicate.getResponseVO(this.reqVO);
		GnntLog.d(this.tag, repVO.toString());
		Activity activity = getPostRepVOToUI().getActivity();
		// If the activity is finishing, the reply is dropped and the dialog is left as it is.
		if (!activity.isFinishing())
		{
			if (this.dialog != null)
			{
				this.dialog.dismiss();
			}
			this.postRepVOToUI.postRepVOToUI(repVO);
		}
	}
}
