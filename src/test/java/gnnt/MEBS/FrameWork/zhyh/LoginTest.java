/*
 * Exercises the login screen against the test server and platform. It covers filling the form,
 * activating an unknown device through an SMS code, and refusing bad input. Each test starts an
 * activity and follows the intent it launches, so a server call or a launch must be seen before
 * the next screen is taken.
 */
package gnnt.MEBS.FrameWork.zhyh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import gnnt.MEBS.FrameWork.R;
import gnnt.MEBS.FrameWork.zhyh.activity.ActivateActivity;
import gnnt.MEBS.FrameWork.zhyh.activity.LoginActivity;
import gnnt.MEBS.FrameWork.zhyh.activity.MainActivity;
import gnnt.MEBS.FrameWork.zhyh.activity.SingleInitActivity;
import gnnt.MEBS.FrameWork.zhyh.util.ReadDeviceID;
import gnnt.MEBS.FrameWork.zhyh.util.SharedPreferenceUtils;

/** Platform log in: a new device is activated by SMS code, then the main screen opens; wrong input is refused. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends FrameWorkTestBase {

    /**
     * Fills in username and password and copies the private validateCode field into the code box,
     * so the captcha check passes without reading the image. Then it presses login.
     */
    private void logOn(LoginActivity login, String user, String password) throws Exception {
        type(login, R.id.et_username, user);
        type(login, R.id.et_password, password);
        Field code = LoginActivity.class.getDeclaredField("validateCode");
        code.setAccessible(true);
        type(login, R.id.et_verifycode, (String) code.get(login));
        click(login, R.id.btn_login);
    }

    @Test
    public void logOnFromANewDeviceActivatesItAndOpensTheMainScreen() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        logOn(login, "user01", "pass1234");
        // Waits until the last request the server saw under "platform" is a logon, so the launch
        // that follows comes from its reply.
        waitFor(() -> server.last.containsKey("platform") && "logon".equals(server.last.get("platform").name));
        waitFor(() -> peekStarted(login) != null);
        Activity activate = follow(login, ActivateActivity.class);

        click(activate, R.id.btn_get_activatecode);
        // The code sent to the user's phone is read back from the platform's record of SMS codes
        // and typed in.
        waitFor(() -> platform.smsCodes.containsKey("13800000000"));
        type(activate, R.id.et_activate, platform.smsCodes.get("13800000000"));
        click(activate, R.id.btn_activate);

        waitFor(() -> peekStarted(activate) != null);
        assertStarted(activate, MainActivity.class);
        String device = ReadDeviceID.getReadDeviceID(RuntimeEnvironment.getApplication());
        // The pins the platform issued to this user for this device ID must match both the value
        // in preferences and the value in the in-memory logon info.
        String pins = platform.users.get("user01").pins.get(device);
        assertEquals(pins, new SharedPreferenceUtils(RuntimeEnvironment.getApplication()).getPinsCode());
        assertEquals(pins, MemoryData.getInstance().getLogonUserInfo().getPinsCode());
        assertEquals("张三", MemoryData.getInstance().getLogonUserInfo().getName());
    }

    /** After the launcher start, a password sign-in on an activated device: 我的 offers the password change. */
    @Test
    public void aPasswordSignInGetsTheChangePasswordRow() throws Exception {
        Activity init = start(SingleInitActivity.class);
        waitFor(() -> peekStarted(init) != null);
        // Activating the device on the platform first lets this sign-in skip activation and go
        // straight to the main screen.
        platform.activate(platform.users.get("user01"), ReadDeviceID.getReadDeviceID(RuntimeEnvironment.getApplication()));
        LoginActivity login = start(LoginActivity.class);
        logOn(login, "user01", "pass1234");
        waitFor(() -> peekStarted(login) != null);
        Activity main = follow(login, MainActivity.class);
        click(main, R.id.rdbtn_my);
        assertTrue(main.findViewById(R.id.tv_changepwd).isShown());
    }

    @Test
    public void logOnRefusesAWrongCaptchaAndAWrongPassword() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_username, "user01");
        type(login, R.id.et_password, "pass1234");
        type(login, R.id.et_verifycode, "x");
        click(login, R.id.btn_login);
        // A wrong captcha is caught on the screen itself: the field shows an error and no platform
        // request is sent.
        assertEquals("验证码错误", String.valueOf(((EditText) login.findViewById(R.id.et_verifycode)).getError()));
        assertFalse(server.last.containsKey("platform"));

        Thread.sleep(1100); // a second click within one second is dropped
        logOn(login, "user01", "wrong99");
        // With the right captcha but a wrong password, the platform refuses, the screen shows the
        // error dialog, and no session is left open.
        dialog("用户名或密码错误");
        assertTrue(platform.sessions.isEmpty());
    }
}
