/*
 * Robolectric tests of the quotation module's own start screens. They run in a plain Application
 * with native graphics, against a stub server that also serves quotes on a socket port. setUp
 * starts the stub, gives HTTPCommunicate the application context, chooses simplified Chinese and
 * resets the module with freshProcess; tearDown destroys the QuotationManager and stops the
 * server. One test activates the device, logs on through TestLoginActivity and opens the quotes.
 * typedInStart connects with a typed IP and ports and returns the opened main screen, and a third
 * test uses that screen to pick a color style.
 */
package gnnt.MEBS.QuotationF.zhyh;

import static gnnt.MEBS.QuotationF.zhyh.QuoteTestSupport.texts;
import static gnnt.MEBS.QuotationF.zhyh.QuoteTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import gnnt.MEBS.FrameWork.zhyh.AppHost;
import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.QuotationF.zhyh.fragment.BreedQuoteFragment;
import gnnt.MEBS.QuotationF.zhyh.test.TestConfig;
import gnnt.MEBS.QuotationF.zhyh.test.TestLoginActivity;
import gnnt.MEBS.QuotationF.zhyh.test.TestMainActivity;
import gnnt.MEBS.QuotationF.zhyh.test.util.ReadDeviceID;
import gnnt.MEBS.QuotationF.zhyh.test.vo.ServiceAddress;
import gnnt.MEBS.QuotationF.zhyh.test.vo.request.ZyhActiveRequestVO;
import gnnt.MEBS.QuotationF.zhyh.test.vo.request.ZyhGetActiveCodeRequestVO;
import gnnt.MEBS.QuotationF.zhyh.test.vo.request.ZyhLogonRequestVO;
import gnnt.MEBS.QuotationF.zhyh.test.vo.response.ZyhLogonResponseVO;
import gnnt.MEBS.QuotationF.zhyh.utils.SharedPreferenceUtils;
import gnnt.MEBS.QuotationF.zhyh.test.TestOnlyQuotationActivity;
import gnnt.MEBS.QuotationF.zhyh.view.MultiQuoteView;
import gnnt.MEBS.Widget.StringPicker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stub.PlatformHandler;
import stub.QuoteServer;
import stub.StubServer;

import java.util.Locale;

