/*
 * Checks the new-purchase screen's tabs and the financing market grid against issues and markets
 * held by the test server. The purchase tests shift issue A003 between periods by moving its dates
 * on the server's issue handler. Before starting the screen, they point MemoryData's front-machine
 * URL at the test server. The refresh test invokes the pull-to-refresh listener through reflection
 * instead of dragging.
 */
package gnnt.MEBS.FrameWork.zhyh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import gnnt.MEBS.FrameWork.R;
import gnnt.MEBS.FrameWork.zhyh.activity.AddUserActivity;
import gnnt.MEBS.FrameWork.zhyh.activity.NewPurchaseActivity;
import gnnt.MEBS.FrameWork.zhyh.activity.SpotContractActivity;
import stub.IssueHandler;

import java.lang.reflect.Field;

/** New purchases: coming and listed issues on their tabs (a purchase from the home page: FromStartTest); the financing markets and their pages. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest extends FrameWorkTestBase {

    /** 即将申购 and 上市表现 list the Issue stand-in's issue when its dates put it there. */
    @Test
    public void eachPurchaseTabListsTheIssuesInItsPeriod() {
        IssueHandler.IssueCommodity issue = ((IssueHandler) server.handler("issue")).issues.get("A003");
        // The original start date is kept for later, and moving the start date onto the list date
        // makes the issue show on the coming tab.
        String yesterday = issue.startDate;
        issue.startDate = issue.listDate;
        loggedOn();
        marketsLoaded();
        // the front-machine address custommarket hands out (IS)
        MemoryData.getInstance().setNPFrontMachineURL(server.url("/platform/communicateServlet"));
        Activity a = start(NewPurchaseActivity.class);
        waitFor(() -> shows(a.findViewById(R.id.lv_will_purchase), issue.name));

        // Setting both dates to the old start date puts the listing in the past, so the issue
        // moves to the listed tab.
        issue.startDate = issue.listDate = yesterday;
        ((RadioButton) a.findViewById(R.id.rdbtn_list_performance)).setChecked(true);
        waitFor(() -> shows(a.findViewById(R.id.lv_list_performance), issue.name));
    }

    /** 正在申购 pulled again after its issue has left the period: the old row goes and the list says there is none. */
    @Test
    public void aRefreshWithNoIssueBeingBoughtClearsTheList() throws Exception {
        IssueHandler.IssueCommodity issue = ((IssueHandler) server.handler("issue")).issues.get("A003");
        loggedOn();
        marketsLoaded();
        MemoryData.getInstance().setNPFrontMachineURL(server.url("/platform/communicateServlet"));
        Activity a = start(NewPurchaseActivity.class);
        ((RadioButton) a.findViewById(R.id.rdbtn_purchase_for)).setChecked(true);
        idle();
        PullToRefreshListView list = (PullToRefreshListView) a.findViewById(R.id.tv_purchase_for);
        waitFor(() -> shows(list, issue.name));

        // Moving the start date onto the list date takes the issue out of the buying period before
        // the refresh.
        issue.startDate = issue.listDate;
        // the person pulls the list down
        Field listener = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener");
        listener.setAccessible(true);
        ((PullToRefreshBase.OnRefreshListener<ListView>) listener.get(list)).onRefresh(list);
        View warning = a.findViewById(R.id.purchaseFor_txtWarning);
        waitFor(() -> warning.getVisibility() == View.VISIBLE);
        // Once the warning shows, the idle lets the adapter take the empty reply before it is
        // counted.
        idle();
        // The pull-to-refresh list's header and footer rows are subtracted, so only issue rows are
        // counted.
        assertEquals(0, list.getRefreshableView().getAdapter().getCount() - list.getRefreshableView().getHeaderViewsCount()
                - list.getRefreshableView().getFooterViewsCount());
        assertFalse(shows(list, issue.name));
    }

    @Test
    public void financingMarketsOpenTheirPages() throws Exception {
        loggedOn();
        Activity a = start(SpotContractActivity.class);
        GridView grid = (GridView) a.findViewById(R.id.gv_market);
        // The grid fills from a reply, so both the adapter and both laid-out children are waited
        // for before reading the first title.
        waitFor(() -> grid.getAdapter() != null && grid.getChildCount() == 2);
        assertEquals("稳健理财", text(grid.getChildAt(0), R.id.tv_title));

        // The second market is clicked with its real item ID, and the launched intent must target
        // AddUserActivity with that market's page in ADDURL.
        grid.performItemClick(grid.getChildAt(1), 1, grid.getItemIdAtPosition(1));
        Intent page = nextStarted(a);
        assertEquals(AddUserActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.url("/platform/licai2.html"), page.getStringExtra("ADDURL"));
        // Starting that intent loads the page, which must name the second plan.
        assertTrue(page(start(AddUserActivity.class, page)).contains("进取理财"));
    }
}
