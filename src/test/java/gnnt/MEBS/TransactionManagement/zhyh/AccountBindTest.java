/*
 * Drives the multi-account binding and my-assets activities under Robolectric and checks what they
 * show, ask for and store. startBinding builds the binding activity and presses its start button,
 * screen waits for a step's fragment by tag, and typeProtectPassword types on that step's keypad,
 * so a binding is walked one fragment at a time. State passes between the app and the tests
 * through the "trade_bind_local" records written and read with TradeUtils, the MemoryData
 * singleton and the "is_bindSuccess" flag in "configuration_file". Records that a test plants must
 * be written before the activity that reads them is built.
 */
package gnnt.MEBS.TransactionManagement.zhyh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import gnnt.MEBS.TransactionManagement.zhyh.activity.MoreAcctBindActivity;
import gnnt.MEBS.TransactionManagement.zhyh.activity.MyAssetActivity;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.AppointTradeBindFragment;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.MoreAcctBindSelectFragment;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.MyAssetGuidePictureFragment;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.SetFirstPwdProtectFragment;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.SetSecondPwdProtectFragment;
import gnnt.MEBS.TransactionManagement.zhyh.util.DES;
import gnnt.MEBS.TransactionManagement.zhyh.util.TradeUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stub.Accounts;

/** Binding several accounts: who may start it, and the assets screen before any binding. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountBindTest {
    /**
     * The rule supplies the trade tab, its login and UI helpers, and the server whose handlers the
     * tests configure.
     */
    @Rule
    public TradeTabRule tab = new TradeTabRule();

    /**
     * setup() runs the activity through create, start and resume, so its views exist before the
     * start button is looked up and clicked.
     */
    private MoreAcctBindActivity startBinding() {
        MoreAcctBindActivity bind = Robolectric.buildActivity(MoreAcctBindActivity.class).setup().get();
        TradeTabRule.click(bind.findViewById(R.id.tm_btn_more_acct_start_open));
        return bind;
    }

    @Test
    public void bindingNeedsTwoAccountsLoggedInBefore() {
        // Only one account has logged in here, so the binding must stop at the two-accounts check.
        tab.login(Accounts.TRADER_ID, Accounts.INITIAL_PASSWORD);
        assertTrue(TradeTabRule.waitFor(tab::onTradeMainScreen));
        startBinding();
        // The expected text is the dialog refusing the binding; the assertion passes only once
        // that exact message is shown.
        assertTrue(TradeTabRule.waitFor(() -> "至少登录过两个交易账户才能开通多账户绑定".equals(TradeTabRule.dialogMessage())));
    }

    /** The view of the binding's screen of that class, once it shows. */
    private static View screen(MoreAcctBindActivity bind, Class<?> screen) {
        // Fragments are looked up by their class's simple name, so this works only while the
        // activity tags each step that way; a step tagged otherwise makes the wait, and with it
        // the test, fail.
        android.support.v4.app.FragmentManager fm = bind.getSupportFragmentManager();
        assertTrue(TradeTabRule.waitFor(() -> fm.findFragmentByTag(screen.getSimpleName()) != null
                && fm.findFragmentByTag(screen.getSimpleName()).isVisible()));
        // The wait above guarantees the fragment exists and is visible, so getView is read only
        // after it has a view.
        return fm.findFragmentByTag(screen.getSimpleName()).getView();
    }

    /** Types the six digits on the keypad of that protect password screen. */
    private static void typeProtectPassword(MoreAcctBindActivity bind, Class<?> keypadScreen, String pwd) {
        TradeTabRule.typeOnKeypad(screen(bind, keypadScreen), pwd);
    }

    @Test
    public void aCompletedBindingStoresTheTradePasswordUnderTheProtectPassword() {
        // two accounts logged in before: the first, logged out, then the second added
        tab.login(Accounts.TRADER_ID, Accounts.INITIAL_PASSWORD);
        assertTrue(TradeTabRule.waitFor(tab::onTradeMainScreen));
        // Logging out and confirming with the positive button keeps the first account as one that
        // has logged in before, which the two-accounts rule counts.
        TradeTabRule.click(tab.find(R.id.tm_btn_trade_exit));
        TradeTabRule.dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(TradeTabRule.waitFor(() -> tab.find(R.id.tm_btn_add_new_trade) != null));
        // The add-new-trade button opens a fresh login form for the second account.
        TradeTabRule.click(tab.find(R.id.tm_btn_add_new_trade));
        assertTrue(TradeTabRule.waitFor(() -> tab.find(R.id.tm_btn_login) != null));
        ((EditText) tab.find(R.id.t_acct_edit)).setText(Accounts.SECOND_TRADER_ID);
        ((EditText) tab.find(R.id.tm_edt_trade_pwd)).setText(Accounts.SECOND_INITIAL_PASSWORD);
        TradeTabRule.click(tab.find(R.id.tm_btn_login));
        // The bound-trade label showing the second ID marks that the second login has finished
        // before binding starts.
        assertTrue(TradeTabRule.waitFor(() -> tab.find(R.id.tm_tv_bind_trade) != null
                && Accounts.SECOND_TRADER_ID.equals(((TextView) tab.find(R.id.tm_tv_bind_trade)).getText().toString())));
        // the protect password twice, then the first account listed chosen and its trade password given
        MoreAcctBindActivity bind = startBinding();
        // The first keypad sets the protect password and the second repeats it; both use the same
        // six digits, so the two entries match.
        typeProtectPassword(bind, SetFirstPwdProtectFragment.class, "135790");
        typeProtectPassword(bind, SetSecondPwdProtectFragment.class, "135790");
        ListView accounts = screen(bind, MoreAcctBindSelectFragment.class).findViewById(R.id.tm_lv_more_acct_bind_select_list);
        // List rows are built asynchronously, so the test waits for at least one child before
        // reading row 0.
        assertTrue(TradeTabRule.waitFor(() -> accounts.getChildCount() > 0));
        // The trade ID is read from the row itself, because which account the list puts first is
        // decided by the app; its password is then looked up with Accounts.passwordOf.
        String trade = ((TextView) accounts.getChildAt(0).findViewById(R.id.tm_tv_trade)).getText().toString();
        TradeTabRule.click(accounts.getChildAt(0).findViewById(R.id.tm_tv_market_binder_no));
        View form = screen(bind, AppointTradeBindFragment.class);
        ((EditText) form.findViewById(R.id.tm_edt_bind_trade_pwd)).setText(Accounts.passwordOf(trade));
        // The agreement checkbox is ticked before the bind button is pressed.
        TradeTabRule.click(form.findViewById(R.id.tm_cb_agree_check));
        TradeTabRule.click(form.findViewById(R.id.tm_btn_more_trade_bind_login));
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        // Exactly one stored binding is expected after the bind; a second record, or none, keeps
        // the wait failing.
        assertTrue(TradeTabRule.waitFor(() -> TradeUtils.tradesQuerySharedPreferences2(context, "trade_bind_local").size() == 1));
        String stored = TradeUtils.tradesQuerySharedPreferences2(context, "trade_bind_local").get(0).getTradePwd();
        String plain = trade + "," + Accounts.passwordOf(trade);
        // The stored value is the trade ID and trade password joined by a comma: for trade T with
        // password 111111 it decodes to "T,111111" under key "135790".
        assertEquals(plain, DES.decode(stored, "135790"));
        // The stored string must not equal the encodeDes form of the same text, so the binding has
        // to store it in the DES.encode form.
        assertNotEquals(DES.encodeDes(plain, "135790"), stored);
    }

    @Test
    public void withABindingKeptBindingGoesOnToTheProtectPassword() {
        // A binding record is written straight into "trade_bind_local" with no login at all, to
        // show an existing binding lets the binding skip the two-accounts check.
        gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerVO vo = new gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerVO();
        vo.setZhyUserId(MemoryData.getInstance().getZhyhUserID());
        vo.setMarketId(stub.PlatformHandler.MARKET_ID);
        vo.setTrade(Accounts.TRADER_ID);
        // The password field holds "ID,111111" encoded under protect password "123456", the same
        // shape a completed binding stores.
        vo.setTradePwd(gnnt.MEBS.TransactionManagement.zhyh.util.DES.encode(Accounts.TRADER_ID + ",111111", "123456"));
        gnnt.MEBS.TransactionManagement.zhyh.util.TradeUtils.tradesInsertPXHSharedPreferences(
                org.robolectric.RuntimeEnvironment.getApplication(), vo, "trade_bind_local");
        MoreAcctBindActivity bind = startBinding();
        // Only the presence of the first protect-password step is checked; being tagged with that
        // class's name means the flow reached it.
        assertTrue(TradeTabRule.waitFor(() -> bind.getSupportFragmentManager()
                .findFragmentByTag(SetFirstPwdProtectFragment.class.getSimpleName()) != null));
    }

    @Test
    public void myAssetsLogsTheBoundAccountInAndShowsItsIssueFunds() {
        // With no holdings and cash 300000, the issue funds the assets screen shows are known in
        // advance.
        stub.IssueHandler issue = (stub.IssueHandler) tab.server.handler("issue");
        issue.holdings.clear();
        issue.cash = 300000;
        tab.platformLogin("4711", "ad000001");
        gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerVO vo = new gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerVO();
        vo.setZhyUserId(MemoryData.getInstance().getZhyhUserID());
        vo.setMarketId(stub.PlatformHandler.MARKET_ID);
        vo.setMarketNm("示范交易市场");
        vo.setTrade(Accounts.TRADER_ID);
        vo.setAccountType("0");
        vo.setTradePwd(gnnt.MEBS.TransactionManagement.zhyh.util.DES.encode(Accounts.TRADER_ID + ",111111", "123456"));
        gnnt.MEBS.TransactionManagement.zhyh.util.TradeUtils.tradesInsertPXHSharedPreferences(
                org.robolectric.RuntimeEnvironment.getApplication(), vo, "trade_bind_local");
        // The bind-success flag set together with the bound record marks a completed binding for
        // the assets screen.
        org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("configuration_file", 0).edit()
                .putBoolean("is_bindSuccess", true).commit();
        tab.open();
        // The protect password is set in memory to "123456", the key the record was encoded with,
        // so the app can decode the bound account's trade password and log it in.
        MemoryData.getInstance().setProtectPwd("123456");
        MyAssetActivity assets = Robolectric.buildActivity(MyAssetActivity.class).setup().get();
        // The last list row must begin with the market name, then an account field, then the cash
        // 300000 formatted as 300000.00, in the comma-joined form text() builds.
        assertTrue(TradeTabRule.waitFor(() -> {
            android.widget.ListView list = assets.findViewById(R.id.t_assets_listView);
            return list != null && list.getChildCount() > 0
                    && text(list.getChildAt(list.getChildCount() - 1)).startsWith("示范交易市场,000000172,300000.00,");
        }));
    }

    /** The texts of a list row, comma-separated in layout order. */
    private static String text(View v) {
        // A TextView, including any subclass, returns its text with no trailing comma and stops
        // the descent.
        if (v instanceof android.widget.TextView) {
            return ((android.widget.TextView) v).getText().toString();
        }
        StringBuilder sb = new StringBuilder();
        // Each child's text is followed by a comma, so a row holding TextViews "a" and "b" gives
        // "a,b,"; a nested group adds its own trailing comma, as in "a,b,,", and any other view
        // gives "".
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            sb.append(text(((android.view.ViewGroup) v).getChildAt(i))).append(",");
        }
        return sb.toString();
    }

    @Test
    public void myAssetsWithoutBoundAccountsShowsTheBindingGuide() {
        // No binding record is planted, so the assets screen starts with nothing bound.
        MyAssetActivity assets = Robolectric.buildActivity(MyAssetActivity.class).setup().get();
        assertTrue(TradeTabRule.waitFor(() -> {
            View jump = assets.findViewById(R.id.tm_tv_myasset_guid_jump);
            // The guide counts as shown only when the jump link is visible and a
            // MyAssetGuidePictureFragment is among the activity's fragments.
            return jump != null && jump.isShown() && assets.getSupportFragmentManager().getFragments().stream()
                    .anyMatch(f -> f instanceof MyAssetGuidePictureFragment);
        }));
    }
}
