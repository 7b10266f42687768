/*
 * Runs the secondary placement flows against the first reissue record, which each test edits
 * before opening the screen. Its placed, confirmed and status values decide whether the record is
 * current, waiting for confirmation or history. The current list posts a placement, the waiting
 * tab confirms part of it into a holding, and the history query shows the confirmed amount.
 */
package gnnt.MEBS.Issue.zhyh;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import gnnt.MEBS.Issue.zhyh.fragment.HistoryAdditionalPlacementFragment;
import gnnt.MEBS.Issue.zhyh.fragment.WaitAdditionalPlacementFragment;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_IssueFunctionKey;

import org.junit.Test;

import stub.IssueHandler;

/** Secondary placement: taking the current one, confirming the waiting one, and the history. */
public class PlacementJobTest extends IssueTestBase {

    @Test
    public void currentPlacementTakesTheQuantity() {
        IssueHandler.Reissue reissue = issue.reissues.get(0);
        open(E_IssueFunctionKey.IssueSubscribe_SPO);
        waitFor(() -> count(R.id.lv_commodity) == 1);
        row(R.id.lv_commodity, 0).findViewById(R.id.tv_placement).performClick();
        View form = popup();
        // 500 is the quantity the form offers, and 300 of it is entered.
        assertEquals("500", text(form, R.id.tv_placement_sum));
        ((EditText) form.findViewById(R.id.edt_placement_sum)).setText("300");
        // 5400.00 for 300 works out at 18.00 a unit. Thousands separators are stripped before
        // comparing.
        assertEquals("5400.00", text(form, R.id.tv_placement_money).replace(",", ""));
        form.findViewById(R.id.btn_ok).performClick();
        confirm();
        assertEquals(activity.getString(R.string.i_placement_success), nextAlert(null));
        assertEquals(300, reissue.placed);
    }

    @Test
    public void waitingPlacementIsConfirmedIntoHolding() {
        IssueHandler.Reissue reissue = issue.reissues.get(0);
        // Placed 300 with status 0 makes the record wait for confirmation.
        reissue.placed = 300;
        reissue.status = 0;
        open(E_IssueFunctionKey.IssueSubscribe_SPO);
        ((RadioButton) activity.findViewById(R.id.rdBtn_wait_add_placement)).setChecked(true);
        // The tab switch swaps fragments, so the wait checks both the current fragment and the
        // list.
        waitFor(() -> MemoryData.getInstance().getCurFragment() instanceof WaitAdditionalPlacementFragment
                && count(R.id.lv_commodity) == 1);
        row(R.id.lv_commodity, 0).findViewById(R.id.tv_confirm).performClick();
        View form = popup();
        ((EditText) form.findViewById(R.id.edt_placement_sum)).setText("200");
        form.findViewById(R.id.btn_ok).performClick();
        confirm();
        assertEquals(activity.getString(R.string.i_additional_confirm_success), nextAlert(null));
        // Confirming 200 of the 300 placed puts 200 into the A001 holding.
        assertEquals(200, issue.holdings.get("A001").qty);
    }

    @Test
    public void historyListsTheConfirmedPlacement() {
        IssueHandler.Reissue reissue = issue.reissues.get(0);
        reissue.placed = 300;
        reissue.confirmed = 250;
        reissue.status = 1;
        open(E_IssueFunctionKey.IssueSubscribe_Query);
        click(R.id.btn_history_add_placement);
        waitFor(() -> MemoryData.getInstance().getCurFragment() instanceof HistoryAdditionalPlacementFragment);
        click(R.id.btn_query);
        waitFor(() -> count(R.id.lv_commodity) == 1);
        // The row shows the 250 confirmed, not the 300 placed.
        assertEquals("250", text(row(R.id.lv_commodity, 0), R.id.tv_reissue_qty));
    }
}
