/*
 * Drives the push-click handler and the first start under Robolectric. tapPush takes the click
 * handler the application registered with PushAgent and hands it a message whose custom field
 * carries a page URL. Which activity that starts depends on whether the ActivityManager reports
 * MainService as running. The guide test starts WelcomeActivity twice within one test, so the
 * second start sees what the first one saved. Both tests use FrameWorkTestBase's server, start,
 * follow and waitFor against the shared Application.
 */
package gnnt.MEBS.FrameWork.zhyh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Collections;

import gnnt.MEBS.FrameWork.R;
import gnnt.MEBS.FrameWork.zhyh.activity.GuideActivity;
import gnnt.MEBS.FrameWork.zhyh.activity.NotificationActivity;
import gnnt.MEBS.FrameWork.zhyh.activity.SingleInitActivity;
import gnnt.MEBS.FrameWork.zhyh.activity.WelcomeActivity;
import gnnt.MEBS.FrameWork.zhyh.application.CrashApplication;
import gnnt.MEBS.FrameWork.zhyh.service.MainService;

/** A tapped push message opens its page (through the start when the app is not running); the first start shows the guide. */
@RunWith(RobolectricTestRunner.class)
public class PushAndGuideTest extends FrameWorkTestBase {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The handler is read from PushAgent's private field, so the click reaches exactly the handler
     * the application installed; msg.custom is the URL that handler is given to open.
     */
    private void tapPush(String url) throws Exception {
        Field f = PushAgent.class.getDeclaredField("notificationClickHandler");
        f.setAccessible(true);
        UMessage msg = new UMessage();
        msg.custom = url;
        ((UmengNotificationClickHandler) f.get(PushAgent.getInstance(app))).dealWithCustomAction(app, msg);
    }

    @Test
    public void tappedPushOpensItsPageOrTheStartWhenTheAppIsNotRunning() throws Exception {
        String url = server.url("/platform/notice1.html");
        tapPush(url);
        // No services are reported as running yet, so the tap must route through WelcomeActivity
        // instead of the page.
        assertEquals(WelcomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Reporting MainService as running turns the same tap into a direct open of
        // NotificationActivity.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        // the app as installed (the package name CrashApplication.isServiceRunning looks for)
        running.service = new ComponentName("gnnt.MEBS.FrameWork1221", MainService.class.getName());
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        tapPush(url);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(NotificationActivity.class.getName(), open.getComponent().getClassName());
        // Starting the activity from the captured intent is what lets the test see the URL arrive
        // in the WebView.
        Activity page = start(NotificationActivity.class, open);
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webViewSystemUpdate)).getLastLoadedUrl());
        // After a direct open the application's detailUrl must stay null, so the URL is not left
        // for a later start to pick up.
        assertNull(((CrashApplication) app).detailUrl);
    }

    @Test
    public void firstStartShowsTheGuideThenTheStart() {
        // Both permissions are granted before the start, so the welcome flow runs without any
        // permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity welcome = start(WelcomeActivity.class);
        // The next screen is started asynchronously, so the test polls until one has been started.
        waitFor(() -> peekStarted(welcome) != null);
        Activity guide = follow(welcome, GuideActivity.class);
        click(guide, R.id.btn_guide_start);
        assertStarted(guide, SingleInitActivity.class);

        // The guide was finished above, so this second start must skip it and go straight to
        // SingleInitActivity.
        Activity again = start(WelcomeActivity.class);
        waitFor(() -> peekStarted(again) != null);
        assertStarted(again, SingleInitActivity.class);
    }
}
