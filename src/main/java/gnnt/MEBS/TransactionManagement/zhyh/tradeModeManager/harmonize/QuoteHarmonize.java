/*
 * Routes quote-trading calls to the M3 or M6 quote component according to a version fixed at
 * construction, creating a new manager on every call. Except in init, which takes a ready
 * HTTPCommunicate, it turns plain URL strings into HTTPCommunicate objects before forwarding.
 * getFund works only for M3 and returns null otherwise. The M6 quick-trade path calls
 * setIncludeNullTag(false) on its connection before use, while the M3 path uses the object as
 * constructed.
 */
package gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.harmonize;

import android.support.v4.app.Fragment;

import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_M6QuoteTrade;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_QuoteTrade;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.FundVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.QuoteTradeVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TraderVO;
import gnnt.MEBS.TransactionManagement.zhyh.enumKey.E_TradeModeVersion;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.TradeModeManagerM3;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.TradeModeManagerM6;

/**
 * 描述：<调和执行>
 */
public class QuoteHarmonize {
    /**
     * Set once by a constructor; an unmatched value such as null leaves every method at its
     * default result.
     */
    private E_TradeModeVersion e_tradeModeVersion;

    public QuoteHarmonize(E_TradeModeVersion e_tradeModeVersion) {
        this.e_tradeModeVersion = e_tradeModeVersion;
    }

    public QuoteHarmonize(boolean isSupportM6) {
        if (isSupportM6) e_tradeModeVersion = E_TradeModeVersion.Trade_M6;
        else e_tradeModeVersion = E_TradeModeVersion.Trade_M3;
    }

    /**
     * Both components receive the same HTTPCommunicate instance that the caller passed in.
     */
    public void init(TraderVO traderVo, HTTPCommunicate http, I_FrameworkInterface framework) {
        if (e_tradeModeVersion == E_TradeModeVersion.Trade_M3) {
            TradeModeManagerM3 tradeModeManager = new TradeModeManagerM3();
            I_QuoteTrade quoteM3 = tradeModeManager.quoteManager();
            quoteM3.init(traderVo, http, framework);
        } else if (e_tradeModeVersion == E_TradeModeVersion.Trade_M6) {
            TradeModeManagerM6 tradeModeManager = new TradeModeManagerM6();
            I_M6QuoteTrade quoteM6 = tradeModeManager.quoteManager();
            quoteM6.init(traderVo, http, framework);
        }
    }

    //1、获取保证金
    public FundVO getFund(String userID, long sessionID, String url) {
        // Null for M6 and for any unmatched version, since only the M3 branch fills it.
        FundVO fundVO = null;
        if (e_tradeModeVersion == E_TradeModeVersion.Trade_M3) {
            TradeModeManagerM3 tradeModeManager = new TradeModeManagerM3();
            I_QuoteTrade quoteM3 = tradeModeManager.quoteManager();
            // A new HTTPCommunicate is built from url for this single call and not kept
            // afterwards.
            fundVO = quoteM3.getFund(userID, sessionID, new HTTPCommunicate(url));
        } else if (e_tradeModeVersion == E_TradeModeVersion.Trade_M6) {
            //目前暂不支持
        }
        return fundVO;
    }

    //2、快速交易入口
    public Fragment getQuickTradeViewByTradeVO(QuoteTradeVO vo, String url, I_FrameworkInterface framework) {
        Fragment fragment = null;
        if (e_tradeModeVersion == E_TradeModeVersion.Trade_M3) {
            TradeModeManagerM3 tradeModeManager = new TradeModeManagerM3();
            I_QuoteTrade quoteM3 = tradeModeManager.quoteManager();
            // M3 gets a newly built HTTPCommunicate with its default settings.
            fragment = quoteM3.getQuickTradeViewByTradeVO(vo, new HTTPCommunicate(url), framework);
        } else if (e_tradeModeVersion == E_TradeModeVersion.Trade_M6) {
            TradeModeManagerM6 tradeModeManager = new TradeModeManagerM6();
            I_M6QuoteTrade quoteM6 = tradeModeManager.quoteManager();
            HTTPCommunicate tempURL = new HTTPCommunicate(url);
            // Only the M6 connection has the null-tag option switched off; the M3 branch leaves it
            // as constructed.
            tempURL.setIncludeNullTag(false);
            fragment = quoteM6.getQuickTradeViewByTradeVO(vo, tempURL, framework);
        }
        return fragment;
    }

    //3、登录后进入交易界面
    public Fragment gotoTradeViewByTradeVO(QuoteTradeVO vo) {
        Fragment fragment = null;
        if (e_tradeModeVersion == E_TradeModeVersion.Trade_M3) {
            TradeModeManagerM3 tradeModeManager = new TradeModeManagerM3();
            I_QuoteTrade quoteM3 = tradeModeManager.quoteManager();
            fragment = quoteM3.gotoTradeViewByTradeVO(vo);
        } else if (e_tradeModeVersion == E_TradeModeVersion.Trade_M6) {
            TradeModeManagerM6 tradeModeManager = new TradeModeManagerM6();
            I_M6QuoteTrade quoteM6 = tradeModeManager.quoteManager();
            fragment = quoteM6.gotoTradeViewByTradeVO(vo);
        }
        return fragment;
    }

}
