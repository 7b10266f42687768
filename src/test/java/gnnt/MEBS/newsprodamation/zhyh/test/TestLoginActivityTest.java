/*
 * Robolectric tests of the module's start path against a local StubServer: each test activates the
 * device for user01 with direct HTTPCommunicate requests, submits the TestLoginActivity form and
 * opens the TestActivity it starts, then checks the news columns, the notice tab or the notice
 * settings. setUp must run first, as it starts the server and sets the shared HTTPCommunicate
 * context and locale. Screens opened through open are kept in screens, so tearDown ends them
 * before NewsNoticeManager and the server are torn down. Asynchronous work is awaited with
 * NewsTest.await conditions.
 */
package gnnt.MEBS.newsprodamation.zhyh.test;

import static gnnt.MEBS.newsprodamation.zhyh.NewsTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import gnnt.MEBS.FrameWork.zhyh.AppHost;
import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.newsprodamation.zhyh.NewsNoticeManager;
import gnnt.MEBS.newsprodamation.zhyh.NewsTest;
import gnnt.MEBS.newsprodamation.zhyh.R;
import gnnt.MEBS.newsprodamation.zhyh.activity.ProdamationSetActivity;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stub.PlatformHandler;
import stub.StubServer;

import java.util.Locale;

/** The module's own start: log in on the platform, fetch the info server's address and the markets, open news. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TestLoginActivityTest {
    /**
     * A fresh server per test; url builds every endpoint address, and handler exposes its recorded
     * state.
     */
    private StubServer server;
    /**
     * Controllers of every screen opened through open, so tearDown can end each lifecycle.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        // A static field, so it is set here before activateDevice or any screen sends a request.
        HTTPCommunicate.context = RuntimeEnvironment.getApplication();
        // The assertions compare Simplified Chinese texts, such as column titles and toasts, so
        // the language is fixed first.
        AppHost.chooseLanguage(Locale.SIMPLIFIED_CHINESE);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : screens) {
            c.pause().stop().destroy();
        }
        NewsNoticeManager.destroy(null);
        server.stop();
    }

    /** This device was activated for user01 before (logon, activation code by SMS, active). */
    private void activateDevice() {
        HTTPCommunicate http = new HTTPCommunicate(server.url("/platform/communicateServlet"));
        // Derived from the same application context the screens run in; logon and activate both
        // carry it.
        String device = ReadDeviceID.getReadDeviceID(RuntimeEnvironment.getApplication());
        ZyhLogonRequestVO logon = new ZyhLogonRequestVO();
        logon.setUserID("user01");
        logon.setPassword("pass1234");
        logon.setLogonType(1);
        logon.setDeviceID(device);
        // The logon reply's retCode is taken as the session ID that the next two requests pass
        // back.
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
        // No SMS is sent: the code is read from the PlatformHandler's account, where the stub
        // server recorded it under the phone number.
        active.setActiveCode(((PlatformHandler) server.handler("platform")).account.smsCodes.get("13800000000"));
        // The reply is not checked here; a failed activation would surface in logIn's assertions
        // on the hidden activation fields.
        http.getResponseVO(active);
    }

    /** Starts the screen {@code intent} names, as the system would, and closes it after the test. */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        screens.add(c);
        return c.get();
    }

    /** Logs user01 in on the start screen, which first shows no activation fields, and opens the module's screen. */
    private TestActivity logIn() throws Exception {
        activateDevice();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), TestLoginActivity.class)
                .putExtra("URL", server.url("/platform/communicateServlet"));
        final TestLoginActivity login = open(TestLoginActivity.class, start);
        // With the device already activated, the code, activate and logout controls must all be
        // hidden before login.
        for (int id : new int[]{R.id.hq_edt_code, R.id.hq_btn_get_code, R.id.hq_btn_activate, R.id.hq_btn_logout}) {
            assertFalse(login.findViewById(id).isShown());
        }
        ((EditText) login.findViewById(R.id.hq_edt_name)).setText("user01");
        ((EditText) login.findViewById(R.id.hq_edt_password)).setText("pass1234");
        login.findViewById(R.id.hq_btn_login).performClick();
        // The click's work completes later; peek waits without consuming the started intent, which
        // get then takes to open it as TestActivity.
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        return open(TestActivity.class, shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void logInOnAnActivatedDeviceOpensNewsInTheChosenColumnOrder() throws Exception {
        TestActivity main = logIn();
        final RadioGroup nav = (RadioGroup) main.findViewById(R.id.radiogroup_news_nav);
        await(() -> nav.getChildCount() == 3);
        assertEquals("要闻", ((RadioButton) nav.getChildAt(0)).getText().toString());

        // Removing the first column leaves two, and the former second column, 市场动态, moves to the
        // front: 3 columns become 2.
        NewsTest.takeFirstColumnOff(main);
        assertEquals(2, nav.getChildCount());
        assertEquals("市场动态", ((RadioButton) nav.getChildAt(0)).getText().toString());
    }

    @Test
    public void switchingToTheNoticeTabHidesTheNews() throws Exception {
        TestActivity main = logIn();
        final RadioGroup nav = (RadioGroup) main.findViewById(R.id.radiogroup_news_nav);
        await(() -> nav.getChildCount() == 3);
        ((RadioButton) main.findViewById(R.id.rb_prodamation)).setChecked(true);
        // The notice bar may not exist until the tab is chosen, so it is checked for null before
        // isShown.
        await(() -> main.findViewById(R.id.radiogroup_prodamation_nav) != null
                && main.findViewById(R.id.radiogroup_prodamation_nav).isShown());
        assertFalse(nav.isShown());
    }

    @Test
    public void noticeSettingsListThePlatformsMarketsAndAskForAPushMarket() throws Exception {
        TestActivity main = logIn();
        ((RadioButton) main.findViewById(R.id.rb_prodamation)).setChecked(true);
        // the first open asks for the settings
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        ProdamationSetActivity set = open(ProdamationSetActivity.class, shadowOf(main).getNextStartedActivity());
        final GridView markets = (GridView) set.findViewById(R.id.dragGrid_setmarket);
        await(() -> markets.getChildCount() == 2);
        TextView name = (TextView) markets.getChildAt(0).findViewById(R.id.tv_market_name);
        assertEquals("示范交易市场", name.getText().toString());
        assertEquals(1, name.getLineCount());

        // a notice type to push, but no market
        ((RadioButton) set.findViewById(R.id.rb_push)).setChecked(true);
        // Runs what the check change posted on the main looper before the push-type grid is read.
        shadowOf(Looper.getMainLooper()).idle();
        GridView types = (GridView) set.findViewById(R.id.gv_push_type);
        await(() -> types.getAdapter() != null && types.getAdapter().getCount() == 3);
        // Robolectric lays out no grid children by itself, so they are populated before
        // getChildAt(0) is used.
        shadowOf(types).populateItems();
        types.performItemClick(types.getChildAt(0), 0, 0);
        // Leaving with a push type chosen but no market selected must show the toast and keep the
        // screen open.
        set.findViewById(R.id.imgBtn_back).performClick();
        assertEquals("请选择推送市场", ShadowToast.getTextOfLatestToast());
        assertFalse(set.isFinishing());
    }
}
