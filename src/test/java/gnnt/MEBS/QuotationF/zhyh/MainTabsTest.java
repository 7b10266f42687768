package gnnt.MEBS.QuotationF.zhyh;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.RadioButton;

import gnnt.MEBS.FrameWork.zhyh.FrameWorkTestBase;
import gnnt.MEBS.FrameWork.zhyh.activity.MainActivity;
import gnnt.MEBS.FrameWork.zhyh.activity.SingleInitActivity;
import gnnt.MEBS.QuotationF.zhyh.fragment.BreedQuoteFragment;
import gnnt.MEBS.QuotationF.zhyh.fragment.MyCommodityFragment;
import gnnt.MEBS.QuotationF.zhyh.utils.SharedPreferenceUtils;
import gnnt.MEBS.QuotationF.zhyh.view.MultiQuoteView;
import gnnt.MEBS.QuotationF.zhyh.view.MyCommodityView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stub.QuoteServer;

/** The quotes and my-commodity tabs as the app's start opens them: custommarket's quote server, MainActivity's tabs. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainTabsTest extends FrameWorkTestBase {

    @After
    public void stopQuotes() {
        QuotationManager.getInstance().destory();
    }

    @Test
    public void startOpensQuotesAndMyCommoditiesFromTheQuoteServer() throws Exception {
        loggedOn();
        QuoteTestSupport.freshProcess();
        new SharedPreferenceUtils(RuntimeEnvironment.getApplication()).addMyCommodity(1, QuoteServer.MARKET_ID, "1003");
        Activity init = start(SingleInitActivity.class);
        waitFor(() -> peekStarted(init) != null);
        FragmentActivity main = (FragmentActivity) follow(init, MainActivity.class);

        ((RadioButton) main.findViewById(gnnt.MEBS.FrameWork.R.id.rdbtn_hq)).setChecked(true);
        BreedQuoteFragment quotes = (BreedQuoteFragment) fragment(main, BreedQuoteFragment.class);
        ListView list = ((MultiQuoteView) quotes.getView().findViewById(R.id.multiQuoteView)).getQuotationListView();
        QuoteTestSupport.waitFor(() -> list.getAdapter().getCount() == 2
                && QuoteTestSupport.texts(list.getAdapter().getView(0, null, list)).startsWith("白银现货|1001|"));

        ((RadioButton) main.findViewById(gnnt.MEBS.FrameWork.R.id.rdbtn_zxuan)).setChecked(true);
        MyCommodityFragment mine = (MyCommodityFragment) fragment(main, MyCommodityFragment.class);
        ListView rows = ((MyCommodityView) mine.getView().findViewById(R.id.myCommodityView)).getQuotationListView();
        QuoteTestSupport.waitFor(() -> rows.getAdapter().getCount() > 0 && QuoteTestSupport.texts(
                rows.getAdapter().getView(rows.getAdapter().getCount() - 1, null, rows)).contains("铜现货|1003|"));
        assertTrue(mine.isVisible());
    }

    private static Object fragment(FragmentActivity main, Class<?> type) throws Exception {
        Object[] found = new Object[1];
        QuoteTestSupport.waitFor(() -> {
            for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) {
                    found[0] = f;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }
}
