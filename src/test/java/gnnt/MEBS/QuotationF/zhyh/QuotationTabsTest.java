/*
 * Drives the quote tab and the my-commodity tab against a local quote feed inside Robolectric.
 * setUp starts the server, gives HTTPCommunicate the application context, picks Simplified
 * Chinese, initialises QuotationManager through QuoteTestSupport and builds a bare
 * FragmentActivity that hosts every fragment under test. tearDown destroys the manager's shared
 * instance and stops the server so that each test starts from a fresh connection. Each test mounts
 * a fragment, pumps the main looper until the feed has filled its list, then checks the rows'
 * joined texts (name|code|price|...) against the feed's commodities.
 */
package gnnt.MEBS.QuotationF.zhyh;

import static gnnt.MEBS.QuotationF.zhyh.QuoteTestSupport.texts;
import static gnnt.MEBS.QuotationF.zhyh.QuoteTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ListAdapter;
import android.widget.ListView;

import gnnt.MEBS.FrameWork.zhyh.AppHost;
import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import gnnt.MEBS.QuotationF.zhyh.activity.BreedSortActivity;
import gnnt.MEBS.QuotationF.zhyh.activity.MarketSortActivity;
import gnnt.MEBS.QuotationF.zhyh.fragment.MultiQuoteFragment;

import gnnt.MEBS.InteractionInterfaces.zhyh.FunctionKey.E_KLineOrMin;
import gnnt.MEBS.QuotationF.zhyh.activity.CommodityDetailActivity;
import gnnt.MEBS.QuotationF.zhyh.fragment.BreedQuoteFragment;
import gnnt.MEBS.QuotationF.zhyh.fragment.MinLineFragment;
import gnnt.MEBS.QuotationF.zhyh.fragment.MyCommodityFragment;
import gnnt.MEBS.QuotationF.zhyh.view.MyCommodityView;
import gnnt.MEBS.QuotationF.zhyh.vo.MinLineCommodityData;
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

import stub.QuoteServer;
import stub.StubServer;

import java.util.Locale;

