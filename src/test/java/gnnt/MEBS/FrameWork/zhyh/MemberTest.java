/*
 * Drives the member list screen after a signed-on start with market data loaded. It checks that
 * rows show ratings, that a row's open button leads to the member page, and that a rating given
 * there reaches the platform. The platform's per-member score lists are seeded before the start
 * and read afterwards, so the shown rating and the recorded rating can be compared.
 */
package gnnt.MEBS.FrameWork.zhyh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import gnnt.MEBS.FrameWork.R;
import gnnt.MEBS.FrameWork.zhyh.activity.ListSelectMemberActivity;
import gnnt.MEBS.FrameWork.zhyh.activity.MemberMainActivity;

/** Members: the list with their ratings, a member's page and rating it. */
@RunWith(RobolectricTestRunner.class)
public class MemberTest extends FrameWorkTestBase {

    @Test
    public void memberListShowsRatingsAndAMemberCanBeRated() {
        loggedOn();
        marketsLoaded();
        // With a single seeded score of 3, the first member's row is expected to show 3.0分.
        platform.members.get(0).scores.add(3);
        Activity list = start(ListSelectMemberActivity.class);
        ListView members = (ListView) list.findViewById(R.id.lv_member);
        // Both rows must be laid out and the rating text visible before child 0 is inspected.
        waitFor(() -> members.getChildCount() == 2 && shows(members, "3.0分"));
        assertTrue(shows(members.getChildAt(0), "第一会员"));

        members.getChildAt(0).findViewById(R.id.btn_open).performClick();
        Activity member = follow(list, MemberMainActivity.class);
        assertEquals("第一会员有限公司", text(member.getWindow().getDecorView(), R.id.tv_member_name));
        click(member, R.id.btn_score);
        Dialog score = ShadowDialog.getLatestDialog();
        ((RatingBar) score.findViewById(R.id.room_ratingbar)).setRating(5);
        score.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> "评分成功".equals(ShadowToast.getTextOfLatestToast()));
        // The new score of 5 is appended after the seeded 3, and the second member's list stays
        // empty, so the rating went to the member whose page was open.
        assertEquals(java.util.Arrays.asList(3, 5), platform.members.get(0).scores);
        assertEquals(Collections.emptyList(), platform.members.get(1).scores);
    }

    /** First start: no member cached yet, the list comes from the server; a search then finds the member by name. */
    @Test
    public void searchFindsAMemberTheServerListed() {
        loggedOn();
        marketsLoaded();
        Activity list = start(ListSelectMemberActivity.class);
        ListView members = (ListView) list.findViewById(R.id.lv_member);
        waitFor(() -> members.getChildCount() == 2);
        type(list, R.id.et_search_member, "第一");
        idle();
        assertEquals(View.VISIBLE, members.getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.ll_search_fails).getVisibility());
        // Typing 第一 filters the adapter down to one entry at once; the layout catches up later,
        // hence the wait on the child count.
        assertEquals(1, members.getAdapter().getCount());
        waitFor(() -> members.getChildCount() == 1 && shows(members.getChildAt(0), "第一会员"));
    }

    /** The market tab when no market takes accounts online: a search there finds none and says so. */
    @Test
    public void marketSearchWithNoOnlineAccountMarketShowsNoMatch() {
        loggedOn();
        marketsLoaded();
        Activity list = start(ListSelectMemberActivity.class);
        // The market tab searches through its own box, et_search. When no market takes accounts
        // online, the fail view shows and the grid is hidden.
        click(list, R.id.rdbtn_market);
        type(list, R.id.et_search, "示范");
        idle();
        assertEquals(View.VISIBLE, list.findViewById(R.id.ll_search_fail).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.gv_market).getVisibility());
    }
}
