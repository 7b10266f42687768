/*
 * Registers a bill of lading from the bill register screen against a holding seeded in the issue
 * handler. It then checks the form's derived total and the bill and frozen quantity the handler
 * records.
 */
package gnnt.MEBS.Issue.zhyh;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_IssueFunctionKey;

import org.junit.Test;

import stub.IssueHandler;

/** Warehouse bills: registering a bill of lading against a holding, and what the bill screens do with it. */
public class BillJobTest extends IssueTestBase {

    @Test
    public void registerDrawsABillOnTheHolding() {
        issue.hold("A001", 100, 19.00);
        open(E_IssueFunctionKey.BillManagement_Register);
        select(R.id.spn_commodity, 1);
        assertEquals("示范茶叶", text(R.id.edt_commodity_name));
        select(R.id.spn_warehouse, 1);
        select(R.id.spn_order_to, 1);
        view(R.id.et_delivery_number_of_units).requestFocus();
        ((EditText) view(R.id.et_delivery_number_of_units)).setText("3");
        // Three units give a total of 30, which is 10 per unit. The handler then records a bill of
        // 30 and freezes 30 of the 100 held.
        assertEquals("30", text(R.id.edt_delivery_sum));
        click(R.id.btn_submit);
        confirm();
        assertEquals(activity.getString(R.string.i_bill_register_success), nextAlert(null));
        IssueHandler.Bill bill = issue.bills.get(0);
        assertEquals(30, bill.qty);
        // The receiver is the one picked at item 1 of spn_order_to.
        assertEquals("000000188", bill.transferTo);
        assertEquals(30, issue.holdings.get("A001").frozen);
    }
}
