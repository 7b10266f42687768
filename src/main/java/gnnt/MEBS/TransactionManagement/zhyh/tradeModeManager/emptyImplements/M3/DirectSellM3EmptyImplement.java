/*
 * Implements I_DirectSellTrade with methods that ignore every argument and keep no fields. Each
 * FundVO or Fragment getter returns null, getPendingOrderStyle returns 0 and destory does nothing.
 * Because nothing is stored, the methods need no particular call order and give the same results
 * when repeated.
 */
package gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.emptyImplements.M3;

import android.support.v4.app.Fragment;

import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_DirectSellFunctionKey;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_DirectSellTrade;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.FundVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TimebargainTradeVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TraderVO;

public class DirectSellM3EmptyImplement implements I_DirectSellTrade {
    @Override
    public FundVO getFund(TraderVO traderVo, String communicateURL) {
        // Returns null for any traderVo and communicateURL, so a caller reading fields of the
        // result without a null check throws NullPointerException.
        return null;
    }

    @Override
    public Fragment getQuickTradeViewByTradeVO(TimebargainTradeVO tradeVo, String communicateURL, I_FrameworkInterface frameworkInterface) {
        return null;
    }

    @Override
    public Fragment gotoTradeViewByTradeVO(TraderVO traderVo, TimebargainTradeVO tradeVo, String communicateURL, I_FrameworkInterface frameworkInterface) {
        return null;
    }

    @Override
    public Fragment gotoMainTradeViewByTradeFunctionKey(TraderVO traderVo, String communicateURL, I_FrameworkInterface frameworkInterface, E_DirectSellFunctionKey functionKey) {
        return null;
    }

    @Override
    public int getPendingOrderStyle(String communicateURL) {
        // Returns 0, the int default, for any communicateURL, including null.
        return 0;
    }

    @Override
    public void destory() {

    }
}
