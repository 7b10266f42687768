package gnnt.MEBS.Issue.zhyh;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.EditText;

import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_IssueFunctionKey;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.IssueTradeVO;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Buying and selling from OrderFragment: the order goes out, matches the book and becomes a holding. */
public class OrderJobTest extends IssueTestBase {

    @Test
    public void buyMatchesIntoHolding() {
        manager = new IssueManager();
        manager.init(trader(), tradeUrl(), null);
        IssueTradeVO tradeVO = new IssueTradeVO();
        tradeVO.setCommodityId("A001");
        show(manager.gotoTradeViewByTradeVO(E_IssueFunctionKey.Trade_Buy, tradeVO));
        waitFor(() -> "A001".equals(text(R.id.tv_commodity_id)));
        assertEquals("22.00", text(R.id.tv_limit_up));
        ((EditText) view(R.id.edt_price)).setText("20.10");
        view(R.id.edt_sum).requestFocus();
        waitFor(() -> !text(R.id.tv_able_quantity).isEmpty());
        assertEquals("24850", text(R.id.tv_able_quantity));
        ((EditText) view(R.id.edt_sum)).setText("50");
        click(R.id.btn_order);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_confirm).performClick();
        assertEquals(getString(R.string.i_dialog_success), nextAlert(confirm));
        assertEquals(50, issue.holdings.get("A001").qty);
        assertEquals(20.10, issue.holdings.get("A001").avgPrice, 1e-9);
    }

    private String getString(int id) {
        return activity.getString(id);
    }
}
