/*
 * Satisfies the react-trade interface, which has no init method here. The three view getters take
 * the login, URL object and framework interface on each call and return null. Both callbacks do
 * nothing.
 */
package gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.emptyImplements.M6;

import android.support.v4.app.Fragment;

import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_M6ReactFunctionKey;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_M6ReactTrade;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.QuoteTradeVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.ReactURLVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TraderVO;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.ITraderManagerEmpty;

public class ReactM6EmptyImplement implements I_M6ReactTrade,
        ITraderManagerEmpty {

    @Override
    public Fragment getQuickTradeViewByTradeVO(QuoteTradeVO vo, String url,
                                               I_FrameworkInterface httpCommunicate) {
        return null;
    }

    /**
     * Unlike the quick-trade getter, this receives the login and URL value objects directly, yet
     * it ignores all of them and returns null.
     */
    @Override
    public Fragment gotoTradeViewByTradeVO(TraderVO LoginVO, ReactURLVO urlVO, I_FrameworkInterface frameworkInterface, QuoteTradeVO timebargainVO) {
        return null;
    }

    @Override
    public Fragment gotoMainTradeViewByTradeFunctionKey(TraderVO LoginVO, ReactURLVO urlVO, I_FrameworkInterface frameworkInterface, E_M6ReactFunctionKey e_m6ReactFunctionKey) {
        return null;
    }

    @Override
    public void destory() {

    }

    /**
     * Ignores the trader id because there is no per-trader state to update.
     */
    @Override
    public void tradeDataChange(String traderId) {

    }

}
