/*
 * Satisfies the issue-trade interface without doing any work: init reports false, and all six view
 * getters return a null Fragment whatever function key or value object they receive. The two
 * lifecycle callbacks do nothing. The class holds no fields, so no call depends on an earlier one,
 * and repeated or out-of-order calls behave the same.
 */
package gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.emptyImplements.M6;

import android.support.v4.app.Fragment;

import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_M6IssueFunctionKey;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_M6IssueTrade;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.IssueSubscribeVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.IssueTradeVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.IssueURLVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TraderVO;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.ITraderManagerEmpty;

public class IssueM6EmptyImplement implements I_M6IssueTrade,
        ITraderManagerEmpty {
    /**
     * Returns false and ignores its arguments, so nothing set up here reaches the other methods.
     */
    @Override
    public boolean init(TraderVO traderVO, IssueURLVO communicateURL,
                        I_FrameworkInterface interactionInterface) {
        return false;
    }

    @Override
    public Fragment getQuickTradeViewByTradeVO(IssueTradeVO vo, String url,
                                               I_FrameworkInterface httpCommunicate) {
        return null;
    }

    @Override
    public Fragment gotoTradeViewByTradeVO(E_M6IssueFunctionKey e_issueFunctionKey, IssueTradeVO timebargainVO) {
        return null;
    }

    @Override
    public Fragment gotoMainTradeViewByTradeFunctionKey(E_M6IssueFunctionKey e_issueFunctionKey) {
        return null;
    }

    @Override
    public Fragment gotoBusinessViewByIssueFunctionKey(E_M6IssueFunctionKey e_issueFunctionKey) {
        return null;
    }

    @Override
    public Fragment gotoDeliveryBusinessViewByBillFunctionKey(E_M6IssueFunctionKey e_issueFunctionKey) {
        return null;
    }

    @Override
    public Fragment getQuickIssueViewByIssueVO(IssueSubscribeVO issueVO) {
        return null;
    }

    @Override
    public Fragment gotoIssueSubscribeViewByTradeVO(IssueSubscribeVO issueVO) {
        return null;
    }

    /**
     * Ignores the trader id, null included, since there is no cached trade data to refresh.
     */
    @Override
    public void tradeDataChange(String traderId) {

    }

    /**
     * Has nothing to release, so calling it twice or before init has the same effect as not
     * calling it.
     */
    @Override
    public void destroy() {
    }

}
