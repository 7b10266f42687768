/*
 * Implements I_FundsManagement and ITraderManagerEmpty with methods that keep no state and read no
 * argument: init reports false, each Fragment getter returns null and destory does nothing.
 */
package gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.emptyImplements.M3;

import android.support.v4.app.Fragment;

import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_FundsFunctionKey;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_FundsManagement;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TraderVO;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.ITraderManagerEmpty;

public class FundM3EmptyImplement implements I_FundsManagement, ITraderManagerEmpty{

    @Override
    public boolean init(TraderVO mTraderVO, String communicateURL, I_FrameworkInterface iFrameworkInterface) {
        // Returns false for any input, including null, and stores nothing, so later calls behave
        // the same whether or not init ran.
        return false;
    }

    @Override
    public Fragment getQuickInOutMoneyView(TraderVO mTraderVO) {
        return null;
    }

    @Override
    public Fragment gotoMainViewByFunctionKey(E_FundsFunctionKey fundsFunctionKey) {
        return null;
    }

    @Override
    public Fragment gotoFundsSafePasswordView(TraderVO mTraderVO) {
        return null;
    }

    @Override
    public void destory() {

    }
}
