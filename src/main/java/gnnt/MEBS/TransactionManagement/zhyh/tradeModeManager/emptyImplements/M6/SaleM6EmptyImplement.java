/*
 * Satisfies the sale-trade interface without doing any work: init reports false, and every
 * Fragment getter, including the two web pages, returns null. getSaleStyle also returns null, and
 * the two callbacks do nothing. No fields are kept, so results never depend on earlier calls.
 */
package gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.emptyImplements.M6;

import android.support.v4.app.Fragment;

import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_M6SaleFunctionKey;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_M6SaleTrade;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.IssueSubscribeVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.IssueTradeVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.IssueURLVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.SaleStyleVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TraderVO;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.ITraderManagerEmpty;

public class SaleM6EmptyImplement implements I_M6SaleTrade, ITraderManagerEmpty {

    /**
     * Returns false and keeps none of its arguments, so the later getters have no trader or URL to
     * work with.
     */
    @Override
    public boolean init(TraderVO traderVO, IssueURLVO communicateURL, I_FrameworkInterface interactionInterface) {
        return false;
    }

    @Override
    public Fragment gotoMainTradeViewByFunctionKey(E_M6SaleFunctionKey e_m6SaleFunctionKey) {
        return null;
    }

    @Override
    public Fragment gotoBusinessViewByFunctionKey(E_M6SaleFunctionKey e_m6SaleFunctionKey) {
        return null;
    }

    @Override
    public Fragment gotoDeliveryBusinessViewByFunctionKey(E_M6SaleFunctionKey e_m6SaleFunctionKey) {
        return null;
    }

    @Override
    public Fragment getQuickTradeViewByTradeVO(IssueTradeVO vo,
                                               String url, I_FrameworkInterface httpCommunicate) {
        return null;
    }

    @Override
    public Fragment gotoTradeViewByTradeVO(IssueTradeVO saleVo) {
        return null;
    }

    @Override
    public Fragment gotoIssueSubscribeViewByTradeVO(IssueSubscribeVO subscribeVo) {
        return null;
    }

    @Override
    public void tradeDataChange(String traderId) {

    }

    /**
     * Returns null rather than a SaleStyleVO for any URL, so code that reads fields from the
     * result must check it first.
     */
    @Override
    public SaleStyleVO getSaleStyle(String communicateURL) {
        return null;
    }

    /**
     * Takes no arguments and returns null, so no web page Fragment is produced.
     */
    @Override
    public Fragment gotoBillManagementWeb() {
        return null;
    }

    @Override
    public Fragment gotoStorePickUpGoodsWeb() {
        return null;
    }

    /**
     * Does nothing, so it may be called any number of times.
     */
    @Override
    public void destroy() {
    }

}
