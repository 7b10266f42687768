/*
 * Routes sale (issue) operations to one of two trading back ends, M3 or M6, chosen once at
 * construction. Every public method checks the stored mode, builds a new TradeModeManagerM3 or
 * TradeModeManagerM6, takes its sale manager and forwards the call, returning that manager's
 * result. init is the only method that hands the trader to the chosen manager, and the only one
 * that builds URLs. When the mode is neither M3 nor M6, every method does nothing and the getters
 * return null.
 */
package gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.harmonize;

import android.support.v4.app.Fragment;

import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_M6SaleTrade;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_SaleTrade;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.IssueSubscribeVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.IssueTradeVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.IssueURLVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.SaleStyleVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TraderVO;
import gnnt.MEBS.TransactionManagement.zhyh.enumKey.E_TradeModeVersion;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.TradeModeManagerM3;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.TradeModeManagerM6;

public class SaleHarmonize {

    /**
     * Mode fixed at construction and never changed; each method branches on it, and only Trade_M3
     * and Trade_M6 lead to a back end.
     */
    private E_TradeModeVersion e_tradeModeVersion;

    /**
     * Takes the mode as given; null or any other value makes every method below a no-op that
     * returns null.
     */
    public SaleHarmonize(E_TradeModeVersion e_tradeModeVersion) {
        super();

        this.e_tradeModeVersion = e_tradeModeVersion;
    }
    /**
     * Maps the flag to a mode: true gives Trade_M6 and false gives Trade_M3, so this path always
     * yields a handled mode.
     */
    public SaleHarmonize(boolean isSupportM6) {
        super();

        if (isSupportM6) {
            e_tradeModeVersion = E_TradeModeVersion.Trade_M6;
        }else {
            e_tradeModeVersion = E_TradeModeVersion.Trade_M3;
        }
    }

    /**
     * Sets up the sale manager of the chosen mode. M3 uses communicateURL and ignores urlPrefix,
     * while M6 ignores communicateURL and derives three servlet endpoints from urlPrefix.
     */
    public void init(TraderVO traderVo, String communicateURL,String urlPrefix, I_FrameworkInterface frameworkInterface) {
        if (e_tradeModeVersion == E_TradeModeVersion.Trade_M3) {
            TradeModeManagerM3 tradeModeManagerM3 = new TradeModeManagerM3();

            I_SaleTrade i_saleTrade = tradeModeManagerM3.saleManager();

            i_saleTrade.init(traderVo, communicateURL, frameworkInterface);
        }else if (e_tradeModeVersion == E_TradeModeVersion.Trade_M6) {

            // For a prefix P the endpoints are P/sale-frontend-delivery/mobileHttpServlet,
            // P/sale-frontend-subscribe/mobileHttpServlet and
            // P/sale-frontend-trade/mobileHttpServlet; Java string concatenation turns a null
            // prefix into the text null in each.
            IssueURLVO issueURLVO = new IssueURLVO();
            issueURLVO.setDeliveryURL(urlPrefix + "/sale-frontend-delivery/mobileHttpServlet");

            issueURLVO.setSubscribeURL(urlPrefix + "/sale-frontend-subscribe/mobileHttpServlet");

            issueURLVO.setTradeURL(urlPrefix + "/sale-frontend-trade/mobileHttpServlet");

            // A fresh manager is made on each call; this class holds no manager reference between
            // calls.
            TradeModeManagerM6 tradeModeManagerM6 = new TradeModeManagerM6();
            I_M6SaleTrade i_m6SaleTrade = tradeModeManagerM6.saleManager();
            i_m6SaleTrade.init(traderVo, issueURLVO, frameworkInterface);
        }
    }

