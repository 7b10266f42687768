/*
 * Starts the module through its own test activities rather than a host app. The login screen is
 * pointed at the test server by replacing the first configured service address. The main screen is
 * started with the market, trader and session extras a login would hand over. The second test then
 * walks from the trade tab to OrderFragment and picks a commodity through the search list.
 */
package gnnt.MEBS.Issue.zhyh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import gnnt.MEBS.Issue.zhyh.fragment.OrderFragment;
import gnnt.MEBS.Issue.zhyh.test.TestConfig;
import gnnt.MEBS.Issue.zhyh.test.activity.TestLoginActivity;
import gnnt.MEBS.Issue.zhyh.test.activity.TestMainActivity;
import gnnt.MEBS.Issue.zhyh.test.fragment.OrderTradeFragment;
import gnnt.MEBS.Issue.zhyh.test.vo.ServiceAddress;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.Accounts;

/** The module's own start: the test login against the listed platform address, and its trade tab. */
public class TestStartJobTest extends IssueTestBase {

    @Test
    public void loginAsksForNameAndPassword() {
        // The login screen reads its platform address from the first entry of
        // SERVICE_ADDRESS_LIST, so that entry is replaced before launch.
        TestConfig.SERVICE_ADDRESS_LIST.set(0, new ServiceAddress("stand-in", server.url("/platform/communicateServlet")));
        activity = launch(TestLoginActivity.class, null);
        // the trade login shows only after the platform login's PINS check
        assertFalse(activity.findViewById(R.id.ll_trade_login).isShown());
        activity.findViewById(R.id.btn_login).performClick();
        // With both fields empty, the login is refused with the first toast.
        assertEquals(activity.getString(R.string.Issue_m3_TestLoginActivity_java_12), ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.edt_name)).setText("nobody");
        activity.findViewById(R.id.btn_login).performClick();
        // With a name but no password, the second toast appears instead.
        assertEquals(activity.getString(R.string.Issue_m3_TestLoginActivity_java_13), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tradeTabOpensTheBuyScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TestMainActivity.class)
                .putExtra("MARKETID", "1221")
                .putExtra("MARKETNAME", "示范交易市场")
                .putExtra("TRADERID", Accounts.TRADER_ID)
                .putExtra("SESSIONID", Accounts.login());
        activity = launch(TestMainActivity.class, intent);
        Fragment trade = shown(OrderTradeFragment.class);
        // The module's HTTP address is set to the trade URL after the main screen is up and before
        // the buy click sends any request.
        MemoryData.getInstance().initHttpCommunicate(tradeUrl());
        trade.getView().findViewById(R.id.btn_buy).performClick();
        OrderFragment order = shown(OrderFragment.class);
        // Focus goes to the commodity field first, so typing there feeds the search list.
        order.getView().findViewById(R.id.edt_commodity).requestFocus();
        ((EditText) order.getView().findViewById(R.id.edt_commodity)).setText("A001");
        android.widget.ListView search = order.getView().findViewById(R.id.lv_search);
        waitFor(() -> search.getAdapter() != null && search.getAdapter().getCount() > 0);
        // Builds the first search row's view and clicks it, which chooses A001.
        search.getAdapter().getView(0, null, search).performClick();
        waitFor(() -> "A001".equals(text(order.getView(), R.id.tv_commodity_id)));
        // The limit up shows only once the commodity has loaded.
        assertEquals("22.00", text(order.getView(), R.id.tv_limit_up));
    }
}
