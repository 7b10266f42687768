/*
 * Routes direct-sell trading calls to either the M3 or the M6 trade-mode implementation, chosen
 * once in the constructor from a support flag and held in a single field. Each public method
 * creates a new manager for the stored version, asks it for its direct-sell component, forwards
 * the arguments and returns that component's result. The version is the only state kept between
 * calls, so this class itself requires no call order. On the M6 path, server endpoints are derived
 * from the given URL rather than passed in by the caller.
 */
package gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.harmonize;

import android.support.v4.app.Fragment;

import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_DirectSellTrade;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_M6DirectSellTrade;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TimebargainTradeVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TimebargainURLVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TraderVO;
import gnnt.MEBS.TransactionManagement.zhyh.enumKey.E_TradeModeVersion;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.TradeModeManagerM3;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.TradeModeManagerM6;
import gnnt.MEBS.TransactionManagement.zhyh.util.IpUtil;

/**
 * 转让管理工厂类
 * <p/>
 * 描述：<调和执行>
 */
public class DirectSellHarmonize {
    /**
     * Set only by the constructor and never changed, so all calls on one instance go to the same
     * trade mode.
     */
    private E_TradeModeVersion e_tradeModeVersion;

    /**
     * true selects M6 and false selects M3; this constructor offers no way to pick any other
     * version.
     */
    public DirectSellHarmonize(boolean isSupportM6) {
        if (isSupportM6) e_tradeModeVersion = E_TradeModeVersion.Trade_M6;
        else e_tradeModeVersion = E_TradeModeVersion.Trade_M3;
    }

    //1、快速交易入口
    public Fragment getQuickTradeViewByTradeVO(TimebargainTradeVO vo, String url, I_FrameworkInterface framework) {
        // Stays null if neither branch runs; otherwise it is whatever Fragment the chosen
        // component builds.
        Fragment fragment = null;
        if (e_tradeModeVersion == E_TradeModeVersion.Trade_M3) {
            // A new manager is created on every call; no manager or component is cached on this
            // object.
            TradeModeManagerM3 tradeModeManager = new TradeModeManagerM3();
            I_DirectSellTrade tradeM3 = tradeModeManager.directSellManager();
            fragment = tradeM3.getQuickTradeViewByTradeVO(vo, url, framework);
        } else if (e_tradeModeVersion == E_TradeModeVersion.Trade_M6) {
            TradeModeManagerM6 tradeModeManager = new TradeModeManagerM6();
            I_M6DirectSellTrade tradeM6 = tradeModeManager.directSellManager();
            fragment = tradeM6.getQuickTradeViewByTradeVO(vo, url, framework);
        }
        return fragment;
    }

    //2 、登录后直接进入交易界面操作   trade,delivery
    public Fragment gotoTradeViewByTradeVO(TraderVO traderVO, String getURL_URL, I_FrameworkInterface framework, TimebargainTradeVO vo) {
        Fragment fragment = null;
        if (e_tradeModeVersion == E_TradeModeVersion.Trade_M3) {
            TradeModeManagerM3 tradeModeManager = new TradeModeManagerM3();
            I_DirectSellTrade tradeM3 = tradeModeManager.directSellManager();
            // The M3 interface takes the trade VO before the URL, so the arguments are reordered
            // relative to this method's own signature.
            fragment = tradeM3.gotoTradeViewByTradeVO(traderVO, vo, getURL_URL, framework);
        } else if (e_tradeModeVersion == E_TradeModeVersion.Trade_M6) {
            // M6 needs separate trade and delivery endpoints; both take whatever IpUtil.getIP
            // returns for getURL_URL and append a fixed servlet path, e.g. a result X gives
            // X/directsell-frontend-trade/mobileHttpServlet and
            // X/directsell-frontend-delivery/mobileHttpServlet.
            TimebargainURLVO m6vo = new TimebargainURLVO();
            m6vo.setTradeURL(IpUtil.getIP(getURL_URL) + "/directsell-frontend-trade/mobileHttpServlet");
            m6vo.setDeliveryURL(IpUtil.getIP(getURL_URL) + "/directsell-frontend-delivery/mobileHttpServlet");
            TradeModeManagerM6 tradeModeManager = new TradeModeManagerM6();
            I_M6DirectSellTrade tradeM6 = tradeModeManager.directSellManager();
            // Unlike M3, the raw getURL_URL is not passed on; the M6 component only sees the
            // derived URL object.
            fragment = tradeM6.gotoTradeViewByTradeVO(traderVO, vo, m6vo, framework);
        }
        return fragment;
    }

    //3、获取自由市场的 交易方式
    public int getPendingOrderStyle(String url) {
        // 0 is returned unchanged if no branch runs; otherwise the value comes straight from the
        // selected component.
        int orderStyle = 0;
        if (e_tradeModeVersion == E_TradeModeVersion.Trade_M3) {
            TradeModeManagerM3 tradeModeManager = new TradeModeManagerM3();
            I_DirectSellTrade tradeM3 = tradeModeManager.directSellManager();
            orderStyle = tradeM3.getPendingOrderStyle(url);
        } else if (e_tradeModeVersion == E_TradeModeVersion.Trade_M6) {
            TradeModeManagerM6 tradeModeManager = new TradeModeManagerM6();
            I_M6DirectSellTrade tradeM6 = tradeModeManager.directSellManager();
            orderStyle = tradeM6.getPendingOrderStyle(url);
        }
        return orderStyle;
    }
}
