package gnnt.MEBS.newsprodamation.zhyh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import gnnt.MEBS.InteractionInterfaces.zhyh.vo.NewsNoticeVO;
import gnnt.MEBS.newsprodamation.zhyh.VO.response.NewsResponseVO.News;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stub.NewsHandler;
import stub.StubServer;

/** The news tab: columns from the info server, the list with its paging, as MainActivity's news view shows them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NewsTest {
    private StubServer server;
    private NewsHandler news;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        news = (NewsHandler) server.handler("news");
    }

    @After
    public void tearDown() {
        NewsNoticeManager.destroy(null);
        server.stop();
    }

    /** The VO the app hands the module: the info server and the detail server both on the stand-in. */
    static NewsNoticeVO vo(StubServer server) {
        NewsNoticeVO vo = new NewsNoticeVO();
        vo.setNpFrontMachineURL(server.url("/news/communicateServlet"));
        vo.setNpInformationURL(server.url("/news/communicateServlet"));
        vo.setFileServiceURL(server.url("/files/"));
        vo.setPinscode("PIN");
        vo.setSessionID(4711);
        vo.setUserID("u1");
        vo.setType(-1);
        vo.setTypeName("综合公告");
        vo.setLogo(R.drawable.np_logo);
        vo.setLogoURL("");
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
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    /** Idles the main looper until the condition holds (up to 10 s). */
    static void await(Callable<Boolean> condition) throws Exception {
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
        Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        f.setAccessible(true);
        ((PullToRefreshBase.OnRefreshListener2<ListView>) f.get(view)).onPullUpToRefresh(view);
    }

    @Test
    public void columnsAndNewsListPageByPage() throws Exception {
        Fragment fragment = NewsNoticeManager.getInstance().getNewsView(vo(server), null);
        FragmentActivity activity = host(fragment);
        final RadioGroup nav = (RadioGroup) activity.findViewById(R.id.radiogroup_news_nav);
        await(() -> nav.getChildCount() == 3);
        assertEquals("要闻", ((RadioButton) nav.getChildAt(0)).getText().toString());
        assertEquals("行业资讯", ((RadioButton) nav.getChildAt(2)).getText().toString());

        final PullToRefreshListView ptr = (PullToRefreshListView) activity.findViewById(R.id.list_news_page);
        final ListView list = ptr.getRefreshableView();
        await(() -> titles(list).size() == 10);
        assertEquals("要闻第25条", titles(list).get(0));
        assertEquals("要闻第16条", titles(list).get(9));

        pullUp(ptr);
        await(() -> titles(list).size() == 20);
        assertEquals("要闻第6条", titles(list).get(19));
        pullUp(ptr);
        await(() -> titles(list).size() == 25);
        assertEquals("要闻第1条", titles(list).get(24));
    }
}
