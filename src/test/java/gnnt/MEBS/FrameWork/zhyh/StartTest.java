/*
 * Runs the whole app from the launcher inside an AppHost, which holds the application and the test
 * server. Each test builds its own host, and the @After hook stops whichever host is left. The
 * first test follows the start to MainActivity and checks the requests sent, the bottom tabs, and
 * a quote list that fills and refreshes. The second checks that the trade fragment stays hidden
 * until its tab is tapped. The third drives the update dialog, forced and not, and reads back the
 * file handed to the installer. Native graphics mode makes the screenshot possible.
 */
package gnnt.MEBS.FrameWork.zhyh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioGroup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import gnnt.MEBS.FrameWork.R;
import gnnt.MEBS.FrameWork.zhyh.activity.MainActivity;
import gnnt.MEBS.FrameWork.zhyh.activity.SingleInitActivity;
import stub.PlatformHandler;

/** The start: from the launcher through the app's own chain to the main screen with its tabs. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    /**
     * Null when a test has already stopped its own host, so stop() skips it.
     */
    private AppHost host;

    @After
    public void stop() {
        if (host != null) {
            host.stop();
        }
    }

    @Test
    public void launcherReachesMainScreenWithItsTabs() throws Exception {
        host = new AppHost();
        MainActivity main = host.startUntil(MainActivity.class, 20000);

        // server.received records every request made during the start; a custommarket request must
        // be among them.
        assertTrue(host.server.received.stream().anyMatch(r -> "custommarket".equals(r.name)));
        // the saved choices are synced before the main screen opens
        assertEquals("hqgxhxx", host.server.last.get("platform").name);
        RadioGroup tabs = main.findViewById(R.id.rg_bottom);
        // At least five tabs rather than exactly five, so an added tab doesn't fail the test.
        assertTrue(tabs.getChildCount() >= 5);
        // the quotes tab fills its list from the quote feed
        assertTrue("no quotes shown", AppHost.waitFor(() -> rows(main.findViewById(R.id.fragment_content)) > 0, 30000));
        // and its timer asks again: a row's price moves within ten seconds
        String first = shown(main.findViewById(R.id.fragment_content));
        // The whole text of the list area is compared as one string, so a change in any row's text
        // counts as a refresh.
        assertTrue("quotes never refresh",
                AppHost.waitFor(() -> !shown(main.findViewById(R.id.fragment_content)).equals(first), 10000));
        System.out.println("screen: " + AppHost.describe(main));
        // Writes a PNG of the main screen under target, which relies on the native graphics mode
        // set on the class.
        File png = AppHost.screenshot(main, new File("target/start-main.png"));
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    /** The trade tab's page, made at the start, stays hidden under the first tab until the trade tab is chosen. */
    @Test
    public void theTradePageIsHiddenUntilItsTabIsChosen() throws Exception {
        host = new AppHost();
        MainActivity main = host.startUntil(MainActivity.class, 20000);
        AppHost.idle();
        // The fragment must already exist under "trade_tag" when the screen opens; otherwise trade
        // is null and the next line throws.
        Fragment trade = main.getSupportFragmentManager().findFragmentByTag("trade_tag");
        assertTrue(trade.isHidden());
        // rdBtnTrade is read straight from MainActivity, so the field must stay reachable from
        // this package.
        main.rdBtnTrade.performClick();
        AppHost.idle();
        assertFalse(trade.isHidden());
    }

    /** A newer version offered, forced and not: 立即更新 on the start screen hands the installer the downloaded file. */
    @Test
    public void updateNowOnTheStartScreenHandsTheInstallerTheDownload() throws Exception {
        // Each pass builds and stops its own host. ShadowDialog.reset at the end clears the dialog
        // list, so the second pass cannot find the first pass's dialog.
        for (String forced : new String[] {"N", "Y"}) {
            host = new AppHost();
            PlatformHandler platform = (PlatformHandler) host.server.handler("platform");
            // The offered version 344 reappears as the first line of the downloaded file,
            // "FrameWork 344", which ties the file to the offer.
            platform.frameVersionNo = 344;
            platform.forcedUpdate = forced;
            host.startUntil(SingleInitActivity.class, 20000);
            // the update dialog (not the request's progress dialog shown before it)
            assertTrue(AppHost.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && "立即更新".equals(String.valueOf(
                    ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).getText())), 20000));
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // Only the forced run's message contains "当前版本已停止使用"; the unforced run must not
            // contain it.
            assertEquals(forced.equals("Y"), shadowOf(dialog).getMessage().toString().contains("当前版本已停止使用"));
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            assertTrue(forced, AppHost.waitFor(() -> shadowOf(host.app).peekNextStartedActivity() != null, 20000));
            Intent install = shadowOf(host.app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            // The install intent must carry a content URI from the app's FileProvider authority,
            // which is why it can be read back through the content resolver below.
            assertEquals("gnnt.MEBS.FrameWork1236.fileprovider", install.getData().getAuthority());
            try (Scanner in = new Scanner(host.app.getContentResolver().openInputStream(install.getData()), "UTF-8")) {
                assertEquals("FrameWork 344", in.nextLine());
            }
            host.stop();
            ShadowDialog.reset();
        }
        // Set to null so the @After hook doesn't stop the last host a second time.
        host = null;
    }

    /**
     * Joins every text under view via AppHost.texts into one string, used as a snapshot to notice
     * any change.
     */
    private static String shown(View view) {
        List<String> texts = new ArrayList<>();
        AppHost.texts(view, texts);
        return texts.toString();
    }

    /**
     * Sums the adapter counts of the shown ListViews under view and does not descend into a shown
     * list's own children. A hidden list adds nothing of its own. For example, two shown lists
     * with 3 and 4 items give 7.
     */
    private static int rows(View view) {
        if (view instanceof ListView && view.isShown()) {
            return ((ListView) view).getCount();
        }
        int n = 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                n += rows(((ViewGroup) view).getChildAt(i));
            }
        }
        return n;
    }
}
