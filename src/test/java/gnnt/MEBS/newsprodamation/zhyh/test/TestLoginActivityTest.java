package gnnt.MEBS.newsprodamation.zhyh.test;

import static gnnt.MEBS.newsprodamation.zhyh.NewsTest.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import gnnt.MEBS.FrameWork.zhyh.AppHost;
import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.newsprodamation.zhyh.NewsNoticeManager;
import gnnt.MEBS.newsprodamation.zhyh.R;
import gnnt.MEBS.newsprodamation.zhyh.test.util.ReadDeviceID;
import gnnt.MEBS.newsprodamation.zhyh.test.vo.request.ZyhActiveRequestVO;
import gnnt.MEBS.newsprodamation.zhyh.test.vo.request.ZyhGetActiveCodeRequestVO;
import gnnt.MEBS.newsprodamation.zhyh.test.vo.request.ZyhLogonRequestVO;
import gnnt.MEBS.newsprodamation.zhyh.test.vo.response.ZyhLogonResponseVO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stub.PlatformHandler;
import stub.StubServer;

import java.util.Locale;

/** The module's own start: log in on the platform, fetch the info server's address and the markets, open news. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TestLoginActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        HTTPCommunicate.context = RuntimeEnvironment.getApplication();
        AppHost.chooseLanguage(Locale.SIMPLIFIED_CHINESE);
    }

    @After
    public void tearDown() {
        NewsNoticeManager.destroy(null);
        server.stop();
    }

    /** This device was activated for user01 before (logon, activation code by SMS, active). */
    private void activateDevice() {
        HTTPCommunicate http = new HTTPCommunicate(server.url("/platform/communicateServlet"));
        String device = ReadDeviceID.getReadDeviceID(RuntimeEnvironment.getApplication());
        ZyhLogonRequestVO logon = new ZyhLogonRequestVO();
        logon.setUserID("user01");
        logon.setPassword("pass1234");
        logon.setLogonType(1);
        logon.setDeviceID(device);
        long session = ((ZyhLogonResponseVO) http.getResponseVO(logon)).getResult().getRetCode();
        ZyhGetActiveCodeRequestVO code = new ZyhGetActiveCodeRequestVO();
        code.setUserID("user01");
        code.setSessionID(session);
        code.setPhone("13800000000");
        http.getResponseVO(code);
        ZyhActiveRequestVO active = new ZyhActiveRequestVO();
        active.setUserID("user01");
        active.setSessionID(session);
        active.setDeviceID(device);
        active.setActiveCode(((PlatformHandler) server.handler("platform")).account.smsCodes.get("13800000000"));
        http.getResponseVO(active);
    }

    @Test
    public void logInOnAnActivatedDeviceOpensNews() throws Exception {
        activateDevice();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), TestLoginActivity.class)
                .putExtra("URL", server.url("/platform/communicateServlet"));
        final TestLoginActivity login = Robolectric.buildActivity(TestLoginActivity.class, start).setup().get();
        ((EditText) login.findViewById(R.id.hq_edt_name)).setText("user01");
        ((EditText) login.findViewById(R.id.hq_edt_password)).setText("pass1234");
        login.findViewById(R.id.hq_btn_login).performClick();
        await(() -> shadowOf(login).peekNextStartedActivity() != null);

        Intent intent = shadowOf(login).getNextStartedActivity();
        TestActivity main = Robolectric.buildActivity(TestActivity.class, intent).setup().get();
        final RadioGroup nav = (RadioGroup) main.findViewById(R.id.radiogroup_news_nav);
        await(() -> nav.getChildCount() == 3);
        assertEquals("要闻", ((RadioButton) nav.getChildAt(0)).getText().toString());
    }
}
