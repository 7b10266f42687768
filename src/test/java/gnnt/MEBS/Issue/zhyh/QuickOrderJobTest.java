/*
 * Builds the quick order that a quote screen opens, from an IssueTradeVO carrying its own trader,
 * session, price and direction. The tests check that it places an order and that it filters typed
 * prices. Each test gets the fragment through quickBuyOfA001At2010, which waits until A001 is
 * shown.
 */
package gnnt.MEBS.Issue.zhyh;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.widget.EditText;

import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.IssueTradeVO;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import stub.Accounts;

/** The quick order a quote screen opens: its own trader, price and direction, straight to order_submit. */
public class QuickOrderJobTest extends IssueTestBase {

    @Test
    public void quickBuyFromTheQuote() {
        Fragment quick = quickBuyOfA001At2010();
        // Able quantity fills in after the commodity loads; ordering earlier would find it empty.
        waitFor(() -> !text(quick.getView(), R.id.tv_able_quantity).isEmpty());
        // The price field starts at the 20.10 passed in the trade VO.
        assertEquals("20.10", text(quick.getView(), R.id.edt_price));
        ((EditText) quick.getView().findViewById(R.id.edt_sum)).setText("10");
        quick.getView().findViewById(R.id.btn_order).performClick();
        // Runs pending work so the confirm dialog exists before it is looked up.
        idle();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_confirm).performClick();
        assertEquals(activity.getString(R.string.i_dialog_success), nextAlert(null));
        assertEquals(10, issue.holdings.get("A001").qty);
    }

    @Test
    public void priceKeepsFiveDecimalsAfterAPaste() {
        Fragment quick = quickBuyOfA001At2010();
        EditText price = quick.getView().findViewById(R.id.edt_price);
        // a pasted price with seven decimals, then one more digit typed
        price.getText().replace(0, price.length(), "20.1234567");
        price.getText().append("8");
        // Input keeps at most five decimals: the paste is cut to 20.12345 and the typed 8 is
        // dropped.
        assertEquals("20.12345", price.getText().toString());
    }

    /** The quick order a quote's buy button opens for A001 at 20.10, once it shows the commodity. */
    private Fragment quickBuyOfA001At2010() {
        IssueTradeVO tradeVO = new IssueTradeVO();
        tradeVO.setTraderId(Accounts.TRADER_ID);
        // The session comes from a fresh login in Accounts, not from MemoryData.
        tradeVO.setSessionID(Accounts.login());
        tradeVO.setMarketName("示范交易市场");
        tradeVO.setCommodityId("A001");
        tradeVO.setBuyOrSell(1);
        tradeVO.setPrice(20.10);
        Fragment quick = host(new IssueManager().getQuickTradeViewByTradeVO(tradeVO, tradeUrl(), null));
        waitFor(() -> "A001".equals(text(quick.getView(), R.id.tv_commodity_id)));
        return quick;
    }
}
