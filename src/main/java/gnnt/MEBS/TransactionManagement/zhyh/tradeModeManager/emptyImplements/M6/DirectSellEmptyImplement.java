/*
 * Satisfies the direct-sell trade interface and the empty-manager interface without doing any
 * work. Every method either returns null or 0 or has an empty body. The class keeps no state, so
 * calls may come in any order and any number of times with the same result.
 */
package gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.emptyImplements.M6;

import android.support.v4.app.Fragment;

import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_M6DirectSellFunctionKey;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_M6DirectSellTrade;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TimebargainTradeVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TimebargainURLVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TraderVO;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.ITraderManagerEmpty;

public class DirectSellEmptyImplement implements I_M6DirectSellTrade,
        ITraderManagerEmpty {
    @Override
    public Fragment getQuickTradeViewByTradeVO(TimebargainTradeVO vo,
                                               String url, I_FrameworkInterface httpCommunicate) {
        return null;
    }

    @Override
    public Fragment gotoTradeViewByTradeVO(TraderVO LoginVO, TimebargainTradeVO tradeVO, TimebargainURLVO httpCommunicate, I_FrameworkInterface frameworkInterface) {
        return null;
    }

    @Override
    public Fragment gotoMainTradeViewByTradeFunctionKey(TraderVO LoginVO, TimebargainURLVO httpCommunicate, I_FrameworkInterface frameworkInterface, E_M6DirectSellFunctionKey e_M6DirectSellFunctionKey) {
        return null;
    }

    /**
     * Returns 0 for any URL, null included, without reading it, so code that picks a pending-order
     * layout from this value always gets the same answer.
     */
    @Override
    public int getPendingOrderStyle(String communicateURL) {
        return 0;
    }

    @Override
    public void tradeDataChange(String traderId) {

    }

    @Override
    public void destory() {

    }
}