    /**
     * Returns the quick-trade fragment from the chosen mode's sale manager, passing all three
     * arguments through unchanged.
     */
    public Fragment getQuickTradeViewByTradeVO(IssueTradeVO tradeVo, String communicateURL, I_FrameworkInterface frameworkInterface)
    {
        Fragment fragment = null;
        if (e_tradeModeVersion == E_TradeModeVersion.Trade_M3) {
            TradeModeManagerM3 tradeModeManagerM3 = new TradeModeManagerM3();

            I_SaleTrade i_saleTrade = tradeModeManagerM3.saleManager();

            fragment = i_saleTrade.getQuickTradeViewByTradeVO(tradeVo, communicateURL, frameworkInterface);
        }else if (e_tradeModeVersion == E_TradeModeVersion.Trade_M6) {
            TradeModeManagerM6 tradeModeManagerM6 = new TradeModeManagerM6();
            I_M6SaleTrade i_m6SaleTrade = tradeModeManagerM6.saleManager();

            fragment = i_m6SaleTrade.getQuickTradeViewByTradeVO(tradeVo, communicateURL, frameworkInterface);
        }
        return fragment;
    }

    /**
     * Returns the full trade fragment for the given issue; the result stays null when the mode
     * matches neither branch.
     */
    public Fragment gotoTradeViewByTradeVO(IssueTradeVO tradeVo){
        Fragment fragment =null;
        if (e_tradeModeVersion == E_TradeModeVersion.Trade_M3) {
            TradeModeManagerM3 tradeModeManagerM3 = new TradeModeManagerM3();
            I_SaleTrade i_saleTrade = tradeModeManagerM3.saleManager();
            fragment = i_saleTrade.gotoTradeViewByTradeVO(tradeVo);
        }else if (e_tradeModeVersion == E_TradeModeVersion.Trade_M6) {
            TradeModeManagerM6 tradeModeManagerM6 = new TradeModeManagerM6();
            I_M6SaleTrade i_m6SaleTrade = tradeModeManagerM6.saleManager();
            fragment = i_m6SaleTrade.gotoTradeViewByTradeVO(tradeVo);
        }
        return fragment;
    }

    /**
     * Both back ends name this gotoIssueSubscribeViewByTradeVO, though the subscribe VO is what
     * gets passed.
     */
    public Fragment gotoIssueSubscribeViewByIssueVO(IssueSubscribeVO issueVo)
    {
        Fragment fragment = null;
        if (e_tradeModeVersion == E_TradeModeVersion.Trade_M3) {
            TradeModeManagerM3 tradeModeManagerM3 = new TradeModeManagerM3();

            I_SaleTrade i_saleTrade = tradeModeManagerM3.saleManager();

            fragment = i_saleTrade.gotoIssueSubscribeViewByTradeVO(issueVo);
        }else if (e_tradeModeVersion == E_TradeModeVersion.Trade_M6) {
            TradeModeManagerM6 tradeModeManagerM6 = new TradeModeManagerM6();
            I_M6SaleTrade i_m6SaleTrade = tradeModeManagerM6.saleManager();
            fragment = i_m6SaleTrade.gotoIssueSubscribeViewByTradeVO(issueVo);
        }

        return fragment;
    }

    /**
     * Fetches the sale display style for communicateURL from the chosen back end, or returns null
     * when no branch matches.
     */
    public SaleStyleVO getSaleStyle(String communicateURL) {
        SaleStyleVO style = null;
        if (e_tradeModeVersion == E_TradeModeVersion.Trade_M3) {
            TradeModeManagerM3 tradeModeManagerM3 = new TradeModeManagerM3();

            I_SaleTrade i_saleTrade = tradeModeManagerM3.saleManager();

            style = i_saleTrade.getSaleStyle(communicateURL);
        }else if (e_tradeModeVersion == E_TradeModeVersion.Trade_M6) {
            TradeModeManagerM6 tradeModeManagerM6 = new TradeModeManagerM6();

            I_M6SaleTrade i_m6SaleTrade = tradeModeManagerM6.saleManager();

            style = i_m6SaleTrade.getSaleStyle(communicateURL);
        }
        return style;
    }
}
