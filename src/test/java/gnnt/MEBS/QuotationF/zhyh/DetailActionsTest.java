/*
 * Opens CommodityDetailActivity against the quote server with the framework wrapped in a proxy, so
 * the trade module the detail page calls only records its input. The test checks that the trade
 * button hands the commodity over. Setup order matters: the server and quotation must be up before
 * QuotationManager is reinitialised with the wrapping framework. The activity is built after that
 * and waited on until its current quote loads. tearDown destroys the manager and stops the server
 * so the next test starts fresh.
 */
package gnnt.MEBS.QuotationF.zhyh;

import static gnnt.MEBS.QuotationF.zhyh.QuoteTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import gnnt.MEBS.FrameWork.zhyh.AppHost;
import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.InteractionInterfaces.zhyh.FunctionKey.E_KLineOrMin;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_TradeManagementInterface;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.TradeVO;
import gnnt.MEBS.QuotationF.zhyh.activity.CommodityDetailActivity;
import gnnt.MEBS.QuotationF.zhyh.vo.response.QuoteResponseVO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import stub.QuoteServer;
import stub.StubServer;

/** The detail page's jump into the trade module. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DetailActionsTest {
    private StubServer server;
    private CommodityDetailActivity detail;
    /**
     * Every TradeVO passed to gotoTradeViewByTradeVO, in call order.
     */
    private final List<TradeVO> trades = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        // HTTPCommunicate reads a static context, which is set before any request.
        HTTPCommunicate.context = RuntimeEnvironment.getApplication();
        AppHost.chooseLanguage(Locale.SIMPLIFIED_CHINESE);
        QuoteTestSupport.initQuotation(server);
        // The framework's trade module.
        final I_FrameworkInterface base = QuoteTestSupport.framework(server);
        final I_TradeManagementInterface trade = (I_TradeManagementInterface) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{I_TradeManagementInterface.class}, (p, m, a) -> {
                    if ("gotoTradeViewByTradeVO".equals(m.getName())) {
                        trades.add((TradeVO) a[0]);
                    }
                    return m.getReturnType() == boolean.class ? Boolean.FALSE : null;
                });
        // Only getTradeManagementInterfaceDao is answered with the recorder; every other call is
        // passed through to the framework QuoteTestSupport built.
        I_FrameworkInterface framework = (I_FrameworkInterface) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{I_FrameworkInterface.class}, (p, m, a) -> "getTradeManagementInterfaceDao".equals(m.getName())
                        ? trade : m.invoke(base, a));
        // Keeps the start info QuotationManager already holds and replaces only the framework.
        QuotationManager.getInstance().init(framework, QuotationManager.getInstance().getQuotationStartInfo());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommodityDetailActivity.class);
        intent.putExtras(CommodityDetailActivity.getIntentBundle(-100, QuoteServer.MARKET_ID, "1002",
                E_KLineOrMin.MINLINE, null, true));
        detail = Robolectric.buildActivity(CommodityDetailActivity.class, intent).setup().get();
        // The trade button needs the current quote, so setup waits until one is present.
        waitFor(() -> quote() != null);
    }

    private QuoteResponseVO.Quote quote() throws Exception {
        // getCurQuote is reached through reflection, and setAccessible lets it be called whatever
        // its access level.
        java.lang.reflect.Method m = CommodityDetailActivity.class.getDeclaredMethod("getCurQuote");
        m.setAccessible(true);
        return (QuoteResponseVO.Quote) m.invoke(detail);
    }

    @After
    public void tearDown() {
        QuotationManager.getInstance().destory();
        server.stop();
    }

    @Test
    public void tradeHandsTheCommodityToTheTradeModule() {
        detail.findViewById(R.id.ll_trade).performClick();
        assertEquals(1, trades.size());
        TradeVO vo = trades.get(0);
        assertEquals("1002", vo.getCommodityId());
        assertEquals(QuoteServer.MARKET_ID, vo.getHqMarketId());
        // The VO carries the quote market id from the intent and the trade market id 1221 as
        // separate values.
        assertEquals("1221", vo.getMarketId());
        assertEquals("1", vo.getMode());
        // No trade page came back: the detail page closes.
        assertTrue(detail.isFinishing());
    }
}
