/*
 * Implements I_SaleTrade and ITraderManagerEmpty with methods that read no argument and keep no
 * fields. init returns false; getFund, getSaleStyle and every Fragment method return null; and
 * destroy does nothing. Because nothing is stored, the calls can come in any order, including
 * destroy before init.
 */
package gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.emptyImplements.M3;

import android.support.v4.app.Fragment;

import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_SaleFunctionKey;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_SaleTrade;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.FundVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.IssueSubscribeVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.IssueTradeVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.SaleStyleVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TraderVO;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.ITraderManagerEmpty;

public class SaleM3EmptyImplement implements I_SaleTrade, ITraderManagerEmpty {
    @Override
    public boolean init(TraderVO traderVO, String communicateURL, I_FrameworkInterface iFrameworkInterface) {
        // Returns false for any traderVO, URL or framework, null included.
        return false;
    }

    @Override
    public FundVO getFund(TraderVO traderVo, String communicateURL) {
        return null;
    }

    @Override
    public Fragment gotoMainTradeViewByFunctionKey(E_SaleFunctionKey functionKey) {
        // The functionKey is ignored, so every E_SaleFunctionKey value, and null, yields null.
        return null;
    }

    @Override
    public Fragment gotoIssueSubscribeViewByIssueFunctionKey(E_SaleFunctionKey issueFunctionKey) {
        return null;
    }

    @Override
    public Fragment gotoBillManagementViewByBillFunctionKey(E_SaleFunctionKey issueFunctionKey) {
        return null;
    }

    @Override
    public Fragment getQuickTradeViewByTradeVO(IssueTradeVO tradeVo, String communicateURL, I_FrameworkInterface frameworkInterface) {
        return null;
    }

    @Override
    public Fragment gotoTradeViewByTradeVO(IssueTradeVO tradeVo) {
        return null;
    }

    @Override
    public Fragment gotoIssueSubscribeViewByTradeVO(IssueSubscribeVO issueSubscribeVO) {
        return null;
    }

    @Override
    public SaleStyleVO getSaleStyle(String communicateURL) {
        // No request is made to communicateURL; a caller reading fields of the null SaleStyleVO
        // without a null check throws NullPointerException.
        return null;
    }

    @Override
    public Fragment gotoBillManagementWeb(String moduleID) {
        return null;
    }

    @Override
    public Fragment gotoStorePickUpGoodsWeb() {
        return null;
    }

    /**
     * The body is empty, so calling destroy more than once, or before init, has no effect.
     */
    @Override
    public void destroy() {

    }
}
