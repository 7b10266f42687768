package gnnt.MEBS.QuotationF.zhyh;

import static gnnt.MEBS.QuotationF.zhyh.QuoteTestSupport.texts;
import static gnnt.MEBS.QuotationF.zhyh.QuoteTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ListAdapter;
import android.widget.ListView;

import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.QuotationF.zhyh.fragment.BreedQuoteFragment;
import gnnt.MEBS.QuotationF.zhyh.view.MultiQuoteView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stub.QuoteServer;
import stub.StubServer;

/** MainActivity's quotes and my-commodity tabs (QuotationManager.getQuoteView / getMyCommodityView) on the quote feed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QuotationTabsTest {
    private StubServer server;
    private FragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        HTTPCommunicate.context = RuntimeEnvironment.getApplication();
        QuoteTestSupport.initQuotation(server);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        QuotationManager.getInstance().destory();
        server.stop();
    }

    private Fragment show(Fragment fragment) {
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void quoteTabListsTheMarketsCommoditiesWithTheirPrices() throws Exception {
        Fragment fragment = show(QuotationManager.getInstance().getQuoteView());
        assertTrue(fragment instanceof BreedQuoteFragment);
        MultiQuoteView view = (MultiQuoteView) fragment.getView().findViewById(R.id.multiQuoteView);
        final ListView list = view.getQuotationListView();
        // The first breed tab (贵金属) is chosen: its two commodities, sorted by code.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2
                && texts(list.getAdapter().getView(1, null, list)).contains("钯金现货"));
        ListAdapter adapter = list.getAdapter();
        String first = texts(adapter.getView(0, null, list));
        assertTrue(first, first.startsWith("白银现货|1001|"));
        // The price column shows a price the feed traded at.
        String shown = first.split("\\|")[2];
        boolean traded = false;
        synchronized (server.quotes) {
            for (QuoteServer.Bill b : server.quotes.commodity("1001").bills) {
                traded |= shown.equals(String.valueOf((int) b.price));
            }
        }
        assertTrue(first, traded);
        assertEquals(2, adapter.getCount());
    }
}
