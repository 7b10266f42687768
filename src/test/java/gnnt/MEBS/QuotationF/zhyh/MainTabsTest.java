/*
 * Runs the app's start from SingleInitActivity into MainActivity against a stub quote server and
 * checks the quotes and my-commodity tabs. It covers list rows, breed settings left through back,
 * the edit screen's delete icon and drag handle, and sharing from the detail page. Each test calls
 * loggedOn and freshProcess and seeds preferences before mainScreen, because the screens read them
 * while starting. The helpers find fragments once their views exist and find rows by their joined
 * text. They also feed touches and looper time by hand, so the drag list's self-reposting work
 * runs in bounded steps.
 */
package gnnt.MEBS.QuotationF.zhyh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;

import gnnt.MEBS.FrameWork.zhyh.FrameWorkTestBase;
import gnnt.MEBS.FrameWork.zhyh.activity.MainActivity;
import gnnt.MEBS.FrameWork.zhyh.activity.SingleInitActivity;
import gnnt.MEBS.QuotationF.zhyh.activity.BreedSortActivity;
import gnnt.MEBS.QuotationF.zhyh.activity.CommodityDetailActivity;
import gnnt.MEBS.QuotationF.zhyh.activity.MyCommodityEditActivity;
import gnnt.MEBS.QuotationF.zhyh.fragment.BreedQuoteFragment;
import gnnt.MEBS.QuotationF.zhyh.fragment.MyCommodityFragment;
import gnnt.MEBS.QuotationF.zhyh.utils.SharedPreferenceUtils;
import gnnt.MEBS.QuotationF.zhyh.view.MultiQuoteView;
import gnnt.MEBS.QuotationF.zhyh.view.MyCommodityView;
import gnnt.MEBS.shareSDK.ShareSDK;
import gnnt.MEBS.shareSDK.ShareSDKActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.HashSet;

import stub.QuoteServer;

