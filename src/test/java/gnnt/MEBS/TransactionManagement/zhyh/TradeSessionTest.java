/*
 * Checks what a logged-in trader's session does: detecting a login elsewhere, quick trades and
 * issue subscriptions opened from a quote, changing the password, recreation, and logging out.
 * logIn runs before each test and keeps the session ID of the first logged-in trade, which the
 * log-out test checks against the server. quickTrade and the subscription test place the fragments
 * TradeManagementInterface returns into the tab's activity with commitNow and then wait on their
 * views or on the server's received requests. changePassword walks the change-password form, and
 * the two tests that use it check the server's stored password afterwards.
 */
package gnnt.MEBS.TransactionManagement.zhyh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import gnnt.MEBS.InteractionInterfaces.zhyh.vo.TradeVO;

import gnnt.MEBS.TransactionManagement.zhyh.Task.CheckTraderLogonThread;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.QuickTradeSelectTradesFragment;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.SelectTradesLoginFragment;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.TradePwdFragment;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.tradeManager.TradeManagementInterface;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stub.Accounts;
import stub.PlatformHandler;

/** A logged-in trader's session: kick detection, password change, log out. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TradeSessionTest {
    @Rule
    public TradeTabRule tab = new TradeTabRule();

    /**
     * Session ID from the login in logIn; the log-out test checks the server now rejects it.
     */
    private String session;

    @Before
    public void logIn() {
        tab.login(Accounts.TRADER_ID, Accounts.INITIAL_PASSWORD);
        assertTrue(TradeTabRule.waitFor(tab::onTradeMainScreen));
        // Exactly one trade is logged in at this point, so the first value of the map is this
        // trader's.
        session = MemoryData.getInstance().getLoginTradesMap().values().iterator().next().getSessonId();
    }

    @Test
    public void aLoginElsewhereIsDetectedAndAsksToLogInAgain() {
        // A new login for the same account replaces the session this test's client holds.
        Accounts.login();
        // The session check runs every 30 seconds; wake it instead of waiting
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            // Only threads of the session-check class are interrupted; other threads are left
            // alone.
            if (t instanceof CheckTraderLogonThread) {
                t.interrupt();
            }
        }
        assertTrue(TradeTabRule.waitFor(() -> TradeTabRule.dialogMessage() != null
                && TradeTabRule.dialogMessage().endsWith("您的账号已在其他地方登录")));
    }

    private Fragment quickTrade() {
        TradeVO quote = new TradeVO();
        quote.setMarketId(PlatformHandler.MARKET_ID);
        quote.setMode("1");
        quote.setCommodityId("A001");
        // The quote is for commodity A001 in mode "1" with buy-or-sell set to 1; the issue order
        // screen is expected to show that commodity.
        quote.setBuyOrSell(1);
        Fragment quick = TradeManagementInterface.getInstance().getQuickTradeViewByTradeVO(quote);
        // commitNow attaches the fragment synchronously, so its lifecycle has started before the
        // test waits on its view.
        tab.activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, quick).commitNow();
        return quick;
    }

    private static boolean showsTheIssueOrderForA001(Fragment quick) {
        // The view is null until the fragment has created it, so that case counts as not shown
        // yet.
        TextView id = quick.getView() == null ? null : quick.getView().findViewById(gnnt.MEBS.Issue.zhyh.R.id.tv_commodity_id);
        return id != null && id.isShown() && "A001".equals(id.getText().toString());
    }

    @Test
    public void aQuickTradeFromAQuoteOpensTheIssueOrderForTheCommodity() {
        Fragment quick = quickTrade();
        assertTrue(TradeTabRule.waitFor(() -> showsTheIssueOrderForA001(quick)));
    }

    @Test
    public void aQuickTradeWhoseModeCameWhileTheAppWasAwayOpensWhenItComesBack() {
        Fragment quick = quickTrade();
        // The tab goes to the background while the quick trade is still fetching the trader's
        // mode.
        tab.leave();
        // the thread that fetches the trader's mode has ended
        assertTrue(TradeTabRule.waitFor(() -> TradeTabRule.noThreadOf(QuickTradeSelectTradesFragment.class)));
        // Work posted to the main looper while away runs here, before the app returns.
        TradeTabRule.idle();
        tab.comeBack();
        assertTrue(TradeTabRule.waitFor(() -> showsTheIssueOrderForA001(quick)));
    }

    @Test
    public void theSubscriptionJumpOpensTheIssueSubscriptions() throws Exception {
        gnnt.MEBS.InteractionInterfaces.zhyh.vo.IssueSubscribeVO subscribe = new gnnt.MEBS.InteractionInterfaces.zhyh.vo.IssueSubscribeVO();
        subscribe.setMarketId(PlatformHandler.MARKET_ID);
        subscribe.setCommodityId("A003");
        subscribe.setTradeModeId("1");
        // Requests already received are counted first, so only those sent after the jump are
        // searched.
        int before = tab.server.received.size();
        Fragment check = TradeManagementInterface.getInstance().gotoIssueSubscribeViewByIssueVO(subscribe);
        // The fragment is added with only a tag and no container, so it has no place in the
        // layout; only the request it causes is checked.
        tab.activity.getSupportFragmentManager().beginTransaction().add(check, "check").commitNow();
        // The jump counts once the server sees a request under "/issue/" named "issue_commodity".
        assertTrue(TradeTabRule.waitFor(() -> tab.server.received.stream().skip(before)
                .anyMatch(r -> r.path.startsWith("/issue/") && "issue_commodity".equals(r.name))));
    }

    private void changePassword(String oldPwd, String newPwd) {
        TradeTabRule.click(tab.find(R.id.tm_tv_change_Trade_pwd));
        // The change-password fragment must be current before its fields are looked up.
        assertTrue(TradeTabRule.waitFor(() -> FragmentsManager.getInstance().getFragment() instanceof TradePwdFragment));
        ((EditText) tab.find(R.id.tm_edt_old_pwd)).setText(oldPwd);
        ((EditText) tab.find(R.id.tm_edt_new_pwd)).setText(newPwd);
        ((EditText) tab.find(R.id.tm_edt_confirm_pwd)).setText(newPwd);
        TradeTabRule.click(tab.find(R.id.tm_btn_ok));
    }

    @Test
    public void theTradePasswordChangesOnTheServer() {
        changePassword(Accounts.INITIAL_PASSWORD, "13579246");
        assertTrue(TradeTabRule.waitFor(() -> "密码修改成功".equals(TradeTabRule.dialogMessage())));
        // The server stores "13579246" as the trader's new password.
        assertEquals("13579246", Accounts.password);
    }

    @Test
    public void aWrongOldPasswordShowsTheServersMessage() {
        changePassword("000000", "13579246");
        assertTrue(TradeTabRule.waitFor(() -> "原密码错误".equals(TradeTabRule.dialogMessage())));
        // A refused change leaves the server's password as it was.
        assertEquals(Accounts.INITIAL_PASSWORD, Accounts.password);
    }

    @Test
    public void turningTheScreenOnThePasswordChangeStartsAgainAtTheLogin() {
        TradeTabRule.click(tab.find(R.id.tm_tv_change_Trade_pwd));
        assertTrue(TradeTabRule.waitFor(() -> FragmentsManager.getInstance().getFragment() instanceof TradePwdFragment));
        // Recreating the activity while the change-password screen is up must bring the tab back
        // to the login form.
        tab.recreate();
        assertTrue(TradeTabRule.waitFor(() -> tab.find(R.id.tm_btn_login) != null && tab.find(R.id.tm_btn_login).isShown()));
    }

    @Test
    public void logOutEndsTheSessionAndOffersTheSavedAccount() {
        TradeTabRule.click(tab.find(R.id.tm_btn_trade_exit));
        // The confirmation dialog is read at once, with no wait, after the exit click.
        assertEquals("确定退出交易吗？", TradeTabRule.dialogMessage());
        TradeTabRule.dialogButton(DialogInterface.BUTTON_POSITIVE);
        // Logging out must show the saved-account list and make the server reject the old session.
        assertTrue(TradeTabRule.waitFor(() -> FragmentsManager.getInstance().getFragment() instanceof SelectTradesLoginFragment
                && Accounts.check(Accounts.TRADER_ID, session) == Accounts.SESSION_ILLEGAL));
    }
}
