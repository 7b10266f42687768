/*
 * Routes react-trading calls to the M6 react component. Only M6 is handled, so with the M3 version
 * both methods return null without calling anything. The version is fixed at construction, and
 * each call builds a new M6 manager and forwards its arguments unchanged. The caller supplies the
 * ReactURLVO itself rather than having it built from an address.
 */
package gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.harmonize;

import android.support.v4.app.Fragment;

import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_M6ReactTrade;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.QuoteTradeVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.ReactURLVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TraderVO;
import gnnt.MEBS.TransactionManagement.zhyh.enumKey.E_TradeModeVersion;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.TradeModeManagerM6;

/**
 * 描述：<调和执行>
 */
public class ReactHarmonize {
    /**
     * Trade_M3 is still reachable through either constructor, and it turns both methods into calls
     * that simply return null.
     */
    private E_TradeModeVersion e_tradeModeVersion;

    public ReactHarmonize(E_TradeModeVersion e_tradeModeVersion) {
        this.e_tradeModeVersion = e_tradeModeVersion;
    }

    public ReactHarmonize(boolean isSupportM6) {
        if (isSupportM6) e_tradeModeVersion = E_TradeModeVersion.Trade_M6;
        else e_tradeModeVersion = E_TradeModeVersion.Trade_M3;
    }

    //1、快速交易入口
    public Fragment getQuickTradeViewByTradeVO(QuoteTradeVO vo, String communicateURL, I_FrameworkInterface framework) {
        // communicateURL is forwarded as a plain string; no HTTPCommunicate is built for this
        // component.
        Fragment fragment = null;
        if (e_tradeModeVersion == E_TradeModeVersion.Trade_M3) {
            //目前暂不支持
        } else if (e_tradeModeVersion == E_TradeModeVersion.Trade_M6) {
            TradeModeManagerM6 tradeModeManager = new TradeModeManagerM6();
            I_M6ReactTrade reactTrade = tradeModeManager.reactTrade();
            fragment = reactTrade.getQuickTradeViewByTradeVO(vo, communicateURL, framework);
        }
        return fragment;
    }

    //2、登录后进入交易界面
    public Fragment gotoTradeViewByTradeVO(TraderVO traderVO, ReactURLVO vo, I_FrameworkInterface framework, QuoteTradeVO tradeVo) {
        // Null for M3 and any unmatched version; only the M6 branch produces a Fragment.
        Fragment fragment = null;
        if (e_tradeModeVersion == E_TradeModeVersion.Trade_M3) {
            //目前暂不支持
        } else if (e_tradeModeVersion == E_TradeModeVersion.Trade_M6) {
            TradeModeManagerM6 tradeModeManager = new TradeModeManagerM6();
            I_M6ReactTrade reactTrade = tradeModeManager.reactTrade();
            // Argument order matches this method's own signature, so nothing is reordered.
            fragment = reactTrade.gotoTradeViewByTradeVO(traderVO, vo, framework, tradeVo);
        }
        return fragment;
    }

}
