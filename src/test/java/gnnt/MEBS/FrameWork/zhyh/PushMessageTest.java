package gnnt.MEBS.FrameWork.zhyh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.content.Intent;
import android.webkit.WebView;

import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import gnnt.MEBS.FrameWork.R;
import gnnt.MEBS.FrameWork.zhyh.activity.GuideActivity;
import gnnt.MEBS.FrameWork.zhyh.activity.NotificationActivity;
import gnnt.MEBS.FrameWork.zhyh.activity.WelcomeActivity;
import gnnt.MEBS.FrameWork.zhyh.application.CrashApplication;

/** A push message: tapping it starts the app, whose main screen opens the message's page. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {
    private AppHost host;

    @After
    public void stop() {
        if (host != null) {
            host.stop();
        }
    }

    /** The handler the application registered with the push SDK, as the SDK holds it. */
    private <T> T registered(String name, Class<T> type) throws Exception {
        Field f = PushAgent.class.getDeclaredField(name);
        f.setAccessible(true);
        return type.cast(f.get(PushAgent.getInstance(host.app)));
    }

    @Test
    public void tappingAPushStartsTheAppAndOpensItsPage() throws Exception {
        host = new AppHost();
        UMessage msg = new UMessage();
        msg.custom = host.server.url("/platform/notice1.html");
        registered("notificationClickHandler", UmengNotificationClickHandler.class).dealWithCustomAction(host.app, msg);

        Intent next = shadowOf(host.app).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        Activity top = host.start(next);
        while (!(top instanceof NotificationActivity)) {
            if (top instanceof GuideActivity) {
                // the first run's guide: the person taps its button
                top.findViewById(R.id.btn_guide_start).performClick();
            }
            AppHost.waitFor(() -> shadowOf(host.app).peekNextStartedActivity() != null, 20000);
            next = shadowOf(host.app).getNextStartedActivity();
            assertNotNull("the app stopped at " + AppHost.describe(top), next);
            top = host.start(next);
        }
        assertEquals("公告", ((android.widget.TextView) top.findViewById(R.id.title)).getText().toString());
        WebView page = (WebView) top.findViewById(R.id.webViewSystemUpdate);
        assertEquals(msg.custom, shadowOf(page).getLastLoadedUrl());
        // opened once: the main screen won't open it again
        assertNull(((CrashApplication) host.app).detailUrl);
    }

    @Test
    public void onlyTheCustomStyleBuildsItsOwnNotification() throws Exception {
        host = new AppHost();
        UmengMessageHandler handler = registered("messageHandler", UmengMessageHandler.class);
        UMessage msg = new UMessage();
        msg.title = "新品上市";
        msg.builder_id = 1;
        Notification custom = handler.getNotification(host.app, msg);
        assertEquals(R.layout.notification_view, custom.contentView.getLayoutId());
        assertEquals(Notification.FLAG_AUTO_CANCEL, custom.flags & Notification.FLAG_AUTO_CANCEL);
        msg.builder_id = 0;
        assertNull(handler.getNotification(host.app, msg));
    }
}
