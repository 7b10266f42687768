/*
 * Drives the WeChat sign-in in Robolectric against the platform handler of the test server.
 * weixinStart feeds a successful SendAuth response into WXEntryActivity, follows the activity it
 * starts to InitActivity, and waits until InitActivity starts its next screen. The tests then
 * check the stored PINSCODE, the logged-on user, the support and "my" pages, and how the init path
 * reacts to an unknown PINSCODE or to a reply that lacks its list. platformAnswersWithoutList
 * replaces the registered platform handler with a wrapper around the previous one, so only one
 * request name changes its answer.
 */
package gnnt.MEBS.FrameWork.zhyh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;

import com.tencent.mm.sdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import gnnt.MEBS.FrameWork.R;
import gnnt.MEBS.FrameWork.wxapi.WXEntryActivity;
import gnnt.MEBS.FrameWork.zhyh.activity.InitActivity;
import gnnt.MEBS.FrameWork.zhyh.activity.LoginActivity;
import gnnt.MEBS.FrameWork.zhyh.activity.MainActivity;
import gnnt.MEBS.FrameWork.zhyh.activity.SupportActivity;
import gnnt.MEBS.FrameWork.zhyh.util.SharedPreferenceUtils;
import stub.Handler;
import stub.Rep;
import stub.Req;

/** WeChat sign-in: the callback's code gets a PINSCODE, then InitActivity loads the platform's data and opens the main screen. */
@RunWith(RobolectricTestRunner.class)
public class WeixinLogonTest extends FrameWorkTestBase {

    @Test
    public void weixinCodeActivatesTheDeviceAndTheInitPathOpensTheMainScreen() {
        Activity init = weixinStart();
        String pins = new SharedPreferenceUtils(RuntimeEnvironment.getApplication()).getPinsCode();
        // The server keeps the PINS codes it issued per user; the stored code must equal the first
        // one issued to "wx_wxcode1".
        assertEquals(pins, platform.users.get("wx_wxcode1").pins.values().iterator().next());
        assertStarted(init, MainActivity.class);
        assertEquals("wx_wxcode1", MemoryData.getInstance().getLogonUserInfo().getUserID());
    }

    /** The support screen (首页's 技术支持) shows the page getsa names (CS). */
    @Test
    public void theSupportScreenShowsThePageGetsaNames() throws Exception {
        weixinStart();
        assertTrue(page(start(SupportActivity.class)).contains("客服电话"));
    }

    @Test
    public void aWeixinUserHasNoChangePasswordRow() {
        Activity main = follow(weixinStart(), MainActivity.class);
        click(main, R.id.rdbtn_my);
        assertEquals("版本更新", text(main.getWindow().getDecorView(), R.id.tv_version));
        assertFalse(main.findViewById(R.id.tv_changepwd).isShown());
    }

    /** WeChat calls in with the code of the person's sign-in; the app goes on to InitActivity, which loads its data. */
    private Activity weixinStart() {
        WXEntryActivity wx = start(WXEntryActivity.class);
        SendAuth.Resp resp = new SendAuth.Resp();
        // errCode 0 is the success case. The code "wxcode1" becomes the user ID "wx_wxcode1" that
        // the first test checks.
        resp.errCode = 0;
        resp.code = "wxcode1";
        wx.onResp(resp);
        // The next start is not immediate, so the main looper is run until WXEntryActivity has
        // started something.
        waitFor(() -> peekStarted(wx) != null);
        Activity init = follow(wx, InitActivity.class);
        waitFor(() -> peekStarted(init) != null);
        return init;
    }

    @Test
    public void initPathWithAnUnactivatedPinsCodeAsksToLogOn() {
        // This is a PINSCODE the server never issued, so the init path finds the device not
        // activated.
        new SharedPreferenceUtils(RuntimeEnvironment.getApplication()).setPinsCode("P-unknown");
        Activity init = start(InitActivity.class);
        // Confirming the "设备未激活" dialog is the step that leads to the log-on screen.
        dialog("设备未激活").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertStarted(init, LoginActivity.class);
    }

    /** A member reply that succeeds without a list (nothing new) still leads on to the main screen. */
    @Test
    public void initPathGoesOnWhenTheMemberReplyHasNoList() {
        loggedOn();
        platformAnswersWithoutList("cxsyhyxx");
        Activity init = start(InitActivity.class);
        waitFor(() -> peekStarted(init) != null);
        assertStarted(init, MainActivity.class);
    }

    /** A quote-server reply that succeeds without its server list says the start failed instead of hanging. */
    @Test
    public void initPathSaysSoWhenTheQuoteServerReplyHasNoList() {
        loggedOn();
        platformAnswersWithoutList("zquotationserverinfo");
        Activity init = start(InitActivity.class);
        dialog("初始化失败");
        // No next screen was started, because the failure dialog stops the init path there.
        assertEquals(null, peekStarted(init));
    }

    /** The platform answers the request {@code name} with success and no list, the others as before. */
    private void platformAnswersWithoutList(String name) {
        // The handler is captured before register replaces it, so the wrapper can still delegate
        // to it.
        Handler platformHandler = server.handler("platform");
        server.register("platform", new Handler() {
            @Override
            public Rep handle(Req req) {
                // Only the named request gets a bare success reply. Every other request, and every
                // path in get, still goes to the handler registered before.
                return name.equals(req.name) ? Rep.ok(req) : platformHandler.handle(req);
            }

            @Override
            public byte[] get(String path) {
                return platformHandler.get(path);
            }
        });
    }
}
