package gnnt.MEBS.TransactionManagement.zhyh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import gnnt.MEBS.TransactionManagement.zhyh.activity.NewTraderLoginChangePwdActivity;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.TradeLoginFragment;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.TradeMainFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import stub.Accounts;

/** Trade login from the trade tab without a platform login (LoginNoPhone). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TradeLoginTest {
    @Rule
    public TradeTabRule tab = new TradeTabRule();

    private void login(String trader, String password) {
        tab.open();
        ((EditText) tab.find(R.id.t_acct_edit)).setText(trader);
        EditText pwd = tab.find(R.id.tm_edt_trade_pwd);
        pwd.requestFocus();
        shadowOf(tab.activity).setCurrentFocus(pwd);
        pwd.setText(password);
        TradeTabRule.click(tab.find(R.id.tm_btn_login));
    }

    private static boolean dialogShows(String message) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog != null && dialog.isShowing() && message.equals(String.valueOf(shadowOf(dialog).getMessage()));
    }

    private boolean onTradeMainScreen() {
        return FragmentsManager.getInstance().getFragment() instanceof TradeMainFragment
                && tab.find(R.id.tm_tv_bind_trade) != null
                && Accounts.TRADER_ID.equals(((TextView) tab.find(R.id.tm_tv_bind_trade)).getText().toString());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndStaysOnTheLoginScreen() {
        login(Accounts.TRADER_ID, "999999");
        assertTrue(TradeTabRule.waitFor(() -> dialogShows("交易账号或密码错误")));
        assertTrue(FragmentsManager.getInstance().getFragment() instanceof TradeLoginFragment);
    }

    @Test
    public void theFirstLoginAsksForANewPasswordThenEntersTrading() {
        tab.trade.mustChangePassword = true;
        login(Accounts.TRADER_ID, Accounts.INITIAL_PASSWORD);
        Intent[] started = new Intent[1];
        assertTrue(TradeTabRule.waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()) != null));
        assertEquals(NewTraderLoginChangePwdActivity.class.getName(), started[0].getComponent().getClassName());
        NewTraderLoginChangePwdActivity change = Robolectric.buildActivity(NewTraderLoginChangePwdActivity.class, started[0]).setup().get();
        ((EditText) change.findViewById(R.id.tm_edt_both_trade_old_pwd)).setText(Accounts.INITIAL_PASSWORD);
        ((EditText) change.findViewById(R.id.tm_edt_both_trade_new_pwd)).setText("24681012");
        ((EditText) change.findViewById(R.id.tm_edt_both_trade_confirm_pwd)).setText("24681012");
        change.findViewById(R.id.tm_btn_change).performClick();
        assertTrue(TradeTabRule.waitFor(() -> dialogShows("交易密码修改成功") && "24681012".equals(Accounts.password)));
        assertEquals("24681012", Accounts.password);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(TradeTabRule.waitFor(this::onTradeMainScreen));
    }

    @Test
    public void loginShowsTheTraderOnTheTradeMainScreen() {
        login(Accounts.TRADER_ID, Accounts.INITIAL_PASSWORD);
        assertTrue(TradeTabRule.waitFor(this::onTradeMainScreen));
    }
}
