/*
 * Checks how the application's registered UmengMessageHandler turns a message with builder_id 1
 * into a notification. The notification must use the app's notification_view layout and be
 * auto-cancelling. The handler is read from PushAgent's private messageHandler field, so the test
 * exercises what the application installed rather than a new instance.
 */
package gnnt.MEBS.FrameWork.zhyh;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.app.Notification;

import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import gnnt.MEBS.FrameWork.R;

/** A push message as CrashApplication's handler shows it: its own notification for its custom style. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    @Test
    public void customStyleBuildsItsOwnNotification() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the handler the application registered with the push SDK, as the SDK holds it
        Field f = PushAgent.class.getDeclaredField("messageHandler");
        f.setAccessible(true);
        UmengMessageHandler handler = (UmengMessageHandler) f.get(PushAgent.getInstance(app));
        UMessage msg = new UMessage();
        msg.title = "新品上市";
        // builder_id 1 is the only case tested; the assertions below expect it to take the
        // custom-layout path.
        msg.builder_id = 1;
        Notification custom = handler.getNotification(app, msg);
        assertEquals(R.layout.notification_view, custom.contentView.getLayoutId());
        // Masking with FLAG_AUTO_CANCEL checks only that bit, so other flags the handler sets
        // don't change the result.
        assertEquals(Notification.FLAG_AUTO_CANCEL, custom.flags & Notification.FLAG_AUTO_CANCEL);
    }
}
