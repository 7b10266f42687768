/*
 * Implements I_IssueTrade and ITraderManagerEmpty with methods that ignore their arguments and
 * keep no fields. init and isBillManagementWebURL return false, while the FundVO, Fragment and
 * String getters return null and destory does nothing. No call depends on an earlier one, so init
 * need not come before the view methods, and destory can be called repeatedly.
 */
package gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.emptyImplements.M3;

import android.support.v4.app.Fragment;

import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_IssueFunctionKey;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_IssueTrade;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.FundVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.IssueSubscribeVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.IssueTradeVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TraderVO;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.ITraderManagerEmpty;

public class IssueM3EmptyImplement implements I_IssueTrade, ITraderManagerEmpty {
    @Override
    public boolean init(TraderVO traderVo, String communicateURL, I_FrameworkInterface frameworkInterface) {
        // Reports false for every argument, including a null traderVo, and reads nothing from
        // communicateURL or frameworkInterface.
        return false;
    }

    @Override
    public FundVO getFund(TraderVO traderVo, String communicateURL) {
        return null;
    }

    @Override
    public Fragment getQuickTradeViewByTradeVO(IssueTradeVO tradeVo, String communicateURL, I_FrameworkInterface frameworkInterface) {
        return null;
    }

    @Override
    public Fragment gotoTradeViewByTradeVO(E_IssueFunctionKey issueFunctionKey, IssueTradeVO tradeVo) {
        return null;
    }

    @Override
    public Fragment gotoMainTradeViewByTradeFunctionKey(E_IssueFunctionKey issueFunctionKey) {
        return null;
    }

    @Override
    public Fragment getQuickIssueViewByIssueVO(IssueSubscribeVO issueSubscribeVO) {
        return null;
    }

    @Override
    public Fragment gotoIssueSubscribeViewByTradeVO(IssueSubscribeVO issueSubscribeVO) {
        return null;
    }

    @Override
    public Fragment gotoIssueSubscribeViewByIssueFunctionKey(E_IssueFunctionKey issueFunctionKey) {
        return null;
    }

    @Override
    public Fragment gotoBillManagementViewByBillFunctionKey(E_IssueFunctionKey issueFunctionKey) {
        return null;
    }

    @Override
    public boolean isBillManagementWebURL(TraderVO traderVo, String communicateURL) {
        // Returns false for any traderVo and communicateURL, independently of what
        // getBillManagementWebURL returns for a moduleID.
        return false;
    }

    @Override
    public Fragment getBillManagementWebURL(String moduleID) {
        return null;
    }

    @Override
    public Fragment gotoWebViewByFunctionKey(E_IssueFunctionKey functionKey) {
        return null;
    }

    @Override
    public void destory() {

    }


    @Override
    public String getQuanyi(HTTPCommunicate communicate, String userID, String sessionID) {
        // The communicate object is not used, so no request is made for userID and sessionID; the
        // returned String is null, and a caller must check it before calling String methods on it.
        return null;
    }

    @Override
    public String getTotalUnDown(HTTPCommunicate communicate, String userID, String sessionID) {
        // Works like getQuanyi: communicate, userID and sessionID are ignored and null is
        // returned.
        return null;
    }
}
