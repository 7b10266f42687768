/*
 * Loads the Issue plug-in the way the trade tab does after a trade login, through TradeTabRule,
 * which supplies the activity, the server and the waits. After the buy item is clicked, the test
 * searches every fragment manager for an attached OrderFragment. It then checks that MemoryData
 * took the trader, the session and the commodities from that login.
 */
package gnnt.MEBS.Issue.zhyh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import gnnt.MEBS.Issue.zhyh.fragment.OrderFragment;
import gnnt.MEBS.TransactionManagement.zhyh.TradeTabRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stub.Accounts;

/** The Issue plug-in as the trade tab loads it by class name after a trade login. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TradeTabJobTest {
    @Rule
    public TradeTabRule tab = new TradeTabRule();

    @Test
    public void buyFromTheTradeTabShowsTheIssueOrderScreen() {
        tab.login(Accounts.TRADER_ID, Accounts.INITIAL_PASSWORD);
        assertTrue(TradeTabRule.waitFor(tab::onTradeMainScreen));
        TradeTabRule.click(tab.find(gnnt.MEBS.TransactionManagement.zhyh.R.id.tm_tv_issue_mr));
        // A one-slot array is used because the lambda below cannot assign a local variable.
        Fragment[] order = new Fragment[1];
        assertTrue(TradeTabRule.waitFor(() -> (order[0] = find(tab.activity.getSupportFragmentManager())) != null
                && order[0].getView() != null && MemoryData.getInstance().initIsFinish()));
        // the plug-in works as the trader the trade login made, on that login's session
        assertEquals(Accounts.TRADER_ID, MemoryData.getInstance().getUserID());
        // The S_I field of the last issue request must check as 0 against the trader, so the
        // plug-in uses the trade login's session.
        assertEquals(0, Accounts.check(Accounts.TRADER_ID, tab.server.last.get("issue").get("S_I")));
        // Every commodity the issue handler holds must have reached MemoryData's commodity map.
        assertEquals(((stub.IssueHandler) tab.server.handler("issue")).commodities.size(), MemoryData.getInstance().getCommodityMap().size());
    }

    /**
     * Depth-first search through each fragment and its child fragments. Returns the first added
     * OrderFragment, or null if none is found.
     */
    private static Fragment find(FragmentManager manager) {
        for (Fragment f : manager.getFragments()) {
            if (f instanceof OrderFragment && f.isAdded()) {
                return f;
            }
            // instanceof is false for a null entry, and this guard keeps getChildFragmentManager
            // from being called on one.
            Fragment inner = f == null ? null : find(f.getChildFragmentManager());
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }
}
