/*
 * Provides the harness shared by the Issue plug-in tests. A StubServer starts before each test,
 * its issue handler is exposed for seeding and checking, and helpers open a function screen the
 * way the trade tab does. open initialises an IssueManager with a trader and the Issue trade URL,
 * hosts the returned fragment in a FragmentActivity, and waits for MemoryData to report the start
 * finished. The view helpers look ids up in MemoryData's current fragment, and the wait, alert and
 * popup helpers run the main looper until background replies have been posted. Every activity
 * started through launch is closed after the test, before the manager and the server.
 */
package gnnt.MEBS.Issue.zhyh;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import gnnt.MEBS.FrameWork.zhyh.AppHost;
import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_IssueFunctionKey;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TraderVO;

import java.time.Duration;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import stub.Accounts;
import stub.IssueHandler;
import stub.StubServer;

/** The Issue plug-in as the trade tab loads it: IssueManager given the trader and the Issue mode's TRADEURL. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public abstract class IssueTestBase {
    protected StubServer server;
    protected IssueHandler issue;
    protected IssueManager manager;
    protected FragmentActivity activity;
    /**
     * These are the controllers of every activity started through launch, so stopServer can close
     * each one.
     */
    private final java.util.List<org.robolectric.android.controller.ActivityController<?>> started = new java.util.ArrayList<>();

    @Before
    public void startServer() throws Exception {
        HTTPCommunicate.context = RuntimeEnvironment.getApplication();
        // the tests read the simplified Chinese texts, whatever the machine's locale
        AppHost.chooseLanguage(Locale.SIMPLIFIED_CHINESE);
        server = StubServer.start();
        // Tests seed accounts, holdings and bills in this handler and read the results back from
        // it.
        issue = (IssueHandler) server.handler("issue");
    }

    @After
    public void stopServer() {
        // Closing the screens as leaving the app does: their fragments stop their polling threads
        for (org.robolectric.android.controller.ActivityController<?> c : started) {
            c.pause().stop().destroy();
        }
        if (manager != null) {
            // This runs only when a test created a manager, either through open or in its own
            // setup.
            manager.destory();
        }
        server.stop();
    }

    protected String tradeUrl() {
        return server.url("/issue/communicateServlet");
    }

    protected TraderVO trader() {
        TraderVO trader = new TraderVO();
        trader.setMarketId("1221");
        trader.setMarketName("示范交易市场");
        trader.setTraderId(Accounts.TRADER_ID);
        // Each call logs in again through Accounts.login and takes the new session.
        trader.setSessionID(Accounts.login());
        trader.setTraderType("1");
        return trader;
    }

    /** Logs the plug-in in and shows the screen of the function key, as the trade tab does. */
    protected Fragment open(E_IssueFunctionKey key) {
        manager = new IssueManager();
        // init must succeed before the function key can be turned into a screen.
        assertTrue(manager.init(trader(), tradeUrl(), null));
        return show(manager.gotoMainTradeViewByTradeFunctionKey(key));
    }

    /** Shows a screen of the plug-in and waits for its start (the system time and the commodities). */
    protected Fragment show(Fragment fragment) {
        host(fragment);
        // After initIsFinish holds, the extra idle runs the work that completion posted.
        waitFor(() -> MemoryData.getInstance().initIsFinish());
        idle();
        return fragment;
    }

    protected Fragment host(Fragment fragment) {
        // Each hosted screen gets a new FragmentActivity, which launch records for closing.
        activity = launch(FragmentActivity.class, null);
        // commitNow adds the fragment synchronously, so its view exists when this returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /** Starts an activity of the module; it is closed after the test. */
    protected <T extends android.app.Activity> T launch(Class<T> type, android.content.Intent intent) {
        org.robolectric.android.controller.ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        started.add(c);
        return c.get();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (background tasks post back), at most 10 s. */
    protected static void waitFor(BooleanSupplier condition) {
        // The wait lasts at most 10 seconds. Each pass advances the looper by 20 ms, checks the
        // condition, then sleeps 20 ms of real time so other threads can run.
        long end = System.nanoTime() + 10_000_000_000L;
        while (System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                break;
            }
        }
        // A final idle and check follow. A false result fails the test with "timed out" rather
        // than returning quietly.
        idle();
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The screen the module shows now (the function page or a query opened over it). */
    protected View screen() {
        // MemoryData tracks the fragment shown now, so lookups follow screen changes without the
        // test holding references.
        return MemoryData.getInstance().getCurFragment().getView();
    }

    protected <T extends View> T view(int id) {
        T v = screen().findViewById(id);
        return v;
    }

    protected String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    protected void click(int id) {
        View v = view(id);
        // The assertion fails when the view has no click listener.
        assertTrue(v.performClick());
        idle();
    }

    /** Row {@code position} of the list {@code id} (a ListView or a PullToRefreshListView), as its adapter builds it. */
    protected View row(int id, int position) {
        View v = view(id);
        // PullToRefreshListView wraps the real ListView, so the inner one is taken.
        ListView list = v instanceof PullToRefreshListView ? ((PullToRefreshListView) v).getRefreshableView() : (ListView) v;
        ListAdapter adapter = list.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            // A list with header or footer views wraps its adapter. Unwrapping keeps position 0 on
            // the first data row.
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        // The adapter builds the row fresh instead of it being taken from the laid-out list.
        return adapter.getView(position, null, list);
    }

    protected int count(int id) {
        View v = view(id);
        ListView list = v instanceof PullToRefreshListView ? ((PullToRefreshListView) v).getRefreshableView() : (ListView) v;
        ListAdapter adapter = list.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        // A list with no adapter yet counts as empty, so a waitFor on a count keeps waiting.
        return adapter == null ? 0 : adapter.getCount();
    }

    /** Picks item {@code position} of the spinner, as a tap on it does. */
    protected void select(int id, int position) {
        Spinner spinner = view(id);
        // Spinner data come from the server, so the test waits until the wanted position exists.
        waitFor(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() > position);
        // the two-argument form: the one-argument one is shadowed to call the listener at once, and then the
        // spinner notifies again, so every selection would reach the screen twice
        spinner.setSelection(position, false);
        waitFor(() -> spinner.getSelectedItemPosition() == position);
        // One second of looper time lets the screen's reaction to the selection run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The fragment of {@code type} the module shows now, wherever it was added. */
    protected <T extends Fragment> T shown(Class<T> type) {
        Fragment[] found = new Fragment[1];
        // The fragment is searched again on every pass, since it may be added later. The
        // one-element array carries the match out of the lambda.
        waitFor(() -> (found[0] = find(activity.getSupportFragmentManager(), type)) != null && found[0].getView() != null);
        return type.cast(found[0]);
    }

    private static Fragment find(android.support.v4.app.FragmentManager manager, Class<?> type) {
        for (Fragment f : manager.getFragments()) {
            // The support FragmentManager's list can hold null entries, so they are skipped.
            if (f == null) {
                continue;
            }
            if (type.isInstance(f) && f.isAdded()) {
                return f;
            }
            // The search is depth-first through the child fragment managers, since screens nest
            // fragments.
            Fragment inner = find(f.getChildFragmentManager(), type);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** The content of the popup window shown last. */
    protected static View popup() {
        // Robolectric tracks the last popup window the application showed.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Presses the positive button of the latest alert (a confirmation). */
    protected static void confirm() {
        // Idling first lets a dialog posted by the preceding click show before the latest one is
        // taken.
        idle();
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Waits for an alert newer than {@code before} to show and returns its message. */
    protected static String nextAlert(Dialog before) {
        // Passing the dialog seen last stops an older alert that is still showing from being read
        // as the new one. With null, any showing alert is accepted.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog() != before
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return message(ShadowAlertDialog.getLatestAlertDialog());
    }

    /** The message of an AlertDialog. */
    protected static String message(Dialog dialog) {
        return String.valueOf(shadowOf((android.app.AlertDialog) dialog).getMessage());
    }
}
