/*
 * Satisfies the TiaoQi trade interface without doing any work: init reports false, and getFund and
 * all three view getters return null. destory does nothing. This class has no tradeDataChange
 * method, unlike most of the other classes in this package.
 */
package gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.emptyImplements.M6;

import android.support.v4.app.Fragment;

import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_TiaoQiFunctionKey;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_TiaoQiTrade;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.FundVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TiaoQiTradeVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TraderVO;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.ITraderManagerEmpty;

public class TiaoQiM6EmptyImplement implements I_TiaoQiTrade,
        ITraderManagerEmpty {
    /**
     * Returns false and stores nothing, so getFund and the view getters see no trader afterwards.
     */
    @Override
    public boolean init(TraderVO traderVo, String communicateURL,
                        I_FrameworkInterface httpCommunicate) {
        return false;
    }

    /**
     * Returns null instead of a FundVO for any trader and URL; no fund data is fetched.
     */
    @Override
    public FundVO getFund(TraderVO traderVo, String communicateURL) {
        return null;
    }

    @Override
    public Fragment getQuickTradeViewByTradeVO(TiaoQiTradeVO vo,
                                               String url, I_FrameworkInterface httpCommunicate) {
        return null;
    }

    @Override
    public Fragment gotoTradeViewByTradeVO(E_TiaoQiFunctionKey TiaoqiFunctionKey, TiaoQiTradeVO timebargainVO) {
        return null;
    }

    /**
     * Returns null for every function key, null included.
     */
    @Override
    public Fragment gotoMainTradeViewByTradeFunctionKey(E_TiaoQiFunctionKey TiaoqiFundionKey) {
        return null;
    }

    @Override
    public void destory() {

    }

}
