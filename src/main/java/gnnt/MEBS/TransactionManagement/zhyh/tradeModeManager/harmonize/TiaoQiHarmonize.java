/*
 * Routes TiaoQi trade operations to the M3 or M6 back end, fixed by a boolean at construction.
 * Each method builds a new TradeModeManagerM3 or TradeModeManagerM6, takes its tiaoQiManager and
 * forwards the call. Both back ends share the I_TiaoQiTrade interface, so the two branches differ
 * only in which manager supplies it. Fund lookup is served only in M3 mode. Trade navigation
 * converts the caller's buy or sell value into the interface's own function key.
 */
package gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.harmonize;

import android.support.v4.app.Fragment;

import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_TiaoQiFunctionKey;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_TiaoQiTrade;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.FundVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TiaoQiTradeVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TraderVO;
import gnnt.MEBS.TransactionManagement.zhyh.enumKey.E_BuyOrSell;
import gnnt.MEBS.TransactionManagement.zhyh.enumKey.E_TradeModeVersion;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.TradeModeManagerM3;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.TradeModeManagerM6;

public class TiaoQiHarmonize {
    /**
     * The constructor sets this to either Trade_M6 or Trade_M3, so in this class one of the two
     * branches is always taken.
     */
    private E_TradeModeVersion e_tradeModeVersion;

    public TiaoQiHarmonize(boolean isSupportM6) {
        super();

        if (isSupportM6) {
            e_tradeModeVersion = E_TradeModeVersion.Trade_M6;
        }else {
            e_tradeModeVersion = E_TradeModeVersion.Trade_M3;
        }
    }

    /**
     * Passes the trader, communicateURL and framework interface through unchanged in both modes;
     * unlike the sale and timebargain cases, M6 here gets no derived URLs.
     */
    public void init(TraderVO traderVo, String communicateURL, I_FrameworkInterface frameworkInterface){
        if (e_tradeModeVersion == E_TradeModeVersion.Trade_M3) {
            TradeModeManagerM3 tradeModeManagerM3 = new TradeModeManagerM3();

            I_TiaoQiTrade i_tiaoQiTrade = tradeModeManagerM3.tiaoQiManager();

            i_tiaoQiTrade.init(traderVo,communicateURL,frameworkInterface);
        }else if (e_tradeModeVersion == E_TradeModeVersion.Trade_M6) {
            TradeModeManagerM6 tradeModeManagerM6 = new TradeModeManagerM6();

            I_TiaoQiTrade i_tiaoQiTrade = tradeModeManagerM6.tiaoQiManager();

            i_tiaoQiTrade.init(traderVo,communicateURL,frameworkInterface);
        }
    }

    /**
     * Only M3 queries funds; the M6 branch is empty, so in M6 mode this returns null without
     * calling any manager.
     */
    public FundVO getFund(TraderVO traderVo, String communicateURL){
        FundVO fundVO = null;

        if (e_tradeModeVersion == E_TradeModeVersion.Trade_M3) {
            TradeModeManagerM3 tradeModeManagerM3 = new TradeModeManagerM3();

            I_TiaoQiTrade i_tiaoQiTrade = tradeModeManagerM3.tiaoQiManager();

            fundVO = i_tiaoQiTrade.getFund(traderVo,communicateURL);
        }else if (e_tradeModeVersion == E_TradeModeVersion.Trade_M6) {
        }

        return fundVO;
    }

    /**
     * Forwards to the chosen manager's quick-trade view and returns its fragment.
     */
    public Fragment getQuickTradeViewByTradeVO(TiaoQiTradeVO tradeVo, String communicateURL, I_FrameworkInterface frameworkInterface)
    {
        Fragment fragment = null;
        if (e_tradeModeVersion == E_TradeModeVersion.Trade_M3) {
            TradeModeManagerM3 tradeModeManagerM3 = new TradeModeManagerM3();

            I_TiaoQiTrade i_tiaoQiTrade = tradeModeManagerM3.tiaoQiManager();

            fragment = i_tiaoQiTrade.getQuickTradeViewByTradeVO(tradeVo, communicateURL, frameworkInterface);
        }else if (e_tradeModeVersion == E_TradeModeVersion.Trade_M6) {
            TradeModeManagerM6 tradeModeManagerM6 = new TradeModeManagerM6();
            I_TiaoQiTrade i_tiaoQiTrade = tradeModeManagerM6.tiaoQiManager();
            fragment = i_tiaoQiTrade.getQuickTradeViewByTradeVO(tradeVo, communicateURL, frameworkInterface);
        }
        return fragment;
    }
    /**
     * Builds the full trade fragment; e_buyOrSell selects the function key the manager receives.
     */
    public Fragment gotoTradeViewByTradeVO(E_BuyOrSell e_buyOrSell, TiaoQiTradeVO tradeVo){
        Fragment fragment =null;
        if (e_tradeModeVersion == E_TradeModeVersion.Trade_M3) {
            TradeModeManagerM3 tradeModeManagerM3 = new TradeModeManagerM3();
            I_TiaoQiTrade i_tiaoQiTrade = tradeModeManagerM3.tiaoQiManager();
            E_TiaoQiFunctionKey e_tiaoqiFunctionKey;
            // Only Trade_Sell maps to the sell key; any other value, including null, opens the buy
            // view.
            if (e_buyOrSell == E_BuyOrSell.Trade_Sell) {
                e_tiaoqiFunctionKey = E_TiaoQiFunctionKey.Trade_Sell;
            }else {
                e_tiaoqiFunctionKey = E_TiaoQiFunctionKey.Trade_Buy;
            }
            fragment = i_tiaoQiTrade.gotoTradeViewByTradeVO(e_tiaoqiFunctionKey,tradeVo);
        }else if (e_tradeModeVersion == E_TradeModeVersion.Trade_M6) {
            TradeModeManagerM6 tradeModeManagerM6 = new TradeModeManagerM6();
            I_TiaoQiTrade i_tiaoQiTrade = tradeModeManagerM6.tiaoQiManager();
            E_TiaoQiFunctionKey e_tiaoqiFunctionKey;
            // Same mapping as the M3 branch, so both modes open the same side for the same input.
            if (e_buyOrSell == E_BuyOrSell.Trade_Sell) {
                e_tiaoqiFunctionKey = E_TiaoQiFunctionKey.Trade_Sell;
            }else {
                e_tiaoqiFunctionKey = E_TiaoQiFunctionKey.Trade_Buy;
            }
            fragment = i_tiaoQiTrade.gotoTradeViewByTradeVO(e_tiaoqiFunctionKey,tradeVo);
        }



        return fragment;
    }
}
