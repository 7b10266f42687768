/*
 * Covers what the bill screens do with one registered bill. Each test starts from a holding of 100
 * of A001 and a bill of 30 in 3 units drawn on it, registered straight in the issue handler. Query
 * tests open the bill query, unfold the row, wait for the operation's button, drive the operation,
 * and then read the new state, password, labels or frozen quantity from the handler's bill. The
 * other tests open the transfer, transfer-list and fee screens by function key and check the
 * values shown against the same bill.
 */
package gnnt.MEBS.Issue.zhyh;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import gnnt.MEBS.Issue.zhyh.fragment.ChangeBillLoadingFragment;
import gnnt.MEBS.Issue.zhyh.fragment.ChooseNoFragment;
import gnnt.MEBS.Issue.zhyh.fragment.OnlineDistributionFragment;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_IssueFunctionKey;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import stub.IssueHandler;

/** What the bill screens do with a registered bill: query and its operations, registering over, transfer, costs. */
public class BillQueryJobTest extends IssueTestBase {
    private IssueHandler.Bill bill;

    @Before
    public void registerBill() {
        issue.hold("A001", 100, 19.00);
        // Registering freezes 30 of the 100. The tests read this object's id, state and password,
        // which the handler changes in place.
        bill = issue.register("A001", 3, 30, "2027-01-10", "000000188");
    }

    /** Opens the bill query and unfolds the bill, which asks which operations it allows. */
    private View unfoldedBill(int operation) {
        open(E_IssueFunctionKey.BillManagement_BillQuery);
        waitFor(() -> count(R.id.lv_commodity) == 1);
        View row = row(R.id.lv_commodity, 0);
        row.performClick();
        // The button shows only after the reply about allowed operations has been applied to the
        // row.
        waitFor(() -> row.findViewById(operation) != null && row.findViewById(operation).getVisibility() == View.VISIBLE);
        return row;
    }

    @Test
    public void queryCancelsTheBill() {
        View row = unfoldedBill(R.id.tv_logoff);
        assertEquals(bill.id, text(row, R.id.tv_bill_loading_id));
        row.findViewById(R.id.tv_logoff).performClick();
        confirm();
        assertEquals(activity.getString(R.string.i_bill_loading_cancel_success), nextAlert(null));
        // A cancelled bill has state -1, and the frozen 30 is released back to 0.
        assertEquals(-1, bill.state);
        assertEquals(0, issue.holdings.get("A001").frozen);
    }

    @Test
    public void onlineDistributionIsApplied() {
        unfoldedBill(R.id.tv_online).findViewById(R.id.tv_online).performClick();
        // The form is a fragment added on demand, so shown() waits until it exists and has a view.
        View form = shown(OnlineDistributionFragment.class).getView();
        ((EditText) form.findViewById(R.id.edt_sh_name)).setText("张三");
        ((EditText) form.findViewById(R.id.edt_phone)).setText("13800000000");
        ((EditText) form.findViewById(R.id.edt_address)).setText("杭州市西湖区1号");
        ((EditText) form.findViewById(R.id.edt_post_code)).setText("310000");
        form.findViewById(R.id.btn_ok).performClick();
        confirm();
        assertEquals(activity.getString(R.string.i_online_distribution_success), nextAlert(null));
        // A successful application moves the bill to state 4 and stores the receiver's fields,
        // with D_NAME holding the name.
        assertEquals(4, bill.state);
        assertEquals("张三", bill.distribution.get("D_NAME"));
    }

    @Test
    public void shortBillPasswordIsRefused() {
        unfoldedBill(R.id.tv_set_pwd).findViewById(R.id.tv_set_pwd).performClick();
        View form = popup();
        ((EditText) form.findViewById(R.id.edt_password)).setText("1234");
        ((EditText) form.findViewById(R.id.edt_confirm)).setText("1234");
        form.findViewById(R.id.btn_ok).performClick();
        idle();
        // The four-character password is refused with a toast, and the bill's password stays
        // empty.
        assertEquals(activity.getString(R.string.i_set_pwd_min_eight),
                String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals("", bill.password);
    }

    @Test
    public void chooseNumbersAutomatically() {
        unfoldedBill(R.id.tv_choose_no).findViewById(R.id.tv_choose_no).performClick();
        shown(ChooseNoFragment.class).getView().findViewById(R.id.btn_auto_submit).performClick();
        confirm();
        assertEquals(activity.getString(R.string.i_chose_submit_ok), nextAlert(null));
        // Automatic choice labels all three units of the bill, numbered 1 to 3.
        assertEquals("1,2,3", bill.labelled);
    }

    @Test
    public void registerOverNeedsTheBillPassword() {
        // This is the password the transfer screen's input must match.
        bill.password = "12345678";
        open(E_IssueFunctionKey.BillManagement_Transfer);
        View form = shown(ChangeBillLoadingFragment.class).getView();
        ((EditText) form.findViewById(R.id.edt_bill_loading_no)).setText(bill.id);
        ((EditText) form.findViewById(R.id.edt_bill_loading_pwd)).setText("87654321");
        form.findViewById(R.id.btn_query).performClick();
        // A wrong password gets the server's message, and no detail is shown.
        assertEquals("提货单号或密码错误", nextAlert(null));
        ((EditText) form.findViewById(R.id.edt_bill_loading_pwd)).setText("12345678");
        form.findViewById(R.id.btn_query).performClick();
        waitFor(() -> form.findViewById(R.id.sv_detail).getVisibility() == View.VISIBLE);
        // The value is shown as sum over units, here 30 over 3 pieces.
        assertEquals("30/3件", text(form, R.id.tv_delivery_quantity_and_sum));
        form.findViewById(R.id.btn_change).performClick();
        confirm();
        assertEquals(activity.getString(R.string.i_change_bill_loading_success), nextAlert(null));
        // The bill's 30 leaves the holding: 100 minus 30 leaves 70.
        assertEquals(70, issue.holdings.get("A001").qty);
    }

    @Test
    public void transferIsAffirmedWithItsFee() {
        open(E_IssueFunctionKey.BillManagement_BillTransferList);
        waitFor(() -> count(R.id.lv_transfer) == 1);
        row(R.id.lv_transfer, 0).findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog affirm = ShadowAlertDialog.getLatestAlertDialog();
        // The affirm dialog uses its own layout, so its root view is searched for the fee text.
        assertEquals("6.00", text(affirm.findViewById(R.id.tv_bill_transfer_fee).getRootView(), R.id.tv_bill_transfer_fee));
        affirm.findViewById(R.id.btn_confirm).performClick();
        // Passing affirm makes nextAlert wait for a dialog newer than the affirm one.
        assertEquals("确认成功", nextAlert(affirm));
        // The handler stores transferStatus 2 once the transfer is affirmed.
        assertEquals(2, bill.transferStatus);
    }

    @Test
    public void costQueryListsTheBillFees() {
        open(E_IssueFunctionKey.BillManagement_FeeQuery);
        // The fee list loads only when the query runs.
        click(R.id.btn_query);
        waitFor(() -> count(R.id.lv_commodity) == 1);
        View row = row(R.id.lv_commodity, 0);
        assertEquals(bill.id, text(row, R.id.tv_bill_id));
        assertEquals("6.00", text(row, R.id.tv_bill_loading_fee));
    }
}