/** The quotes and my-commodity tabs as the app's start opens them: custommarket's quote server, MainActivity's tabs. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainTabsTest extends FrameWorkTestBase {

    @After
    public void stopQuotes() {
        // The singleton manager outlives the activities, so it is destroyed after every test.
        QuotationManager.getInstance().destory();
    }

    @Test
    public void startOpensQuotesAndMyCommoditiesFromTheQuoteServer() throws Exception {
        loggedOn();
        QuoteTestSupport.freshProcess();
        // Stored before the start, so the my-commodity tab lists 1003 when it first loads.
        new SharedPreferenceUtils(RuntimeEnvironment.getApplication()).addMyCommodity(1, QuoteServer.MARKET_ID, "1003");
        FragmentActivity main = mainScreen();

        ((RadioButton) main.findViewById(gnnt.MEBS.FrameWork.R.id.rdbtn_hq)).setChecked(true);
        // The fragment is looked up by type after the tab is chosen, waiting until it has a view.
        BreedQuoteFragment quotes = (BreedQuoteFragment) fragment(main, BreedQuoteFragment.class);
        ListView list = ((MultiQuoteView) quotes.getView().findViewById(R.id.multiQuoteView)).getQuotationListView();
        // Row text is matched in the 'name|ID|' form used throughout these tests; here two rows
        // must show, with 1001 first.
        QuoteTestSupport.waitFor(() -> list.getAdapter().getCount() == 2
                && QuoteTestSupport.texts(list.getAdapter().getView(0, null, list)).startsWith("白银现货|1001|"));

        ((RadioButton) main.findViewById(gnnt.MEBS.FrameWork.R.id.rdbtn_zxuan)).setChecked(true);
        MyCommodityFragment mine = (MyCommodityFragment) fragment(main, MyCommodityFragment.class);
        ListView rows = ((MyCommodityView) mine.getView().findViewById(R.id.myCommodityView)).getQuotationListView();
        // The commodity added before the start is expected in the last row.
        QuoteTestSupport.waitFor(() -> rows.getAdapter().getCount() > 0 && QuoteTestSupport.texts(
                rows.getAdapter().getView(rows.getAdapter().getCount() - 1, null, rows)).contains("铜现货|1003|"));
        assertTrue(mine.isVisible());
    }

    @Test
    public void breedsLeftUnchangedInTheirSettingsKeepTheQuotes() throws Exception {
        loggedOn();
        QuoteTestSupport.freshProcess();
        FragmentActivity main = mainScreen();
        ((RadioButton) main.findViewById(gnnt.MEBS.FrameWork.R.id.rdbtn_hq)).setChecked(true);
        BreedQuoteFragment quotes = (BreedQuoteFragment) fragment(main, BreedQuoteFragment.class);
        ListView list = ((MultiQuoteView) quotes.getView().findViewById(R.id.multiQuoteView)).getQuotationListView();
        // Waits for the list to fill before the settings are opened.
        QuoteTestSupport.waitFor(() -> rowOf(list, "白银现货|1001|") >= 0);

        // the breed settings, left with the back button as they were
        quotes.getView().findViewById(R.id.imgBtn_breed_setting).performClick();
        // The request is taken before following, so its intent can carry the sort screen's result
        // back to main below.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        Activity sort = follow(main, BreedSortActivity.class);
        sort.findViewById(R.id.imgBtn_back).performClick();
        assertTrue(sort.isFinishing());
        // The sort screen's result is handed to main by hand; after it, the list must still show
        // 1001.
        shadowOf(main).receiveResult(request.intent, shadowOf(sort).getResultCode(), shadowOf(sort).getResultIntent());

        QuoteTestSupport.waitFor(() -> rowOf(list, "白银现货|1001|") >= 0);
    }

    @Test
    public void breedSettingsLetTheUserLeaveWithABreedChecked() throws Exception {
        loggedOn();
        QuoteTestSupport.freshProcess();
        FragmentActivity main = mainScreen();
        ((RadioButton) main.findViewById(gnnt.MEBS.FrameWork.R.id.rdbtn_hq)).setChecked(true);
        BreedQuoteFragment quotes = (BreedQuoteFragment) fragment(main, BreedQuoteFragment.class);
        ListView list = ((MultiQuoteView) quotes.getView().findViewById(R.id.multiQuoteView)).getQuotationListView();
        QuoteTestSupport.waitFor(() -> rowOf(list, "白银现货|1001|") >= 0);

        quotes.getView().findViewById(R.id.imgBtn_breed_setting).performClick();
        // The market ID is read from the pending intent before the sort screen is created, so the
        // saved unchecked breeds are in place when it reads them.
        String market = peekStarted(main).getStringExtra(BreedSortActivity.EXTRA_MARKET_ID);
        // saved earlier: breed 1 unchecked, and breed 7, which the market no longer lists
        new SharedPreferenceUtils(RuntimeEnvironment.getApplication())
                .setUnselectBreed(market, new HashSet<>(Arrays.asList("1", "7")));
        // Breed 7 is absent from the market's list, and the screen must still open and finish on
        // back.
        Activity sort = follow(main, BreedSortActivity.class);
        sort.findViewById(R.id.imgBtn_back).performClick();
        assertTrue(sort.isFinishing());
    }

    @Test
    public void editRemovesOnTheDeleteIconAndReordersOnTheHandle() throws Exception {
        loggedOn();
        QuoteTestSupport.freshProcess();
        SharedPreferenceUtils prefs = new SharedPreferenceUtils(RuntimeEnvironment.getApplication());
        for (String id : new String[]{"1001", "1002", "1003"}) {
            prefs.addMyCommodity(1, QuoteServer.MARKET_ID, id);
        }
        FragmentActivity main = mainScreen();
        ((RadioButton) main.findViewById(gnnt.MEBS.FrameWork.R.id.rdbtn_zxuan)).setChecked(true);
        MyCommodityFragment mine = (MyCommodityFragment) fragment(main, MyCommodityFragment.class);
        mine.getView().findViewById(R.id.tv_mycommodity_edit).performClick();
        Activity edit = follow(main, MyCommodityEditActivity.class);
        ListView list = edit.findViewById(R.id.dragLv_edit);
        // Waits until the rows are built before any touch is sent.
        QuoteTestSupport.waitFor(() -> rowOf(list, "铜现货|1003|") >= 0 && rowOf(list, "白银现货|1001|") >= 0);

        // a tap on 1002's delete icon removes the row
        View remove = list.getChildAt(rowOf(list, "钯金现货|1002|") - list.getFirstVisiblePosition()).findViewById(R.id.click_remove);
        int[] at = centre(remove);
        // A down and an up at the icon's centre, each followed by a short run of the looper, make
        // a tap.
        touch(edit, MotionEvent.ACTION_DOWN, at[0], at[1]);
        touch(edit, MotionEvent.ACTION_UP, at[0], at[1]);
        // A second of looper time lets the removal finish before the rows are read again.
        run(1000);
        assertTrue(rowOf(list, "|1002|") < 0 && rowOf(list, "|1003|") >= 0);

        // 1001 dragged by its handle below 1003
        View handle = list.getChildAt(rowOf(list, "|1001|") - list.getFirstVisiblePosition()).findViewById(R.id.drag_handle);
        View below = list.getChildAt(rowOf(list, "|1003|") - list.getFirstVisiblePosition());
        int[] from = centre(handle);
        int[] to = centre(below);
        touch(edit, MotionEvent.ACTION_DOWN, from[0], from[1]);
        // Moves in 10-pixel steps to half a row below 1003's centre, each with 20 ms of looper
        // time. Worked: a handle at y = 100 and a row centred at 300 with height 80 gives moves at
        // 100, 110, … up to 340.
        for (int y = from[1]; y <= to[1] + below.getHeight() / 2; y += 10) {
            touch(edit, MotionEvent.ACTION_MOVE, from[0], y);
        }
        touch(edit, MotionEvent.ACTION_UP, from[0], to[1] + below.getHeight() / 2);
        run(1000);
        assertTrue(rowOf(list, "|1003|") < rowOf(list, "|1001|"));

        // Back saves the edited order; the first market of the first group must then read 1003
        // then 1001, with 1002 gone.
        edit.findViewById(R.id.imgBtn_back).performClick();
        assertEquals(Arrays.asList("1003", "1001"), prefs.getMyCommodityVOList().get(0).marketList.get(0).commodityIdList);
    }

    @Test
    public void detailSharesThroughTheSharePanel() throws Exception {
        loggedOn();
        QuoteTestSupport.freshProcess();
        FragmentActivity main = mainScreen();
        ((RadioButton) main.findViewById(gnnt.MEBS.FrameWork.R.id.rdbtn_hq)).setChecked(true);
        BreedQuoteFragment quotes = (BreedQuoteFragment) fragment(main, BreedQuoteFragment.class);
        ListView list = ((MultiQuoteView) quotes.getView().findViewById(R.id.multiQuoteView)).getQuotationListView();
        QuoteTestSupport.waitFor(() -> rowOf(list, "钯金现货|1002|") >= 0);
        int row = rowOf(list, "钯金现货|1002|");
        // performItemClick takes the child view, its adapter position and its id; the row index is
        // used for both of the last two.
        list.performItemClick(list.getChildAt(row - list.getFirstVisiblePosition()), row, row);
        Activity detail = follow(main, CommodityDetailActivity.class);

        // The share entry is taken from the latest popup after the refresh button is clicked.
        detail.findViewById(R.id.imgBtn_refresh).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.txtShare).performClick();
        Activity share = follow(detail, ShareSDKActivity.class);
        // The shared URL must end with the market and the commodity of the row that was clicked.
        assertTrue(((ShareSDK) share.getIntent().getParcelableExtra(ShareSDKActivity.EXTRA_DATA)).getUrl()
                .endsWith("zhyh_hq.html?marketID=" + QuoteServer.MARKET_ID + "&commodityID=1002"));
        assertEquals(5, ((GridView) share.findViewById(gnnt.MEBS.shareSDK.R.id.grid_platform)).getAdapter().getCount());
    }

    /** The start's last steps: SingleInitActivity (custommarket, the quote server) to the main screen. */
    private FragmentActivity mainScreen() {
        Activity init = start(SingleInitActivity.class);
        // Waits until the init screen has started its next activity before following it.
        waitFor(() -> peekStarted(init) != null);
        return (FragmentActivity) follow(init, MainActivity.class);
    }

    /**
     * Builds each adapter row view afresh and returns the first whose text contains the given
     * text, or -1 if none matches or no adapter is set; the result is an adapter position, not a
     * child index.
     */
    private static int rowOf(ListView list, String text) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (QuoteTestSupport.texts(list.getAdapter().getView(i, null, list)).contains(text)) {
                return i;
            }
        }
        return -1;
    }

    private static int[] centre(View v) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        // Screen coordinates of the view's centre, used as the x and y of the dispatched touches.
        return new int[]{at[0] + v.getWidth() / 2, at[1] + v.getHeight() / 2};
    }

    /** A finger on the screen at (x, y), as the window hands it to its views. */
    private static void touch(Activity a, int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        // Both the down time and the event time are the current uptime; the last argument is the
        // meta state.
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        a.dispatchTouchEvent(e);
        // Events are obtained from a pool, so each is recycled once dispatched.
        e.recycle();
        // Runs 20 ms of looper work after each event, so handlers posted by the touch run before
        // the next event.
        run(20);
    }

    /**
     * The main thread's work for {@code ms} milliseconds, a task at a time as the clock goes on: the list's drag
     * scroller and its animations post themselves again at once, which an idle looper would run for ever.
     */
    private static void run(int ms) {
        // Worked: run(1000) moves the clock 1 ms at a time a thousand times, running at most 20
        // tasks at each step.
        for (int i = 0; i < ms; i++) {
            SystemClock.sleep(1);
            ShadowLooper looper = shadowOf(Looper.getMainLooper());
            // The cap of 20 tasks per millisecond keeps a task that posts itself again from
            // stopping the clock from moving on.
            for (int n = 0; n < 20 && !looper.isIdle(); n++) {
                looper.runOneTask();
            }
        }
    }

    private static Object fragment(FragmentActivity main, Class<?> type) throws Exception {
        // A one-element array, because the lambda cannot assign a local variable.
        Object[] found = new Object[1];
        QuoteTestSupport.waitFor(() -> {
            for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
                // Only fragments that already have a view count, and the last match in the list
                // wins.
                if (type.isInstance(f) && f.getView() != null) {
                    found[0] = f;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }
}
