package gnnt.MEBS.FrameWork.zhyh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import gnnt.MEBS.FrameWork.R;
import gnnt.MEBS.FrameWork.zhyh.activity.AddUserActivity;
import gnnt.MEBS.FrameWork.zhyh.activity.MainActivity;
import gnnt.MEBS.FrameWork.zhyh.activity.NewPurchaseActivity;
import gnnt.MEBS.FrameWork.zhyh.activity.SingleInitActivity;
import gnnt.MEBS.FrameWork.zhyh.activity.SpotContractActivity;

/** New purchases: coming, being bought and listed issues on their tabs, a purchase from the home page; the financing markets and their pages. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest extends FrameWorkTestBase {

    @Test
    public void eachPurchaseTabListsTheIssuesInItsPeriod() {
        loggedOn();
        marketsLoaded();
        // the front-machine address custommarket hands out (IS)
        MemoryData.getInstance().setNPFrontMachineURL(server.url("/platform/communicateServlet"));
        Activity a = start(NewPurchaseActivity.class);
        View content = a.findViewById(R.id.fragment_new_purchase);
        waitFor(() -> shows(content, "示范商品一"));
        assertFalse(shows(content, "示范商品二"));

        ((RadioButton) a.findViewById(R.id.rdbtn_purchase_for)).setChecked(true);
        waitFor(() -> shows(content, "示范商品二"));

        ((RadioButton) a.findViewById(R.id.rdbtn_list_performance)).setChecked(true);
        waitFor(() -> shows(content, "示范商品三"));
    }

    @Test
    public void financingMarketsOpenTheirPages() throws Exception {
        loggedOn();
        Activity a = start(SpotContractActivity.class);
        GridView grid = (GridView) a.findViewById(R.id.gv_market);
        waitFor(() -> grid.getAdapter() != null && grid.getChildCount() == 2);
        assertEquals("稳健理财", text(grid.getChildAt(0), R.id.tv_title));

        grid.performItemClick(grid.getChildAt(1), 1, grid.getItemIdAtPosition(1));
        Intent page = nextStarted(a);
        assertEquals(AddUserActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.url("/platform/licai2.html"), page.getStringExtra("ADDURL"));
        assertTrue(page(start(AddUserActivity.class, page)).contains("进取理财"));
    }

    /** Launcher start: 首页's 新品申购, a row being bought, its 申购: the trade tab opens for that market's Issue mode. */
    @Test
    public void homePurchaseTileLeadsToTheIssueTradeOfTheRowsMarket() {
        Activity init = start(SingleInitActivity.class);
        waitFor(() -> peekStarted(init) != null);
        MainActivity main = (MainActivity) follow(init, MainActivity.class);
        click(main, R.id.rdbtn_main);
        waitFor(() -> main.findViewById(R.id.rl_issue) != null && main.findViewById(R.id.rl_issue).isShown());
        click(main, R.id.rl_issue);
        Activity purchase = follow(main, NewPurchaseActivity.class);
        ((RadioButton) purchase.findViewById(R.id.rdbtn_purchase_for)).setChecked(true);
        View content = purchase.findViewById(R.id.fragment_new_purchase);
        waitFor(() -> shows(content, "示范商品二"));
        assertTrue(FromStartTest.tap(content, "申购"));
        assertTrue(main.rdBtnTrade.isChecked());
        assertEquals("1221", gnnt.MEBS.TransactionManagement.zhyh.MemoryData.getInstance().getQfMarketID());
        assertTrue(purchase.isFinishing());
    }
}
