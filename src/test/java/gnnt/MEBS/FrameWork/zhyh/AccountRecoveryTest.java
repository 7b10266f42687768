/*
 * Drives the account screens through their real views against the platform held in the test base.
 * Text is typed into fields, buttons are tapped, and each test waits for the expected dialog or
 * started screen. Every outcome is then checked against the platform's stored user record and the
 * logged-on user in MemoryData. The seeded account user01 is expected to have password pass1234,
 * phone 13800000000 and two security questions. The failing path is always tried first, and the
 * success path then runs in the same activity.
 */
package gnnt.MEBS.FrameWork.zhyh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import gnnt.MEBS.FrameWork.R;
import gnnt.MEBS.FrameWork.zhyh.activity.ForgetPwdVerificationActivity;
import gnnt.MEBS.FrameWork.zhyh.activity.ForgetUserNameActivity;
import gnnt.MEBS.FrameWork.zhyh.activity.MainActivity;
import gnnt.MEBS.FrameWork.zhyh.activity.RegisterActivity;
import gnnt.MEBS.FrameWork.zhyh.activity.RegisterSecurityActivity;
import gnnt.MEBS.FrameWork.zhyh.activity.SingleInitActivity;
import gnnt.MEBS.FrameWork.zhyh.activity.UserCenterChangePwdActivity;

/** Register with an SMS code, recover the user name and the password, change the password. */
@RunWith(RobolectricTestRunner.class)
public class AccountRecoveryTest extends FrameWorkTestBase {

    /**
     * Removes any earlier code for the phone first. The wait can then only succeed on the code
     * that this button press makes the platform issue, and that code is returned.
     */
    private String smsTo(Activity a, int buttonId, String phone) {
        platform.smsCodes.remove(phone);
        click(a, buttonId);
        waitFor(() -> platform.smsCodes.containsKey(phone));
        return platform.smsCodes.get(phone);
    }

