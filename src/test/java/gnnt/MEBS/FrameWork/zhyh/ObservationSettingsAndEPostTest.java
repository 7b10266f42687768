/*
 * Covers the economic observation screen and its settings screen on a fresh start, plus the e-post
 * market grid. Each test begins with the started helper, which runs InitActivity until markets and
 * members are in memory and then registers that activity in MemoryData. The observation test
 * passes the settings screen's result code back to the observation screen itself.
 */
package gnnt.MEBS.FrameWork.zhyh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import gnnt.MEBS.FrameWork.R;
import gnnt.MEBS.FrameWork.zhyh.activity.BaseActivity;
import gnnt.MEBS.FrameWork.zhyh.activity.EPostMarketActivity;
import gnnt.MEBS.FrameWork.zhyh.activity.EconomicObservationActivity;
import gnnt.MEBS.FrameWork.zhyh.activity.EconomicObservationSetActivity;
import gnnt.MEBS.FrameWork.zhyh.activity.InitActivity;
import gnnt.MEBS.FrameWork.zhyh.activity.MainActivity;
import gnnt.MEBS.FrameWork.zhyh.activity.SpotMallWebActivity;

/** Economic observation's settings on the first visit, and the e-post market. */
@RunWith(RobolectricTestRunner.class)
public class ObservationSettingsAndEPostTest extends FrameWorkTestBase {

    /** The logon's InitActivity fetches the markets and addresses these screens read. */
    private Activity started() {
        loggedOn();
        Activity init = start(InitActivity.class);
        waitFor(() -> MemoryData.getInstance().getAllMarketInfo(init) != null
                && MemoryData.getInstance().getAllMemberInfoList(init) != null);
        waitFor(() -> peekStarted(init) != null);
        assertStarted(init, MainActivity.class);
        // the main screen the app opens next leaves itself here for the rows that read resources
        MemoryData.getInstance().setActivity((BaseActivity) init);
        return init;
    }

    @Test
    public void economicObservationFirstAsksForMembersThenShowsTheChosenOnes() {
        started();
        Activity eco = start(EconomicObservationActivity.class);
        // nothing chosen yet: the settings open first
        Activity set = follow(eco, EconomicObservationSetActivity.class);
        GridView members = (GridView) set.findViewById(R.id.dragGrid_setmarket);
        waitFor(() -> members.getAdapter().getCount() == 2);
        // Picking the first of the two members marks it as chosen, and the back arrow then saves
        // and finishes the settings screen.
        members.performItemClick(members.getAdapter().getView(0, null, members), 0, 0);
        click(set, R.id.iv_back);
        assertTrue(set.isFinishing());
        // receiveResult hands the settings screen's result code to the observation screen, which
        // then rebuilds its tabs.
        shadowOf(eco).receiveResult(new Intent(eco, EconomicObservationSetActivity.class), shadowOf(set).getResultCode(), null);
        idle();

        RadioGroup tabs = (RadioGroup) eco.findViewById(R.id.rg_economic_nav);
        // Only the chosen member becomes a tab, so there is exactly one, labelled with that
        // member's name.
        assertEquals(1, tabs.getChildCount());
        assertEquals("第一会员", ((RadioButton) tabs.getChildAt(0)).getText().toString());
    }

    /** The device's Back key with no member chosen asks first, as the back arrow does, and the screen stays. */
    @Test
    public void backKeyWithNothingChosenAsksBeforeLeaving() {
        started();
        Activity set = start(EconomicObservationSetActivity.class);
        // A full down-then-up pair is dispatched because Android acts on Back when the key is
        // released.
        set.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        set.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
        dialog("是否保存所选的市场？");
        // The confirm dialog is up and the screen is not finishing, so the key led to the question
        // instead of closing the screen.
        assertFalse(set.isFinishing());
    }

    @Test
    public void ePostMarketListsTheShownMarketsAndOpensOnesPage() throws Exception {
        started();
        Activity epost = start(EPostMarketActivity.class);
        GridView markets = (GridView) epost.findViewById(R.id.gv_market);
        assertEquals(2, markets.getAdapter().getCount());
        assertEquals("國際文交所", text(markets.getAdapter().getView(1, null, markets), R.id.tv_title));

        // The view argument may be null here; the position alone selects market 1.
        markets.performItemClick(null, 1, 1);
        Activity page = follow(epost, SpotMallWebActivity.class);
        // The web screen receives that market's page address in its URL extra, and the loaded page
        // must name the market.
        assertEquals(server.url("/platform/market1222.html"), page.getIntent().getStringExtra("URL"));
        assertTrue(page(page).contains("國際文交所"));
    }
}
