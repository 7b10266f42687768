/*
 * Drives the news module's fragment and activities under Robolectric against a local stub HTTP
 * server, asserting what the screens show once each asynchronous load has landed. Each test builds
 * a NewsNoticeVO that points at the stub's paths, takes the news fragment from the
 * NewsNoticeManager singleton and hosts it in a bare FragmentActivity. It then idles the main
 * looper through await until the expected views appear. Follow-on screens are never started by
 * Robolectric itself: the test reads the next started Intent from the shadow, builds that activity
 * by hand and passes results back with receiveResult. The static helpers are shared with
 * NoticeTest.
 */
package gnnt.MEBS.newsprodamation.zhyh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;

import gnnt.MEBS.FrameWork.zhyh.AppHost;
import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.NewsNoticeVO;
import gnnt.MEBS.newsprodamation.zhyh.VO.response.NewsResponseVO.News;
import gnnt.MEBS.newsprodamation.zhyh.activity.NewsDetailActivity;
import gnnt.MEBS.newsprodamation.zhyh.activity.NewsHistorySearchActivity;
import gnnt.MEBS.newsprodamation.zhyh.activity.NewsOrderActivity;
import gnnt.MEBS.newsprodamation.zhyh.activity.NewsSearchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

import stub.NewsHandler;
import stub.StubServer;

