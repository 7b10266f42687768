/*
 * Opens each query screen through its function key after seeding the issue handler, then compares
 * the shown rows with the handler's data. The Trade_Query screen holds several queries behind
 * buttons. Each test clicks one and waits until MemoryData's current fragment is the matching
 * class before reading the list. This matters because the fragment it replaces can use the same
 * lv_commodity id.
 */
package gnnt.MEBS.Issue.zhyh;

import static org.junit.Assert.assertEquals;

import android.view.View;

import gnnt.MEBS.Issue.zhyh.fragment.CommodityQueryFragment;
import gnnt.MEBS.Issue.zhyh.fragment.FirmQueryFragment;
import gnnt.MEBS.Issue.zhyh.fragment.HoldingDetailFragment;
import gnnt.MEBS.Issue.zhyh.fragment.OrderQueryFragment;
import gnnt.MEBS.Issue.zhyh.fragment.TradeQueryFragment;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_IssueFunctionKey;

import org.junit.Test;

import stub.Accounts;
import stub.IssueHandler;

/** Withdrawing, holdings and the trade, funds and order queries, each from its own screen. */
public class TradeQueriesJobTest extends IssueTestBase {

    @Test
    public void withdrawCancelsRestingOrder() {
        // An order submitted straight to the handler stays resting, so the withdraw list has
        // exactly one row.
        IssueHandler.Order order = issue.submit("A001", 1, 19.50, 20);
        open(E_IssueFunctionKey.Trade_WithDrawOrder);
        waitFor(() -> count(R.id.lv_commodity) == 1);
        View row = row(R.id.lv_commodity, 0);
        assertEquals("A001", text(row, R.id.tv_commodity_id));
        row.findViewById(R.id.tv_order_cancel).performClick();
        confirm();
        assertEquals(activity.getString(R.string.i_order_cancel_success), nextAlert(null));
        // The handler marks the cancelled order with state 5.
        assertEquals(5, order.state);
    }

    @Test
    public void holdingShowsQuantityAndProfit() {
        issue.hold("A001", 100, 19.00);
        open(E_IssueFunctionKey.Trade_HoldPosition);
        waitFor(() -> count(R.id.lv_commodity) == 1);
        View row = row(R.id.lv_commodity, 0);
        assertEquals("100", text(row, R.id.tv_sell_holding));
        // The row's profit and the screen total are both 100.00, because the single holding is the
        // only one counted.
        assertEquals("100.00", text(row, R.id.tv_new_price_lp));
        assertEquals("100.00", text(R.id.tv_total_pl));
    }

    @Test
    public void tradeAndFundsQueriesShowTheBuy() {
        issue.submit("A001", 1, 20.10, 10);
        open(E_IssueFunctionKey.Trade_Query);
        click(R.id.btn_trade_info);
        waitFor(() -> MemoryData.getInstance().getCurFragment() instanceof TradeQueryFragment && count(R.id.lv_commodity) == 1);
        // The trade row shows the 20.10 the order was sent at.
        assertEquals("20.10", text(row(R.id.lv_commodity, 0), R.id.tv_trade_price));
    }

    @Test
    public void fundsQueryShowsWhatIsLeftAfterTheBuy() {
        issue.submit("A001", 1, 20.10, 10);
        open(E_IssueFunctionKey.Trade_Query);
        click(R.id.btn_firm_info);
        waitFor(() -> MemoryData.getInstance().getCurFragment() instanceof FirmQueryFragment
                && !"--".equals(text(R.id.tv_today_available)) && !text(R.id.tv_today_available).isEmpty());
        // This is the available figure after the buy of 10 at 20.10, with thousands separators
        // stripped.
        assertEquals("499798.80", text(R.id.tv_today_available).replace(",", ""));
        // The trader line reads id(name).
        assertEquals(Accounts.TRADER_ID + "(" + Accounts.TRADER_NAME + ")", text(R.id.tv_trader_base_info));
    }

    @Test
    public void orderQueryListsTheRestingOrder() {
        issue.submit("A002", 1, 88.00, 5);
        open(E_IssueFunctionKey.Trade_Query);
        click(R.id.btn_order_info);
        waitFor(() -> MemoryData.getInstance().getCurFragment() instanceof OrderQueryFragment && count(R.id.lv_commodity) == 1);
        View row = row(R.id.lv_commodity, 0);
        assertEquals("A002", text(row, R.id.tv_commodity_id));
        // The row's state shows the i_order_state1 text.
        assertEquals(activity.getString(R.string.i_order_state1), text(row, R.id.tv_state));
    }

    @Test
    public void commodityQueryShowsTheCommodityTerms() {
        open(E_IssueFunctionKey.Trade_Query);
        click(R.id.btn_comm_info);
        waitFor(() -> MemoryData.getInstance().getCurFragment() instanceof CommodityQueryFragment
                && issue.commodities.containsKey(text(R.id.tv_commodity_id)));
        // Whichever commodity the screen shows, its record is found by the displayed id, and its
        // name and previous clearing price are compared.
        stub.IssueHandler.Commodity shown = issue.commodities.get(text(R.id.tv_commodity_id));
        assertEquals(shown.name, text(R.id.tv_commodity_name));
        assertEquals(shown.prevClear, Double.parseDouble(text(R.id.tv_prev_clear).replace(",", "")), 1e-9);
    }

    @Test
    public void holdingDetailShowsTheCostPrice() {
        issue.hold("A001", 100, 19.00);
        open(E_IssueFunctionKey.Trade_Query);
        click(R.id.btn_holding_detail);
        waitFor(() -> MemoryData.getInstance().getCurFragment() instanceof HoldingDetailFragment && count(R.id.lv_commodity) == 1);
        View row = row(R.id.lv_commodity, 0);
        assertEquals("100", text(row, R.id.tv_holding_sum));
        // Cost price is the 19.00 the holding was seeded at.
        assertEquals("19.00", text(row, R.id.tv_cost_price));
    }
}
