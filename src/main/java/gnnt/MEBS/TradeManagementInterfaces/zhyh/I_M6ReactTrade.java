/*
 * Declares the M6 react-trade module. Every view method returns a Fragment and takes its trader,
 * ReactURLVO or QuoteTradeVO context as parameters, since no init is declared. tradeDataChange
 * passes a trade date string, and destory ends the session.
 */
package gnnt.MEBS.TradeManagementInterfaces.zhyh;

import android.support.v4.app.Fragment;

import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_M6ReactFunctionKey;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.QuoteTradeVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.ReactURLVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TraderVO;

public interface I_M6ReactTrade {

    /**
     * 点击后根据交易模块的功能点的功能ID获取不同的界面
     * @param tradeFunctionKey
     * @return
     */
    public Fragment gotoMainTradeViewByTradeFunctionKey(TraderVO trader,
                                                        ReactURLVO reactURLVO,
                                                        I_FrameworkInterface I_FrameworkInterface,
                                                        E_M6ReactFunctionKey tradeFunctionKey);

    /**
     * 结束调用
     */
    public void destory();

    /**
     * Unlike in the other M6 interfaces, the String here is named tradeDate rather than
     * fundAccountID.
     */
    public void tradeDataChange(String tradeDate);

    public Fragment getQuickTradeViewByTradeVO(QuoteTradeVO quoteTradeVO,
                                            String loginMode,
                                            I_FrameworkInterface I_FrameworkInterface);

    /**
     * The QuoteTradeVO comes last, after the same trader, URL and framework arguments that
     * gotoMainTradeViewByTradeFunctionKey takes.
     */
    public Fragment gotoTradeViewByTradeVO(TraderVO trader,
                                           ReactURLVO reactURLVO,
                                           I_FrameworkInterface I_FrameworkInterface,
                                           QuoteTradeVO quoteTradeVO);
}
