/*
 * Shared set-up for the quotation tests: it builds and passes the start info that initialises
 * QuotationManager, a proxy for the framework interface the module calls back into, a
 * looper-pumping wait, a reader that flattens a view tree into one string, and reflective access
 * to private fields. initQuotation calls freshProcess first, then framework, and finishes with
 * QuotationManager.init, so every test gets a manager connected to the given server. waitFor and
 * texts are used together to poll a list until its rows show the expected feed data.
 */
package gnnt.MEBS.QuotationF.zhyh;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.QuotationStartInfoVO;
import gnnt.MEBS.QuotationF.zhyh.service.ReceiveThread;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stub.QuoteServer;
import stub.StubServer;

/** What the quotation tests share: the start info the app hands QuotationManager, waiting, reading views. */
final class QuoteTestSupport {
    /**
     * Only static helpers; no instances.
     */
    private QuoteTestSupport() {
    }

    /**
     * The receive thread's last-receive time is static; in one JVM it still holds the previous test's time, which
     * would make the new heart thread drop the fresh connection at once. A new process starts it at class load.
     */
    static void freshProcess() {
        // Sets the static receive time to the current moment, as a fresh process would at class
        // load.
        ReceiveThread.LastReceiveTime = System.currentTimeMillis();
    }

    /** As SingleInitActivity does: QuotationManager.init with the stand-in's quote server and market 99992. */
    static void initQuotation(StubServer server) {
        // Must run before init, which starts the threads that read ReceiveThread.LastReceiveTime.
        freshProcess();
        QuotationStartInfoVO info = new QuotationStartInfoVO();
        info.setIp("127.0.0.1");
        // Socket port of the quote feed and HTTP port of the web server; both are reached on the
        // loopback address.
        info.setSocketPort(server.quotes.port());
        info.setHttpPort(server.port());
        info.setScheme("http");
        info.setUserID("u1");
        info.setUserName("张三");
        info.setPinsCode("PIN");
        info.setSessionID(4711);
        info.setHuibaUrl(server.url("/platform/communicateServlet"));
        // Single-market mode with one market whose quote id and custom id both equal
        // QuoteServer.MARKET_ID, so the module asks the feed for the market the feed serves.
        info.setSingleMarket(true);
        List<QuotationStartInfoVO.FrameMarketInfo> markets = new ArrayList<>();
        QuotationStartInfoVO.FrameMarketInfo market = new QuotationStartInfoVO.FrameMarketInfo();
        market.marketID = 1221;
        market.tradeType = 1;
        market.hqMarketID = QuoteServer.MARKET_ID;
        market.customMarketID = QuoteServer.MARKET_ID;
        market.marketName = "示范交易市场";
        markets.add(market);
        info.setMarketList(markets);
        QuotationManager.getInstance().init(framework(server), info);
    }

    /** The framework's side as the quotation module calls it: language, F10 page address; nothing else is wired. */
    static I_FrameworkInterface framework(StubServer server) {
        // A dynamic proxy answers every interface method. Language and F10 address are fixed;
        // hashCode and equals go by identity so the proxy can be compared and stored in hash sets.
        // Any other method returns false for boolean, 0 for int and null otherwise, and a null
        // returned for another primitive type turns into a NullPointerException in the caller.
        return (I_FrameworkInterface) Proxy.newProxyInstance(QuoteTestSupport.class.getClassLoader(),
                new Class<?>[]{I_FrameworkInterface.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getLanguage":
                            return "CN";
                        case "getF10Url":
                            return server.url("/");
                        case "hashCode":
                            return System.identityHashCode(proxy);
                        case "equals":
                            return proxy == args[0];
                        default:
                            Class<?> t = method.getReturnType();
                            return t == boolean.class ? Boolean.FALSE : t == int.class ? 0 : null;
                    }
                });
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            // idle runs every task queued on the main looper, so results that other threads have
            // posted reach the views before the condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            // The pause between polls lets the network threads make progress.
            Thread.sleep(50);
        }
        // Failing with an AssertionError makes the test fail, not error, when the feed never
        // delivers.
        throw new AssertionError("timed out waiting for the quote feed");
    }

    /** Every text shown in the view tree. */
    static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        // Depth-first in child order, each TextView adds its text and then '|'; a row with name,
        // code and price cells gives "name|code|price|", and an empty cell still adds a bare '|'.
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object o, String name) throws Exception {
        Class<?> c = o.getClass();
        while (c != null) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(o);
            } catch (NoSuchFieldException e) {
                c = c.getSuperclass();
            }
        }
        throw new NoSuchFieldException(name);
    }
}
