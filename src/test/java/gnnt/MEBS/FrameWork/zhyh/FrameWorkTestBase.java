/*
 * Each test gets a new StubServer whose "platform" handler answers the app's communicate servlet,
 * a freshly reset MemoryData singleton and a started MainService, and subclasses get helpers to
 * drive screens. Activities started through start have their controllers recorded, so stopServer
 * can tear each one down before the server stops. The helpers loggedOn, screenHeld and
 * marketsLoaded put into MemoryData and shared preferences what the app's own start would have
 * left there, so they must run after startServer. Screens are read through Robolectric shadows,
 * and waitFor moves the main looper's clock forward while it polls.
 */
package gnnt.MEBS.FrameWork.zhyh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import gnnt.MEBS.FrameWork.zhyh.activity.SecuritySettingActivtiy;
import gnnt.MEBS.FrameWork.zhyh.service.MainService;
import gnnt.MEBS.FrameWork.zhyh.util.ActivitysManager;
import gnnt.MEBS.FrameWork.zhyh.util.LogonUserInfo;
import gnnt.MEBS.FrameWork.zhyh.util.ReadDeviceID;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.MarketResponseVO;
import gnnt.MEBS.FrameWork.zhyh.util.SharedPreferenceUtils;
import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import stub.PlatformAccounts;
import stub.PlatformHandler;
import stub.StubServer;
import java.util.Locale;

/** Starts the stand-in server, points the platform addresses at it and runs MainService's task pool, as the start does. */
public abstract class FrameWorkTestBase {
    /**
     * Started anew for every test in startServer and stopped in stopServer; its url(...) gives the
     * addresses the app's constants are pointed at.
     */
    protected StubServer server;
    /**
     * The account state behind the "platform" handler; loggedOn activates user01 against it.
     */
    protected PlatformAccounts platform;
    /**
     * Every activity started through start is recorded here, so stopServer can pause, stop and
     * destroy it even when a test ends early.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        // The server has to be up before the URL constants below are built from it.
        server = StubServer.start();
        platform = ((PlatformHandler) server.handler("platform")).account;
        // Both communicate URLs point at the same servlet path of this test's server, so every
        // platform request reaches the "platform" handler.
        Constants.ZYHCOMMUNICATE_URL = server.url("/platform/communicateServlet");
        Constants.ZHYHCOMMUNICATE_URL = server.url("/platform/communicateServlet");
        // HTTPCommunicate reads its context from this static field, so it has to be set before
        // MainService or any screen sends a request.
        HTTPCommunicate.context = RuntimeEnvironment.getApplication();
        // the tests read the simplified Chinese texts, whatever the machine's locale
        AppHost.chooseLanguage(Locale.SIMPLIFIED_CHINESE);
        // A device with its storage mounted keeps the generated device id (deviceid.txt) from one request to the next.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Destroying before init clears what an earlier test left in the singleton, which lives as
        // long as the test process.
        MemoryData.getInstance().destroy();
        MemoryData.getInstance().init();
        // a new process: nobody signed in, so no sign-in source
        MemoryData.getInstance().setFromType(0);
        // Runs after MemoryData is reset, so the service starts from the empty state set up above.
        Robolectric.setupService(MainService.class);
        // as WelcomeActivity leaves it for the screens after it
        ActivitysManager.getInstance().setStop(false);
    }

    @After
    public void stopServer() {
        // Controllers are torn down in the order they were started, each through the full pause,
        // stop, destroy sequence.
        for (ActivityController<?> c : controllers) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // an activity the job finished already
            }
        }
        // Stopped only after the activities, which may still send requests while they shut down.
        server.stop();
    }

    /** The platform user user01 as checkpins leaves it in MemoryData: this device activated, the PINSCODE stored. */
    protected String loggedOn() {
        // The device id passed here is the one ReadDeviceID gives this application, and the
        // mounted storage set in startServer keeps it the same for the screens' later requests.
        String pins = platform.activate(platform.users.get("user01"),
                ReadDeviceID.getReadDeviceID(RuntimeEnvironment.getApplication()));
        // The same PINSCODE goes both into shared preferences and into the LogonUserInfo below, so
        // both places the app reads it from agree.
        new SharedPreferenceUtils(RuntimeEnvironment.getApplication()).setPinsCode(pins);
        LogonUserInfo info = new LogonUserInfo();
        info.setUserID("user01");
        info.setName("张三");
        info.setPinsCode(pins);
        info.setSessionID(4711);
        MemoryData.getInstance().setLogonUserInfo(info);
        return pins;
    }

