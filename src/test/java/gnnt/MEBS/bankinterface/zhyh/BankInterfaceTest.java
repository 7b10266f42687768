/*
 * Drives the bank module against StubServer's bank handler. Most tests start a fund screen the way
 * the trade tab does, through FundsManagement.init and gotoMainViewByFunctionKey. They pick a bank
 * from the spinner, fill in the form and press OK on each result dialog, then compare the
 * handler's balances and passwords or the screen texts. One test goes through LoginActivity into
 * FundMainActivity instead. The local helpers poll the main looper with a 10 s limit that fails
 * the test, and they look up views in the whole activity.
 */
package gnnt.MEBS.bankinterface.zhyh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import gnnt.MEBS.FrameWork.zhyh.AppHost;
import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_FundsFunctionKey;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TraderVO;
import gnnt.MEBS.bankinterface.zhyh.activity.FundMainActivity;
import gnnt.MEBS.bankinterface.zhyh.activity.LoginActivity;
import gnnt.zhyh.bankinterface.R;
import stub.Accounts;
import stub.BankHandler;
import stub.StubServer;

/** The bank module's jobs, reached as the trade tab reaches them (FundsManagement) and from its own LoginActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BankInterfaceTest {
    /**
     * Started for each test and stopped in tearDown; the bank handler's fields both set up the
     * server's state and record it.
     */
    private StubServer server;
    private BankHandler bank;
    private ActivityController<? extends FragmentActivity> controller;
    private FragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        bank = (BankHandler) server.handler("bank");
        // The funds password the server accepts; tests that type any other value expect a refusal.
        bank.fundsPassword = "111111";
        HTTPCommunicate.context = RuntimeEnvironment.getApplication();
        AppHost.chooseLanguage(Locale.SIMPLIFIED_CHINESE);
        // A spinner tells its listener of a new selection at its next layout, as on a device (the in and out
        // pages select each other's bank through Subject, which a same-call notice would loop forever).
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.stop();
        // Clears the spinner property set in setUp, so other test classes in the same JVM see the
        // default behaviour.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    @Test
    public void transferInMovesMoneyFromBankIntoMarketFunds() {
        open(E_FundsFunctionKey.InMoney);
        // Spinner position 1 is the bank whose "01" balance the assertions check; it asks for the
        // funds password and not for a bank password.
        chooseBank(R.id.b_spn_in_bank, 1);
        assertEquals(View.VISIBLE, view(R.id.b_ll_tr_funds_pwd).getVisibility());
        assertEquals(View.GONE, view(R.id.b_ll_trbank_pwd).getVisibility());

        transferIn("300", "111111");
        pressOk("确认转入金额：300");
        pressOk("入金成功");

        // 300 moves from the bank's 20,000.00 to the market's 50,000.00: 50000 + 300 = 50300 and
        // 20000 − 300 = 19700. A successful transfer also clears the amount field.
        assertEquals(new BigDecimal("50300.00"), bank.marketBalance);
        assertEquals(new BigDecimal("19700.00"), bank.banks.get("01").balance);
        assertEquals("", text(R.id.b_edt_in_etFund));
    }

    @Test
    public void transferInRefusesEmptyAmountShortBankBalanceAndWrongFundPassword() {
        open(E_FundsFunctionKey.InMoney);
        chooseBank(R.id.b_spn_in_bank, 1);

        transferIn("", "111111");
        // An empty amount is stopped on the field itself, with no confirm dialog.
        assertEquals("不能为空", ((EditText) view(R.id.b_edt_in_etFund)).getError().toString());

        // 20000.01 is one cent more than the bank's 20,000.00, so the server refuses it; the
        // amount stays in the field after a refusal.
        transferIn("20000.01", "111111");
        pressOk("确认转入金额：20000.01");
        pressOk("银行账户余额不足");
        assertEquals("20000.01", text(R.id.b_edt_in_etFund));

        transferIn("100", "222222");
        pressOk("确认转入金额：100");
        pressOk("资金密码错误");
        // Neither refusal moved any money, so the market balance is still the starting 50,000.00.
        assertEquals(new BigDecimal("50000.00"), bank.marketBalance);
    }

    @Test
    public void amountTypedOverASelectionReplacesItAndAPasteWithTwoPointsIsRefused() {
        open(E_FundsFunctionKey.InMoney);
        chooseBank(R.id.b_spn_in_bank, 1);
        EditText amount = (EditText) view(R.id.b_edt_in_etFund);
        type(R.id.b_edt_in_etFund, "100");
        // Replacing the whole "100" with "5" leaves "5", so typing over a selection is accepted.
        amount.getText().replace(0, 3, "5");
        assertEquals("5", text(R.id.b_edt_in_etFund));

        // Inserting "0.2.5" after the 5 would give "50.2.5", which has two points, so the whole
        // insertion is dropped and "5" stays.
        amount.getText().replace(1, 1, "0.2.5");
        assertEquals("5", text(R.id.b_edt_in_etFund));
    }

    @Test
    public void transferOutShowsAbleFundsAndRefusesMoreThanThem() {
        open(E_FundsFunctionKey.OutMoney);
        chooseBank(R.id.b_spn_out_bank, 1);
        // Able funds start at 49,000.00, so 49000.01 is one cent too much. After 900 goes out,
        // 49000 − 900 = 48,100.00 is left, and the bank balance rises from 20,000.00 to 20,900.00.
        waitFor(() -> "49,000.00".equals(text(R.id.b_tv_out_txt_able_fund)));

        type(R.id.b_edt_out_etfund, "49000.01");
        type(R.id.b_edt_out_etpwd, "111111");
        view(R.id.b_btn_out_fund).performClick();
        pressOk("确认转出金额：49000.01");
        pressOk("转出金额大于可用资金");

        type(R.id.b_edt_out_etfund, "900");
        type(R.id.b_edt_out_etpwd, "111111");
        view(R.id.b_btn_out_fund).performClick();
        pressOk("确认转出金额：900");
        pressOk("出金成功");
        waitFor(() -> "48,100.00".equals(text(R.id.b_tv_out_txt_able_fund)));
        assertEquals(new BigDecimal("20900.00"), bank.banks.get("01").balance);
    }

    @Test
    public void balanceAsksForBothPasswordsOfTheBankAndShowsItsBalances() {
        open(E_FundsFunctionKey.QueryBalance);
        chooseBank(R.id.b_spn_balance, 2);
        // Position 2 is a bank that also needs its own bank password, so that row is visible.
        assertEquals(View.VISIBLE, view(R.id.b_ll_balance_bank_pwd).getVisibility());

        type(R.id.t_balance_etPwd, "111111");
        type(R.id.b_edt_balance_bank_pwd, "000000");
        view(R.id.b_tv_balance_query).performClick();
        pressOk("银行密码错误");
        // After a wrong bank password the balance details stay hidden.
        assertEquals(View.GONE, view(R.id.b_rl_fund_balance_detai).getVisibility());

        type(R.id.t_balance_etPwd, "111111");
        type(R.id.b_edt_balance_bank_pwd, "654321");
        view(R.id.b_tv_balance_query).performClick();
        waitFor(() -> view(R.id.b_rl_fund_balance_detai).getVisibility() == View.VISIBLE);
        // Able 49000.00 plus frozen 1000.00 make up the market balance of 50000.00; these fields
        // show ungrouped numbers, unlike the able-funds text on the transfer-out page.
        assertEquals("49000.00", text(R.id.b_tv_balance_ablebalance_val));
        assertEquals("1000.00", text(R.id.b_tv_balance_frozenbalance_val));
        assertEquals("50000.00", text(R.id.b_tv_balance_marketbalance_val));
        assertEquals("5000.00", text(R.id.b_tv_balance_bank_balance));
        assertEquals("6217000033334444", text(R.id.b_tv_balance_bank_account));
    }

    @Test
    public void fundFlowListsTheTransferJustMade() {
        open(E_FundsFunctionKey.QueryFundFlow);
        view(R.id.b_iv_query).performClick();
        // Before any transfer the flow query returns nothing, and the empty-list view is shown.
        waitFor(() -> view(R.id.b_ll_list_empty).getVisibility() == View.VISIBLE);

        ((RadioGroup) view(R.id.bank_group)).check(R.id.b_rdBtn_in_fund);
        // Switching the radio group changes the page; idle lets the switch take effect before the
        // spinner is looked up.
        idle();
        chooseBank(R.id.b_spn_in_bank, 1);
        transferIn("250.5", "111111");
        pressOk("确认转入金额：250.5");
        pressOk("入金成功");

        ((RadioGroup) view(R.id.bank_group)).check(R.id.b_rdBtn_water_acct_query);
        idle();
        view(R.id.b_iv_query).performClick();
        ListView list = (ListView) view(R.id.b_lv_swiftumber);
        // Waits until the adapter holds the one transfer and the list has laid out its row,
        // because the row's views are read next.
        waitFor(() -> list.getAdapter().getCount() == 1 && list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("中国工商银行", ((TextView) row.findViewById(R.id.b_tv_fund_t_b)).getText().toString());
        assertEquals("入金", ((TextView) row.findViewById(R.id.b_tv_fund_c_t)).getText().toString());
        assertEquals("成功", ((TextView) row.findViewById(R.id.b_tv_fund_st)).getText().toString());
        // The amount typed as 250.5 is listed with two decimals.
        assertEquals("250.50", ((TextView) row.findViewById(R.id.b_tv_fund_mo)).getText().toString());
    }

    @Test
    public void firstEntryWithoutFundPasswordAsksToSetOneAndCachesTheBanks() {
        // With no funds password on the server, the module asks for a new one on first entry.
        bank.fundsPassword = null;
        open(E_FundsFunctionKey.InMoney);
        waitFor(() -> activity.findViewById(R.id.b_edt_new_pwd) != null
                && activity.findViewById(R.id.b_edt_new_pwd).isShown());
        // The title is read from the screen that holds the old-password row, since other views
        // with the same id can exist in the activity.
        assertEquals("设置资金密码", text(R.id.b_tv_title_content, R.id.b_tr_old_pwd_row));
        assertEquals(View.GONE, view(R.id.b_tr_old_pwd_row).getVisibility());
        // The bank list fetched on entry is also cached in the local_banks preferences, under
        // in_local_banks.
        waitFor(() -> activity.getSharedPreferences("local_banks", 0).getString("in_local_banks", "")
                .contains("中国建设银行"));

        type(R.id.b_edt_new_pwd, "135");
        type(R.id.b_edt_confirm_pwd, "135");
        view(R.id.b_btn_ok).performClick();
        // Three characters fall short of the six required, so the new-password field gets the
        // error.
        assertEquals("密码不能少于6位", ((EditText) view(R.id.b_edt_new_pwd)).getError().toString());

        type(R.id.b_edt_new_pwd, "135790");
        type(R.id.b_edt_confirm_pwd, "135791");
        view(R.id.b_btn_ok).performClick();
        // Both entries have six characters but differ, so the confirmation field gets the error.
        assertEquals("两次输入的新密码不一致", ((EditText) view(R.id.b_edt_confirm_pwd)).getError().toString());

        type(R.id.b_edt_confirm_pwd, "135790");
        view(R.id.b_btn_ok).performClick();
        pressOk("资金密码修改成功");
        assertEquals("135790", bank.fundsPassword);
    }

    @Test
    public void changeFundPasswordNeedsTheOldOne() {
        open(E_FundsFunctionKey.ChangePassword);
        // Waits until the bank handler has answered a request and the latest dialog is no longer
        // showing, before the form is filled.
        waitFor(() -> server.last.containsKey("bank") && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("修改资金密码", text(R.id.b_tv_title_content));

        type(R.id.b_edt_old_pwd, "000000");
        type(R.id.b_edt_new_pwd, "246810");
        type(R.id.b_edt_confirm_pwd, "246810");
        view(R.id.b_btn_ok).performClick();
        pressOk("原资金密码错误");
        // A wrong old password leaves the stored funds password at 111111.
        assertEquals("111111", bank.fundsPassword);

        type(R.id.b_edt_old_pwd, "111111");
        type(R.id.b_edt_new_pwd, "246810");
        type(R.id.b_edt_confirm_pwd, "246810");
        view(R.id.b_btn_ok).performClick();
        pressOk("资金密码修改成功");
        assertEquals("246810", bank.fundsPassword);
    }

    @Test
    public void loginActivityLogsInAndOpensTheTransferScreen() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("URL", server.url("/bank/communicateServlet"));
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, start).setup();
        ((EditText) login.get().findViewById(R.id.b_edt_user_name)).setText(Accounts.TRADER_ID);
        ((EditText) login.get().findViewById(R.id.b_edt_password)).setText("000000");
        login.get().findViewById(R.id.b_btn_login).performClick();
        // A wrong password shows only a toast, and the activity stays open.
        waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) login.get().findViewById(R.id.b_edt_password)).setText(Accounts.password);
        login.get().findViewById(R.id.b_btn_login).performClick();
        // The right password finishes LoginActivity after it has started FundMainActivity; that
        // intent is taken from the shadow and started by hand.
        waitFor(() -> login.get().isFinishing());
        Intent next = shadowOf(login.get()).getNextStartedActivity();
        assertEquals(FundMainActivity.class.getName(), next.getComponent().getClassName());

        controller = Robolectric.buildActivity(FundMainActivity.class, next).setup();
        activity = controller.get();
        chooseBank(R.id.b_spn_in_bank, 1);
        assertEquals(Accounts.TRADER_ID, text(R.id.b_tv_title_content_note));
        assertEquals("银行资金监管", text(R.id.b_tv_title_content));
        // tearDown does not track the login controller, so it is destroyed here.
        login.pause().stop().destroy();
    }

    /** Starts the fund screen of {@code key} as the trade tab does: init, then the fragment the key gives. */
    private void open(E_FundsFunctionKey key) {
        // A plain FragmentActivity hosts the fragment, and its controller is kept for tearDown.
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        activity = controller.get();
        TraderVO trader = new TraderVO();
        trader.setTraderId(Accounts.TRADER_ID);
        trader.setSessionID(880001L);
        trader.setMarketName("示范交易市场");
        FundsManagement funds = new FundsManagement();
        // init is asserted to succeed before the fragment for the key is requested, in the same
        // order the trade tab uses.
        assertTrue(funds.init(trader, server.url("/bank/communicateServlet"), framework()));
        Fragment fragment = funds.gotoMainViewByFunctionKey(key);
        // commit is asynchronous, so idle() runs the pending transaction along with the fragment's
        // first posted work.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        idle();
    }

    private static I_FrameworkInterface framework() {
        // Answers every framework call with null.
        return (I_FrameworkInterface) Proxy.newProxyInstance(I_FrameworkInterface.class.getClassLoader(),
                new Class<?>[]{I_FrameworkInterface.class}, (proxy, method, args) -> null);
    }

    /** Waits for the bank list, then picks the bank at {@code position} as a user would. */
    private void chooseBank(int spinnerId, int position) {
        // A count of three means the bank list has arrived. setSelection followed by idle lets the
        // delayed selection notice reach the listener.
        waitFor(() -> activity.findViewById(spinnerId) != null
                && ((Spinner) activity.findViewById(spinnerId)).getAdapter().getCount() == 3);
        ((Spinner) view(spinnerId)).setSelection(position);
        idle();
    }

    private void transferIn(String amount, String fundsPassword) {
        type(R.id.b_edt_in_etFund, amount);
        type(R.id.b_edt_in_pwd, fundsPassword);
        view(R.id.b_btn_in_fund).performClick();
        idle();
    }

    /** Waits for a shown dialog with {@code message} and presses its OK button. */
    private void pressOk(String message) {
        // The one-element array carries the matching dialog out of the lambda.
        AlertDialog[] found = new AlertDialog[1];
        waitFor(() -> {
            // Scans every shown dialog, not only the latest one, since the message sought need not
            // be on the latest dialog.
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof AlertDialog && d.isShowing()
                        && message.equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))) {
                    found[0] = (AlertDialog) d;
                    return true;
                }
            }
            return false;
        });
        // If no dialog had matched, waitFor would already have failed the test, so found[0] is set
        // here.
        found[0].getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    private View view(int id) {
        View v = activity.findViewById(id);
        // Fails the test at once when the id is missing from the activity.
        assertNotNull(v);
        return v;
    }

    /** The text of view {@code id}; with {@code near}, the one in the same screen as view {@code near}. */
    private String text(int id, int... near) {
        View root = activity.getWindow().getDecorView();
        // With a near id, climbs from that view through its parents until the subtree contains id,
        // then reads the view there.
        if (near.length > 0) {
            root = view(near[0]);
            while (root.findViewById(id) == null) {
                root = (View) root.getParent();
            }
        }
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private void type(int id, String value) {
        ((EditText) view(id)).setText(value);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        // The condition is checked before the first idle, so one that already holds returns
        // without running the looper.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                // Unlike TradeTabRule.waitFor, a timeout fails the test here, so callers need no
                // assert.
                fail("timed out");
            }
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt during the sleep fails the test.
                throw new AssertionError(e);
            }
        }
    }
}
