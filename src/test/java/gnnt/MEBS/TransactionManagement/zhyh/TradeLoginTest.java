package gnnt.MEBS.TransactionManagement.zhyh;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import gnnt.MEBS.TransactionManagement.zhyh.fragment.TradeMainFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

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
        ((Button) tab.find(R.id.tm_btn_login)).performClick();
    }

    @Test
    public void loginShowsTheTraderOnTheTradeMainScreen() {
        login(Accounts.TRADER_ID, Accounts.INITIAL_PASSWORD);
        assertTrue(TradeTabRule.waitFor(() -> FragmentsManager.getInstance().getFragment() instanceof TradeMainFragment
                && tab.find(R.id.tm_tv_bind_trade) != null
                && Accounts.TRADER_ID.equals(((TextView) tab.find(R.id.tm_tv_bind_trade)).getText().toString())));
    }
}
