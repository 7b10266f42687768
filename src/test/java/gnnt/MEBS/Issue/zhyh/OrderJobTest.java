/*
 * Robolectric tests of the buy and sell screens against the stub issue server; the assertions read
 * the stub's holdings, orders and trades. openOn logs a new IssueManager in and shows the trade
 * view for one commodity. enter types the price and then the quantity, and confirmOrder presses
 * order, confirms the dialog and returns the next alert text. The tests cover a buy that becomes a
 * holding, a sell limited by the holding, a price outside the limits, and the price field's
 * decimal limit.
 */
package gnnt.MEBS.Issue.zhyh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.widget.EditText;

import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_IssueFunctionKey;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.IssueTradeVO;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Buying and selling from OrderFragment: the order goes out, matches the book and becomes a holding. */
public class OrderJobTest extends IssueTestBase {

    private void openOn(E_IssueFunctionKey key, String commodityId) {
        manager = new IssueManager();
        manager.init(trader(), tradeUrl(), null);
        IssueTradeVO tradeVO = new IssueTradeVO();
        tradeVO.setCommodityId(commodityId);
        show(manager.gotoTradeViewByTradeVO(key, tradeVO));
        // The commodity id appearing shows the trade view has loaded its commodity.
        waitFor(() -> commodityId.equals(text(R.id.tv_commodity_id)));
    }

    private void enter(String price, String quantity) {
        ((EditText) view(R.id.edt_price)).setText(price);
        // After focus moves to the quantity field, the able quantity appears asynchronously; the
        // wait makes sure it is filled before the quantity is typed.
        view(R.id.edt_sum).requestFocus();
        waitFor(() -> !text(R.id.tv_able_quantity).isEmpty());
        ((EditText) view(R.id.edt_sum)).setText(quantity);
    }

    private String confirmOrder() {
        click(R.id.btn_order);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_confirm).performClick();
        return nextAlert(null);
    }

    @Test
    public void buyMatchesIntoHolding() {
        openOn(E_IssueFunctionKey.Trade_Buy, "A001");
        assertEquals("22.00", text(R.id.tv_limit_up));
        enter("20.10", "50");
        assertEquals("24850", text(R.id.tv_able_quantity));
        assertEquals(activity.getString(R.string.i_dialog_success), confirmOrder());
        assertEquals(50, issue.holdings.get("A001").qty);
        assertEquals(20.10, issue.holdings.get("A001").avgPrice, 1e-9);
    }

    @Test
    public void sellTakesTheBidAndAboveHoldingIsRefused() {
        // A holding of 100 at 80.00 is set before the screen opens, so the able quantity shown is
        // 100.
        issue.hold("A002", 100, 80.00);
        openOn(E_IssueFunctionKey.Trade_Sell, "A002");
        enter("88.00", "150");
        assertEquals("100", text(R.id.tv_able_quantity));
        // 150 is more than the 100 held, so the quantity field shows the holding error.
        assertEquals(activity.getString(R.string.i_et_error_holding_not_sum),
                String.valueOf(((EditText) view(R.id.edt_sum)).getError()));
        ((EditText) view(R.id.edt_sum)).setText("30");
        assertNull(((EditText) view(R.id.edt_sum)).getError());
        assertEquals(activity.getString(R.string.i_dialog_success), confirmOrder());
        assertEquals(70, issue.holdings.get("A002").qty);
        assertEquals(88.00, issue.trades.get(0).price, 1e-9);
        // The profit is (88.00 − 80.00) × 30 = 240.00, using the holding's price of 80.00.
        assertEquals(240.00, issue.trades.get(0).pl, 1e-9);
    }

    @Test
    public void priceOutsideLimitsIsNotSent() {
        openOn(E_IssueFunctionKey.Trade_Buy, "A001");
        enter("20.10", "10");
        ((EditText) view(R.id.edt_price)).setText("25.00");
        // 25.00 is above the 22.00 limit-up checked in the buy test, so the order is refused on
        // the screen.
        click(R.id.btn_order);
        assertEquals(activity.getString(R.string.i_et_error_correct_price),
                String.valueOf(((EditText) view(R.id.edt_price)).getError()));
        assertEquals(0, issue.orders.size());
    }

    @Test
    public void priceKeepsFiveDecimalsAfterAPaste() {
        openOn(E_IssueFunctionKey.Trade_Buy, "A001");
        EditText price = (EditText) view(R.id.edt_price);
        // a pasted price with seven decimals, then one more digit typed
        price.getText().replace(0, price.length(), "20.1234567");
        // Neither the seven-decimal paste nor the digit typed after it leaves more than five
        // decimals.
        price.getText().append("8");
        assertEquals("20.12345", price.getText().toString());
    }
}
