/*
 * Opens the module's own screens against a stub server that setUp starts and wires into the
 * quotation module: commodity search by letters, posting and reading comments, and the market
 * ranking fragment. The search test first fetches the market's commodity properties, so the search
 * has a table to match against. It then checks adding to my commodities, opening the detail page
 * and the history shown on a second launch. The comment test checks both the list shown and what
 * the stub's handler stored; the ranking test hosts the fragment in a bare activity.
 */
package gnnt.MEBS.QuotationF.zhyh;

import static gnnt.MEBS.QuotationF.zhyh.QuoteTestSupport.texts;
import static gnnt.MEBS.QuotationF.zhyh.QuoteTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import gnnt.MEBS.FrameWork.zhyh.AppHost;
import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.QuotationF.zhyh.activity.CommodityDetailActivity;
import gnnt.MEBS.QuotationF.zhyh.activity.CommoditySearchActivity;
import gnnt.MEBS.QuotationF.zhyh.activity.QuotationCommentActivity;
import gnnt.MEBS.QuotationF.zhyh.fragment.MarketRankFragment;
import gnnt.MEBS.QuotationF.zhyh.service.QuotationConnectionService;
import gnnt.MEBS.QuotationF.zhyh.utils.SharedPreferenceUtils;
import gnnt.MEBS.QuotationF.zhyh.vo.request.CommodityPropertyRequestVO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stub.QuoteHandler;
import stub.QuoteServer;
import stub.StubServer;

import java.util.Locale;

/** The module's own screens: commodity search, comments, ranking. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QuotationScreensTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        HTTPCommunicate.context = RuntimeEnvironment.getApplication();
        AppHost.chooseLanguage(Locale.SIMPLIFIED_CHINESE);
        QuoteTestSupport.initQuotation(server);
    }

    @After
    public void tearDown() {
        QuotationManager.getInstance().destory();
        server.stop();
    }

    @Test
    public void searchFindsByPinyinAddsToMyCommoditiesAndKeepsHistory() throws Exception {
        // The quote pages have fetched the market's commodity properties by then.
        CommodityPropertyRequestVO request = new CommodityPropertyRequestVO();
        request.marketID = QuoteServer.MARKET_ID;
        // The request goes out over the quotation connection; the property table must then hold
        // the market's four commodities.
        QuotationConnectionService.getInstance().askForData(request);
        waitFor(() -> QuotationConnectionService.getInstance().getCommodityPropertyTable().size() == 4);

        CommoditySearchActivity search = Robolectric.buildActivity(CommoditySearchActivity.class,
                CommoditySearchActivity.getStartIntent(RuntimeEnvironment.getApplication(), 0)).setup().get();
        ((EditText) search.findViewById(R.id.edt_search_key)).setText("bj");
        final ListView list = (ListView) search.findViewById(R.id.list_search_commodity);
        // The letters bj must match exactly one commodity, whose row contains 钯金现货.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1
                && texts(list.getAdapter().getView(0, null, list)).contains("钯金现货"));
        // The add button is clicked on a freshly built row view, so the check is on the saved
        // preference, not on the row.
        list.getAdapter().getView(0, null, list).findViewById(R.id.imgBtn_commodity_search_add).performClick();
        SharedPreferenceUtils prefs = new SharedPreferenceUtils(search);
        assertTrue(prefs.isMyCommodity(QuoteServer.MARKET_ID, "1002"));

        // Clicking the row must start the detail page with 1002 passed as mCommodityID.
        shadowOf(list).performItemClick(0);
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(CommodityDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1002", next.getStringExtra("mCommodityID"));

        // Opened again with nothing typed, the screen lists the search history.
        CommoditySearchActivity again = Robolectric.buildActivity(CommoditySearchActivity.class,
                CommoditySearchActivity.getStartIntent(RuntimeEnvironment.getApplication(), 0)).setup().get();
        ListView history = (ListView) again.findViewById(R.id.list_search_commodity);
        // Nothing is typed, so the adapter holds the history: the one commodity opened above.
        assertEquals(1, history.getAdapter().getCount());
        assertTrue(texts(history.getAdapter().getView(0, null, history)).contains("钯金现货"));
    }

    @Test
    public void commentIsPostedAndReadBack() throws Exception {
        // Opened for commodity 1001 of the stub market.
        QuotationCommentActivity activity = Robolectric.buildActivity(QuotationCommentActivity.class,
                QuotationCommentActivity.getStartIntent(RuntimeEnvironment.getApplication(), QuoteServer.MARKET_ID,
                        "1001")).setup().get();
        // No comments yet: the empty view shows.
        waitFor(() -> activity.findViewById(R.id.layout_empty).getVisibility() == android.view.View.VISIBLE);

        ((EditText) activity.findViewById(R.id.edt_comment)).setText("白银看涨");
        activity.findViewById(R.id.tv_done).performClick();
        final ListView list = ((PullToRefreshListView) activity.findViewById(R.id.lv_comment)).getRefreshableView();
        // The main looper is advanced 200 ms at each check, so posted list updates run while the
        // test waits.
        waitFor(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            // The new comment is read from position 1, so the adapter must hold more than one row.
            return list.getAdapter() != null && list.getAdapter().getCount() > 1
                    && texts(list.getAdapter().getView(1, null, list)).contains("白银看涨");
        });
        String row = texts(list.getAdapter().getView(1, null, list));
        // The row's first field is the poster's name, and the row must also mention android.
        assertTrue(row, row.startsWith("张三|"));
        assertTrue(row, row.contains("android"));
        // The input box is cleared after the post.
        assertEquals("", ((EditText) activity.findViewById(R.id.edt_comment)).getText().toString());
        QuoteHandler comments = (QuoteHandler) server.handler("hq");
        // The stub keeps comments under 'market/commodity', and exactly one must be stored for
        // 1001.
        assertEquals(1, comments.comments.get(QuoteServer.MARKET_ID + "/1001").size());
    }

    @Test
    public void rankingGroupsTheMarketsCommoditiesByRise() throws Exception {
        android.support.v4.app.FragmentActivity host =
                Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
        // The ranking fragment comes from the manager and is added with commitNow, so its view
        // exists at once.
        MarketRankFragment fragment = (MarketRankFragment) QuotationManager.getInstance().getMarketSortView();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        final ExpandableListView list = (ExpandableListView) fragment.getView().findViewById(R.id.list_market_rank);
        // Group 0 must hold all four of the market's commodities.
        waitFor(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() > 0
                && list.getExpandableListAdapter().getChildrenCount(0) == 4);
        // The rise list is ordered from the highest rise down.
        float previous = Float.MAX_VALUE;
        for (int i = 0; i < 4; i++) {
            String row = texts(list.getExpandableListAdapter().getChildView(0, i, false, null, list));
            // Takes the number before '%|' in the row text; for example 'x|1.25%|y' gives 1.25. A
            // row with no match is left whole, and parseFloat then throws.
            String rate = row.replaceAll(".*\\|([-0-9.]+)%\\|.*", "$1");
            float value = Float.parseFloat(rate);
            // Each rate must be no higher than the one before; starting from Float.MAX_VALUE lets
            // the first always pass.
            assertTrue(row, value <= previous);
            previous = value;
        }
        // The group header must render some text.
        assertFalse(texts(list.getExpandableListAdapter().getGroupView(0, true, null, list)).isEmpty());
    }
}
