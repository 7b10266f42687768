/*
 * Satisfies the fund-management interface with no state: init reports false, every view or message
 * lookup returns null, and destory does nothing.
 */
package gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.emptyImplements.M6;

import android.support.v4.app.Fragment;

import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_M6FundsFunctionKey;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_M6FundsManagement;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TraderVO;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.ITraderManagerEmpty;

import java.util.List;

public class FundM6EmptyImplement implements I_M6FundsManagement,
        ITraderManagerEmpty {
    /**
     * Returns false without touching its arguments, so a null trader, URL, interface or list is
     * accepted.
     */
    @Override
    public boolean init(TraderVO traderVO, String communicateURL,
                        I_FrameworkInterface interactionInterface, List<String> list) {
        return false;
    }

    @Override
    public Fragment gotoMainViewByFunctionKey(E_M6FundsFunctionKey e_bankFundsFunctionKey) {
        return null;
    }

    @Override
    public String isCanableChangeUserInfo() {
        return null;
    }

    /**
     * Returns null for any old and new password; no password is checked or sent anywhere.
     */
    @Override
    public String changeFundPwd(String oldPwd, String newPwd) {
        return null;
    }


    @Override
    public void destory() {

    }


}
