/*
 * Drives the trade tab end to end. @Before starts the app through AppHost up to MainActivity and
 * selects the trade tab, and @After stops the host. The tests log in with FromStartTest's helpers,
 * tap through the Issue and TransactionManagement screens, and check both the screens and what the
 * server's handlers recorded: orders, subscription orders and holdings. Views are found with shown
 * and find, which consider only visible views and prefer the one drawn last, because several of
 * the tab's screens can share one window. tapShown waits for its target, clicks it and runs the
 * looper, so most steps need no wait of their own.
 */
package gnnt.MEBS.FrameWork.zhyh;

import static gnnt.MEBS.FrameWork.zhyh.FromStartTest.onTradeMain;
import static gnnt.MEBS.FrameWork.zhyh.FromStartTest.pressOk;
import static gnnt.MEBS.FrameWork.zhyh.FromStartTest.tap;
import static gnnt.MEBS.FrameWork.zhyh.FromStartTest.tradeLogin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import gnnt.MEBS.FrameWork.zhyh.activity.MainActivity;
import gnnt.MEBS.QuotationF.zhyh.activity.CommodityDetailActivity;
import gnnt.MEBS.QuotationF.zhyh.fragment.MinLineFragment;
import gnnt.MEBS.QuotationF.zhyh.view.MultiQuoteView;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.ClickSpace;
import stub.Accounts;
import stub.IssueHandler;
import stub.TradeHandler;

