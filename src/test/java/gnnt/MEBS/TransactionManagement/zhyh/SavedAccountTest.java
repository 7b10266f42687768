/*
 * Checks logging in with a bound account whose trade password is saved encrypted under a protect
 * password. bindAccount writes the same record to both the "trade_login_local" and
 * "trade_bind_local" lists, sets the bind-success flag and only then opens the trade tab, so the
 * tab starts on the saved-account list. typeProtectPassword taps the account's row and types on
 * the keypad dialog it opens. Each test varies the stored password form or the typed protect
 * password, and checks either the trade main screen or the dialog message.
 */
package gnnt.MEBS.TransactionManagement.zhyh;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerVO;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.SelectTradesLoginFragment;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.ClickSpace;
import gnnt.MEBS.TransactionManagement.zhyh.util.DES;
import gnnt.MEBS.TransactionManagement.zhyh.util.TradeUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stub.Accounts;
import stub.PlatformHandler;

/** A bound account, saved with its trade password under the protect password, logs in with that password. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SavedAccountTest {
    /**
     * Six digits used both to encrypt the stored trade password and as the right answer on the
     * keypad.
     */
    private static final String PROTECT = "123456";

    @Rule
    public TradeTabRule tab = new TradeTabRule();

    /** The account as binding saves it (AppointTradeBindFragment), after a binding was completed. */
    @Before
    public void bindAccount() {
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        TradeMangerVO vo = new TradeMangerVO();
        vo.setZhyUserId(MemoryData.getInstance().getZhyhUserID());
        vo.setMarketId(PlatformHandler.MARKET_ID);
        vo.setMarketNm("示范交易市场");
        vo.setTrade(Accounts.TRADER_ID);
        vo.setAccountType("0");
        vo.setSupportM6(false);
        // The stored text is "ID,password" encoded under PROTECT; the login must split it back
        // into the account and its trade password.
        vo.setTradePwd(DES.encode(Accounts.TRADER_ID + "," + Accounts.INITIAL_PASSWORD, PROTECT));
        TradeUtils.tradesInsertPXHSharedPreferences(context, vo, "trade_login_local");
        TradeUtils.tradesInsertPXHSharedPreferences(context, vo, "trade_bind_local");
        // The flag and both records are written before tab.open(), because the tab reads them when
        // it opens.
        context.getSharedPreferences("configuration_file", 0).edit().putBoolean("is_bindSuccess", true).commit();
        tab.open();
    }

    /** Taps the bound account and types the protect password on the dialog's keypad. */
    private void typeProtectPassword(String pwd) {
        // The saved-account fragment must be current and its list populated before row 0 exists to
        // be tapped.
        assertTrue(TradeTabRule.waitFor(() -> FragmentsManager.getInstance().getFragment() instanceof SelectTradesLoginFragment
                && ((ListView) tab.find(R.id.t_select_trades_bind)).getChildCount() > 0));
        View row = ((ListView) tab.find(R.id.t_select_trades_bind)).getChildAt(0);
        // The shared static is set to 0 before each tap, so a value left from an earlier tap does
        // not carry over into this one.
        ClickSpace.sClickSpaceStart = 0;
        long t = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at the same point inside the row form a tap through the
        // row's touch handling, rather than a direct performClick.
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        assertTrue(TradeTabRule.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        // The keypad is the dialog's own window, so keys are found from its decor view and not
        // from the activity.
        View keypad = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        TradeTabRule.typeOnKeypad(keypad, pwd);
    }

    @Test
    public void theRightProtectPasswordLogsTheBoundAccountIn() {
        typeProtectPassword(PROTECT);
        assertTrue(TradeTabRule.waitFor(tab::onTradeMainScreen));
    }

    @Test
    public void aTradePasswordWithACommaLogsTheBoundAccountIn() {
        // The server must now accept "11,1111" as the trade password of this trader.
        Accounts.setPassword(Accounts.TRADER_ID, "11,1111");
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        TradeMangerVO vo = TradeUtils.tradesQuerySharedPreferences2(context, "trade_bind_local").get(0);
        // The stored text becomes "ID,11,1111"; the login must recover "11,1111" whole, not just
        // "11" before the second comma.
        vo.setTradePwd(DES.encode(Accounts.TRADER_ID + ",11,1111", PROTECT));
        // tradesInsertSharedPreferences writes the edited record back into the same list the tap
        // reads.
        TradeUtils.tradesInsertSharedPreferences(context, vo, "trade_bind_local");
        typeProtectPassword(PROTECT);
        assertTrue(TradeTabRule.waitFor(tab::onTradeMainScreen));
    }

    @Test
    public void anAccountSavedInTheEarlierDesFormLogsIn() {
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        TradeMangerVO vo = TradeUtils.tradesQuerySharedPreferences2(context, "trade_bind_local").get(0);
        // The encodeDes form of the same text must also decrypt and log in.
        vo.setTradePwd(DES.encodeDes(Accounts.TRADER_ID + "," + Accounts.INITIAL_PASSWORD, PROTECT));
        TradeUtils.tradesInsertSharedPreferences(context, vo, "trade_bind_local");
        typeProtectPassword(PROTECT);
        assertTrue(TradeTabRule.waitFor(tab::onTradeMainScreen));
    }

    @Test
    public void aWrongProtectPasswordTellsHowManyTriesAreLeft() {
        typeProtectPassword("654321");
        // After one wrong entry the message reports 9 tries left, so 10 wrong entries are allowed
        // in all.
        assertTrue(TradeTabRule.waitFor(() -> "保护密码错误，还剩9次机会".equals(TradeTabRule.dialogMessage())));
    }

    @Test
    public void theTenthWrongProtectPasswordAsksForTheTradePassword() {
        // The stored error count starts at 9, so this wrong entry is the tenth and must switch the
        // dialog to asking for the trade password instead.
        org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("protected_pwd_error_num_local_record", 0)
                .edit().putInt("protected_pwd_error_num_local_record", 9).commit();
        typeProtectPassword("654321");
        assertTrue(TradeTabRule.waitFor(() -> "保护密码错误次数过多，请使用交易密码登录".equals(TradeTabRule.dialogMessage())));
    }
}