/** The module's own starters (the platform logon; the quote server's address typed in), then the test main screen's quotes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TestStartersTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        // The context field is static, so it is set before any screen or request uses it.
        HTTPCommunicate.context = RuntimeEnvironment.getApplication();
        AppHost.chooseLanguage(Locale.SIMPLIFIED_CHINESE);
        // Resets the module's state so each test starts as if in a new process.
        QuoteTestSupport.freshProcess();
    }

    @After
    public void tearDown() {
        // destory is the manager's own method name; it runs before the server stops.
        QuotationManager.getInstance().destory();
        server.stop();
    }

    /** This device was activated for user01 before (logon, activation code by SMS, active). */
    private void activateDevice() {
        // Talks to the stub platform directly rather than through a screen, to set the device up
        // before the login screen runs.
        HTTPCommunicate http = new HTTPCommunicate(server.url("/platform/communicateServlet"));
        // The same device id the login screen will send, so the activation applies to it.
        String device = ReadDeviceID.getReadDeviceID(RuntimeEnvironment.getApplication());
        ZyhLogonRequestVO logon = new ZyhLogonRequestVO();
        logon.setUserID("user01");
        logon.setPassword("pass1234");
        logon.setLogonType(1);
        logon.setDeviceID(device);
        // The logon reply's return code serves as the session id for the next two requests.
        long session = ((ZyhLogonResponseVO) http.getResponseVO(logon)).getResult().getRetCode();
        ZyhGetActiveCodeRequestVO code = new ZyhGetActiveCodeRequestVO();
        code.setUserID("user01");
        code.setSessionID(session);
        code.setPhone("13800000000");
        // The stub records the activation code for the phone instead of sending an SMS.
        http.getResponseVO(code);
        ZyhActiveRequestVO active = new ZyhActiveRequestVO();
        active.setUserID("user01");
        active.setSessionID(session);
        active.setDeviceID(device);
        // Reads the recorded code back from the stub's platform handler to complete activation.
        active.setActiveCode(((PlatformHandler) server.handler("platform")).account.smsCodes.get("13800000000"));
        http.getResponseVO(active);
    }

    @Test
    public void platformLoginOpensTheQuotesOfTheStartersExchange() throws Exception {
        // Leaves the stub platform as the only service address in the list.
        TestConfig.SERVICE_ADDRESS_LIST.clear();
        TestConfig.SERVICE_ADDRESS_LIST.add(new ServiceAddress("本机", server.url("/platform/communicateServlet")));
        activateDevice();
        // Quotes come from the local stub: its quote socket port and its own HTTP port.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TestLoginActivity.class)
                .putExtra(TestLoginActivity.EXTRA_QUOTE_IP, "127.0.0.1")
                .putExtra(TestLoginActivity.EXTRA_QUOTE_SOCKET_PORT, server.quotes.port())
                .putExtra(TestLoginActivity.EXTRA_QUOTE_HTTP_PORT, server.port());
        final TestLoginActivity login = Robolectric.buildActivity(TestLoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.hq_edt_name)).setText("user01");
        ((EditText) login.findViewById(R.id.hq_edt_password)).setText("pass1234");
        login.findViewById(R.id.hq_btn_login).performClick();
        // Logged in, the file server, the quote server and the platform's markets (the exchange's one kept) are
        // fetched, then the main screen opens on that market's quotes.
        final Intent[] next = new Intent[1];
        // The intent is stored inside the wait because getNextStartedActivity removes it from the
        // queue once returned.
        waitFor(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        // The kept market is first in the start info's market list.
        assertEquals("國際文交所", QuotationManager.getInstance().getQuotationStartInfo().getMarketList().get(0).marketName);
        TestMainActivity main = Robolectric.buildActivity(TestMainActivity.class, next[0]).setup().get();
        Fragment quotes = main.getSupportFragmentManager().findFragmentByTag("MultiQuoteFragment");
        final ListView list = ((MultiQuoteView) quotes.getView().findViewById(R.id.multiQuoteView)).getQuotationListView();
        // The quotes arrive asynchronously; two rows, with the first starting with the expected
        // name and code, mean they are shown.
        waitFor(() -> list.getAdapter().getCount() == 2 && texts(list.getAdapter().getView(0, null, list)).startsWith("白银现货|1001|"));
    }

    @Test
    public void typedInAddressConnectsAndOpensTheQuoteTab() throws Exception {
        typedInStart();
    }

    @Test
    public void homeTabsStylePickerSavesTheChosenStyle() throws Exception {
        TestMainActivity main = typedInStart();
        main.findViewById(R.id.rbtn_home).performClick();
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("HomeFragment") != null);
        ViewGroup home = (ViewGroup) main.getSupportFragmentManager().findFragmentByTag("HomeFragment").getView();
        // The home view's second child opens the style dialog.
        home.getChildAt(1).performClick();
        AlertDialog styles = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The picker is the dialog's custom view.
        StringPicker picker = (StringPicker) shadowOf(styles).getView();
        picker.setSelectionPosition(1, false); // scrolled to 经典
        // The positive button saves the selected position.
        styles.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Position 1 is stored as the color style value.
        assertEquals(1, new SharedPreferenceUtils(main).getColorStyle());
    }

    /** The quote server's address typed in, then the test main screen on its quotes. */
    private TestMainActivity typedInStart() throws Exception {
        TestOnlyQuotationActivity start = Robolectric.buildActivity(TestOnlyQuotationActivity.class).setup().get();
        start.findViewById(R.id.btn_connection).performClick();
        // An empty IP is refused with a toast, and no screen is started.
        assertEquals("请输入IP地址", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(start).getNextStartedActivity());

        ((EditText) start.findViewById(R.id.edt_ip)).setText("127.0.0.1");
        ((EditText) start.findViewById(R.id.edt_socket_port)).setText(String.valueOf(server.quotes.port()));
        ((EditText) start.findViewById(R.id.edt_http_port)).setText(String.valueOf(server.port()));
        start.findViewById(R.id.btn_connection).performClick();
        // The server's market info fills the market list, then the main screen opens.
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(start).getNextStartedActivity()) != null);
        assertEquals(TestMainActivity.class.getName(), next[0].getComponent().getClassName());
        // The first market in the list carries the stub quote server's market id.
        assertEquals(QuoteServer.MARKET_ID,
                QuotationManager.getInstance().getQuotationStartInfo().getMarketList().get(0).hqMarketID);

        TestMainActivity main = Robolectric.buildActivity(TestMainActivity.class, next[0]).setup().get();
        Fragment quotes = main.getSupportFragmentManager().findFragmentByTag("MultiQuoteFragment");
        // With a typed-in start, the tagged quotes fragment is a BreedQuoteFragment.
        assertTrue(quotes instanceof BreedQuoteFragment);
        final ListView list = ((MultiQuoteView) quotes.getView().findViewById(R.id.multiQuoteView)).getQuotationListView();
        waitFor(() -> list.getAdapter().getCount() == 2
                && texts(list.getAdapter().getView(0, null, list)).startsWith("白银现货|1001|"));
        return main;
    }
}