/** MainActivity's quotes and my-commodity tabs (QuotationManager.getQuoteView / getMyCommodityView) on the quote feed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QuotationTabsTest {
    /**
     * One server per test: it serves both the HTTP side and the quote socket whose ports
     * initQuotation reads.
     */
    private StubServer server;
    /**
     * Plain host activity; fragments are added to its content view by show.
     */
    private FragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        // The server has to be listening before initQuotation, which copies its two ports into the
        // start info.
        server = StubServer.start();
        HTTPCommunicate.context = RuntimeEnvironment.getApplication();
        AppHost.chooseLanguage(Locale.SIMPLIFIED_CHINESE);
        QuoteTestSupport.initQuotation(server);
        // Built after the quotation module is initialised, so any fragment shown later finds
        // QuotationManager already configured.
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // getInstance hands out a shared instance; destroying it here keeps one test's connection
        // and state out of the next.
        QuotationManager.getInstance().destory();
        server.stop();
    }

    private Fragment show(Fragment fragment) {
        // commitNow runs the transaction synchronously, so the fragment's view exists when show
        // returns and callers may call getView at once.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void commodityAddedFromItsDetailPageShowsInMyCommodityTab() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommodityDetailActivity.class);
        // Opens the detail page of commodity 1002 in the feed's market, on the minute-line view;
        // the other arguments are passed as they stand.
        intent.putExtras(CommodityDetailActivity.getIntentBundle(-100, QuoteServer.MARKET_ID, "1002",
                E_KLineOrMin.MINLINE, null, true));
        CommodityDetailActivity detail = Robolectric.buildActivity(CommodityDetailActivity.class, intent).setup().get();
        // The intraday page fills from the feed: quote and minute data of 1002.
        final MinLineFragment minLine = (MinLineFragment) ((java.util.List<?>) QuoteTestSupport.field(detail,
                "mFragmentList")).get(0);
        // Polls until the page holds both a quote and at least one minute point for 1002, so the
        // add/delete click below acts on a loaded commodity.
        waitFor(() -> {
            MinLineCommodityData data = QuoteTestSupport.field(minLine, "mCommodityData");
            return data.quote != null && data.minLineList != null && !data.minLineList.isEmpty();
        });
        detail.findViewById(R.id.ll_add_or_delete_commodity).performClick();
        // After one click the button's label has switched to the delete wording, which shows the
        // commodity is now in the user's list.
        assertEquals("删自选", ((TextView) detail.findViewById(R.id.tv_add_or_delete_commodity)).getText().toString());

        Fragment fragment = show(QuotationManager.getInstance().getMyCommodityView());
        assertTrue(fragment instanceof MyCommodityFragment);
        final ListView list = ((MyCommodityView) fragment.getView().findViewById(R.id.myCommodityView))
                .getQuotationListView();
        // The added commodity is expected as the last row; because texts ends every cell with '|',
        // "钯金现货|1002|" matches the name cell followed directly by the code cell.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0
                && texts(list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).contains("钯金现货|1002|"));
    }

    @Test
    public void breedSortHidesABreedFromTheQuoteTab() throws Exception {
        Fragment fragment = show(QuotationManager.getInstance().getQuoteView());
        final RadioGroup breeds = (RadioGroup) fragment.getView().findViewById(R.id.rg_multiquote_market);
        // The feed's market carries two breeds, so two radio buttons appear once the breed list
        // has arrived.
        waitFor(() -> breeds.getChildCount() == 2);
        fragment.getView().findViewById(R.id.imgBtn_breed_setting).performClick();
        // Robolectric records the started intent instead of launching it; the test checks its
        // target and builds the sort activity from it by hand.
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(BreedSortActivity.class.getName(), intent.getComponent().getClassName());

        BreedSortActivity sort = Robolectric.buildActivity(BreedSortActivity.class, intent).setup().get();
        GridView grid = (GridView) sort.findViewById(R.id.grid_breed);
        // The first grid cell is the precious-metals breed; clicking its checkbox toggles its
        // checked state.
        CheckBox preciousMetals = (CheckBox) grid.getAdapter().getView(0, null, grid).findViewById(R.id.cb_breed);
        assertEquals("贵金属", preciousMetals.getText().toString());
        preciousMetals.performClick();
        // Leaving through the back button finishes the sort screen and sets the result code handed
        // on below.
        sort.findViewById(R.id.imgBtn_back).performClick();
        assertTrue(sort.isFinishing());
        // MainActivity hands the result to the visible fragments.
        fragment.onActivityResult(BreedQuoteFragment.BREED_SETTING_CODE, shadowOf(sort).getResultCode(), null);

        // With one breed switched off, only the other breed's button is left in the group.
        assertEquals(1, breeds.getChildCount());
        assertEquals("有色金属", ((RadioButton) breeds.getChildAt(0)).getText().toString());
        final ListView list = ((MultiQuoteView) fragment.getView().findViewById(R.id.multiQuoteView)).getQuotationListView();
        // The list is refilled with the remaining breed's two commodities, copper 1003 first.
        waitFor(() -> list.getAdapter().getCount() == 2
                && texts(list.getAdapter().getView(0, null, list)).startsWith("铜现货|1003|"));
    }

    @Test
    public void multiQuotePageListsTheWholeMarketAndOpensMarketSort() throws Exception {
        // Created directly rather than through QuotationManager; this page lists the whole market,
        // four commodities, with 1004 at index 3.
        Fragment fragment = show(new MultiQuoteFragment());
        final ListView list = ((MultiQuoteView) fragment.getView().findViewById(R.id.multiQuoteView)).getQuotationListView();
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4
                && texts(list.getAdapter().getView(3, null, list)).startsWith("铝现货|1004|"));
        fragment.getView().findViewById(R.id.imgBtn_multiquote_market_setting).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MarketSortActivity.class.getName(), intent.getComponent().getClassName());
        MarketSortActivity sort = Robolectric.buildActivity(MarketSortActivity.class, intent).setup().get();
        GridView grid = (GridView) sort.findViewById(R.id.dragGrid_marketsort);
        // The market sort grid has one entry, the single market initQuotation configured, shown
        // under its configured name.
        assertEquals(1, grid.getAdapter().getCount());
        assertTrue(texts(grid.getAdapter().getView(0, null, grid)).contains("示范交易市场"));
    }

    @Test
    public void quoteTabListsTheMarketsCommoditiesWithTheirPrices() throws Exception {
        Fragment fragment = show(QuotationManager.getInstance().getQuoteView());
        // getQuoteView returns the breed-tabbed quote fragment.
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
        // Holds the lock on server.quotes while iterating the bills, so no other thread locking
        // the same object changes them during the loop.
        synchronized (server.quotes) {
            for (QuoteServer.Bill b : server.quotes.commodity("1001").bills) {
                // Each bill price is truncated to int before comparing; a bill at 5321.7 gives
                // "5321", so only a whole-number price column can match.
                traded |= shown.equals(String.valueOf((int) b.price));
            }
        }
        assertTrue(first, traded);
        // Still two rows: the check ran on the first breed's commodities only.
        assertEquals(2, adapter.getCount());
    }
}