/** The news tab: columns from the info server, the list with its paging, as MainActivity's news view shows them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NewsTest {
    /**
     * A new stub is started for every test and stopped in tearDown, so no recorded state carries
     * over from one test to the next.
     */
    private StubServer server;
    private NewsHandler news;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        news = (NewsHandler) server.handler("news");
        // HTTPCommunicate.context is static, so it is assigned again in each test before any view
        // is built.
        HTTPCommunicate.context = RuntimeEnvironment.getApplication();
        // The assertions compare against Simplified Chinese column names, notice titles and toast
        // texts, so the language is fixed here.
        AppHost.chooseLanguage(Locale.SIMPLIFIED_CHINESE);
    }

    @After
    public void tearDown() {
        // The shared manager is torn down before the server stops, so the next test's
        // getInstance() is paired with its own VO and server.
        NewsNoticeManager.destroy(null);
        server.stop();
    }

    /** The VO the app hands the module: the info server (IS) and the detail server (DS) that custommarket names. */
    static NewsNoticeVO vo(StubServer server) {
        NewsNoticeVO vo = new NewsNoticeVO();
        // Every URL is derived from the same stub. NoticeTest expects notice detail URLs to begin
        // with the /news/communicateServlet path set here.
        vo.setNpFrontMachineURL(server.url("/platform/communicateServlet"));
        vo.setNpInformationURL(server.url("/news/communicateServlet"));
        vo.setFileServiceURL(server.url("/files/"));
        vo.setPinscode("PIN");
        vo.setSessionID(4711);
        vo.setUserID("u1");
        vo.setType(-1);
        vo.setTypeName("综合公告");
        vo.setLogo(R.drawable.np_logo);
        vo.setLogoURL("");
        // Two markets, 1221 first. The push settings screen in NoticeTest waits for exactly 2
        // entries, and its first grid cell must be 1221.
        List<NewsNoticeVO.MarketInfo> markets = new ArrayList<>();
        NewsNoticeVO.MarketInfo m = new NewsNoticeVO.MarketInfo();
        m.setMarketID(1221);
        m.setMarketName("示范交易市场");
        markets.add(m);
        NewsNoticeVO.MarketInfo m2 = new NewsNoticeVO.MarketInfo();
        m2.setMarketID(1222);
        m2.setMarketName("第二交易市场");
        markets.add(m2);
        vo.setAllMarketList(markets);
        return vo;
    }

    static FragmentActivity host(Fragment fragment) {
        // setup() takes the activity through to resumed. commitNow adds the fragment
        // synchronously, so its views can be found as soon as host returns.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    /** Idles the main looper until the condition holds (up to 10 s). */
    public static void await(Callable<Boolean> condition) throws Exception {
        // The condition is checked after each idle. Callbacks that background HTTP threads post to
        // the main looper therefore run first, and a condition that already holds returns on the
        // first pass. The 20 ms sleep between rounds gives worker threads time to finish. Any
        // exception thrown by the condition propagates unchanged.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }

    /** The news items the list shows, without the ads mixed in. */
    static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        // The adapter count includes ad rows. Anything that is not a News item, or is flagged
        // isAD, is skipped, so a size of 10 means ten real news items.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof News && !((News) item).isAD()) {
                titles.add(((News) item).getTitle());
            }
        }
        return titles;
    }

    @SuppressWarnings("unchecked")
    static void pullUp(PullToRefreshListView view) throws Exception {
        // Reads the pull-to-refresh library's private listener field and calls it directly, which
        // is the same as the user pulling up. getDeclaredField throws NoSuchFieldException if
        // PullToRefreshBase does not declare that field.
        Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        f.setAccessible(true);
        ((PullToRefreshBase.OnRefreshListener2<ListView>) f.get(view)).onPullUpToRefresh(view);
    }

    /** On the order screen the first column is taken off, then back; the system hands the result to the screen. */
    public static void takeFirstColumnOff(FragmentActivity activity) {
        // The order button only records an Intent for NewsOrderActivity. That Intent is captured
        // here and the activity is built from it.
        activity.findViewById(R.id.imgBtn_news_order).performClick();
        Intent orderIntent = shadowOf(activity).getNextStartedActivity();
        NewsOrderActivity order = Robolectric.buildActivity(NewsOrderActivity.class, orderIntent).setup().get();
        GridView selected = (GridView) order.findViewById(R.id.dragGrid_news_order);
        // populateItems lays out the grid's children; without it getChildAt(0) has no view to
        // click.
        shadowOf(selected).populateItems();
        selected.performItemClick(selected.getChildAt(0), 0, 0);
        // Clicking the only selected column moves it to the unselected list, which therefore ends
        // up with exactly one entry.
        assertEquals(1, ((ListView) order.findViewById(R.id.listView_news_order)).getAdapter().getCount());
        order.findViewById(R.id.imgBtn_back).performClick();
        // Hands the order screen's result code and data to the host as if the system had returned
        // them. The idle that follows runs the rebuild of the column bar.
        shadowOf(activity).receiveResult(orderIntent, shadowOf(order).getResultCode(), shadowOf(order).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A request the page makes besides its main document (an image, a script, the favicon). */
    static WebResourceRequest subresource(String url) {
        // isForMainFrame returns false, which marks the request as a subresource rather than the
        // page's own document.
        return new WebResourceRequest() {
            @Override
            public android.net.Uri getUrl() {
                return android.net.Uri.parse(url);
            }

            @Override
            public boolean isForMainFrame() {
                return false;
            }

            @Override
            public boolean isRedirect() {
                return false;
            }

            @Override
            public boolean hasGesture() {
                return false;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }

    /**
     * The page loads while its favicon answers 404, then a link to an app's scheme that no installed app handles is
     * tapped: the page stays shown and the screen stays open.
     */
    static void loadWithMissingFaviconThenTapAppLink(android.app.Activity detail, WebView web) {
        // The favicon URL comes from swapping the last path segment, which the regex matches as
        // trailing non-slash characters. For example, .../notice/1221/12.html becomes
        // .../notice/1221/favicon.ico.
        String url = shadowOf(web).getLastLoadedUrl();
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageStarted(web, url, null);
        // The 404 arrives between page start and page finish, the same order a real load uses. The
        // check that follows shows that a failed subresource does not bring up the error layout.
        client.onReceivedHttpError(web, subresource(url.replaceFirst("[^/]*$", "favicon.ico")),
                new WebResourceResponse("text/html", "UTF-8", 404, "Not Found", null, null));
        client.onPageFinished(web, url);
        assertEquals(View.GONE, detail.findViewById(R.id.layout_error).getVisibility());

        // With checkActivities(true), Robolectric fails any startActivity whose Intent no activity
        // resolves. Nothing handles the weixin scheme here, so the client must consume the link
        // itself (returning true) and the screen must stay open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(web, "weixin://dl/chat"));
        assertFalse(detail.isFinishing());
    }

    @Test
    public void columnsAndNewsListPageByPage() throws Exception {
        // The second argument is null; the test needs no callback from the view.
        Fragment fragment = NewsNoticeManager.getInstance().getNewsView(vo(server), null);
        FragmentActivity activity = host(fragment);
        final RadioGroup nav = (RadioGroup) activity.findViewById(R.id.radiogroup_news_nav);
        // The stub's info server answers with three columns.
        await(() -> nav.getChildCount() == 3);
        assertEquals("要闻", ((RadioButton) nav.getChildAt(0)).getText().toString());
        assertEquals("行业资讯", ((RadioButton) nav.getChildAt(2)).getText().toString());

        final PullToRefreshListView ptr = (PullToRefreshListView) activity.findViewById(R.id.list_news_page);
        final ListView list = ptr.getRefreshableView();
        // The first page is the ten newest items of the first column, numbered 25 down to 16.
        await(() -> titles(list).size() == 10);
        assertEquals("要闻第25条", titles(list).get(0));
        assertEquals("要闻第16条", titles(list).get(9));

        // The first column holds 25 items and the page size is 10. The pages are therefore 10, 10
        // and 5: the second pull brings 15..6 (20 in total) and the third brings the last 5..1 (25
        // in total).
        pullUp(ptr);
        await(() -> titles(list).size() == 20);
        assertEquals("要闻第6条", titles(list).get(19));
        pullUp(ptr);
        await(() -> titles(list).size() == 25);
        assertEquals("要闻第1条", titles(list).get(24));
    }

    /** Column order, then search of the stored news and a hit's detail page on the detail server. */
    @Test
    public void orderColumnsSearchAndOpenDetail() throws Exception {
        Fragment fragment = NewsNoticeManager.getInstance().getNewsView(vo(server), null);
        FragmentActivity activity = host(fragment);
        final RadioGroup nav = (RadioGroup) activity.findViewById(R.id.radiogroup_news_nav);
        await(() -> nav.getChildCount() == 3);
        final ListView list = ((PullToRefreshListView) activity.findViewById(R.id.list_news_page)).getRefreshableView();
        await(() -> titles(list).size() == 10);

        // Removing the first column leaves two. The former second column, 市场动态, moves to the front
        // and is loaded as the visible page.
        takeFirstColumnOff(activity);
        assertEquals(2, nav.getChildCount());
        assertEquals("市场动态", ((RadioButton) nav.getChildAt(0)).getText().toString());

        activity.findViewById(R.id.imgBtn_search).performClick();
        NewsHistorySearchActivity history = Robolectric.buildActivity(NewsHistorySearchActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        ((EditText) history.findViewById(R.id.edt_text)).setText(" 第2 ");
        history.findViewById(R.id.btn_search).performClick();
        NewsSearchActivity search = Robolectric.buildActivity(NewsSearchActivity.class,
                shadowOf(history).getNextStartedActivity()).setup().get();
        ListView hits = (ListView) search.findViewById(R.id.listview_news_search);
        // 要闻第20..25条 from the first column's page and 市场动态第2条 from the column now shown first
        assertEquals(7, hits.getAdapter().getCount());
        // The first hit opens NewsDetailActivity. Its WebView loads a page from the detail server
        // named in the VO.
        shadowOf(hits).performItemClick(0);
        Intent detailIntent = shadowOf(search).getNextStartedActivity();
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, detailIntent).setup().get();
        String url = shadowOf(((PullToRefreshWebView) detail.findViewById(R.id.webview_news))
                .getRefreshableView()).getLastLoadedUrl();
        String title = ((News) hits.getAdapter().getItem(0)).getTitle();
        // Fetches the loaded URL directly over HTTP. The \A delimiter makes Scanner return the
        // whole body as one token, which must contain the hit's title.
        try (java.io.InputStream in = new URL(url).openStream()) {
            assertTrue(new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next().contains(title));
        }
        loadWithMissingFaviconThenTapAppLink(detail,
                ((PullToRefreshWebView) detail.findViewById(R.id.webview_news)).getRefreshableView());
    }
}
