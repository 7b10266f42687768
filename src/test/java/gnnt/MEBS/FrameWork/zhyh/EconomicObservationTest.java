/*
 * Robolectric tests of the economic observation screen against the stub server. Each test sets the
 * logged-on state, the platform's front-machine URL, the in-memory member list and the chosen
 * members in preferences before starting the screen. One test checks that a news row opens the
 * detail screen with its title and URL. Another checks that a stored choice missing from the
 * member list gives no tabs. The third lets a news load still pending after the screen is
 * destroyed run without failing.
 */
package gnnt.MEBS.FrameWork.zhyh;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import gnnt.MEBS.FrameWork.R;
import gnnt.MEBS.FrameWork.zhyh.activity.EconomicObservationActivity;
import gnnt.MEBS.FrameWork.zhyh.activity.EconomicObservationDetialActivity;
import gnnt.MEBS.FrameWork.zhyh.util.SharedPreferenceUtils;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.MemberResponseVO;

import java.util.ArrayList;

/** Economic observation: the chosen member's news, newest first, open their detail page. */
@RunWith(RobolectricTestRunner.class)
public class EconomicObservationTest extends FrameWorkTestBase {

    @Test
    public void chosenMembersNewsAreListedAndOpenTheirPage() {
        // One JSON serves as both the member list and the stored choice, so member 1 both exists
        // and is chosen.
        memberChosen("[{\"BH\":\"1\",\"MC\":\"第一会员\",\"SFZS\":\"Y\",\"ZT\":\"Y\"}]");
        Activity a = start(EconomicObservationActivity.class);
        ListView news = ((PullToRefreshListView) a.findViewById(R.id.lv_economic)).getRefreshableView();
        // The news arrive asynchronously; waiting for the third item's title makes sure the rows
        // exist before one is clicked.
        waitFor(() -> shows(news, "会员要闻3"));

        // Header rows come before the data, so the first news row sits at index
        // getHeaderViewsCount(), and that index is passed as the clicked position.
        int first = news.getHeaderViewsCount();
        news.performItemClick(news.getChildAt(first), first, 0);
        Intent detail = nextStarted(a);
        assertEquals(EconomicObservationDetialActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("会员要闻3", detail.getStringExtra("EXTRA_TITLE"));
        // The detail URL points at the stub server's news 3, so it is built with server.url
        // instead of being written out.
        assertEquals(server.url("/news/detail3.html"), detail.getStringExtra("DETAIL_URL"));
    }

    /** The member chosen earlier is no longer among the members: the screen opens with no tabs. */
    @Test
    public void aChosenMemberNoLongerListedLeavesNoTabs() {
        loggedOn();
        screenHeld();
        MemoryData.getInstance().setZHYHNPFrontMachineURL(server.url("/platform/communicateServlet"));
        ArrayList<MemberResponseVO.MemberInfo> members = new Gson().fromJson(
                "[{\"BH\":\"1\",\"MC\":\"第一会员\",\"SFZS\":\"Y\",\"ZT\":\"Y\"}]",
                new TypeToken<ArrayList<MemberResponseVO.MemberInfo>>() {}.getType());
        MemoryData.getInstance().setAllMemberInfoList(RuntimeEnvironment.getApplication(), members);
        // Member 9 is stored as chosen while only member 1 is listed, so no tab can be built for
        // the choice.
        new SharedPreferenceUtils(RuntimeEnvironment.getApplication())
                .setEconomicObservationMarket("[{\"BH\":\"9\",\"MC\":\"第九会员\",\"SFZS\":\"Y\",\"ZT\":\"Y\"}]");
        Activity a = start(EconomicObservationActivity.class);
        assertEquals(0, ((RadioGroup) a.findViewById(R.id.rg_economic_nav)).getChildCount());
    }

    /** The screen is left while the chosen member's news (none) still load: the load ends quietly. */
    @Test
    public void leavingWhileTheNewsLoadEndsQuietly() {
        memberChosen("[{\"BH\":\"2\",\"MC\":\"第二会员\",\"SFZS\":\"Y\",\"ZT\":\"Y\"}]");
        // the load runs when the test lets it, after the screen is gone
        PausedExecutorService loads = new PausedExecutorService();
        // From here on AsyncTasks queue on this executor instead of running, which lets the load
        // outlive the screen.
        ShadowPausedAsyncTask.overrideExecutor(loads);
        ActivityController<EconomicObservationActivity> screen =
                Robolectric.buildActivity(EconomicObservationActivity.class).setup();
        screen.get().onBackPressed();
        // The screen is taken all the way to destroyed before any queued load has run.
        screen.pause().stop().destroy();
        // Exactly one task, the news load, was queued; it runs now against the destroyed screen,
        // and the test passes if nothing throws.
        assertEquals(1, loads.runAll());
        // Runs whatever the finished load posted back to the main looper.
        idle();
    }

    /** Logged on, the news server and the one member the start hands out, chosen on the settings screen. */
    private void memberChosen(String chosen) {
        loggedOn();
        screenHeld();
        MemoryData.getInstance().setZHYHNPFrontMachineURL(server.url("/platform/communicateServlet"));
        ArrayList<MemberResponseVO.MemberInfo> members = new Gson().fromJson(chosen,
                new TypeToken<ArrayList<MemberResponseVO.MemberInfo>>() {}.getType());
        MemoryData.getInstance().setAllMemberInfoList(RuntimeEnvironment.getApplication(), members);
        new SharedPreferenceUtils(RuntimeEnvironment.getApplication()).setEconomicObservationMarket(chosen);
    }
}
