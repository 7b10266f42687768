/*
 * Drives the lock-apply, lock-query and auto-transfer screens through the IssueTestBase helpers,
 * then checks both what the screens show and what the issue handler recorded. Each test seeds the
 * handler with holdings or locks before open, because the screens read that data when they load.
 * It then acts on the views and reads the handler's commodities, locks and holdings to confirm the
 * request took effect. The last test points MemoryData's HTTP address at a dead path and then
 * back, so it depends on every request going through that one shared address.
 */
package gnnt.MEBS.Issue.zhyh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_IssueFunctionKey;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stub.IssueHandler;

/** Auto transfer to holdings, and locking a holding with its records. */
public class LockAndTransformJobTest extends IssueTestBase {

    @Test
    public void autoTransferIsSwitchedOn() {
        open(E_IssueFunctionKey.AutoTransform);
        // Waiting until every commodity is listed stops the click from landing on a half-filled
        // list.
        waitFor(() -> count(R.id.lv_commodity) == issue.commodities.size());
        View first = row(R.id.lv_commodity, 0);
        first.findViewById(R.id.checkbox).performClick();
        assertEquals("已开启自动转持仓", nextAlert(null));
        // The row's tv_id text is the key into the handler's commodities, so the flag checked
        // belongs to the commodity that was clicked, whichever one the list put first.
        assertTrue(issue.commodities.get(text(first, R.id.tv_id)).autoTransform);
    }

    @Test
    public void lockApplyHoldsTheQuantity() {
        issue.hold("A001", 100, 19.00);
        open(E_IssueFunctionKey.LockApply);
        // Position 1 is the first holding: with one holding the spinner's adapter counts two
        // entries, as the pull-to-refresh test shows.
        select(R.id.spn_commodity, 1);
        ((EditText) view(R.id.edt_apply_quantity)).setText("40");
        select(R.id.spn_unlock_condition, 2);
        // Unlock condition 2 needs a price. With none entered, the submit stops at a toast, so the
        // price is filled in and the form is submitted again.
        click(R.id.btn_submit);
        assertEquals(activity.getString(R.string.i_lock_input_price), ShadowToast.getTextOfLatestToast());
        ((EditText) view(R.id.edt_unlock_price)).setText("21.00");
        click(R.id.btn_submit);
        assertEquals(activity.getString(R.string.i_address_action_success), nextAlert(null));
        assertEquals(40, issue.locks.get(0).qty);
        // Of the 100 held, the 40 locked now show as frozen on the holding.
        assertEquals(40, issue.holdings.get("A001").frozen);
    }

    @Test
    public void lockRecordsListTheLock() {
        // The lock goes straight into the handler's list, dated today as yyyy-MM-dd text, without
        // going through the apply screen.
        IssueHandler.Lock lock = new IssueHandler.Lock();
        lock.commodityId = "A001";
        lock.qty = 40;
        lock.condition = 2;
        lock.price = 21;
        lock.note = "";
        lock.unlockDate = "";
        lock.date = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        issue.locks.add(lock);
        open(E_IssueFunctionKey.LockQuery);
        waitFor(() -> count(R.id.lv_record) == 1);
        assertEquals("40", text(row(R.id.lv_record, 0), R.id.tv_quantity));
    }

    @Test
    public void commodityCanBePickedOnceHoldingsArrive() {
        open(E_IssueFunctionKey.LockApply);
        Spinner commodity = view(R.id.spn_commodity);
        waitFor(() -> commodity.getAdapter() != null);
        // With no holding yet, the commodity spinner has an adapter but cannot be clicked.
        assertFalse(commodity.isClickable());
        // the trader buys elsewhere, then pulls the lock screen to refresh
        issue.hold("A001", 100, 19.00);
        ((PullToRefreshScrollView) view(R.id.sv_refresh)).setRefreshing(false);
        // One holding gives two entries after the refresh, and the spinner becomes clickable.
        waitFor(() -> commodity.getAdapter().getCount() == 2);
        assertTrue(commodity.isClickable());
    }

    @Test
    public void submitAfterAFailedRefreshLocksTheChosenCommodity() {
        issue.hold("A001", 100, 19.00);
        open(E_IssueFunctionKey.LockApply);
        select(R.id.spn_commodity, 1);
        // the network fails while the screen refreshes, and is back before the submit
        MemoryData.getInstance().initHttpCommunicate(server.url("/nowhere/communicateServlet"));
        ((PullToRefreshScrollView) view(R.id.sv_refresh)).setRefreshing(false);
        // Takes the alert raised by the failed refresh. The dialog is kept and handed to the later
        // nextAlert, so the submit's answer is read from a different alert.
        nextAlert(null);
        Dialog failed = ShadowAlertDialog.getLatestAlertDialog();
        MemoryData.getInstance().initHttpCommunicate(tradeUrl());
        ((EditText) view(R.id.edt_apply_quantity)).setText("40");
        select(R.id.spn_unlock_condition, 2);
        ((EditText) view(R.id.edt_unlock_price)).setText("21.00");
        click(R.id.btn_submit);
        assertEquals(activity.getString(R.string.i_address_action_success), nextAlert(failed));
        // The lock must name A001, the commodity chosen before the failed refresh, which shows
        // that the failure did not clear the choice.
        assertEquals("A001", issue.locks.get(0).commodityId);
    }
}