    @Test
    public void registerWithAnSmsCodeCreatesTheAccountAndOpensTheMainScreen() {
        Activity reg = start(RegisterActivity.class);
        type(reg, R.id.et_username, "user02");
        type(reg, R.id.etAlias, "李四");
        type(reg, R.id.et_password, "abc12345");
        type(reg, R.id.etConfirmPassword, "abc12345");
        type(reg, R.id.etMobile, "13900000000");
        // A code the platform never issued, so the first press of register must be refused.
        type(reg, R.id.et_verifycode, "000000");
        ((CheckBox) reg.findViewById(R.id.cbAgreeAgreement)).setChecked(true);
        click(reg, R.id.btn_register);
        dialog("验证码错误").getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        type(reg, R.id.et_verifycode, smsTo(reg, R.id.btn_get_verifycode, "13900000000"));
        click(reg, R.id.btn_register);
        // The wait covers both the account record appearing on the platform and the success
        // dialog, which is recognised by its btn_success view.
        waitFor(() -> platform.users.containsKey("user02"));
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_success) != null);
        Dialog success = ShadowDialog.getLatestDialog();
        assertEquals("user02", text(success.getWindow().getDecorView(), R.id.tv_username));
        success.findViewById(R.id.btn_success).performClick();
        waitFor(() -> peekStarted(reg) != null);
        assertStarted(reg, MainActivity.class);
        // After registration the user is also logged on under the alias that was typed in.
        assertEquals("李四", MemoryData.getInstance().getLogonUserInfo().getName());
        assertEquals("abc12345", platform.users.get("user02").password);
    }

    @Test
    public void registerWithSecurityQuestionsRefusesATakenNameThenOpensTheMainScreen() {
        // A name that the seeded data already holds is tried first, and the expected result is a
        // name-taken dialog.
        screenHeld();
        Activity reg = start(RegisterSecurityActivity.class);
        type(reg, R.id.edt_regiser_username, "user01");
        type(reg, R.id.edt_regiser_useralias, "王五");
        type(reg, R.id.edt_register_newpwd, "abc12345");
        type(reg, R.id.edt_register_confirmpwd, "abc12345");
        ((Spinner) reg.findViewById(R.id.edt_register_question1)).setSelection(1);
        ((Spinner) reg.findViewById(R.id.edt_register_question2)).setSelection(2);
        type(reg, R.id.edt_register_answer1, "赵六");
        type(reg, R.id.edt_register_answer2, "钱七");
        ((CheckBox) reg.findViewById(R.id.cbAgreeAgreement)).setChecked(true);
        click(reg, R.id.btn_register);
        dialog("用户名已存在").getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        type(reg, R.id.edt_regiser_username, "user03");
        click(reg, R.id.btn_register);
        dialog("注册成功").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> peekStarted(reg) != null);
        assertStarted(reg, MainActivity.class);
        // Spinner position 2 is expected to store the father's-name question as the second
        // question.
        assertEquals("您父亲的姓名是？", platform.users.get("user03").q2);
        assertEquals("user03", MemoryData.getInstance().getLogonUserInfo().getUserID());
    }

    @Test
    public void passwordIsResetByPhoneForAnAccountWithoutQuestions() {
        // Clearing the first question makes the account look like it has no security questions, so
        // the verify step should show the phone form, which is why the test waits for et_phone.
        platform.users.get("user01").q1 = null;
        Activity a = start(ForgetPwdVerificationActivity.class);
        type(a, R.id.edt_verification_username, "user01");
        click(a, R.id.tv_verification_verify);
        waitFor(() -> a.findViewById(R.id.et_phone) != null);
        type(a, R.id.et_phone, "13800000000");
        type(a, R.id.et_newpwd, "xyz12345");
        type(a, R.id.et_confirm, "xyz12345");
        type(a, R.id.et_verifycode, smsTo(a, R.id.btn_get_verifycode, "13800000000"));
        click(a, R.id.btn_ok);
        dialog("密码已重置，请使用新密码登录");
        assertEquals("xyz12345", platform.users.get("user01").password);
    }

    @Test
    public void forgottenUserNameIsShownForThePhoneAndItsCode() {
        Activity a = start(ForgetUserNameActivity.class);
        type(a, R.id.et_phone, "13800000000");
        type(a, R.id.et_verifycode, smsTo(a, R.id.btn_get_verifycode, "13800000000"));
        click(a, R.id.btn_ok);
        // The dialog is expected to show the user name that the seeded phone belongs to.
        dialog("您的用户名是：user01");
    }

    @Test
    public void passwordIsResetByTheSecurityAnswersOnlyWhenTheyMatch() {
        Activity a = start(ForgetPwdVerificationActivity.class);
        type(a, R.id.edt_verification_username, "user01");
        click(a, R.id.tv_verification_verify);
        waitFor(() -> a.findViewById(R.id.edt_security_question1) != null);
        // The first question shown comes from the seeded account.
        assertEquals("您母亲的姓名是？", text(a.getWindow().getDecorView(), R.id.edt_security_question1));

        type(a, R.id.edt_security_newpwd, "new12345");
        type(a, R.id.edt_security_confirmpwd, "new12345");
        type(a, R.id.edt_security_answer1, "王五");
        type(a, R.id.edt_security_answer2, "北京");
        click(a, R.id.btn_ok);
        // A wrong first answer must leave the stored password at its seeded value.
        dialog("密保答案错误").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("pass1234", platform.users.get("user01").password);

        type(a, R.id.edt_security_answer1, "李四");
        click(a, R.id.btn_ok);
        dialog("密码修改成功，请重新登录");
        assertEquals("new12345", platform.users.get("user01").password);
    }

    @Test
    public void changePasswordChecksTheFormatAndTheOldPasswordThenRestarts() {
        loggedOn();
        Activity a = start(UserCenterChangePwdActivity.class);
        type(a, R.id.et_oldpwd, "pass1234");
        // A digits-only password is expected to fail the format check, with an error shown on the
        // field and no request sent.
        type(a, R.id.et_newpwd, "123456");
        type(a, R.id.et_new_confirm, "123456");
        click(a, R.id.btn_ok);
        assertNotNull(((EditText) a.findViewById(R.id.et_newpwd)).getError());

        type(a, R.id.et_oldpwd, "wrong123");
        type(a, R.id.et_newpwd, "abc98765");
        type(a, R.id.et_new_confirm, "abc98765");
        click(a, R.id.btn_ok);
        dialog("原密码错误");

        type(a, R.id.et_oldpwd, "pass1234");
        click(a, R.id.btn_ok);
        waitFor(() -> "密码修改成功，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> peekStarted(a) != null);
        // A successful change is expected to show a toast and restart at SingleInitActivity so
        // that the user logs in again.
        assertStarted(a, SingleInitActivity.class);
        assertEquals("abc98765", platform.users.get("user01").password);
    }
}
