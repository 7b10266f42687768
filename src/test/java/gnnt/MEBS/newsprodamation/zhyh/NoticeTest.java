/*
 * Tests the notice screens with the same per-test stub server and the helpers shared from
 * NewsTest. One test builds a single-market page fragment by hand after init, pages through its
 * list and opens a notice's detail page. The other goes through the notice view's first-open
 * settings screen: it checks the push markets and types the stub recorded, the extra market tab
 * that appears, and that tab's list filtered by notice type. Results are passed back by calling
 * the fragment's onActivityResult directly, with the request code it declares.
 */
package gnnt.MEBS.newsprodamation.zhyh;

import static gnnt.MEBS.newsprodamation.zhyh.NewsTest.await;
import static gnnt.MEBS.newsprodamation.zhyh.NewsTest.host;
import static gnnt.MEBS.newsprodamation.zhyh.NewsTest.loadWithMissingFaviconThenTapAppLink;
import static gnnt.MEBS.newsprodamation.zhyh.NewsTest.pullUp;
import static gnnt.MEBS.newsprodamation.zhyh.NewsTest.vo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;

import gnnt.MEBS.FrameWork.zhyh.AppHost;
import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.newsprodamation.zhyh.VO.response.NoticeResponseVO.NoticeInfo;
import gnnt.MEBS.newsprodamation.zhyh.activity.ProdamationDetailActivity;
import gnnt.MEBS.newsprodamation.zhyh.activity.ProdamationSetActivity;
import gnnt.MEBS.newsprodamation.zhyh.fragment.ProdamationFragment;
import gnnt.MEBS.newsprodamation.zhyh.fragment.SingleMarketPageFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import stub.NewsHandler;
import stub.StubServer;

