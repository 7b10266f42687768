/*
 * Robolectric tests of the member list and a member's page, driven by the stub platform. Every
 * test begins with started(): it logs on and runs InitActivity until the member and market lists
 * are in memory and the main screen was launched. The page test switches tabs by radio button and
 * reads rows straight from the adapters. The leave test queues the news load on a paused executor
 * and runs it after the page is destroyed. The list test types search keys and reads member names
 * from the adapter.
 */
package gnnt.MEBS.FrameWork.zhyh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import gnnt.MEBS.FrameWork.R;
import gnnt.MEBS.FrameWork.zhyh.activity.ListSelectMemberActivity;
import gnnt.MEBS.FrameWork.zhyh.activity.MemberMainActivity;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.MemberResponseVO;
import gnnt.MEBS.FrameWork.zhyh.activity.BaseActivity;
import gnnt.MEBS.FrameWork.zhyh.activity.EconomicObservationDetialActivity;
import gnnt.MEBS.FrameWork.zhyh.activity.InitActivity;
import gnnt.MEBS.FrameWork.zhyh.activity.MainActivity;
import gnnt.MEBS.FrameWork.zhyh.db.MemberNewsDBManager;
import gnnt.MEBS.FrameWork.zhyh.fragment.MemberMainAboutFragment;
import gnnt.MEBS.FrameWork.zhyh.fragment.MemberMainEconomicFragment;
import gnnt.MEBS.FrameWork.zhyh.fragment.MemberMainOpenFragment;

/** Finding members in the list, and a member's page: its markets, its news (kept in MemberNewsDBHelper's database), about it. */
@RunWith(RobolectricTestRunner.class)
public class MemberPageTest extends FrameWorkTestBase {

    /** The logon's InitActivity fetches the members and markets the member screens read. */
    private void started() {
        loggedOn();
        Activity init = start(InitActivity.class);
        // Both lists fill asynchronously, and the member screens read them from MemoryData, so the
        // test waits for both.
        waitFor(() -> MemoryData.getInstance().getAllMemberInfoList(init) != null
                && MemoryData.getInstance().getAllMarketInfo(init) != null);
        // The next screen is launched only once loading ends; waiting for it keeps the assertion
        // from running too early.
        waitFor(() -> peekStarted(init) != null);
        assertStarted(init, MainActivity.class);
        // the main screen the app opens next leaves itself here for the replies that read resources
        MemoryData.getInstance().setActivity((BaseActivity) init);
    }

    @Test
    public void memberPageShowsItsMarketsNewsAndAboutAndOpensANews() {
        started();
        // Opens the page of the first loaded member, passed as the MEMBER_MAIN extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MemberMainActivity.class)
                .putExtra(MemberMainActivity.MEMBER_MAIN, MemoryData.getInstance().getAllMemberInfoList(RuntimeEnvironment.getApplication()).get(0));
        FragmentActivity member = (FragmentActivity) start(MemberMainActivity.class, intent);
        ListView open = list(member, MemberMainOpenFragment.class);
        // Waiting on the row count lets the asynchronous load finish before row 1's member code is
        // checked.
        waitFor(() -> open.getAdapter().getCount() > 3);
        assertTrue(text(row(open, 1), R.id.tv_huiyuan_bianhao).contains("A01"));

        ((RadioButton) member.findViewById(R.id.rdbtn_member_jingji)).setChecked(true);
        // Lets the tab switch run, so the economic fragment exists and has a view.
        idle();
        ListView news = list(member, MemberMainEconomicFragment.class);
        waitFor(() -> news.getAdapter().getCount() > 4);
        assertEquals("会员要闻3", text(row(news, 1), R.id.tv_news_title));
        // After the load, the news database holds member 1's news, the highest id among them being
        // 3.
        assertEquals(3, MemberNewsDBManager.getInstance(member).queryMaxMemberNewsID(1));
        // row() builds a fresh view from the adapter, which is passed only as the clicked view;
        // position 1 and id 1 pick the item.
        news.performItemClick(row(news, 1), 1, 1);
        Intent detail = nextStarted(member);
        assertEquals(EconomicObservationDetialActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getStringExtra("DETAIL_URL").endsWith("/news/detail3.html"));

        ((RadioButton) member.findViewById(R.id.rdbtn_member_about)).setChecked(true);
        idle();
        View about = fragment(member, MemberMainAboutFragment.class).getView();
        // The about tab fills its fields asynchronously; the phone text appearing marks the load
        // as done.
        waitFor(() -> "400-000-0001".equals(text(about, R.id.tv_member_phone_content)));
        assertEquals("北京市朝阳区", text(about, R.id.tv_member_address_content));
    }

