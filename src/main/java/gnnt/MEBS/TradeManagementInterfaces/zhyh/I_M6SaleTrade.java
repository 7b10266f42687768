/*
 * Declares the M6 sale-trade module. init receives the trader, an IssueURLVO and the framework
 * callback. The Fragment factories map issue trade VOs, subscribe VOs and E_M6SaleFunctionKey
 * values to trade, business and delivery views, and two no-argument methods open the
 * bill-management and pick-up pages. getSaleStyle returns a commodity's sale style,
 * tradeDataChange passes a fund account ID, and destroy ends the session.
 */
package gnnt.MEBS.TradeManagementInterfaces.zhyh;

import android.support.v4.app.Fragment;

import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_M6SaleFunctionKey;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.IssueSubscribeVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.IssueTradeVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.IssueURLVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.SaleStyleVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TraderVO;

/**
 * Mostly matches I_M6IssueTrade, but it keys on E_M6SaleFunctionKey, adds getSaleStyle and the two
 * web views, and has no quick issue view.
 */
public interface I_M6SaleTrade {

    /**
     * 交易模块初始化，加载本地保存的参数,在进入交易模块的时候就需要初始化，如果不初始化，会出现不确定的错误。
     *
     * @param I_FrameworkInterface
     */
    public boolean init(TraderVO traderVO,
                        IssueURLVO issueURLVO,
                        I_FrameworkInterface I_FrameworkInterface);


    /**
     * 从登陆模块获取数据后，需要通过快速委托数据对象来获取快速委托界面
     *
     * @param carriageTradeVO
     * @param loginMode
     * @param I_FrameworkInterface
     * @return
     */
    public Fragment getQuickTradeViewByTradeVO(IssueTradeVO carriageTradeVO,
                                               String loginMode,
                                               I_FrameworkInterface I_FrameworkInterface);

    /**
     * 我的订单中的快速委托点击后，需要通过交易数据对象来获取界面
     *
     * @param carriageTradeVO
     * @return
     */
    public Fragment gotoTradeViewByTradeVO(IssueTradeVO carriageTradeVO);


    /**
     * 点击后根据交易模块的功能点的功能ID获取不同的界面
     *
     * @param tradeFunctionKey
     * @return
     */
    public Fragment gotoMainTradeViewByFunctionKey(E_M6SaleFunctionKey tradeFunctionKey);

    /**
     * 配售Fragment
     *
     * @param issueSubscribeVO
     * @return
     */
    public Fragment gotoIssueSubscribeViewByTradeVO(IssueSubscribeVO issueSubscribeVO);

    /**
     * 根据发售模块的功能ID来获取相应的界面
     *
     * @return
     */
    public Fragment gotoBusinessViewByFunctionKey(E_M6SaleFunctionKey fx);


    /**
     * Takes the same key type as gotoBusinessViewByFunctionKey; the caller gets the delivery view
     * by calling this method instead.
     */
    public Fragment gotoDeliveryBusinessViewByFunctionKey(E_M6SaleFunctionKey fx);

    /**
     * 仓单管理录入的Fragment
     *
     * @return
     */
    public Fragment gotoBillManagementWeb();

    /**
     * 提货情况查询的Fragment
     *
     * @return
     */
    public Fragment gotoStorePickUpGoodsWeb();


    /**
     * 结束调用
     */
    public void destroy();


    /**
     * Void and given only a fund account ID, so the caller gets no result to check.
     */
    public void tradeDataChange(String fundAccountID);


    /**
     * 获取销售方式
     *
     * @param commodityID
     * @return
     */
    public SaleStyleVO getSaleStyle(String commodityID);

}
