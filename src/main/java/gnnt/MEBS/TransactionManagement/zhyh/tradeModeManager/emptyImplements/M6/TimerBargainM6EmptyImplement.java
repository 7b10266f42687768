/*
 * Satisfies the time-bargain trade interface without doing any work: init reports false, the three
 * view getters return null, and both callbacks do nothing. No state is shared between calls.
 */
package gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.emptyImplements.M6;

import android.support.v4.app.Fragment;

import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_M6TimeBargainFunctionKey;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_M6TimebargainTrade;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TimebargainTradeVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TimebargainURLVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TraderVO;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.ITraderManagerEmpty;

public class TimerBargainM6EmptyImplement implements I_M6TimebargainTrade,
        ITraderManagerEmpty {

    /**
     * Returns false and ignores the URL value object and framework interface, so nothing is held
     * for the getters below.
     */
    @Override
    public boolean init(TraderVO traderVo, TimebargainURLVO httpCommunicate, I_FrameworkInterface tradeFrameworkInterface) {
        return false;
    }

    @Override
    public Fragment getQuickTradeViewByTradeVO(TimebargainTradeVO vo,
                                               String url, I_FrameworkInterface httpCommunicate){
        return null;
    }

    /**
     * Returns null for any value object, null included, so no trade Fragment is opened.
     */
    @Override
    public Fragment gotoTradeViewByTradeVO(TimebargainTradeVO timebargainVO) {
        return null;
    }

    @Override
    public Fragment gotoMainTradeViewByTradeFunctionKey(E_M6TimeBargainFunctionKey timebargainFunctionKey) {
        return null;
    }

    @Override
    public void tradeDataChange(String traderId) {

    }

    /**
     * Has nothing to release and can be called repeatedly.
     */
    @Override
    public void destory() {

    }


}
