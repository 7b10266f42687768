/*
 * Drives the commodity detail activity against a stub server and checks its three pages: the
 * K-line page's day and five-minute bars, the intraday page's F10 web view in a multi-market
 * start, and the tick list. The K-line bars are joined from the socket's recent data, history
 * files fetched over HTTP one at a time, and a bar for today. Each test builds its page through
 * page(), which opens the activity, switches the pager and takes the fragment from the activity's
 * private list. setUp starts a fresh server and quotation module; tearDown destroys the module
 * before stopping the server.
 */
package gnnt.MEBS.QuotationF.zhyh;

import static gnnt.MEBS.QuotationF.zhyh.QuoteTestSupport.field;
import static gnnt.MEBS.QuotationF.zhyh.QuoteTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import gnnt.MEBS.FrameWork.zhyh.AppHost;
import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.InteractionInterfaces.zhyh.FunctionKey.E_KLineOrMin;
import gnnt.MEBS.QuotationF.zhyh.activity.CommodityDetailActivity;
import gnnt.MEBS.QuotationF.zhyh.draw.indicator.IndicatorBase;
import gnnt.MEBS.QuotationF.zhyh.draw.paintview.KLineView;
import gnnt.MEBS.QuotationF.zhyh.fragment.BillDetailFragment;
import gnnt.MEBS.QuotationF.zhyh.fragment.KLineFragment;
import gnnt.MEBS.QuotationF.zhyh.fragment.MinLineFragment;
import gnnt.MEBS.QuotationF.zhyh.utils.SharedPreferenceUtils;
import gnnt.MEBS.QuotationF.zhyh.vo.BillDetailCommodityData;
import gnnt.MEBS.QuotationF.zhyh.vo.KLineCommodityData;
import gnnt.MEBS.QuotationF.zhyh.vo.KLineData;
import gnnt.MEBS.QuotationF.zhyh.vo.response.BillDataResponseVO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Locale;

import stub.QuoteServer;
import stub.StubServer;

