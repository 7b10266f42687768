/*
 * Satisfies the quote-trade interface without doing any work: init reports false, the three view
 * getters return null, and the two callbacks do nothing. No fields are kept between calls.
 */
package gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.emptyImplements.M6;

import android.support.v4.app.Fragment;

import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_QuoteFunctionKey;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_M6QuoteTrade;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.QuoteTradeVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TraderVO;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.ITraderManagerEmpty;

public class QuoteM6EmptyImplement implements I_M6QuoteTrade, ITraderManagerEmpty {

    /**
     * Returns false without using the HTTPCommunicate or framework interface, so neither needs to
     * be non-null here.
     */
    @Override
    public boolean init(TraderVO traderVo, HTTPCommunicate httpCommunicate, I_FrameworkInterface frameworkInterface) {
        return false;
    }

    /**
     * Returns null for any value object, connection or interface, so there is no quick-trade
     * Fragment to display.
     */
    @Override
    public Fragment getQuickTradeViewByTradeVO(QuoteTradeVO vo,
                                               HTTPCommunicate url, I_FrameworkInterface httpCommunicate) {
        return null;
    }

    @Override
    public Fragment gotoTradeViewByTradeVO(QuoteTradeVO tradeVo) {
        return null;
    }

    @Override
    public Fragment gotoMainTradeViewByTradeFunctionKey(E_QuoteFunctionKey tradeFunctionKey) {
        return null;
    }

    @Override
    public void destory() {

    }

    @Override
    public void tradeDataChange(String traderId) {
    }


}
