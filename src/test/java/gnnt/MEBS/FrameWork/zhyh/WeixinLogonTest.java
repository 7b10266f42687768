package gnnt.MEBS.FrameWork.zhyh;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.AlertDialog;

import com.tencent.mm.sdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import gnnt.MEBS.FrameWork.wxapi.WXEntryActivity;
import gnnt.MEBS.FrameWork.zhyh.activity.InitActivity;
import gnnt.MEBS.FrameWork.zhyh.activity.LoginActivity;
import gnnt.MEBS.FrameWork.zhyh.activity.MainActivity;
import gnnt.MEBS.FrameWork.zhyh.util.SharedPreferenceUtils;

/** WeChat sign-in: the callback's code gets a PINSCODE, then InitActivity loads the platform's data and opens the main screen. */
@RunWith(RobolectricTestRunner.class)
public class WeixinLogonTest extends FrameWorkTestBase {

    @Test
    public void weixinCodeActivatesTheDeviceAndTheInitPathOpensTheMainScreen() {
        WXEntryActivity wx = start(WXEntryActivity.class);
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = "wxcode1";
        wx.onResp(resp);
        waitFor(() -> peekStarted(wx) != null);
        String pins = new SharedPreferenceUtils(RuntimeEnvironment.getApplication()).getPinsCode();
        assertEquals(pins, platform.users.get("wx_wxcode1").pins.values().iterator().next());

        Activity init = follow(wx, InitActivity.class);
        waitFor(() -> peekStarted(init) != null);
        assertStarted(init, MainActivity.class);
        assertEquals("wx_wxcode1", MemoryData.getInstance().getLogonUserInfo().getUserID());
    }

    @Test
    public void initPathWithAnUnactivatedPinsCodeAsksToLogOn() {
        new SharedPreferenceUtils(RuntimeEnvironment.getApplication()).setPinsCode("P-unknown");
        Activity init = start(InitActivity.class);
        dialog("设备未激活").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertStarted(init, LoginActivity.class);
    }
}
