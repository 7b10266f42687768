/*
 * Checks the column settings screen and the module's cache clearing, with a stub server and the
 * quotation module started in setUp and destroyed before the server stops. The first test drives
 * the drag-sort list and reads the saved column order back from preferences. The second plants a
 * history file in the cache and checks that clearCache removes the whole K-line history folder.
 */
package gnnt.MEBS.QuotationF.zhyh;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.mobeta.android.dslv.DragSortListView;

import gnnt.MEBS.FrameWork.zhyh.AppHost;
import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.QuotationF.zhyh.activity.QuotationTitleSettingActivity;
import gnnt.MEBS.QuotationF.zhyh.utils.SharedPreferenceUtils;
import gnnt.MEBS.QuotationF.zhyh.vo.TitleTagVO;
import gnnt.MEBS.gnntUtil.tools.Path;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.Locale;

import stub.StubServer;

/** The column settings and the settings the app keeps for the module. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyCommoditySettingsTest {
    private StubServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        context = RuntimeEnvironment.getApplication();
        HTTPCommunicate.context = context;
        AppHost.chooseLanguage(Locale.SIMPLIFIED_CHINESE);
        QuoteTestSupport.initQuotation(server);
    }

    @After
    public void tearDown() {
        QuotationManager.getInstance().destory();
        server.stop();
    }

    @Test
    public void columnSettingsAreSavedInTheChosenOrder() throws Exception {
        QuotationTitleSettingActivity activity = Robolectric.buildActivity(QuotationTitleSettingActivity.class)
                .setup().get();
        DragSortListView list = (DragSortListView) activity.findViewById(R.id.list);
        int[] defaults = TitleTagVO.DEFAULT_MULTI_QUOTE_ITEMS;
        // Uncheck the first column, move the second to the top.
        shadowOf(list).performItemClick(0);
        list.moveItem(1, 0);
        // Back must save the order and finish with RESULT_OK.
        activity.findViewById(R.id.imgBtn_back).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        int[] expected = new int[defaults.length - 1];
        System.arraycopy(defaults, 1, expected, 0, expected.length);
        assertArrayEquals(expected, new SharedPreferenceUtils(context).getTitleArray());
    }

    @Test
    public void clearCacheDropsKLineHistory() throws Exception {
        QuotationManager manager = QuotationManager.getInstance();
        File history = new File(Path.getCacheStorageDirectory(context) + "/KLineHistory1/99992/1001/day");
        // mkdirs must create the folder; false means it was left over or could not be made.
        assertTrue(history.mkdirs());
        assertTrue(new File(history, "2.zip").createNewFile());
        assertTrue(manager.clearCache(context));
        // The whole KLineHistory1 folder must be gone, not just the file planted in it.
        assertFalse(new File(Path.getCacheStorageDirectory(context) + "/KLineHistory1").exists());
    }
}