/** The detail page's pages: K-line (live bars, history files over HTTP, every indicator), F10, ticks. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KLineTest {
    /**
     * Started anew for each test; the quote server's commodity data is read back to check what the
     * pages show.
     */
    private StubServer server;
    /**
     * Holds the activity that page() built most recently.
     */
    private CommodityDetailActivity detail;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        // The field is static, so it is set before initQuotation starts the module's requests.
        HTTPCommunicate.context = RuntimeEnvironment.getApplication();
        AppHost.chooseLanguage(Locale.SIMPLIFIED_CHINESE);
        QuoteTestSupport.initQuotation(server);
    }

    @After
    public void tearDown() {
        // The manager is a process-wide singleton, so it is destroyed here to keep one test's
        // quotation state out of the next.
        QuotationManager.getInstance().destory();
        server.stop();
    }

    private Object page(E_KLineOrMin type, int index) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommodityDetailActivity.class);
        // Opens commodity 1001 of the stub server's market with the requested page type.
        intent.putExtras(CommodityDetailActivity.getIntentBundle(-100, QuoteServer.MARKET_ID, "1001", type, null, true));
        // setup() runs create through resume, so the fragments exist before the pager is switched.
        detail = Robolectric.buildActivity(CommodityDetailActivity.class, intent).setup().get();
        ((android.support.v4.view.ViewPager) detail.findViewById(R.id.vp_detail)).setCurrentItem(index);
        // The pager index and the fragment list index are taken to match, so one index chooses
        // both the page shown and the fragment returned.
        return ((List<?>) field(detail, "mFragmentList")).get(index);
    }

    @Test
    public void dayKLineLoadsHistoryFilesAndDrawsEveryIndicator() throws Exception {
        final KLineFragment kLine = (KLineFragment) page(E_KLineOrMin.KLINE, 1);
        final KLineCommodityData data = field(kLine, "mCommodityData");
        // The recent days come over the socket with the number of the newest history file, which the page
        // then fetches over HTTP; today's bar is made from the quote.
        waitFor(() -> data.dayKLine != null
                && data.dayKLine.length == QuoteServer.RECENT_DAYS + QuoteServer.DAYS_PER_FILE + 1);
        // After the first history file the counter points one below the newest, at DAY_FILES - 1.
        assertEquals(QuoteServer.DAY_FILES - 1, data.preDayKLineFileNo);
        // Each further request fetches the next older file until none is left.
        for (int file = 2; file <= QuoteServer.DAY_FILES; file++) {
            assertTrue(kLine.askHistoryKLine());
            // Worked: with file = 2 the array holds the recent days, two files and today's bar,
            // that is RECENT_DAYS + 2 * DAYS_PER_FILE + 1.
            final int expected = QuoteServer.RECENT_DAYS + file * QuoteServer.DAYS_PER_FILE + 1;
            waitFor(() -> data.dayKLine.length == expected);
        }
        // Once every file is loaded the counter reaches 0, and a further request returns false
        // instead of fetching.
        assertEquals(0, data.preDayKLineFileNo);
        assertFalse(kLine.askHistoryKLine());
        // Older files go in front, so the first bar must carry an earlier date than the newest
        // past day.
        KLineData first = data.dayKLine[0];
        // The last bar is today's, built from the quote, so the one before it is the newest past
        // day, whose close must equal the commodity's yesterBalance.
        KLineData yesterday = data.dayKLine[data.dayKLine.length - 2];
        assertTrue(first.date < yesterday.date);
        assertEquals(server.quotes.commodity("1001").yesterBalance, yesterday.closePrice, 0.001);

        // Every indicator of the picker is built and drawn from these bars.
        KLineView view = field(kLine, "mPaintView");
        // mCurIndicator is private to the view, so it is set by reflection to pick each indicator
        // in turn.
        Field cur = KLineView.class.getDeclaredField("mCurIndicator");
        cur.setAccessible(true);
        for (String name : IndicatorBase.INDICATOR_NAME) {
            cur.set(view, name);
            // Rebuilds the view's indicators from the bars for the name just set.
            view.invalidateView(data, 100);
            IndicatorBase[] indicators = field(view, "mIndicator");
            // Only slot 2 of mIndicator is checked for each picked name.
            assertNotNull(name, indicators[2]);
            // The drawn indicator's name must start with the first letter of the picked name;
            // ORDER is exempt, since an empty prefix always matches.
            assertTrue(name + " drew " + indicators[2].mIndicatorName,
                    indicators[2].mIndicatorName.startsWith(name.equals("ORDER") ? "" : name.substring(0, 1)));
        }
    }

    @Test
    public void minuteCyclesComeFromFiveMinuteBarsAndTheirHistoryFiles() throws Exception {
        // The cycle chosen last time: 15 minutes, built from five-minute bars.
        new SharedPreferenceUtils(RuntimeEnvironment.getApplication()).setKLineCycle(KLineView.CYCLE_MIN15);
        final KLineFragment kLine = (KLineFragment) page(E_KLineOrMin.KLINE, 1);
        final KLineCommodityData data = field(kLine, "mCommodityData");
        // Today's bars over the socket, then the newest past day's file over HTTP.
        waitFor(() -> data.min5KLine != null && data.preMin5KLineFileNo == QuoteServer.MIN5_FILES - 1);
        // The counter for today's file sits one above the number of past files.
        assertEquals(QuoteServer.MIN5_FILES + 1, data.todayMin5KLineFileNo);
        // The day sits in the digits above the last four, so dividing by 10000 groups bars by day;
        // the oldest bar belongs to the past day just loaded.
        long yesterday = data.min5KLine[0].date / 10000;
        int pastBars = 0;
        for (KLineData bar : data.min5KLine) {
            pastBars += bar.date / 10000 == yesterday ? 1 : 0;
        }
        assertEquals(72, pastBars);
        // The view shows 15-minute bars: a past day's 72 five-minute bars make 24.
        KLineView view = field(kLine, "mPaintView");
        // The view builds its own bars after the data arrives, so mKLineData is waited on
        // separately.
        waitFor(() -> {
            KLineData[] shown = field(view, "mKLineData");
            return shown != null && shown.length > 0;
        });
        KLineData[] shown = field(view, "mKLineData");
        int past15 = 0;
        for (KLineData bar : shown) {
            // Counted with the same day key as the five-minute bars above.
            past15 += bar.date / 10000 == yesterday ? 1 : 0;
        }
        assertEquals(24, past15);
    }

    @Test
    public void intradayPageOfAMultiMarketStartShowsTheF10Page() throws Exception {
        // Set before the page is built, so the intraday page takes the multi-market path and loads
        // the F10 page into its web view.
        QuotationManager.getInstance().getQuotationStartInfo().setSingleMarket(false);
        MinLineFragment minLine = (MinLineFragment) page(E_KLineOrMin.MINLINE, 0);
        android.webkit.WebView web = (android.webkit.WebView) minLine.getView().findViewById(R.id.min_line_web_view);
        String url = org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl();
        // The expected URL is built from the market and commodity IDs, with its path compared
        // exactly as spelled.
        assertEquals(server.url("/commodity/F10/99992/1001/detial.html"), url);
        // The page is fetched again from the stub to check that the served HTML names the
        // commodity with its ID.
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            String page = new String(readAll(in), java.nio.charset.StandardCharsets.UTF_8);
            assertTrue(page, page.contains("白银现货（1001）"));
        }
    }

    /**
     * Reads the stream to its end into a byte array; a read that returns 0 or -1 ends the loop.
     */
    private static byte[] readAll(java.io.InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    @Test
    public void tickPageListsTheFeedsTrades() throws Exception {
        final BillDetailFragment bills = (BillDetailFragment) page(E_KLineOrMin.BILLDATAIL, 2);
        final BillDetailCommodityData data = field(bills, "mCommodityData");
        // Waits until the fragment has received at least one page of ticks.
        waitFor(() -> data.detailPageBillDataList != null && !data.detailPageBillDataList.isEmpty());
        // Each tick shown is one of the feed's trades, with its price and volume.
        synchronized (server.quotes) {
            List<QuoteServer.Bill> traded = server.quotes.commodity("1001").bills;
            for (BillDataResponseVO.BillData shown : data.detailPageBillDataList) {
                // Defaults to the newest trade; the loop below swaps in the trade with the same
                // number, so a tick with no match is checked against the newest.
                QuoteServer.Bill trade = traded.get(traded.size() - 1);
                for (QuoteServer.Bill b : traded) {
                    if (b.num == shown.num) {
                        trade = b;
                    }
                }
                assertEquals(trade.num, shown.num);
                assertEquals(trade.price, shown.curPrice, 0.001);
                assertEquals(trade.totalAmount, shown.totalAmount);
            }
        }
    }
}
