/*
 * Implements I_QuoteTrade and ITraderManagerEmpty with stateless methods: init returns false,
 * getFund and the Fragment getters return null, and destory does nothing. The HTTPCommunicate
 * passed to init, getFund and getQuickTradeViewByTradeVO is never used, so these methods send no
 * request.
 */
package gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.emptyImplements.M3;

import android.support.v4.app.Fragment;

import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_QuoteFunctionKey;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_QuoteTrade;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.FundVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.QuoteTradeVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TraderVO;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.ITraderManagerEmpty;

public class QuoteM3EmptyImplement implements I_QuoteTrade,ITraderManagerEmpty {

    @Override
    public boolean init(TraderVO mTraderVo, HTTPCommunicate mHTTPCommunicate, I_FrameworkInterface mFrameworkInterface) {
        return false;
    }

    @Override
    public FundVO getFund(String userID, long sessionID, HTTPCommunicate mHTTPCommunicate) {
        // userID and sessionID are ignored, so a sessionID of 0 or any other long gives the same
        // null FundVO.
        return null;
    }

    @Override
    public Fragment getQuickTradeViewByTradeVO(QuoteTradeVO tradeVO, HTTPCommunicate mHTTPCommunicate, I_FrameworkInterface mFrameworkInterface) {
        return null;
    }

    @Override
    public Fragment gotoTradeViewByTradeVO(QuoteTradeVO tradeVO) {
        return null;
    }

    @Override
    public Fragment gotoMainTradeViewByTradeFunctionKey(E_QuoteFunctionKey functionKey) {
        return null;
    }

    @Override
    public void destory() {

    }
}
