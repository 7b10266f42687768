/*
 * Tests the Issue plug-in's subscription screens against the issue handler. subscribeForm opens
 * the subscribe screen, taps the listed commodity's issue button and waits for the popup form to
 * show the maximum quantity that comes from the server. The record tests seed subscriptions in the
 * handler, open the query screen, switch to the order or trade records and run their query. They
 * then check the rows and the handler's orders, issues and holdings.
 */
package gnnt.MEBS.Issue.zhyh;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import gnnt.MEBS.Issue.zhyh.fragment.IssueOrderFragment;
import gnnt.MEBS.Issue.zhyh.fragment.IssueTradeFragment;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_IssueFunctionKey;

import org.junit.Test;

/** Subscribing to a commodity on issue, and the subscription records with their cancel. */
public class IssueJobTest extends IssueTestBase {

    private View subscribeForm() {
        open(E_IssueFunctionKey.IssueSubscribe_Subscribe);
        waitFor(() -> count(R.id.lv_commodity) == 1);
        row(R.id.lv_commodity, 0).findViewById(R.id.tv_issue).performClick();
        View form = popup();
        // The maximum is filled from a server reply and is empty until then, so the test waits for
        // it.
        waitFor(() -> !((TextView) form.findViewById(R.id.tv_max_able_qty)).getText().toString().isEmpty());
        return form;
    }

    @Test
    public void subscribeOrdersTheQuantity() {
        View form = subscribeForm();
        assertEquals("10000", text(form, R.id.tv_max_able_qty));
        ((EditText) form.findViewById(R.id.edt_issue_sum)).setText("1000");
        form.findViewById(R.id.btn_submit).performClick();
        // Submit asks for confirmation first, so nothing reaches the handler's orders until then.
        waitFor(() -> issue.issueOrders.isEmpty() && org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null);
        confirm();
        assertEquals(activity.getString(R.string.i_issue_success), nextAlert(null));
        assertEquals(1000, issue.issueOrders.get(0).qty);
        // The confirmed order of 1000 is recorded and counted as sold on issue A003.
        assertEquals(1000, issue.issues.get("A003").sold);
    }

    @Test
    public void belowTheMinimumIsNotSent() {
        View form = subscribeForm();
        ((EditText) form.findViewById(R.id.edt_issue_sum)).setText("50");
        form.findViewById(R.id.btn_submit).performClick();
        // 50 is below the minimum, so the screen alerts and sends nothing.
        assertEquals(activity.getString(R.string.i_issue_d_zero), nextAlert(null));
        assertEquals(0, issue.issueOrders.size());
    }

    @Test
    public void orderRecordsCancelTheOpenSubscription() {
        issue.subscribe("A003", 1000);
        // Settling the first subscription leaves only the second one, for 200, open. Both appear
        // in the records, newest first.
        issue.settleIssues();
        stub.IssueHandler.IssueOrder open = issue.subscribe("A003", 200);
        openRecords(R.id.btn_issue_order, IssueOrderFragment.class, 2);
        View newest = row(R.id.lv_commodity, 0);
        assertEquals("200", text(newest, R.id.tv_issue_qty));
        newest.findViewById(R.id.tv_order_cancel).performClick();
        confirm();
        assertEquals(activity.getString(R.string.i_order_cancel_success), nextAlert(null));
        // State 5 is the cancelled state in the handler.
        assertEquals(5, open.state);
    }

    @Test
    public void tradeRecordsListTheSettledSubscription() {
        issue.subscribe("A003", 1000);
        issue.subscribe("A003", 300);
        // This marks the 300 order as cancelled, so only the 1000 one settles into a trade and a
        // holding.
        issue.issueOrders.get(1).state = 5;
        // the stand-in settles open subscriptions itself, at the trade-records query
        openRecords(R.id.btn_issue_trade, IssueTradeFragment.class, 1);
        assertEquals("1000", text(row(R.id.lv_commodity, 0), R.id.tv_issue_qty));
        assertEquals(1000, issue.holdings.get("A003").qty);
    }

    private void openRecords(int button, Class<?> screen, int rows) {
        open(E_IssueFunctionKey.IssueSubscribe_Query);
        click(button);
        // Clicking the tab changes MemoryData's current fragment, which view() reads, so the test
        // waits before pressing that screen's query button.
        waitFor(() -> screen.isInstance(MemoryData.getInstance().getCurFragment()));
        click(R.id.btn_query);
        waitFor(() -> count(R.id.lv_commodity) == rows);
    }
}
