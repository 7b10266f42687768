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
    @Rule
    public TradeTabRule tab = new TradeTabRule();

    private MoreAcctBindActivity startBinding() {
        MoreAcctBindActivity bind = Robolectric.buildActivity(MoreAcctBindActivity.class).setup().get();
        TradeTabRule.click(bind.findViewById(R.id.tm_btn_more_acct_start_open));
        return bind;
    }

    @Test
    public void bindingNeedsTwoAccountsLoggedInBefore() {
        tab.login(Accounts.TRADER_ID, Accounts.INITIAL_PASSWORD);
        assertTrue(TradeTabRule.waitFor(tab::onTradeMainScreen));
        startBinding();
        assertTrue(TradeTabRule.waitFor(() -> "至少登录过两个交易账户才能开通多账户绑定".equals(TradeTabRule.dialogMessage())));
    }

    @Test
    public void withABindingKeptBindingGoesOnToTheProtectPassword() {
        gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerVO vo = new gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerVO();
        vo.setZhyUserId(MemoryData.getInstance().getZhyhUserID());
        vo.setMarketId(stub.PlatformHandler.MARKET_ID);
        vo.setTrade(Accounts.TRADER_ID);
        vo.setTradePwd(gnnt.MEBS.TransactionManagement.zhyh.util.DES.encode(Accounts.TRADER_ID + ",111111", "123456"));
        gnnt.MEBS.TransactionManagement.zhyh.util.TradeUtils.tradesInsertPXHSharedPreferences(
                org.robolectric.RuntimeEnvironment.getApplication(), vo, "trade_bind_local");
        MoreAcctBindActivity bind = startBinding();
        assertTrue(TradeTabRule.waitFor(() -> bind.getSupportFragmentManager()
                .findFragmentByTag(SetFirstPwdProtectFragment.class.getSimpleName()) != null));
    }

    @Test
    public void myAssetsWithoutBoundAccountsShowsTheBindingGuide() {
        MyAssetActivity assets = Robolectric.buildActivity(MyAssetActivity.class).setup().get();
        assertTrue(TradeTabRule.waitFor(() -> {
            View jump = assets.findViewById(R.id.tm_tv_myasset_guid_jump);
            return jump != null && jump.isShown() && assets.getSupportFragmentManager().getFragments().stream()
                    .anyMatch(f -> f instanceof MyAssetGuidePictureFragment);
        }));
    }
}
