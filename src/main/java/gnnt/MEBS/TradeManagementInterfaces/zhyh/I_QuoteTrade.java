/*
 * Declares the quote-trade module. init receives a TraderVO, an HTTPCommunicate and the framework
 * callback, the quick-trade view takes its own HTTPCommunicate, and the order and function-key
 * views take only a QuoteTradeVO or an E_QuoteFunctionKey. getFund needs a fund account, a
 * lastTime value and an HTTPCommunicate, and destory ends the session.
 */
package gnnt.MEBS.TradeManagementInterfaces.zhyh;

import android.support.v4.app.Fragment;

import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_QuoteFunctionKey;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.FundVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.QuoteTradeVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TraderVO;

/**
 * Has the same methods as I_M6QuoteTrade, except that this version declares getFund and has no
 * tradeDataChange, so code moving between the two must change how it obtains fund data.
 */
public interface I_QuoteTrade {


    /**
     * 交易模块初始化，加载本地保存的参数,在进入交易模块的时候就需要初始化，如果不初始化，会出现不确定的错误。
     *
     * @param quoteURLVO
     * @param httpCommunicate
     * @param I_FrameworkInterface
     * @return
     */
    public boolean init(TraderVO quoteURLVO,
                        HTTPCommunicate httpCommunicate,
                        I_FrameworkInterface I_FrameworkInterface);


    /**
     * 从登陆模块获取数据后，需要通过快速委托数据对象来获取快速委托界面
     *
     * @param carriageTradeVO
     * @param httpCommunicate
     * @param I_FrameworkInterface
     * @return
     */
    public Fragment getQuickTradeViewByTradeVO(QuoteTradeVO carriageTradeVO,
                                               HTTPCommunicate httpCommunicate,
                                               I_FrameworkInterface I_FrameworkInterface);

    /**
     * 我的订单中的快速委托点击后，需要通过交易数据对象来获取界面
     *
     * @param carriageTradeVO
     * @return
     */
    public Fragment gotoTradeViewByTradeVO(QuoteTradeVO carriageTradeVO);


    /**
     * 点击后根据交易模块的功能点的功能ID获取不同的界面
     *
     * @param tradeFunctionKey
     * @return
     */
    public Fragment gotoMainTradeViewByTradeFunctionKey(E_QuoteFunctionKey tradeFunctionKey);

    /**
     * 获取资金账户
     *
     * @param fundAccount
     * @param lastTime
     * @param httpCommunicate
     * @return
     */
    public FundVO getFund(String fundAccount, long lastTime, HTTPCommunicate httpCommunicate);

    /**
     * 结束调用
     */
    public void destory();

}
