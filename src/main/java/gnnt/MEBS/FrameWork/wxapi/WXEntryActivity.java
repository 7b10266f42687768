/*
 * Handles the WeChat SDK callback after an authorization request, turns the returned auth code
 * into a logon request and acts on the server's reply. onCreate makes this activity the SDK's
 * event handler for its launching intent and registers the reply listener. onResp passes a
 * successful auth code to getPinscode, which queues a ZYHCommunicateTask on MainService; the
 * ZyhWeixinLogonResponseVO then reaches onReceiveRepVOListener. That listener either saves the
 * pins code and moves on to InitActivity, or shows the server message. Each branch ends by
 * finishing this activity.
 */
package gnnt.MEBS.FrameWork.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import gnnt.MEBS.FrameWork.R;
import gnnt.MEBS.FrameWork.zhyh.MemoryData;
import gnnt.MEBS.FrameWork.zhyh.activity.BaseActivity;
import gnnt.MEBS.FrameWork.zhyh.activity.InitActivity;
import gnnt.MEBS.FrameWork.zhyh.activity.LoginActivity;
import gnnt.MEBS.FrameWork.zhyh.service.MainService;
import gnnt.MEBS.FrameWork.zhyh.task.ZYHCommunicateTask;
import gnnt.MEBS.FrameWork.zhyh.util.ActivitysManager;
import gnnt.MEBS.FrameWork.zhyh.util.LogonUserInfo;
import gnnt.MEBS.FrameWork.zhyh.util.ReadDeviceID;
import gnnt.MEBS.FrameWork.zhyh.util.SharedPreferenceUtils;
import gnnt.MEBS.FrameWork.zhyh.vo.requestvo.ZyhWeixinLogonRequestVO;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.ZyhWeixinLogonResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;

public class WXEntryActivity
  extends BaseActivity
  implements IWXAPIEventHandler
{
  /**
   * SDK handle created in onCreate and used there to dispatch the launching intent.
   */
  private IWXAPI api;
  /**
   * Pins code from the latest successful logon reply; it is also saved through
   * SharedPreferenceUtils.
   */
  private String pinscode;
  /**
   * Receives the reply to the task queued by getPinscode; any other RepVO type is ignored.
   */
  private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener()
  {
    public void onReceiveRepVO(RepVO repVO)
    {
      if ((repVO instanceof ZyhWeixinLogonResponseVO))
      {
        ZyhWeixinLogonResponseVO logonResponseVO = (ZyhWeixinLogonResponseVO)repVO;
        // A non-negative return code means success, and that same code is stored as the session ID
        // below.
        if (logonResponseVO.getResult().getRetCode() >= 0L)
        {
          // Only the session ID and pins code carry data; the user ID, name, phone and mail are
          // set to empty strings.
          LogonUserInfo logonUserInfo = new LogonUserInfo();
          logonUserInfo.setUserID("");
          logonUserInfo.setName("");
          logonUserInfo.setPhone("");
          logonUserInfo.setMail("");
          logonUserInfo.setUserSessionID(logonResponseVO.getResult().getRetCode());
          logonUserInfo.setPinsCode(logonResponseVO.getResult().getPinsCode());
          WXEntryActivity.this.pinscode = logonResponseVO.getResult().getPinsCode();
          SharedPreferenceUtils spUtils = new SharedPreferenceUtils(WXEntryActivity.this.getApplicationContext());
          spUtils.setPinsCode(WXEntryActivity.this.pinscode);
          // Closes a login screen that is still open, so it does not stay on the back stack under
          // InitActivity.
          LoginActivity loginActivity = (LoginActivity)ActivitysManager.getActivity(LoginActivity.class.getName());
          if (loginActivity != null) {
            loginActivity.finish();
          }
          Intent intent = new Intent(WXEntryActivity.this.getApplicationContext(), InitActivity.class);
          WXEntryActivity.this.startActivity(intent);
          WXEntryActivity.this.finish();
        }
        else
        {
          // Duration 0 is Toast.LENGTH_SHORT; the server's message explains the failure.
          Toast.makeText(WXEntryActivity.this.getApplicationContext(), logonResponseVO.getResult().getRetMessage(), 0).show();
          WXEntryActivity.this.finish();
        }
      }
    }
  };
  
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_welcome);
    this.api = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID", true);
    // Routes the launching intent to onReq or onResp of this handler.
    this.api.handleIntent(getIntent(), this);
    setOnReceiveRepVOListener(this.onReceiveRepVOListener);
  }
  
  /**
   * Requests sent from WeChat are ignored.
   */
  public void onReq(BaseReq req) {}
  
  public void onResp(BaseResp resp)
  {
    Log.e("resp.errcode -->", "resp.errcode -->" + resp.errCode);
    // Only code 0 continues the logon; any other code closes the activity with no message.
    switch (resp.errCode)
    {
    case 0: 
      // A successful response that is not a SendAuth.Resp carries no auth code, so it shows a
      // message and closes.
      if ((resp instanceof SendAuth.Resp))
      {
        String code = ((SendAuth.Resp)resp).code;
        getPinscode(code);
      }
      else
      {
        Toast.makeText(this, getResources().getString(R.string.SingleMarketFrameWorkNoPhone_WXEntryActivity_java_0), 0).show();
        finish();
      }
      break;
    default: 
      finish();
    }
  }
  
  /**
   * Sends the auth code together with the device ID and the current market ID (as a string) to the
   * server. The reply arrives later at onReceiveRepVOListener.
   */
  private void getPinscode(String code)
  {
    ZyhWeixinLogonRequestVO logonRequestVO = new ZyhWeixinLogonRequestVO();
    logonRequestVO.setCode(code);
    logonRequestVO.setDeviceID(ReadDeviceID.getReadDeviceID(this));
    logonRequestVO.setMarketID(Integer.toString(MemoryData.getInstance().getMarketID()));
    ZYHCommunicateTask task = new ZYHCommunicateTask(this, logonRequestVO);
    MainService.addTask(task);
  }
}
