/*
 * Walks ChangeSecurityActivity against the test platform. A wrong pair of old answers gets an
 * error dialog and leaves the new-question area hidden. The right pair reveals the area, and the
 * chosen questions and answers end up on the platform's record for user01. loggedOn and screenHeld
 * from FrameWorkTestBase run before the activity starts.
 */
package gnnt.MEBS.FrameWork.zhyh;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import gnnt.MEBS.FrameWork.R;
import gnnt.MEBS.FrameWork.zhyh.activity.ChangeSecurityActivity;

/** Changing the security questions: the old answers are checked first, then the new questions are kept. */
@RunWith(RobolectricTestRunner.class)
public class SecurityQuestionsTest extends FrameWorkTestBase {

    @Test
    public void newQuestionsNeedTheOldAnswers() {
        loggedOn();
        screenHeld();
        Activity a = start(ChangeSecurityActivity.class);
        View root = a.getWindow().getDecorView();
        // The old questions come from the platform, so the test waits for the first one before
        // typing.
        waitFor(() -> "您母亲的姓名是？".equals(text(root, R.id.edt_oldsecty_question1)));

        type(a, R.id.edt_oldsecty_answer1, "王五");
        type(a, R.id.edt_oldsecty_answer2, "北京");
        click(a, R.id.btn_verify);
        // This pair is rejected; only answer1 is retyped below, so "北京" stays as answer2 in the
        // accepted pair.
        dialog("密保答案错误").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.ll_new_security_area).getVisibility());

        type(a, R.id.edt_oldsecty_answer1, "李四");
        click(a, R.id.btn_verify);
        // The new-question area appears only after the server accepts the answers, so the test
        // polls for it.
        waitFor(() -> a.findViewById(R.id.ll_new_security_area).getVisibility() == View.VISIBLE);
        ((Spinner) a.findViewById(R.id.edt_newsecty_question1)).setSelection(3);
        ((Spinner) a.findViewById(R.id.edt_newsecty_question2)).setSelection(5);
        type(a, R.id.edt_newsecty_answer1, "北京");
        type(a, R.id.edt_newsecty_answer2, "蓝色");
        click(a, R.id.btn_ok);
        dialog("密保问题修改成功");
        // This ties position 3 of the first spinner to this question text, so reordering the
        // spinner's entries breaks the test.
        assertEquals("您的出生地是？", platform.users.get("user01").q1);
        assertEquals("蓝色", platform.users.get("user01").a2);
    }
}
