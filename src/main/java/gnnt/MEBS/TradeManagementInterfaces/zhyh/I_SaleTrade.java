/*
 * Declares the sale-trade module. init receives the trader, login mode and framework callback, and
 * the Fragment factories then map issue trade VOs, subscribe VOs and E_SaleFunctionKey values to
 * trade, subscribe and bill-management views. gotoBillManagementWeb opens a page from a URL the
 * caller supplies, and gotoStorePickUpGoodsWeb opens one with no argument. getFund and
 * getSaleStyle return data, and destroy ends the session.
 */
package gnnt.MEBS.TradeManagementInterfaces.zhyh;

import android.support.v4.app.Fragment;

import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_SaleFunctionKey;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.FundVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.IssueSubscribeVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.IssueTradeVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.SaleStyleVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TraderVO;

/**
 * Compared with I_M6SaleTrade, this version passes a login mode to init, takes the bill-management
 * URL as a parameter, and declares getFund but no tradeDataChange; its release method is spelled
 * destroy, not destory.
 */
public interface I_SaleTrade {

    /**
     * 交易模块初始化，加载本地保存的参数,在进入交易模块的时候就需要初始化，如果不初始化，会出现不确定的错误。
     *
     * @param trader
     * @param loginMode
     * @param I_FrameworkInterface
     * @return
     */
    public boolean init(TraderVO trader,
                        String loginMode,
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
     * @param sellFunctionKey
     * @return
     */
    public Fragment gotoMainTradeViewByFunctionKey(E_SaleFunctionKey sellFunctionKey);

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
    public Fragment gotoIssueSubscribeViewByIssueFunctionKey(E_SaleFunctionKey fx);


    /**
     * 如果有仓单管理录入服务，点击仓单管理需要获取的Fragment
     *
     * @param fx
     * @return
     */
    public Fragment gotoBillManagementViewByBillFunctionKey(E_SaleFunctionKey fx);


    /**
     * 某些币商，会点击仓单管理，直接打开仓单录入界面。不跳转到页面
     *
     * @param url
     * @return
     */
    public Fragment gotoBillManagementWeb(String url);


    /**
     * 提货情况查询的Fragment
     *
     * @return
     */
    public Fragment gotoStorePickUpGoodsWeb();


    /**
     * 获取资金账户
     *
     * @return
     */
    public FundVO getFund(TraderVO trader, String fundAccount);


    /**
     * 获取销售方式
     *
     * @param commodityID
     * @return
     */
    public SaleStyleVO getSaleStyle(String commodityID);


    /**
     * 结束调用
     */
    public void destroy();

}
