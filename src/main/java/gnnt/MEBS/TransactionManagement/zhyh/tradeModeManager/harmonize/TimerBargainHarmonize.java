/*
 * Routes timebargain trade operations to the M3 or M6 back end, fixed at construction. Each method
 * builds a new TradeModeManagerM3 or TradeModeManagerM6, takes its timebargainManager and forwards
 * the call. The two back ends have different interfaces: at init M6 receives URLs derived from
 * communicateURL, it takes no buy or sell key when opening a trade view, and it is not asked for
 * funds. A mode other than M3 or M6 makes every method return null or do nothing.
 */
package gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.harmonize;

import android.support.v4.app.Fragment;

import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_TimebargainFunctionKey;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_M6TimebargainTrade;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_TimebargainTrade;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.FundVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TimebargainTradeVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TimebargainURLVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TraderVO;
import gnnt.MEBS.TransactionManagement.zhyh.enumKey.E_BuyOrSell;
import gnnt.MEBS.TransactionManagement.zhyh.enumKey.E_TradeModeVersion;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.TradeModeManagerM3;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.TradeModeManagerM6;
import gnnt.MEBS.TransactionManagement.zhyh.util.IpUtil;

public class TimerBargainHarmonize {
    /**
     * Mode used by every method to pick a back end; the boolean constructor always sets one of the
     * two handled values.
     */
    private E_TradeModeVersion e_tradeModeVersion;

    /**
     * Accepts any mode as given, including null, in which case no branch below runs.
     */
    public TimerBargainHarmonize(E_TradeModeVersion e_tradeModeVersion) {
        super();

        this.e_tradeModeVersion = e_tradeModeVersion;
    }
    public TimerBargainHarmonize(boolean isSupportM6) {
        super();

        if (isSupportM6) {
            e_tradeModeVersion = E_TradeModeVersion.Trade_M6;
        }else {
            e_tradeModeVersion = E_TradeModeVersion.Trade_M3;
        }
    }

    /**
     * M3 gets communicateURL as is. M6 instead gets a TimebargainURLVO whose two endpoints are
     * built from the value IpUtil.getIP returns for communicateURL.
     */
    public void init(TraderVO traderVo, String communicateURL, I_FrameworkInterface frameworkInterface){
        if (e_tradeModeVersion == E_TradeModeVersion.Trade_M3) {
            TradeModeManagerM3 tradeModeManagerM3 = new TradeModeManagerM3();

            I_TimebargainTrade i_timebargainTrade = tradeModeManagerM3.timebargainManager();

            i_timebargainTrade.init(traderVo,communicateURL,frameworkInterface);
        }else if (e_tradeModeVersion == E_TradeModeVersion.Trade_M6) {
            TradeModeManagerM6 tradeModeManagerM6 = new TradeModeManagerM6();

            I_M6TimebargainTrade i_timebargainTrade = tradeModeManagerM6.timebargainManager();

            TimebargainURLVO timebargainURLVO =new TimebargainURLVO();

            // 取得总行链接前缀
            timebargainURLVO.setTradeURL(IpUtil.getIP(communicateURL) + "/timebargain-frontend-trade/mobileHttpServlet");
            // If that value is written as P, the trade endpoint is
            // P/timebargain-frontend-trade/mobileHttpServlet and this one is
            // P/timebargain-frontend-delivery/mobileHttpServlet; getIP is called once per
            // endpoint.
            timebargainURLVO.setDeliveryURL(IpUtil.getIP(communicateURL)+ "/timebargain-frontend-delivery/mobileHttpServlet");

            i_timebargainTrade.init(traderVo,timebargainURLVO,frameworkInterface);
        }
    }

    /**
     * Funds come only from the M3 manager; in M6 mode the branch is empty and null is returned.
     */
    public FundVO getFund(TraderVO traderVo, String communicateURL){
        FundVO fundVO = null;

        if (e_tradeModeVersion == E_TradeModeVersion.Trade_M3) {
            TradeModeManagerM3 tradeModeManagerM3 = new TradeModeManagerM3();

            I_TimebargainTrade i_timebargainTrade = tradeModeManagerM3.timebargainManager();

            fundVO = i_timebargainTrade.getFund(traderVo,communicateURL);
        }else if (e_tradeModeVersion == E_TradeModeVersion.Trade_M6) {
        }

        return fundVO;
    }

    /**
     * Both modes accept the same three arguments here, so the quick-trade call is passed through
     * unchanged.
     */
    public Fragment getQuickTradeViewByTradeVO(TimebargainTradeVO tradeVo, String communicateURL, I_FrameworkInterface frameworkInterface)
    {
        Fragment fragment = null;
        if (e_tradeModeVersion == E_TradeModeVersion.Trade_M3) {
            TradeModeManagerM3 tradeModeManagerM3 = new TradeModeManagerM3();

            I_TimebargainTrade i_timebargainTrade = tradeModeManagerM3.timebargainManager();

            fragment = i_timebargainTrade.getQuickTradeViewByTradeVO(tradeVo, communicateURL, frameworkInterface);
        }else if (e_tradeModeVersion == E_TradeModeVersion.Trade_M6) {
            TradeModeManagerM6 tradeModeManagerM6 = new TradeModeManagerM6();

            I_M6TimebargainTrade i_timebargainTrade = tradeModeManagerM6.timebargainManager();

            fragment = i_timebargainTrade.getQuickTradeViewByTradeVO(tradeVo, communicateURL, frameworkInterface);
        }

        return fragment;
    }

    /**
     * e_buyOrSell is used only on the M3 path; the M6 interface opens the trade view from the VO
     * alone.
     */
    public Fragment gotoTradeViewByTradeVO(E_BuyOrSell e_buyOrSell, TimebargainTradeVO tradeVo){
        Fragment fragment =null;
        if (e_tradeModeVersion == E_TradeModeVersion.Trade_M3) {
            TradeModeManagerM3 tradeModeManagerM3 = new TradeModeManagerM3();

            I_TimebargainTrade i_timebargainTrade = tradeModeManagerM3.timebargainManager();

            E_TimebargainFunctionKey e_timebargainFunctionKey;
            // Trade_Sell selects the sell key; every other value, null included, falls back to
            // buy.
            if (e_buyOrSell == E_BuyOrSell.Trade_Sell) {
                e_timebargainFunctionKey = E_TimebargainFunctionKey.Trade_Sell;
            }else {
                e_timebargainFunctionKey = E_TimebargainFunctionKey.Trade_Buy;
            }

            fragment = i_timebargainTrade.gotoTradeViewByTradeVO(e_timebargainFunctionKey,tradeVo);
        }else if (e_tradeModeVersion == E_TradeModeVersion.Trade_M6) {
            TradeModeManagerM6 tradeModeManagerM6 = new TradeModeManagerM6();

            I_M6TimebargainTrade i_timebargainTrade = tradeModeManagerM6.timebargainManager();

            fragment = i_timebargainTrade.gotoTradeViewByTradeVO(tradeVo);
        }

        return fragment;
    }
}