    /**
     * MemoryData holds an open screen (the main screen on a device) whose resources some replies and adapters read
     * their texts from; a light screen of the app stands for it here.
     */
    protected void screenHeld() {
        // Started through start, so the controller is recorded and the screen is destroyed after
        // the test.
        MemoryData.getInstance().setActivity(start(SecuritySettingActivtiy.class));
    }

    /** The markets the start keeps (custommarket / zallmarket), as MemoryData hands them to the screens. */
    protected static void marketsLoaded() {
        ArrayList<MarketResponseVO.MarketInfo> markets = new ArrayList<>();
        String[] names = {"示范交易市场", "國際文交所"};
        for (int i = 0; i < names.length; i++) {
            // MarketInfo is an inner class, so each one needs its own enclosing MarketResponseVO
            // instance.
            MarketResponseVO.MarketInfo m = new MarketResponseVO().new MarketInfo();
            // The first market gets ID 1221 and the second 1222.
            m.setMarketID(1221 + i);
            m.setMarketName(names[i]);
            m.setState("1");
            markets.add(m);
        }
        MemoryData.getInstance().setAllMarketInfo(RuntimeEnvironment.getApplication(), markets);
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, resume and visible; idle() then runs
        // the main-looper tasks the start posted.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        controllers.add(c);
        idle();
        return c.get();
    }

    protected <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** Starts the activity {@code from} started last, as the system would. */
    protected Activity follow(Activity from, Class<? extends Activity> expected) {
        // getNextStartedActivity removes the intent from the shadow's queue, so a second follow
        // from the same screen sees the next start, or null.
        Intent next = nextStarted(from);
        assertNotNull("nothing started from " + from, next);
        // The class names are compared so that the failure message names the activity that was
        // actually started.
        if (!expected.getName().equals(next.getComponent().getClassName())) {
            fail(from + " started " + next.getComponent().getClassName());
        }
        return start(expected, next);
    }

    /** Checks that {@code from} started {@code expected} (left unstarted: it needs the start's market data). */
    protected static void assertStarted(Activity from, Class<? extends Activity> expected) {
        Intent next = nextStarted(from);
        assertNotNull("nothing started from " + from, next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
    }

    protected static Intent nextStarted(Activity from) {
        // Consumes the intent; peekStarted reads the same one without taking it.
        return shadowOf(from).getNextStartedActivity();
    }

    /** The activity {@code from} started last, left for {@link #follow}. */
    protected static Intent peekStarted(Activity from) {
        return shadowOf(from).peekNextStartedActivity();
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    /** Whether a TextView under {@code root} shows {@code text}. */
    protected static boolean shows(View root, String text) {
        // Matches on contains, not on equality, and searches the tree depth first, stopping at the
        // first match.
        if (root instanceof TextView && String.valueOf(((TextView) root).getText()).contains(text)) {
            return true;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (shows(g.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    protected static String text(View root, int id) {
        return String.valueOf(((TextView) root.findViewById(id)).getText());
    }

    /** The page a web screen of the app loaded, as the server answers it (fails unless the page is there). */
    protected static String page(Activity a) throws IOException {
        // Reads the URL the WebView last loaded and fetches it again over HTTP from the test's
        // server, since the shadow WebView renders nothing.
        String url = shadowOf((WebView) a.findViewById(gnnt.MEBS.FrameWork.R.id.webViewSystemUpdate)).getLastLoadedUrl();
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // The URL is the assertion's message, so a failure shows which page was missing.
        assertEquals(url, 200, c.getResponseCode());
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
            // The "\\A" delimiter makes the whole body a single token.
            return in.useDelimiter("\\A").next();
        }
    }

    /** The message of the shown dialog whose message is {@code message}, or fails. */
    protected static AlertDialog dialog(String message) {
        // A one-element array carries the match out of the lambda, which can only capture
        // effectively final locals.
        AlertDialog[] found = new AlertDialog[1];
        // Polls for up to 10 seconds; waitFor fails the test if no matching dialog shows by then.
        waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof AlertDialog && d.isShowing()
                        && message.equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))) {
                    found[0] = (AlertDialog) d;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    protected static void idle() {
        // Runs only the tasks due now, without moving the clock; waitFor moves it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void waitFor(BooleanSupplier condition) {
        // The deadline is 10 seconds from now, checked once per 20 ms step.
        long end = System.currentTimeMillis() + 10000;
        // The condition is checked before the first sleep, so a condition that already holds
        // returns at once without moving the clock.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            // the screens' delayed steps (welcome ad time, splash) run as the clock goes on
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }
}
