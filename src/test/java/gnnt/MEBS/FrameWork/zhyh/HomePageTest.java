/*
 * Drives a signed-on user's launcher start through to the main screen's home tab. It then checks
 * that the spot-mall block appears and that the ad pager has loaded more than one page. Tapping
 * the first ad must record exactly one click on the platform and open a view intent for that ad's
 * page.
 */
package gnnt.MEBS.FrameWork.zhyh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import gnnt.MEBS.FrameWork.R;
import gnnt.MEBS.FrameWork.zhyh.activity.MainActivity;
import gnnt.MEBS.FrameWork.zhyh.activity.SingleInitActivity;

/** The home page as the start opens it: the spot-mall channel and the platform's ads, whose clicks are counted. */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest extends FrameWorkTestBase {

    @Test
    public void homePageShowsTheChannelAndTheAdsAndCountsAnAdClick() {
        loggedOn();
        Activity init = start(SingleInitActivity.class);
        // no ad to skip
        assertFalse(init.findViewById(R.id.btn_skipping).isShown());
        // The start screen hands off only once it has launched the next activity, so the test
        // waits for that launch before following it to MainActivity.
        waitFor(() -> peekStarted(init) != null);
        Activity main = follow(init, MainActivity.class);
        ((RadioButton) main.findViewById(R.id.rdbtn_main)).setChecked(true);
        idle();

        waitFor(() -> main.findViewById(R.id.ll_xhsc) != null
                && main.findViewById(R.id.ll_xhsc).getVisibility() == View.VISIBLE);
        ViewPager ads = (ViewPager) main.findViewById(R.id.vp_home_ad);
        // The adapter must report more than one ad and at least one page view must exist before
        // child 0 can be clicked.
        waitFor(() -> ads.getAdapter() != null && ads.getAdapter().getCount() > 1 && ads.getChildCount() > 0);

        ads.getChildAt(0).findViewById(R.id.iv_ad).performClick();
        waitFor(() -> platform.adClicks.size() == 1);
        // The single recorded key names the ad that was clicked, so the opened address is checked
        // to end with that ad's page name.
        String ad = platform.adClicks.keySet().iterator().next();
        Intent view = nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getDataString(), view.getDataString().endsWith("/platform/ad" + ad + ".html"));
    }
}
