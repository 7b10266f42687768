/*
 * Checks trade login from the trade tab, with and without a platform login first, through
 * TradeTabRule's login helpers and the server handlers it exposes. Each test configures the
 * server's account or trade handler, logs in, then waits for the trade main screen, a dialog
 * message, a started activity or a finished thread. Background login work is awaited with
 * TradeTabRule.noThreadOf and then idle before a final state is asserted, so a late switch of
 * screens cannot slip past the check.
 */
package gnnt.MEBS.TransactionManagement.zhyh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import gnnt.MEBS.TransactionManagement.zhyh.activity.NewTraderLoginChangePwdActivity;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.TradeLoginFragment;
import gnnt.MEBS.TransactionManagement.zhyh.login.LoginFlow;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stub.Accounts;
import stub.IssueHandler;

/** Trade login from the trade tab without a platform login (LoginNoPhone). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TradeLoginTest {
    @Rule
    public TradeTabRule tab = new TradeTabRule();

    @Test
    public void aWrongPasswordShowsTheServersMessageAndStaysOnTheLoginScreen() {
        // "999999" is not the trader's password, so the server answers with its wrong-password
        // message.
        tab.login(Accounts.TRADER_ID, "999999");
        assertTrue(TradeTabRule.waitFor(() -> "交易账号或密码错误".equals(TradeTabRule.dialogMessage())));
        // The login fragment must still be current after the refusal.
        assertTrue(FragmentsManager.getInstance().getFragment() instanceof TradeLoginFragment);
    }

    @Test
    public void withAPlatformLoginTheTradeLoginTakesItsModesAndLoginCodeFromThePlatform() {
        tab.platformLogin("4711", "ad000001");
        tab.login(Accounts.TRADER_ID, Accounts.INITIAL_PASSWORD);
        assertTrue(TradeTabRule.waitFor(tab::onTradeMainScreen));
    }

    @Test
    public void withAPlatformLoginAWrongPasswordIsRefusedByThePlatform() {
        tab.platformLogin("4711", "ad000001");
        tab.login(Accounts.TRADER_ID, "999999");
        assertTrue(TradeTabRule.waitFor(() -> "交易账号或密码错误".equals(TradeTabRule.dialogMessage())));
        // The last request the platform handler received was named "encryptstr", which shows the
        // refusal came through the platform path.
        assertEquals("encryptstr", tab.server.last.get("platform").name);
    }

    @Test
    public void onM6ARefusedBankServerAddressFailsTheLoginWithoutEnteringTrading() {
        // The trade handler is told to have no server for mode "6", so that part of the login
        // fails with the mode-missing message.
        tab.trade.noServerFor.add("6");
        tab.platformLogin("4711", "ad000001", "Y");
        tab.login(Accounts.TRADER_ID, Accounts.INITIAL_PASSWORD);
        assertTrue(TradeTabRule.waitFor(() -> "交易模式不存在".equals(TradeTabRule.dialogMessage())));
        // the login thread has ended
        assertTrue(TradeTabRule.waitFor(() -> TradeTabRule.noThreadOf(LoginFlow.class)));
        // Pending main-looper work is run once the login thread is gone, so a late switch to the
        // trade main screen would be seen by the next check.
        TradeTabRule.idle();
        assertFalse(tab.onTradeMainScreen());
    }

    @Test
    public void theFirstLoginAsksForANewPasswordThenEntersTrading() {
        tab.trade.mustChangePassword = true;
        tab.login(Accounts.TRADER_ID, Accounts.INITIAL_PASSWORD);
        Intent[] started = new Intent[1];
        // The started intent is captured through a one-element array, because a lambda may only
        // write to a final or effectively final variable through an element.
        assertTrue(TradeTabRule.waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()) != null));
        assertEquals(NewTraderLoginChangePwdActivity.class.getName(), started[0].getComponent().getClassName());
        // The change-password activity is built from the captured intent, so it gets whatever
        // extras the login put in it.
        NewTraderLoginChangePwdActivity change = Robolectric.buildActivity(NewTraderLoginChangePwdActivity.class, started[0]).setup().get();
        ((EditText) change.findViewById(R.id.tm_edt_both_trade_old_pwd)).setText(Accounts.INITIAL_PASSWORD);
        ((EditText) change.findViewById(R.id.tm_edt_both_trade_new_pwd)).setText("24681012");
        ((EditText) change.findViewById(R.id.tm_edt_both_trade_confirm_pwd)).setText("24681012");
        TradeTabRule.click(change.findViewById(R.id.tm_btn_change));
        assertTrue(TradeTabRule.waitFor(() -> "交易密码修改成功".equals(TradeTabRule.dialogMessage())));
        // The server now holds the new password "24681012".
        assertEquals("24681012", Accounts.password);
        // Confirming the success dialog continues the login into trading.
        TradeTabRule.dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(TradeTabRule.waitFor(tab::onTradeMainScreen));
    }

    @Test
    public void loginShowsTheTraderAndTheIssueFundsOnTheTradeMainScreen() {
        IssueHandler issue = (IssueHandler) tab.server.handler("issue");
        // No holdings and cash 300000 should give current equity "300,000.00" and profit/loss
        // "0.00" on the main screen.
        issue.holdings.clear();
        issue.cash = 300000;
        tab.login(Accounts.TRADER_ID, Accounts.INITIAL_PASSWORD);
        assertTrue(TradeTabRule.waitFor(tab::onTradeMainScreen));
        assertTrue(TradeTabRule.waitFor(() -> "300,000.00".equals(((TextView) tab.find(R.id.t_dqqy_text)).getText().toString())));
        assertEquals("0.00", ((TextView) tab.find(R.id.t_zyk_text)).getText().toString());
    }

    @Test
    public void aLoginFromAQuoteForATradeModeTheTraderLacksEntersTrading() {
        // The tab is opened without any login so the quick trade must ask for one.
        tab.open();
        // a quote's trade button, for a trade mode ("3") this trader doesn't have
        gnnt.MEBS.InteractionInterfaces.zhyh.vo.TradeVO quote = new gnnt.MEBS.InteractionInterfaces.zhyh.vo.TradeVO();
        quote.setMarketId(stub.PlatformHandler.MARKET_ID);
        quote.setCommodityId("1001");
        quote.setMode("3");
        try {
            // The quick-trade call brings up the login form, since this trader is not logged in.
            gnnt.MEBS.TransactionManagement.zhyh.interfaces.tradeManager.TradeManagementInterface.getInstance().getQuickTradeViewByTradeVO(quote);
            assertTrue(TradeTabRule.waitFor(() -> tab.find(R.id.tm_btn_login) != null));
            ((EditText) tab.find(R.id.t_acct_edit)).setText(Accounts.TRADER_ID);
            EditText pwd = tab.find(R.id.tm_edt_trade_pwd);
            pwd.requestFocus();
            // Focus is set on the field and on the activity's shadow too, so code reading the
            // activity's current focus finds the password field.
            shadowOf(tab.activity).setCurrentFocus(pwd);
            pwd.setText(Accounts.INITIAL_PASSWORD);
            TradeTabRule.click(tab.find(R.id.tm_btn_login));
            assertTrue(TradeTabRule.waitFor(tab::onTradeMainScreen));
        } finally {
            // The in-memory member-market data left by the quote is cleared even when an assertion
            // fails, so later tests in the same run do not inherit it.
            gnnt.MEBS.TransactionManagement.zhyh.util.TradeUtils.clearMemberMarketInMemory();
        }
    }
}
