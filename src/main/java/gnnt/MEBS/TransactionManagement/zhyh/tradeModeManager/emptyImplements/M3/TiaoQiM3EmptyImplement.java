/*
 * Implements I_TiaoQiTrade and ITraderManagerEmpty with stateless methods that ignore their
 * arguments: init returns false, getFund and each Fragment getter return null, and destory does
 * nothing, so any call order gives the same results.
 */
package gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.emptyImplements.M3;

import android.support.v4.app.Fragment;

import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_TiaoQiFunctionKey;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_TiaoQiTrade;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.FundVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TiaoQiTradeVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TraderVO;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.ITraderManagerEmpty;

public class TiaoQiM3EmptyImplement implements I_TiaoQiTrade,ITraderManagerEmpty {
    @Override
    public boolean init(TraderVO traderVo, String communicateURL, I_FrameworkInterface frameworkInterface) {
        // Returns false for any input and keeps nothing from communicateURL.
        return false;
    }

    @Override
    public FundVO getFund(TraderVO traderVo, String communicateURL) {
        return null;
    }

    @Override
    public Fragment getQuickTradeViewByTradeVO(TiaoQiTradeVO tradeVo, String communicateURL, I_FrameworkInterface frameworkInterface) {
        return null;
    }

    @Override
    public Fragment gotoTradeViewByTradeVO(E_TiaoQiFunctionKey tiaoQiFunctionKey, TiaoQiTradeVO tradeVo) {
        return null;
    }

    @Override
    public Fragment gotoMainTradeViewByTradeFunctionKey(E_TiaoQiFunctionKey tiaoQiFunctionKey) {
        return null;
    }

    @Override
    public void destory() {

    }
}