/** Notices: the single-market page of MainActivity's notice tab, and the notice view with its push settings. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NoticeTest {
    private StubServer server;
    /**
     * The stub's news handler records what a push settings save sends; the second test reads
     * pushMarkets and pushTypes from it.
     */
    private NewsHandler news;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        news = (NewsHandler) server.handler("news");
        HTTPCommunicate.context = RuntimeEnvironment.getApplication();
        AppHost.chooseLanguage(Locale.SIMPLIFIED_CHINESE);
    }

    @After
    public void tearDown() {
        NewsNoticeManager.destroy(null);
        server.stop();
    }

    /**
     * Only NoticeInfo rows are counted; any other adapter items are skipped.
     */
    static List<String> notices(ListView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof NoticeInfo) {
                titles.add(((NoticeInfo) item).getTitle());
            }
        }
        return titles;
    }

    @Test
    public void singleMarketNoticesPageAndOpenDetail() throws Exception {
        // as MainActivity's notice tab builds it
        NewsNoticeManager.getInstance().init(vo(server), null);
        SingleMarketPageFragment fragment = new SingleMarketPageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("noticeType", -1);
        bundle.putInt("MarketID", 1221);
        fragment.setArguments(bundle);
        FragmentActivity activity = host(fragment);
        PullToRefreshListView ptr = (PullToRefreshListView) activity.findViewById(R.id.list_prodamation_page);
        final ListView list = ptr.getRefreshableView();
        // Market 1221 has 12 notices and the page size is 10. The first page holds 12..3, and one
        // pull-up adds 2..1, for 12 in total.
        await(() -> notices(list).size() == 10);
        assertEquals("市场公告第12号", notices(list).get(0));
        pullUp(ptr);
        await(() -> notices(list).size() == 12);
        assertEquals("市场公告第1号", notices(list).get(11));

        // List position 1 is the first notice, 第12号, as the extras asserted below confirm;
        // position 0 does not map to a notice.
        shadowOf(list).performItemClick(1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProdamationDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The detail URL is the info-server URL followed by notice/, the market id and the notice
        // number with .html.
        assertEquals(server.url("/news/communicateServlet/notice/1221/12.html"), intent.getStringExtra("EXTRA_URL"));
        assertEquals("市场公告第12号", intent.getStringExtra("EXTRA_TITLE"));
        ProdamationDetailActivity detail = Robolectric.buildActivity(ProdamationDetailActivity.class, intent).setup().get();
        // describe is passed as the assertion message, so a failure shows what the screen holds.
        assertTrue(AppHost.describe(detail), AppHost.describe(detail).contains("公告详情"));
        loadWithMissingFaviconThenTapAppLink(detail,
                ((PullToRefreshWebView) detail.findViewById(R.id.webview_prodamation)).getRefreshableView());
        detail.finish();
    }

    @Test
    public void firstOpenAsksForPushSettingsThenShowsChosenMarket() throws Exception {
        final Fragment fragment = NewsNoticeManager.getInstance().getNoticeView(vo(server), null);
        FragmentActivity activity = host(fragment);
        final RadioGroup nav = (RadioGroup) activity.findViewById(R.id.radiogroup_prodamation_nav);
        // Before any settings are made, the bar shows only the combined tab named by the VO's type
        // name.
        await(() -> nav.getChildCount() == 1);
        assertEquals("综合公告", ((RadioButton) nav.getChildAt(0)).getText().toString());
        final ListView list = ((PullToRefreshListView) activity.findViewById(R.id.list_prodamation_page)).getRefreshableView();
        await(() -> notices(list).size() == 1);
        assertEquals("系统维护通知", notices(list).get(0));

        // the first open asks for the settings
        Intent setIntent = shadowOf(activity).getNextStartedActivity();
        assertTrue(setIntent.getBooleanExtra(ProdamationSetActivity.EXTRA_IS_FIRST, false));
        ProdamationSetActivity set = Robolectric.buildActivity(ProdamationSetActivity.class, setIntent).setup().get();
        final GridView markets = (GridView) set.findViewById(R.id.dragGrid_setmarket);
        // The settings screen loads its market list asynchronously; the test waits until both
        // markets are present.
        await(() -> markets.getAdapter() != null && markets.getAdapter().getCount() == 2);
        shadowOf(markets).populateItems();
        markets.performItemClick(markets.getChildAt(0), 0, 0);

        ((RadioButton) set.findViewById(R.id.rb_push)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        GridView types = (GridView) set.findViewById(R.id.gv_push_type);
        final GridView pushMarkets = (GridView) set.findViewById(R.id.gv_push_market);
        await(() -> pushMarkets.getAdapter() != null && pushMarkets.getAdapter().getCount() == 2);
        shadowOf(types).populateItems();
        // The type in cell 1 and market 1221 in cell 0 are chosen; the stub records them as 2, and
        // 1221, (each followed by a comma).
        types.performItemClick(types.getChildAt(1), 1, 1);
        shadowOf(pushMarkets).populateItems();
        pushMarkets.performItemClick(pushMarkets.getChildAt(0), 0, 0);

        set.findViewById(R.id.imgBtn_back).performClick();
        // Back does not leave straight away; it opens a confirmation dialog, and its positive
        // button saves the settings and finishes the screen.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(set::isFinishing);
        assertEquals("1221,", news.pushMarkets);
        assertEquals("2,", news.pushTypes);
        assertEquals("推送设置保存成功", ShadowToast.getTextOfLatestToast());

        // The result comes back through a direct call with REQUEST_CODE and no data; the fragment
        // then rebuilds its bar.
        fragment.onActivityResult(ProdamationFragment.REQUEST_CODE, shadowOf(set).getResultCode(), null);
        shadowOf(Looper.getMainLooper()).idle();
        // The market chosen in settings is appended as a second tab after the combined one.
        assertEquals(2, nav.getChildCount());
        assertEquals("示范交易市场", ((RadioButton) nav.getChildAt(1)).getText().toString());

        // the chosen market's notices, then only those of one type
        ((RadioButton) nav.getChildAt(1)).setChecked(true);
        await(() -> notices(marketList(fragment, 1221)).size() == 10);
        activity.findViewById(R.id.ll_screen).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Popup item 1 is the 交易公告 type. The filtered list holds 5 of market 1221's notices, and
        // 第12号 is still the newest.
        shadowOf((ListView) popup.getContentView().findViewById(R.id.lv_type)).performItemClick(1);
        assertEquals("交易公告", ((TextView) activity.findViewById(R.id.tv_type)).getText().toString());
        await(() -> notices(marketList(fragment, 1221)).size() == 5);
        assertEquals("市场公告第12号", notices(marketList(fragment, 1221)).get(0));
    }

    /** The list of the notice page of that market, once its view is there (else an empty list). */
    static ListView marketList(Fragment noticeView, int marketId) {
        // Child fragments are searched for the page whose MarketID argument matches; pages that
        // are null or have no view yet are passed over.
        for (Fragment page : noticeView.getChildFragmentManager().getFragments()) {
            if (page != null && page.getView() != null && page.getArguments().getInt("MarketID") == marketId) {
                return ((PullToRefreshListView) page.getView().findViewById(R.id.list_prodamation_page)).getRefreshableView();
            }
        }
        return new ListView(RuntimeEnvironment.getApplication());
    }
}
