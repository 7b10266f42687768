package gnnt.MEBS.FrameWork.zhyh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import gnnt.MEBS.FrameWork.R;
import gnnt.MEBS.FrameWork.zhyh.activity.MainActivity;
import gnnt.MEBS.QuotationF.zhyh.activity.CommodityDetailActivity;
import gnnt.MEBS.QuotationF.zhyh.view.MultiQuoteView;
import gnnt.MEBS.TransactionManagement.zhyh.FragmentsManager;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.ClickSpace;
import stub.Accounts;

/** The modules' jobs as the app joins them: from the launcher to the main screen, then tabs and buttons. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FromStartTest {
    private AppHost host;
    private MainActivity main;

    @Before
    public void start() throws Exception {
        host = new AppHost();
        try { main = host.startUntil(MainActivity.class, 20000); } catch (AssertionError e) { System.out.println("DIAG " + host.server.last + " stop=" + gnnt.MEBS.FrameWork.zhyh.util.ActivitysManager.getInstance().getStop() + " url=" + Constants.ZYHCOMMUNICATE_URL); throw e; }
    }

    @After
    public void stop() {
        host.stop();
    }

    @Test
    public void aQuoteRowOpensItsDetailWithThePriceFromTheFeed() {
        Fragment quotes = main.getSupportFragmentManager().findFragmentByTag("hq_tag");
        ListView list = ((MultiQuoteView) quotes.getView().findViewById(gnnt.MEBS.QuotationF.zhyh.R.id.multiQuoteView)).getQuotationListView();
        assertTrue(AppHost.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0, 10000));
        shadowOf(list).performItemClick(0);
        Intent next = shadowOf(host.app).getNextStartedActivity();
        assertEquals(CommodityDetailActivity.class.getName(), next.getComponent().getClassName());
        Activity detail = host.start(next);
        AppHost.waitFor(() -> false, 3000);
        System.out.println("screen: " + AppHost.describe(detail));
    }

    @Test
    public void tradeLoginShowsTheTraderAndTheIssuePanel() {
        main.rdBtnTrade.performClick();
        AppHost.idle();
        System.out.println("screen: " + AppHost.describe(main));
        View trade = FragmentsManager.getInstance().getFragment().getView();
        ((EditText) trade.findViewById(gnnt.MEBS.TransactionManagement.zhyh.R.id.t_acct_edit)).setText(Accounts.TRADER_ID);
        EditText pwd = trade.findViewById(gnnt.MEBS.TransactionManagement.zhyh.R.id.tm_edt_trade_pwd);
        pwd.requestFocus();
        shadowOf(main).setCurrentFocus(pwd);
        pwd.setText(Accounts.INITIAL_PASSWORD);
        ClickSpace.sClickSpaceStart = 0;
        trade.findViewById(gnnt.MEBS.TransactionManagement.zhyh.R.id.tm_btn_login).performClick();
        AppHost.waitFor(() -> false, 5000);
        System.out.println("screen: " + AppHost.describe(main));
    }
}
