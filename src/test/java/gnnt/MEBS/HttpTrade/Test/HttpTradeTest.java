/*
 * Exercises HTTPCommunicate and the module's test MainActivity against a StubServer whose
 * "tradeweb" route is served by an HttpTradeHandler built on the server's quote feed. setUp sets
 * HTTPCommunicate's static context and fixes the language before any screen or request exists, so
 * string resources come out in simplified Chinese. tearDown closes any screen and then stops the
 * server. Screen tests click a button and poll with waitUntil until the text view or the log shows
 * the outcome. Direct tests call getResponseVO and read the reply's RESULT and record list.
 */
package gnnt.MEBS.HttpTrade.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import gnnt.MEBS.FrameWork.zhyh.AppHost;
import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.HttpTrade.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import stub.HttpTradeHandler;
import stub.StubServer;

import java.util.Locale;
import java.util.function.BooleanSupplier;

/** The XML-over-HTTP exchange: request XML out, reply XML into the reply's RESULT and record lists. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpTradeTest {
    private StubServer server;
    private HttpTradeHandler trade;
    /**
     * Only testScreen sets this field. tearDown closes it so a started screen does not outlive its
     * test.
     */
    private ActivityController<MainActivity> screen;

    @Before
    public void setUp() throws Exception {
        HTTPCommunicate.context = RuntimeEnvironment.getApplication();
        AppHost.chooseLanguage(Locale.SIMPLIFIED_CHINESE);
        server = StubServer.start();
        // The handler shares server.quotes with the server, which lets the binary test compare its
        // count against server.quotes.commodities.
        trade = new HttpTradeHandler(server.quotes);
        server.register("tradeweb", trade);
    }

    @After
    public void tearDown() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        server.stop();
    }

    private HTTPCommunicate communicate() {
        return new HTTPCommunicate(server.url("/tradeweb/httpXmlServlet"));
    }

    /** The test screen, started with the stand-in's address as its "URL" extra. */
    private MainActivity testScreen() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("URL", server.url("/tradeweb/httpXmlServlet"));
        screen = Robolectric.buildActivity(MainActivity.class, start).setup();
        return screen.get();
    }

    /** The test screen's HTTP logon: the session ID the server hands out is shown. */
    private String logonOnTestScreen() {
        MainActivity activity = testScreen();
        TextView textView = (TextView) activity.findViewById(R.id.textView1);
        activity.findViewById(R.id.ht_btn_http_test).performClick();
        // The result appears only after the exchange, so the looper is idled until the text starts
        // with "retCode=".
        waitUntil(() -> textView.getText().toString().startsWith("retCode="));
        return textView.getText().toString();
    }

    private static void waitUntil(BooleanSupplier done) {
        // The deadline is ten seconds in nanoseconds. On timeout the loop just ends and the
        // caller's assertion reports whatever state it finds.
        long end = System.nanoTime() + 10_000_000_000L;
        while (!done.getAsBoolean() && System.nanoTime() < end) {
            // Each pass runs the queued main-thread tasks and then sleeps 20 ms so background work
            // can progress.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait early, and the caller's assertion then decides the
                // outcome.
                break;
            }
        }
    }

    @Test
    public void logonSendsFieldsAndShowsSession() {
        // The session ID the handler hands out is shown as retCode, with an empty message.
        assertEquals("retCode=7863221003439179581;message=", logonOnTestScreen());
        // server.last holds the fields of the latest request per route. The screen's logon sends
        // user 000000016 with password 1.
        assertEquals("000000016", server.last.get("tradeweb").get("U"));
        assertEquals("1", server.last.get("tradeweb").get("PASSWORD"));
    }

    /** HTTP二进制行情: user "" logs on and the binary quotation reply lists every commodity of the quote feed. */
    @Test
    public void binaryQuotationListsTheFeedsCommodities() {
        testScreen().findViewById(R.id.ht_btn_http_binary_test).performClick();
        String size = "CommodityQuotaionList().size()=";
        // The screen reports the count only through the log, so the test waits for that line and
        // then requires it to equal the feed's commodity count.
        waitUntil(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg.startsWith(size)));
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.equals(size + server.quotes.commodities.size())));
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        // Changing the handler's stored password makes the screen's fixed password "1" wrong, so
        // the server's error code and message are shown instead.
        trade.passwords.put("000000016", "2");
        assertEquals("retCode=-2;message=密码错误", logonOnTestScreen());
    }

    /** Made again, one request XML takes under a millisecond; the screen still shows it with a rate. */
    @Test
    public void requestXmlButtonShowsTheRequest() {
        MainActivity activity = testScreen();
        activity.findViewById(R.id.ht_btn_req2str).performClick();
        activity.findViewById(R.id.ht_btn_req2str).performClick();
        String shown = ((TextView) activity.findViewById(R.id.textView1)).getText().toString();
        assertTrue(shown, shown.startsWith("生成1个请求包XML，耗时"));
        // After the timing phrase, the shown text carries the logon request XML with its user ID.
        assertTrue(shown, shown.contains("<REQ name=\"logon\">") && shown.contains("000000016"));
    }

    @Test
    public void recordsFillTheList() {
        WeekOrderQueryRepVO rep = (WeekOrderQueryRepVO) communicate().getResponseVO(new WeekOrderQueryReqVO());
        assertEquals(0, rep.getResult().getRetCode());
        // The handler returns two weekly orders. Checking the second one's commodity ID shows that
        // the records are filled in order.
        assertEquals(2, rep.getResultList().getWeekOrderList().size());
        assertEquals("99101111", rep.getResultList().getWeekOrderList().get(1).getCommodityID());
    }

    @Test
    public void networkErrorSetsResult() {
        // With the server stopped the request cannot connect. getResponseVO still returns a reply
        // VO, whose RESULT carries the fixed error code and the HttpTrade_HTTPCommunicate_java_6
        // message.
        server.stop();
        LogonRepVO rep = (LogonRepVO) communicate().getResponseVO(new LogonReqVO());
        assertEquals(-87654321, rep.getResult().getRetCode());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.HttpTrade_HTTPCommunicate_java_6),
                rep.getResult().getRetMessage());
    }
}
