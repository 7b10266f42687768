package gnnt.MEBS.FrameWork.zhyh;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import gnnt.MEBS.FrameWork.R;
import gnnt.MEBS.FrameWork.zhyh.activity.MainActivity;
import gnnt.MEBS.FrameWork.zhyh.activity.SingleInitActivity;

/** The home page as the start opens it: the spot-mall channel, the ads and the rankings from the platform. */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest extends FrameWorkTestBase {

    @Test
    public void homePageShowsChannelAdsAndRankings() {
        loggedOn();
        Activity init = start(SingleInitActivity.class);
        waitFor(() -> peekStarted(init) != null);
        Activity main = follow(init, MainActivity.class);

        waitFor(() -> main.findViewById(R.id.ll_xhsc) != null && main.findViewById(R.id.ll_xhsc).getVisibility() == View.VISIBLE);
        waitFor(() -> ((ViewPager) main.findViewById(R.id.vp_home_ad)).getAdapter() != null
                && ((ViewPager) main.findViewById(R.id.vp_home_ad)).getAdapter().getCount() > 1);
        waitFor(() -> main.findViewById(R.id.gv_home) != null && ((GridView) main.findViewById(R.id.gv_home)).getAdapter() != null
                && ((GridView) main.findViewById(R.id.gv_home)).getAdapter().getCount() == 3);
    }
}
