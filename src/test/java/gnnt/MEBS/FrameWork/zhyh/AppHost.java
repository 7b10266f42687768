/*
 * Stands in for the Android device and system under Robolectric, so the app runs from its launcher
 * screen against a stub HTTP server. The constructor must run first. It clears quote-module state
 * left by earlier tests, starts the server, points the app's communication URLs at it, fixes the
 * language, mounts storage, grants permissions and prepares the bound service. After that, start
 * and followUntil turn each intent the app fires into a real activity, idling the main looper so
 * that posted work runs. waitFor and idle are static so tests can poll conditions without a host.
 * stop tears the app down before the server stops.
 */
package gnnt.MEBS.FrameWork.zhyh;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import gnnt.MEBS.FrameWork.R;
import gnnt.MEBS.FrameWork.zhyh.activity.GuideActivity;
import gnnt.MEBS.FrameWork.zhyh.activity.WelcomeActivity;
import gnnt.MEBS.FrameWork.zhyh.service.MainService;
import gnnt.MEBS.FrameWork.zhyh.util.SharedPreferenceUtils;
import gnnt.MEBS.gnntUtil.tools.MultiCountriesLanguageUtil;
import stub.StubServer;

/**
 * Plays the device for the app under Robolectric: mounts its storage, grants the permissions the app asks for, runs
 * the service the app starts and binds, and starts each activity that the app starts, from the launcher on. The app's
 * own classes do the rest, against the stand-in server.
 */
public class AppHost {
    public final StubServer server;
    public final Application app;
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    public AppHost() throws Exception {
        // a new process has no quote connection yet: drop one an earlier test in this JVM left open, and start the
        // heartbeat's "last received" clock afresh as class loading does (else the first heartbeat drops the socket)
        gnnt.MEBS.QuotationF.zhyh.QuotationManager.getInstance().destory();
        gnnt.MEBS.QuotationF.zhyh.service.ReceiveThread.LastReceiveTime = System.currentTimeMillis();
        server = StubServer.start();
        // Both platform communication URLs go to the same servlet on the stub server.
        Constants.ZYHCOMMUNICATE_URL = server.url("/platform/communicateServlet");
        Constants.ZHYHCOMMUNICATE_URL = server.url("/platform/communicateServlet");
        app = RuntimeEnvironment.getApplication();
        // the tests read the simplified Chinese texts, whatever the machine's locale (with none saved, the first
        // run's WelcomeActivity would save 繁體中文)
        chooseLanguage(Locale.SIMPLIFIED_CHINESE);
        ShadowApplication device = shadowOf(app);
        // storage mounted: the device id the app makes (deviceid.txt) stays the same from one request to the next
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Granted up front, so the app's permission checks pass without any dialog.
        device.grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // the package installer, which opens a downloaded package
        ComponentName installer = new ComponentName("com.android.packageinstaller", "com.android.packageinstaller.InstallStart");
        // Registers an activity for the package-archive VIEW intent, so the app's install step
        // resolves to a target.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(installer);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(installer,
                IntentFilter.create(Intent.ACTION_VIEW, "application/vnd.android.package-archive"));
        Intent service = new Intent(app, MainService.class);
        // The service is created and started once, with start id 1. Its binder is then handed to
        // Robolectric so that every bindService call for MainService receives that same instance.
        MainService mainService = Robolectric.buildService(MainService.class, service).create().startCommand(0, 1).get();
        device.setComponentNameAndServiceForBindService(new ComponentName(app, MainService.class),
                mainService.onBind(service));
    }

    /**
     * The language a person chose on the language screen before: saved where LanguageActivity saves it and applied to
     * the running application as CrashApplication applies it at its start; each screen applies it as it starts.
     */
    public static void chooseLanguage(Locale locale) {
        Application app = RuntimeEnvironment.getApplication();
        // The country code is what gets saved. The language is then read back through the app's
        // own util and applied, as at a real start.
        new SharedPreferenceUtils(app).setLanguage(locale.getCountry());
        MultiCountriesLanguageUtil.instance().updateLanguage(app, MultiCountriesLanguageUtil.instance().getLanguage(app));
    }

    /** Starts the launcher and follows the activities the app starts until {@code target} is the top one. */
    public <T extends Activity> T startUntil(Class<T> target, long timeoutMillis) {
        return followUntil(start(new Intent(app, WelcomeActivity.class)), target, timeoutMillis);
    }

    /** Follows the activities the app starts from {@code top} on until {@code target} is the top one. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T followUntil(Activity top, Class<T> target, long timeoutMillis) {
        while (!target.isInstance(top)) {
            // The guide only continues after its start button is tapped, so the loop taps it for
            // the user before waiting.
            if (top instanceof GuideActivity) {
                // the first run's guide: the person taps its button
                top.findViewById(R.id.btn_guide_start).performClick();
            }
            // getNextStartedActivity consumes the intent it returns, so each started activity is
            // followed once. If nothing is started within the timeout, the loop fails and names
            // the screen it stopped on.
            Intent next = waitFor(() -> shadowOf(app).peekNextStartedActivity() != null, timeoutMillis)
                    ? shadowOf(app).getNextStartedActivity() : null;
            if (next == null) {
                throw new AssertionError("the app stopped at " + describe(top));
            }
            top = start(next);
        }
        return (T) top;
    }

    /** Starts the activity that {@code intent} names, as the system would. */
    public Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup takes the activity through create, start, resume and visible. The idle call
            // after it runs whatever the activity posted while starting.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            started.add(controller);
            idle();
            System.out.println("screen: " + describe(controller.get()));
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper, letting the clock go on, and waits up to {@code timeoutMillis} for {@code condition}. */
    public static boolean waitFor(BooleanSupplier condition, long timeoutMillis) {
        // Each round idles the looper and tests the condition, then sleeps 20 ms of real time and
        // moves the looper clock 20 ms. The condition is therefore checked at least once. With a
        // timeout of 100, it is checked at waited 0, 20 and on to 120 (seven times) before the
        // method returns false. An interrupt also ends the wait with false.
        for (long waited = 0; ; waited += 20) {
            idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (waited > timeoutMillis) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity's class and the texts it shows. */
    public static String describe(Activity activity) {
        if (activity == null) {
            return "nothing";
        }
        List<String> texts = new ArrayList<>();
        texts(activity.getWindow().getDecorView(), texts);
        return activity.getClass().getSimpleName() + " " + texts;
    }

    public static void texts(View view, List<String> out) {
        // A view that is not VISIBLE is skipped together with its whole subtree. Visible non-empty
        // texts are collected depth-first in child order.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Draws the activity's window into a PNG file. */
    public static File screenshot(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        // Width and height are kept at least 1, because a window that has not been laid out
        // measures 0 and a bitmap cannot be empty.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The person quits the app (its own exit tears the modules down), then the stand-in stops. */
    public void stop() {
        // The app's own exit runs first, and the idle call lets its teardown finish while the
        // server is still answering. Only then is the server stopped.
        gnnt.MEBS.FrameWork.zhyh.util.ActivitysManager.getInstance().exit(false);
        idle();
        server.stop();
    }
}
