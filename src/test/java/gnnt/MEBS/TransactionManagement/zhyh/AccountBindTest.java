/*
 * Tests the multi-account binding screen and the assets screen through TradeTabRule, which owns
 * the server and provides login, screen checks, dialog reading and waiting. The binding tests
 * differ only in whether a bound account was stored in the "trade_bind_local" preferences before
 * the start button is clicked. The assets tests either store a bound account together with a
 * success flag and protect password before building MyAssetActivity, or store nothing and expect
 * the binding guide.
 */
package gnnt.MEBS.TransactionManagement.zhyh;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import gnnt.MEBS.TransactionManagement.zhyh.activity.MoreAcctBindActivity;
import gnnt.MEBS.TransactionManagement.zhyh.activity.MyAssetActivity;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.MyAssetGuidePictureFragment;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.SetFirstPwdProtectFragment;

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
     * JUnit creates a new rule per test; its server is read through tab.server.
     */
    @Rule
    public TradeTabRule tab = new TradeTabRule();

    private MoreAcctBindActivity startBinding() {
        MoreAcctBindActivity bind = Robolectric.buildActivity(MoreAcctBindActivity.class).setup().get();
        // Clicks the start button of a freshly built binding screen; the result depends on the
        // stored bindings.
        TradeTabRule.click(bind.findViewById(R.id.tm_btn_more_acct_start_open));
        return bind;
    }

    @Test
    public void bindingNeedsTwoAccountsLoggedInBefore() {
        tab.login(Accounts.TRADER_ID, Accounts.INITIAL_PASSWORD);
        assertTrue(TradeTabRule.waitFor(tab::onTradeMainScreen));
        startBinding();
        // With only one trading account logged in, starting asks for two accounts and shows the
        // matching dialog.
        assertTrue(TradeTabRule.waitFor(() -> "至少登录过两个交易账户才能开通多账户绑定".equals(TradeTabRule.dialogMessage())));
    }

    @Test
    public void withABindingKeptBindingGoesOnToTheProtectPassword() {
        // Writes a bound-account record into the "trade_bind_local" preferences: the current user
        // id, market, trader and an encoded password.
        gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerVO vo = new gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerVO();
        vo.setZhyUserId(MemoryData.getInstance().getZhyhUserID());
        vo.setMarketId(stub.PlatformHandler.MARKET_ID);
        vo.setTrade(Accounts.TRADER_ID);
        vo.setTradePwd(gnnt.MEBS.TransactionManagement.zhyh.util.DES.encode(Accounts.TRADER_ID + ",111111", "123456"));
        gnnt.MEBS.TransactionManagement.zhyh.util.TradeUtils.tradesInsertPXHSharedPreferences(
                org.robolectric.RuntimeEnvironment.getApplication(), vo, "trade_bind_local");
        MoreAcctBindActivity bind = startBinding();
        // With a stored binding, starting goes on to the fragment for the first protect password,
        // found by its class's simple name as tag.
        assertTrue(TradeTabRule.waitFor(() -> bind.getSupportFragmentManager()
                .findFragmentByTag(SetFirstPwdProtectFragment.class.getSimpleName()) != null));
    }

    @Test
    public void myAssetsLogsTheBoundAccountInAndShowsItsIssueFunds() {
        stub.IssueHandler issue = (stub.IssueHandler) tab.server.handler("issue");
        // The issue side reports no holdings and 300000 cash, which the row shows as "300000.00".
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
        // Mode 0 is MODE_PRIVATE; commit writes synchronously, so the flag is stored before the
        // assets screen is built.
        org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("configuration_file", 0).edit()
                .putBoolean("is_bindSuccess", true).commit();
        tab.open();
        // Set before the assets activity is built, so it is already in MemoryData when the screen
        // starts.
        MemoryData.getInstance().setProtectPwd("123456");
        MyAssetActivity assets = Robolectric.buildActivity(MyAssetActivity.class).setup().get();
        assertTrue(TradeTabRule.waitFor(() -> {
            android.widget.ListView list = assets.findViewById(R.id.t_assets_listView);
            // The last visible row starts with market name, trading account and issue cash,
            // comma-joined by text.
            return list != null && list.getChildCount() > 0
                    && text(list.getChildAt(list.getChildCount() - 1)).startsWith("示范交易市场,000000172,300000.00,");
        }));
    }

    /** The texts of a list row, comma-separated in layout order. */
    private static String text(View v) {
        // A TextView returns just its text; a group joins its children's texts, each followed by a
        // comma, so cells "A" and "B" give "A,B,"; any other leaf view gives "".
        if (v instanceof android.widget.TextView) {
            return ((android.widget.TextView) v).getText().toString();
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            sb.append(text(((android.view.ViewGroup) v).getChildAt(i))).append(",");
        }
        return sb.toString();
    }

    @Test
    public void myAssetsWithoutBoundAccountsShowsTheBindingGuide() {
        // No binding is stored in this test, so the screen shows the guide fragment and its
        // visible jump link.
        MyAssetActivity assets = Robolectric.buildActivity(MyAssetActivity.class).setup().get();
        assertTrue(TradeTabRule.waitFor(() -> {
            View jump = assets.findViewById(R.id.tm_tv_myasset_guid_jump);
            return jump != null && jump.isShown() && assets.getSupportFragmentManager().getFragments().stream()
                    .anyMatch(f -> f instanceof MyAssetGuidePictureFragment);
        }));
    }
}
