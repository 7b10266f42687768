/*
 * Checks that MarketSearchActivity, started on its own, lists the market that PlatformHandler
 * serves. When its first row is tapped, the activity must finish with its own result code and a
 * MarketVO under "selectedMarket". The single test builds the activity, lets queued main-thread
 * work run, clicks the row and reads the result back through the activity's shadow.
 */
package gnnt.MEBS.TransactionManagement.zhyh;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.ListView;

import gnnt.MEBS.TransactionManagement.zhyh.VO.MarketVO;
import gnnt.MEBS.TransactionManagement.zhyh.activity.MarketSearchActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stub.PlatformHandler;

/** Picking the trade market from the market list hands the market back to the login screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MarketSearchTest {
    @Rule
    public TradeTabRule tab = new TradeTabRule();

    @Test
    public void thePickedMarketIsHandedBack() {
        MarketSearchActivity search = Robolectric.buildActivity(MarketSearchActivity.class).setup().get();
        // The market list is taken as the first child of the activity's content view, so the test
        // depends on the activity putting its ListView there directly.
        ListView markets = (ListView) ((android.view.ViewGroup) search.findViewById(android.R.id.content)).getChildAt(0);
        // Runs what the activity posted to the main looper, so the list has rows before the first
        // one is clicked.
        TradeTabRule.idle();
        markets.performItemClick(markets.getChildAt(0), 0, 0);
        assertEquals(MarketSearchActivity.resultCode, shadowOf(search).getResultCode());
        MarketVO market = (MarketVO) shadowOf(search).getResultIntent().getSerializableExtra("selectedMarket");
        assertEquals(PlatformHandler.MARKET_ID, market.getMarketId());
        assertEquals("示范交易市场", market.getMarketNM());
    }
}
