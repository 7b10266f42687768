/*
 * Robolectric tests of the online account opening screen against the stub platform. open() starts
 * the screen for member 1 and waits until the market grid holds two cells; the first test also
 * reopens it to see the saved state. One test walks through picking a market, getting the SMS code
 * and submitting. One replaces the opened-info reply with an empty market list. The last points
 * the market logos at a stub file server and checks that two cache files of different widths
 * appear.
 */
package gnnt.MEBS.FrameWork.zhyh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.imageio.ImageIO;

import gnnt.MEBS.FrameWork.R;
import gnnt.MEBS.FrameWork.zhyh.activity.OpenAccountActivity;
import gnnt.MEBS.gnntUtil.imageloader.GnntImageLoader;
import gnnt.MEBS.gnntUtil.imageloader.ImageLoaderOptions;
import stub.Handler;
import stub.Rep;
import stub.Req;

/** Opening an account online with a member: pick markets, confirm the phone by SMS code; the markets then show as applied. */
@RunWith(RobolectricTestRunner.class)
public class OpenAccountTest extends FrameWorkTestBase {

    private Activity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OpenAccountActivity.class);
        intent.putExtra("memberID", 1);
        intent.putExtra("memberName", "第一会员");
        Activity a = start(OpenAccountActivity.class, intent);
        GridView grid = (GridView) a.findViewById(R.id.gridView);
        // The grid fills from an asynchronous market fetch, and both cells must exist before a
        // test clicks or reads them.
        waitFor(() -> grid.getChildCount() == 2);
        return a;
    }

    @Test
    public void applicationForAMarketIsSentWithTheSmsCodeAndShowsAsApplied() {
        loggedOn();
        marketsLoaded();
        screenHeld();
        Activity a = open();
        type(a, R.id.et_phones, "13700000000");
        click(a, R.id.btn_get_verifyCode);
        // Asking for a code with no market picked is refused with this toast.
        assertEquals("请选择要开户的市场", ShadowToast.getTextOfLatestToast());

        GridView grid = (GridView) a.findViewById(R.id.gridView);
        // Picks the first market, which is the one later expected to show as under review.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        click(a, R.id.btn_get_verifyCode);
        // The stub records the code it sends for each phone; the test types that code back in.
        waitFor(() -> platform.smsCodes.containsKey("13700000000"));
        type(a, R.id.et_verifyCode, platform.smsCodes.get("13700000000"));
        click(a, R.id.btn_ok);
        waitFor(() -> "开户申请已提交".equals(ShadowToast.getTextOfLatestToast()));

        // A fresh screen reloads the opened info: the submitted market shows as under review and
        // the other has an empty state.
        Activity again = open();
        GridView applied = (GridView) again.findViewById(R.id.gridView);
        assertTrue(shows(applied.getChildAt(0), "审核中"));
        assertEquals("", text(applied.getChildAt(1), R.id.tv_state));
    }

    /** The opened-info reply lists no market (SCBH ";"): both markets still show, by name, ready to pick. */
    @Test
    public void marketsShowWhenTheOpenedListIsEmpty() {
        loggedOn();
        marketsLoaded();
        screenHeld();
        // The default handler is kept so that every other request still gets its normal reply.
        Handler platformHandler = server.handler("platform");
        server.register("platform", new Handler() {
            @Override
            public Rep handle(Req req) {
                // Only the opened-info request is answered, with a list that is just the
                // separator; all other requests pass through.
                return "cxysqzxkhxx".equals(req.name) ? Rep.ok(req).put("SCBH", ";") : platformHandler.handle(req);
            }
        });
        GridView grid = (GridView) open().findViewById(R.id.gridView);
        assertTrue(shows(grid.getChildAt(0), "示范交易市场"));
        assertEquals("", text(grid.getChildAt(1), R.id.tv_state));
    }

    /**
     * The two markets' logos have one file name in two folders (the file server's 1221/logo.png is 1 pixel wide,
     * 1222/logo.png 2): each is kept on disk as its own file, which the next start of the app shows.
     */
    @Test
    public void logosWithOneFileNameStayApart() {
        loggedOn();
        marketsLoaded();
        screenHeld();
        // Both logo paths end in the same file name and differ only in the market-id folder.
        MemoryData.getInstance().getAllMarketInfo(RuntimeEnvironment.getApplication()).forEach(m -> m.setLogo("/" + m.getMarketID() + "/logo.png"));
        MemoryData.getInstance().setZhyhFileServiceURL(server.url("/logos"));
        server.register("logos", new Handler() {
            @Override
            public Rep handle(Req req) {
                // This server only serves GETs; posted requests get null.
                return null;
            }

            @Override
            public byte[] get(String path) {
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                try {
                    // Folder 1222 gets a 2-pixel-wide PNG and every other folder a 1-pixel one, so
                    // the cached widths tell the files apart.
                    ImageIO.write(new BufferedImage(path.contains("/1222/") ? 2 : 1, 1, BufferedImage.TYPE_INT_RGB), "png", png);
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
                // Only paths under /logos get the picture; any other GET gets null.
                return path.startsWith("/logos/") ? png.toByteArray() : null;
            }
        });
        // as WelcomeActivity does at each start of the app
        GnntImageLoader.getInstance().init(RuntimeEnvironment.getApplication());
        open();
        // The folder where the image loader keeps its files, under the options' cache path.
        File cache = new File(ImageLoaderOptions.getCachePath(RuntimeEnvironment.getApplication()) + "zhyhCache");
        // Seeing both widths shows two separate files were written, one for each folder.
        waitFor(() -> cachedWidths(cache).equals(new HashSet<>(Arrays.asList(1, 2))));
        // Shuts the loader down so its state does not carry into the next test.
        GnntImageLoader.destroy();
    }

    /** The widths of the pictures the cache folder holds. */
    private static Set<Integer> cachedWidths(File cache) {
        Set<Integer> widths = new HashSet<>();
        // listFiles gives null while the folder does not exist yet, which is treated as empty.
        File[] files = cache.listFiles();
        for (File file : files == null ? new File[0] : files) {
            try {
                // ImageIO.read returns null for a file it cannot decode as an image, so such files
                // are skipped.
                BufferedImage picture = ImageIO.read(file);
                if (picture != null) {
                    widths.add(picture.getWidth());
                }
            } catch (IOException e) {
                // still being written
            }
        }
        return widths;
    }
}