/** The trade tab from the launcher on: Back and OK inside the tab, the Issue stand-in's part, two traders, layouts. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TradeTabFromStartTest {
    /**
     * The bind-trade entry's id in the TransactionManagement module. exitTrading treats its
     * absence as the sign that the trader has logged out.
     */
    private static final int TM_BIND_TRADE = gnnt.MEBS.TransactionManagement.zhyh.R.id.tm_tv_bind_trade;
    private AppHost host;
    /**
     * Set by start() before every test; every lookup helper searches this activity's window.
     */
    private MainActivity main;

    @After
    public void stop() {
        host.stop();
    }

    /** The launcher on to the main screen, then the trade tab. */
    @Before
    public void start() throws Exception {
        host = new AppHost();
        main = host.startUntil(MainActivity.class, 20000);
        // The trade tab is selected before every test, because tradeLogin and the tab's screens
        // work on its views.
        main.rdBtnTrade.performClick();
        AppHost.idle();
    }

    @Test
    public void backAndOkStepBackInsideTheTradeTab() {
        tradeLogin(main, Accounts.TRADER_ID, Accounts.INITIAL_PASSWORD);
        // the Issue screen's back arrow
        openIssueBuy();
        // Issue's back arrow must return to the tab's main page and not leave the tab.
        tapShown(gnnt.MEBS.Issue.zhyh.R.id.imgBtn_back);
        assertTrue(AppHost.waitFor(() -> onTradeMain(main, Accounts.TRADER_ID), 10000));
        // the device's Back key
        openIssueBuy();
        // The device's Back key must also step back inside the tab rather than finish
        // MainActivity.
        main.onBackPressed();
        assertTrue(AppHost.waitFor(() -> onTradeMain(main, Accounts.TRADER_ID), 10000));
        // OK after the trade password is changed
        tapShown(gnnt.MEBS.TransactionManagement.zhyh.R.id.tm_tv_change_Trade_pwd);
        ((EditText) shown(gnnt.MEBS.TransactionManagement.zhyh.R.id.tm_edt_old_pwd)).setText(Accounts.INITIAL_PASSWORD);
        ((EditText) shown(gnnt.MEBS.TransactionManagement.zhyh.R.id.tm_edt_new_pwd)).setText("13579246");
        ((EditText) shown(gnnt.MEBS.TransactionManagement.zhyh.R.id.tm_edt_confirm_pwd)).setText("13579246");
        // After the change succeeds, pressing OK in "密码修改成功" must land back on the tab's main
        // page.
        tapShown(gnnt.MEBS.TransactionManagement.zhyh.R.id.tm_btn_ok);
        pressOk("密码修改成功");
        assertTrue(AppHost.waitFor(() -> onTradeMain(main, Accounts.TRADER_ID), 10000));
        // The whole sequence must leave MainActivity running: nothing here may close it.
        assertFalse(main.isFinishing());
    }

    @Test
    public void aQuickBuyFromAQuoteRowGoesThrough() {
        // The issue handler collects the orders the app submits; the last one is checked at the
        // end.
        IssueHandler issue = (IssueHandler) host.server.handler("issue");
        tradeLogin(main, Accounts.TRADER_ID, Accounts.INITIAL_PASSWORD);
        // The trader logs in first, so the buy started from the quotes tab goes through as that
        // trader.
        main.rdBtnHq.performClick();
        ListView list = ((MultiQuoteView) main.getSupportFragmentManager().findFragmentByTag("hq_tag").getView()
                .findViewById(gnnt.MEBS.QuotationF.zhyh.R.id.multiQuoteView)).getQuotationListView();
        assertTrue(AppHost.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0, 30000));
        // The row click only records an intent; host.start turns that intent into a running
        // CommodityDetailActivity.
        shadowOf(list).performItemClick(0);
        Activity detail = host.start(shadowOf(host.app).getNextStartedActivity());
        // buy once the feed's price is shown: a tap before it opens the order with an empty price
        MinLineFragment minLine = (MinLineFragment) ((CommodityDetailActivity) detail).getSupportFragmentManager()
                .getFragments().stream().filter(f -> f instanceof MinLineFragment).findFirst().get();
        assertTrue(AppHost.waitFor(() -> minLine.getNewestPrice() > 0, 30000));
        View buy = detail.findViewById(gnnt.MEBS.QuotationF.zhyh.R.id.ll_buy);
        // A one-element array lets the polled lambda keep the button it found. buy is clicked only
        // while the order button hasn't appeared, so the order screen is not opened twice.
        View[] order = new View[1];
        assertTrue(AppHost.describe(detail), AppHost.waitFor(() -> {
            if (order[0] == null) {
                buy.performClick();
            }
            order[0] = find(detail.getWindow().getDecorView(), gnnt.MEBS.Issue.zhyh.R.id.btn_order);
            return order[0] != null;
        }, 30000));
        // The order screen's views are taken from the root of the order button's window, which
        // need not be the activity's decor view.
        View root = order[0].getRootView();
        TextView id = root.findViewById(gnnt.MEBS.Issue.zhyh.R.id.tv_commodity_id);
        // The commodity id is filled in after the screen appears, so the test waits for "1001"
        // before reading the name.
        assertTrue(AppHost.waitFor(() -> "1001".equals(id.getText().toString()), 10000));
        assertEquals("白银现货", ((TextView) root.findViewById(gnnt.MEBS.Issue.zhyh.R.id.tv_commodity_name)).getText().toString());
        // The test requests focus on the quantity field and then waits for the available quantity
        // to be filled before entering 2.
        root.findViewById(gnnt.MEBS.Issue.zhyh.R.id.edt_sum).requestFocus();
        TextView able = root.findViewById(gnnt.MEBS.Issue.zhyh.R.id.tv_able_quantity);
        assertTrue(AppHost.describe(detail), AppHost.waitFor(() -> able.getText().length() > 0, 10000));
        ((EditText) root.findViewById(gnnt.MEBS.Issue.zhyh.R.id.edt_sum)).setText("2");
        order[0].performClick();
        // The failure message is the latest alert's text, so a failed wait reports any error
        // dialog the app showed instead of the confirm dialog.
        assertTrue(String.valueOf(ShadowAlertDialog.getLatestAlertDialog() == null ? null
                : shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()), AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(gnnt.MEBS.Issue.zhyh.R.id.btn_confirm) != null, 10000));
        // The confirm dialog is a plain Dialog with its own layout, so it is reached through
        // ShadowDialog rather than ShadowAlertDialog.
        ShadowDialog.getLatestDialog().findViewById(gnnt.MEBS.Issue.zhyh.R.id.btn_confirm).performClick();
        assertTrue(AppHost.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing(), 10000));
        assertEquals(main.getString(gnnt.MEBS.Issue.zhyh.R.string.i_dialog_success),
                String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        // The last order the handler received must be for 1001, the commodity shown on the order
        // screen.
        assertEquals("1001", issue.orders.get(issue.orders.size() - 1).commodityId);
    }

    @Test
    public void aSubscriptionCancelsAfterLeavingSettlesAtTheTradeRecordsAndTheDeliveryPageOpens() {
        IssueHandler issue = (IssueHandler) host.server.handler("issue");
        // Holdings are cleared so the 200 checked later comes only from this test. subscribe seeds
        // an open subscription of 1000, which becomes the older of the two orders.
        issue.holdings.clear();
        issue.subscribe("A003", 1000);
        tradeLogin(main, Accounts.TRADER_ID, Accounts.INITIAL_PASSWORD);
        // The "交收" entry shows once the tab's main page has loaded after login, so the test waits
        // for it before tapping.
        assertTrue(AppHost.waitFor(() -> AppHost.describe(main).contains("交收"), 10000));
        // 申购 200, then the back arrow: the trade tab shown again queries the holdings
        assertTrue(tap(main.getWindow().getDecorView(), "申购"));
        tapShown(gnnt.MEBS.Issue.zhyh.R.id.tv_issue);
        // The subscription form opens in a PopupWindow, which is reached through the application's
        // shadow.
        View form = shadowOf(host.app).getLatestPopupWindow().getContentView();
        assertTrue(AppHost.waitFor(() -> ((TextView) form.findViewById(gnnt.MEBS.Issue.zhyh.R.id.tv_max_able_qty)).length() > 0, 10000));
        ((EditText) form.findViewById(gnnt.MEBS.Issue.zhyh.R.id.edt_issue_sum)).setText("200");
        form.findViewById(gnnt.MEBS.Issue.zhyh.R.id.btn_submit).performClick();
        pressOk("确定申购吗？");
        pressOk("申购成功");
        tapShown(gnnt.MEBS.Issue.zhyh.R.id.imgBtn_back);
        assertTrue(AppHost.waitFor(() -> onTradeMain(main, Accounts.TRADER_ID), 10000));
        // 申购记录查询 → 申购委托: both are still open; the older one (the last row), unfolded, is cancelled
        assertTrue(tap(main.getWindow().getDecorView(), "申购记录查询"));
        tapShown(gnnt.MEBS.Issue.zhyh.R.id.btn_issue_order);
        // The seeded order of 1000 is the row waited for here; clicking its parent unfolds the row
        // so the cancel button shows.
        assertTrue(AppHost.waitFor(() -> "1000".equals(shownText(gnnt.MEBS.Issue.zhyh.R.id.tv_issue_qty)), 10000));
        ((View) shown(gnnt.MEBS.Issue.zhyh.R.id.tv_issue_qty).getParent()).performClick();
        tapShown(gnnt.MEBS.Issue.zhyh.R.id.tv_order_cancel);
        pressOk("确定撤销该委托吗？");
        pressOk("撤单成功");
        // The seeded order is the handler's first subscription order; the test expects state 5 on
        // it after the cancel.
        assertEquals(5, issue.issueOrders.get(0).state);
        // 申购成交 settles the open one into holdings
        tapShown(gnnt.MEBS.Issue.zhyh.R.id.imgBtn_back);
        tapShown(gnnt.MEBS.Issue.zhyh.R.id.btn_issue_trade);
        // The 200 subscription settles into holdings; with holdings cleared above, A003 must hold
        // exactly 200.
        assertTrue(AppHost.waitFor(() -> "200".equals(shownText(gnnt.MEBS.Issue.zhyh.R.id.tv_issue_qty)), 10000));
        assertEquals(200, issue.holdings.get("A003").qty);
        // Two back taps: the first leaves the trade records, the second leaves the records menu.
        tapShown(gnnt.MEBS.Issue.zhyh.R.id.imgBtn_back);
        tapShown(gnnt.MEBS.Issue.zhyh.R.id.imgBtn_back);
        assertTrue(AppHost.waitFor(() -> onTradeMain(main, Accounts.TRADER_ID), 10000));
        assertTrue(tap(main.getWindow().getDecorView(), "持仓"));
        assertTrue(AppHost.describe(main), AppHost.waitFor(() -> AppHost.describe(main).contains("A003"), 10000));
        tapShown(gnnt.MEBS.Issue.zhyh.R.id.imgBtn_back);
        assertTrue(AppHost.waitFor(() -> onTradeMain(main, Accounts.TRADER_ID), 10000));

        assertTrue(tap(main.getWindow().getDecorView(), "交收"));
        assertTrue(AppHost.waitFor(() -> shown(gnnt.MEBS.Issue.zhyh.R.id.wv_delivery) != null, 10000));
        String url = shadowOf((WebView) shown(gnnt.MEBS.Issue.zhyh.R.id.wv_delivery)).getLastLoadedUrl();
        // The page URL must be the handler's deliveryUrl with a query string appended.
        assertTrue(url, url.startsWith(issue.deliveryUrl + "?"));
        // Fetches the delivery page from the handler directly and checks that its content mentions
        // "交收".
        assertTrue(new String(issue.get("/issue/delivery"), java.nio.charset.StandardCharsets.UTF_8).contains("交收"));
        // the delivery page has no back arrow: the device's Back key
        main.onBackPressed();
        assertTrue(AppHost.waitFor(() -> onTradeMain(main, Accounts.TRADER_ID), 10000));
    }

    @Test
    public void aSecondTraderMakesBindingPossible() {
        tradeLogin(main, Accounts.TRADER_ID, Accounts.INITIAL_PASSWORD);
        // The first trader logs out before the second one logs in through the add-new-trade entry.
        exitTrading();
        tapShown(gnnt.MEBS.TransactionManagement.zhyh.R.id.tm_btn_add_new_trade);
        tradeLogin(main, Accounts.SECOND_TRADER_ID, Accounts.SECOND_INITIAL_PASSWORD);
        // The test waits for this amount to appear on the page as the sign that the second
        // trader's login has finished.
        assertTrue(AppHost.waitFor(() -> AppHost.describe(main).contains("200,000.00"), 10000));
        exitTrading();
        // After two traders have logged in, the binding entry opens an activity that the test
        // starts from its intent.
        tapShown(gnnt.MEBS.TransactionManagement.zhyh.R.id.tm_tv_open_more_trade_bind);
        Activity bind = host.start(shadowOf(host.app).getNextStartedActivity());
        bind.findViewById(gnnt.MEBS.TransactionManagement.zhyh.R.id.tm_btn_more_acct_start_open).performClick();
        // Starting the binding must bring up SetFirstPwdProtectFragment in the new activity.
        assertTrue(AppHost.waitFor(() -> ((android.support.v4.app.FragmentActivity) bind).getSupportFragmentManager()
                .findFragmentByTag("SetFirstPwdProtectFragment") != null, 10000));
    }

    @Test
    public void layoutsShowWhatTheCodeAsksFor() {
        // a first login asks only for a new trade password: three fields
        ((TradeHandler) host.server.handler("trade")).mustChangePassword = true;
        // This login is typed by hand instead of through tradeLogin, because with
        // mustChangePassword set it starts another activity rather than opening the tab.
        View root = main.getWindow().getDecorView();
        ((EditText) root.findViewById(gnnt.MEBS.TransactionManagement.zhyh.R.id.t_acct_edit)).setText(Accounts.TRADER_ID);
        EditText pwd = root.findViewById(gnnt.MEBS.TransactionManagement.zhyh.R.id.tm_edt_trade_pwd);
        pwd.requestFocus();
        // Focus is set on the field and also as the activity's current focus before the text is
        // typed.
        shadowOf(main).setCurrentFocus(pwd);
        pwd.setText(Accounts.INITIAL_PASSWORD);
        tapShown(gnnt.MEBS.TransactionManagement.zhyh.R.id.tm_btn_login);
        assertTrue(AppHost.waitFor(() -> shadowOf(host.app).peekNextStartedActivity() != null, 10000));
        Activity change = host.start(shadowOf(host.app).getNextStartedActivity());
        // The password-change screen for a first login must show exactly three shown EditTexts.
        assertEquals(3, editTexts(change.getWindow().getDecorView()));
        // The change screen is finished and the flag cleared, so the next tradeLogin goes through
        // normally.
        change.finish();
        ((TradeHandler) host.server.handler("trade")).mustChangePassword = false;
        tradeLogin(main, Accounts.TRADER_ID, Accounts.INITIAL_PASSWORD);
        // an entry opens the page its label names
        assertTrue(tap(main.getWindow().getDecorView(), "交货计划"));
        assertTrue(AppHost.waitFor(() -> shown(gnnt.MEBS.Issue.zhyh.R.id.tv_title) != null
                && "交货计划".equals(((TextView) shown(gnnt.MEBS.Issue.zhyh.R.id.tv_title)).getText().toString()), 10000));
        tapShown(gnnt.MEBS.Issue.zhyh.R.id.imgBtn_back);
        assertTrue(AppHost.waitFor(() -> onTradeMain(main, Accounts.TRADER_ID), 10000));
        // a query screen covers the menu it was opened from: a touch where the menu's button was doesn't reach it
        assertTrue(tap(main.getWindow().getDecorView(), "查询"));
        // The button is kept here so its position can be touched later, after the query screen
        // covers it.
        assertTrue(AppHost.waitFor(() -> shown(gnnt.MEBS.Issue.zhyh.R.id.btn_order_info) != null, 10000));
        View menuButton = shown(gnnt.MEBS.Issue.zhyh.R.id.btn_order_info);
        // the menu opens its screens only once the module's start-up queries are done
        assertTrue(AppHost.waitFor(() -> gnnt.MEBS.Issue.zhyh.MemoryData.getInstance().initIsFinish(), 30000));
        tapShown(gnnt.MEBS.Issue.zhyh.R.id.btn_comm_info);
        assertTrue(AppHost.waitFor(() -> shown(gnnt.MEBS.Issue.zhyh.R.id.tv_prev_clear) != null, 10000));
        int[] at = new int[2];
        // Window coordinates of the button; the touch below lands on its centre.
        menuButton.getLocationInWindow(at);
        touch(main.getWindow().getDecorView(), at[0] + menuButton.getWidth() / 2f, at[1] + menuButton.getHeight() / 2f);
        // waitFor with a condition that is never true just lets 500 ms pass, giving the touch time
        // to open a screen if it reached the button.
        AppHost.waitFor(() -> false, 500);
        // lv_commodity would be shown if the touch had reached the covered menu button.
        assertEquals(null, shown(gnnt.MEBS.Issue.zhyh.R.id.lv_commodity));
    }

    /**
     * Returns an empty string when the view isn't shown, so polled comparisons need no null check.
     */
    private String shownText(int id) {
        View v = shown(id);
        return v == null ? "" : ((TextView) v).getText().toString();
    }

    /**
     * Opens Issue's buy screen from the tab's "买入" entry and waits until its commodity area shows.
     */
    private void openIssueBuy() {
        assertTrue(tap(main.getWindow().getDecorView(), "买入"));
        assertTrue(AppHost.waitFor(() -> shown(gnnt.MEBS.Issue.zhyh.R.id.ll_commodity) != null, 10000));
    }

    /**
     * Logs out through the exit button and its confirm dialog, then waits until the bind-trade
     * entry is gone and the add-new-trade entry is shown.
     */
    private void exitTrading() {
        tapShown(gnnt.MEBS.TransactionManagement.zhyh.R.id.tm_btn_trade_exit);
        pressOk("确定退出交易吗？");
        assertTrue(AppHost.waitFor(() -> shown(TM_BIND_TRADE) == null
                && shown(gnnt.MEBS.TransactionManagement.zhyh.R.id.tm_btn_add_new_trade) != null, 10000));
    }

    /** The shown view with that id, the one drawn on top where several are. */
    private View shown(int id) {
        return find(main.getWindow().getDecorView(), id);
    }

    /**
     * Depth-first search that skips any subtree that isn't shown and visits children from last to
     * first. A later child is drawn over an earlier one, so when two screens carry the same id,
     * the one on top is returned.
     */
    private static View find(View v, int id) {
        if (!v.isShown()) {
            return null;
        }
        if (v.getId() == id) {
            return v;
        }
        for (int i = v instanceof ViewGroup ? ((ViewGroup) v).getChildCount() - 1 : -1; i >= 0; i--) {
            View found = find(((ViewGroup) v).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private void tapShown(int id) {
        assertTrue(AppHost.describe(main), AppHost.waitFor(() -> shown(id) != null, 10000));
        // ClickSpace.sClickSpaceStart is a static field shared by all screens; it is zeroed before
        // each tap, so the timing of the previous tap doesn't carry over.
        ClickSpace.sClickSpaceStart = 0;
        shown(id).performClick();
        AppHost.idle();
    }

    /**
     * Counts only shown EditTexts, but still recurses into every group, because a child's isShown
     * already accounts for its hidden parents.
     */
    private static int editTexts(View v) {
        int n = v instanceof EditText && v.isShown() ? 1 : 0;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            n += editTexts(((ViewGroup) v).getChildAt(i));
        }
        return n;
    }

    /**
     * Sends a down and an up at the same point, 50 ms apart, through the root, so the touch goes
     * to whatever view is on top there; idle then lets any resulting click run.
     */
    private static void touch(View root, float x, float y) {
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppHost.idle();
    }
}
