package gnnt.MEBS.QuotationF.zhyh;

import static gnnt.MEBS.QuotationF.zhyh.QuoteTestSupport.texts;
import static gnnt.MEBS.QuotationF.zhyh.QuoteTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;

import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.QuotationF.zhyh.fragment.BreedQuoteFragment;
import gnnt.MEBS.QuotationF.zhyh.test.TestMainActivity;
import gnnt.MEBS.QuotationF.zhyh.test.TestOnlyQuotationActivity;
import gnnt.MEBS.QuotationF.zhyh.view.MultiQuoteView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import stub.QuoteServer;
import stub.StubServer;

/** The module's own start: the quote server's address typed in, then the test main screen's quote tab. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TestStartersTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        HTTPCommunicate.context = RuntimeEnvironment.getApplication();
        QuoteTestSupport.freshProcess();
    }

    @After
    public void tearDown() {
        QuotationManager.getInstance().destory();
        server.stop();
    }

    @Test
    public void typedInAddressConnectsAndOpensTheQuoteTab() throws Exception {
        TestOnlyQuotationActivity start = Robolectric.buildActivity(TestOnlyQuotationActivity.class).setup().get();
        start.findViewById(R.id.btn_connection).performClick();
        assertEquals("请输入IP地址", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(start).getNextStartedActivity());

        ((EditText) start.findViewById(R.id.edt_ip)).setText("127.0.0.1");
        ((EditText) start.findViewById(R.id.edt_socket_port)).setText(String.valueOf(server.quotes.port()));
        ((EditText) start.findViewById(R.id.edt_http_port)).setText(String.valueOf(server.port()));
        start.findViewById(R.id.btn_connection).performClick();
        // The server's market info fills the market list, then the main screen opens.
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(start).getNextStartedActivity()) != null);
        assertEquals(TestMainActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(QuoteServer.MARKET_ID,
                QuotationManager.getInstance().getQuotationStartInfo().getMarketList().get(0).hqMarketID);

        TestMainActivity main = Robolectric.buildActivity(TestMainActivity.class, next[0]).setup().get();
        Fragment quotes = main.getSupportFragmentManager().findFragmentByTag("MultiQuoteFragment");
        assertTrue(quotes instanceof BreedQuoteFragment);
        final ListView list = ((MultiQuoteView) quotes.getView().findViewById(R.id.multiQuoteView)).getQuotationListView();
        waitFor(() -> list.getAdapter().getCount() == 2
                && texts(list.getAdapter().getView(0, null, list)).contains("|1001|"));
    }
}