    /** The second member's page is left while its news (it has none) still load: the load ends quietly. */
    @Test
    public void leavingAMemberPageWhileItsNewsLoadEndsQuietly() {
        started();
        // Uses the second member, which has no news, so the load ends with nothing to show.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MemberMainActivity.class)
                .putExtra(MemberMainActivity.MEMBER_MAIN, MemoryData.getInstance().getAllMemberInfoList(RuntimeEnvironment.getApplication()).get(1));
        // the load runs when the test lets it, after the page is gone
        PausedExecutorService loads = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(loads);
        ActivityController<MemberMainActivity> page = Robolectric.buildActivity(MemberMainActivity.class, intent).setup();
        ((RadioButton) page.get().findViewById(R.id.rdbtn_member_jingji)).setChecked(true);
        // Switching to the news tab starts its load, which the paused executor holds back until
        // after destroy.
        idle();
        page.get().onBackPressed();
        page.pause().stop().destroy();
        // Runs the held load on the destroyed page; unlike the economic observation test, the task
        // count is not asserted.
        loads.runAll();
        idle();
    }

    @Test
    public void membersAreFoundByNameCodeMarketOrInitialsAndOrderedByScore() {
        // Scores are set on the stub before start: member 1 gets 2 and member 2 gets 4, so the
        // score order puts member 2 first.
        platform.members.get(0).scores.add(2);
        platform.members.get(1).scores.add(4);
        started();
        Activity list = start(ListSelectMemberActivity.class);
        ListView members = (ListView) list.findViewById(R.id.lv_member);
        waitFor(() -> members.getAdapter().getCount() == 2);
        assertEquals("[第二会员]", names(list, "B02"));
        assertEquals("[第一会员]", names(list, "文交所"));
        assertEquals("[第一会员]", names(list, "dyhy"));
        // A key that matches nothing empties the list and shows the search-fails view, checked
        // next.
        assertEquals("[]", names(list, "无此会员"));
        assertEquals(View.VISIBLE, list.findViewById(R.id.ll_search_fails).getVisibility());

        // Clearing the search brings back both members before the score sort is chosen.
        type(list, R.id.et_search_member, "");
        // Scores load separately, and the sort reads them from MemoryData, so the test waits for
        // them first.
        waitFor(() -> MemoryData.getInstance().getScore() != null);
        ((RadioButton) list.findViewById(R.id.rdbtn_together)).setChecked(true);
        idle();
        assertEquals("[第二会员, 第一会员]", names(list, ""));
    }

    /** The members the list shows after typing {@code key} into its search box. */
    private static String names(Activity list, String key) {
        // idle lets the text change apply the filter before the adapter is read.
        type(list, R.id.et_search_member, key);
        idle();
        ListView members = (ListView) list.findViewById(R.id.lv_member);
        java.util.List<String> names = new java.util.ArrayList<>();
        // Reads the adapter's items rather than child views, so the rows need not be laid out.
        for (int i = 0; i < members.getAdapter().getCount(); i++) {
            names.add(((MemberResponseVO.MemberInfo) members.getAdapter().getItem(i)).getName());
        }
        return names.toString();
    }

    private static Fragment fragment(FragmentActivity a, Class<? extends Fragment> type) {
        // Returns the first attached fragment of the given type, and fails the test if none is
        // attached.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static ListView list(FragmentActivity a, Class<? extends Fragment> type) {
        // The open and economic fragments both use the lv_economic id, so the fragment type
        // decides which list is returned.
        return ((PullToRefreshListView) fragment(a, type).getView().findViewById(R.id.lv_economic)).getRefreshableView();
    }

    /** Row {@code i} of the list as its adapter shows it (the pager's lists are not laid out here). */
    private static View row(AbsListView list, int i) {
        // A null convertView makes the adapter inflate a new row on each call.
        return list.getAdapter().getView(i, null, list);
    }
}
