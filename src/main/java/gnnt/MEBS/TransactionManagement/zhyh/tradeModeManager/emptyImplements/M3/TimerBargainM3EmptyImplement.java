/*
 * Implements I_TimebargainTrade and ITraderManagerEmpty with methods that keep no state and read
 * no argument: init returns false, getFund and the Fragment getters return null, and destory does
 * nothing. The calls need no particular order and give the same results when repeated.
 */
package gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.emptyImplements.M3;

import android.support.v4.app.Fragment;

import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_TimebargainFunctionKey;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_TimebargainTrade;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.FundVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TimebargainTradeVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TraderVO;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.ITraderManagerEmpty;

public class TimerBargainM3EmptyImplement implements I_TimebargainTrade,ITraderManagerEmpty {
    @Override
    public boolean init(TraderVO traderVo, String communicateURL, I_FrameworkInterface frameworkInterface) {
        return false;
    }

    @Override
    public FundVO getFund(TraderVO traderVo, String communicateURL) {
        // No fund lookup is made at communicateURL; a caller must check the null result before
        // reading its fields.
        return null;
    }

    @Override
    public Fragment getQuickTradeViewByTradeVO(TimebargainTradeVO tradeVo, String communicateURL, I_FrameworkInterface frameworkInterface) {
        return null;
    }

    @Override
    public Fragment gotoTradeViewByTradeVO(E_TimebargainFunctionKey timebargainFunctionKey, TimebargainTradeVO tradeVo) {
        return null;
    }

    @Override
    public Fragment gotoMainTradeViewByTradeFunctionKey(E_TimebargainFunctionKey timebargainFunctionKey) {
        // Any E_TimebargainFunctionKey value, or null, gives null.
        return null;
    }

    @Override
    public void destory() {

    }
}
