/*
 * Robolectric tests of the share panel on a device where the stubbed WeChat, QQ and Weibo SDKs
 * report their apps missing. One test reaches the panel from a news detail screen and checks the
 * platform list and the WeChat failure. The others build a ShareSDK with a single platform, call
 * show on a bare host activity and build the panel from the intent the host started. The QR test
 * decodes the saved image with ZXing, and the QQ test shows that no panel starts until an image
 * URL is set.
 */
package gnnt.MEBS.shareSDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.GridView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import gnnt.MEBS.FrameWork.zhyh.AppHost;
import gnnt.MEBS.newsprodamation.zhyh.NPConstants;
import gnnt.MEBS.newsprodamation.zhyh.activity.NewsDetailActivity;
import gnnt.MEBS.shareSDK.entity.Platform;
import gnnt.MEBS.shareSDK.entity.QQ;
import gnnt.MEBS.shareSDK.entity.ZCode;
import gnnt.MEBS.shareSDK.utils.ShareSDKUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Sharing a page: the platform panel, the SDKs of a device without WeChat/QQ/Weibo, and the QR code. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShareSDKTest {

    @Before
    public void setUp() {
        // Platform names and toasts are compared as Simplified Chinese texts.
        AppHost.chooseLanguage(Locale.SIMPLIFIED_CHINESE);
    }

    /**
     * Builds the panel from the intent its host started, running it through create, start and
     * resume.
     */
    private static ShareSDKActivity panel(Intent intent) {
        return Robolectric.buildActivity(ShareSDKActivity.class, intent).setup().get();
    }

    private static void click(GridView grid, int position) {
        // Without this, Robolectric lays out no grid children and getChildAt would return null.
        shadowOf(grid).populateItems();
        // The position also serves as the item ID.
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    @Test
    public void shareNewsWithoutWeChatInstalled() {
        Intent detail = NewsDetailActivity.getStartIntent(RuntimeEnvironment.getApplication(),
                "http://127.0.0.1:1/news/1/25.html", "要闻第25条", "要闻第25条的简介", "http://127.0.0.1:1/img/1.png");
        NewsDetailActivity activity = Robolectric.buildActivity(NewsDetailActivity.class, detail).setup().get();
        activity.findViewById(gnnt.MEBS.newsprodamation.zhyh.R.id.tv_share).performClick();
        // The share click on the detail screen starts the panel; the panel is built here from that
        // started intent.
        ShareSDKActivity panel = panel(shadowOf(activity).getNextStartedActivity());

        GridView grid = (GridView) panel.findViewById(R.id.grid_platform);
        assertEquals(5, grid.getAdapter().getCount());
        shadowOf(grid).populateItems();
        assertEquals("微信朋友圈", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_platform_name)).getText().toString());
        assertEquals("新浪微博", ((TextView) grid.getChildAt(4).findViewById(R.id.tv_platform_name)).getText().toString());

        // The second entry; with the WeChat stub reporting the app missing, the panel toasts and
        // finishes.
        click(grid, 1);
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
        assertTrue(panel.isFinishing());
    }

    @Test
    public void qrCodeOfTheLinkIsSaved() throws Exception {
        String url = "http://127.0.0.1:1/news/1/25.html";
        List<Platform> list = new ArrayList<>();
        list.add(new ZCode(2));
        ShareSDK share = new ShareSDK(list);
        share.setDefaultThumbRes(gnnt.MEBS.newsprodamation.zhyh.R.drawable.np_logo);
        share.setUrl(url);
        share.setTitle("要闻第25条");
        share.setDescription("要闻第25条的简介");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // show starts the panel from the host; it is built from the intent the host recorded.
        share.show(host);
        ShareSDKActivity panel = panel(shadowOf(host).getNextStartedActivity());
        // The only entry, the QR code platform.
        click((GridView) panel.findViewById(R.id.grid_platform), 0);

        String dir = ShareSDKUtil.getExternalStorageDirectory(panel);
        assertEquals("二维码已保存到：" + dir, ShadowToast.getTextOfLatestToast());
        File[] files = new File(dir).listFiles();
        // Exactly one file means the save wrote one image into that directory.
        assertEquals(1, files.length);
        Bitmap bitmap = BitmapFactory.decodeFile(files[0].getPath());
        // The bitmap's ARGB pixels feed ZXing, which binarises them and decodes the QR code; the
        // text must equal the shared URL.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)));
        assertEquals(url, new QRCodeReader().decode(image).getText());
    }

    @Test
    public void qqNeedsAnImageElseNothingOpens() {
        List<Platform> list = new ArrayList<>();
        list.add(new QQ(NPConstants.QQ_APPID, 1));
        ShareSDK share = new ShareSDK(list);
        share.setDefaultThumbRes(gnnt.MEBS.newsprodamation.zhyh.R.drawable.np_logo);
        share.setUrl("http://127.0.0.1:1/news/1/25.html");
        share.setTitle("要闻第25条");
        share.setDescription("要闻第25条的简介");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // With the QQ platform and no image URL, show starts nothing, so the host records no
        // intent.
        share.show(host);
        assertNull(shadowOf(host).getNextStartedActivity());

        // Once an image URL is set, the same call starts the panel.
        share.setImgUrl("http://127.0.0.1:1/img/1.png");
        share.show(host);
        assertEquals(ShareSDKActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
