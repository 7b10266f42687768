package gnnt.MEBS.FrameWork.zhyh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import gnnt.MEBS.FrameWork.R;
import gnnt.MEBS.FrameWork.zhyh.activity.ListSelectMemberActivity;
import gnnt.MEBS.FrameWork.zhyh.activity.MemberMainActivity;
import gnnt.MEBS.FrameWork.zhyh.activity.InitActivity;

/** Members: the list the start fetched with the platform's scores, a member's page and rating it. */
@RunWith(RobolectricTestRunner.class)
public class MemberTest extends FrameWorkTestBase {

    /** The logon's InitActivity fetches the members and markets the member screens read. */
    private void started() {
        loggedOn();
        Activity init = start(InitActivity.class);
        waitFor(() -> MemoryData.getInstance().getAllMemberInfoList(init) != null
                && MemoryData.getInstance().getAllMarketInfo(init) != null);
    }

    @Test
    public void memberListShowsScoresAndAMemberIsRated() {
        platform.members.get(1).scores.add(3);
        started();
        Activity list = start(ListSelectMemberActivity.class);
        ListView members = (ListView) list.findViewById(R.id.lv_member);
        waitFor(() -> members.getChildCount() == 2);
        assertEquals("第一会员", text(members.getChildAt(0), R.id.tv_name));
        waitFor(() -> text(members.getChildAt(1), R.id.tv_ratingbar).contains("3.0"));

        members.getChildAt(0).findViewById(R.id.btn_open).performClick();
        Activity member = follow(list, MemberMainActivity.class);
        assertEquals("第一会员", text(member.getWindow().getDecorView(), R.id.title));
        click(member, R.id.btn_score);
        Dialog score = ShadowDialog.getLatestDialog();
        score.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> "评分成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Integer.valueOf(5), platform.members.get(0).scores.get(0));
    }
}
