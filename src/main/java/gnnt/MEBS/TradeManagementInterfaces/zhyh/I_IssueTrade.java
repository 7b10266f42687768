/*
 * Declares the issue-trade module between the host and the code that builds its screens. init
 * takes the trader, trade way and framework callback, and the Fragment factories then map issue
 * trade VOs, subscribe VOs and E_IssueFunctionKey values to trade, subscribe, bill-management and
 * web views. isBillManagementWebURL lets the host test a configured URL before it asks
 * getBillManagementWebURL for that page. Two String queries and getFund return data instead of
 * views, and destory closes the session.
 */
package gnnt.MEBS.TradeManagementInterfaces.zhyh;

import android.support.v4.app.Fragment;

import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_IssueFunctionKey;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.FundVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.IssueSubscribeVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.IssueTradeVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TraderVO;

/**
 * Only getTotalUnDown and getQuanyi are handed an HTTPCommunicate explicitly; no other method here
 * takes one.
 */
public interface I_IssueTrade {

    /**
     * Returns a String rather than a number, so any parsing and any empty or missing value must be
     * handled by the caller; the lookup is keyed by fund account and commodity code.
     */
    public String getTotalUnDown(HTTPCommunicate http, String fundAccountID, String commodityCode);

    /**
     * Has the same inputs and String return as getTotalUnDown, so both can be queried over one
     * HTTPCommunicate for the same account and commodity.
     */
    public String getQuanyi(HTTPCommunicate http, String fundAccountID, String commodityCode);

    /**
     * 交易模块初始化，加载本地保存的参数,在进入交易模块的时候就需要初始化，如果不初始化，会出现不确定的错误。
     *
     * @param trader
     * @param tradeWay
     * @param I_FrameworkInterface
     * @return
     */
    public boolean init(TraderVO trader,
                        String tradeWay,
                        I_FrameworkInterface I_FrameworkInterface);

    /**
     * 从登陆模块获取数据后，需要通过快速委托数据对象来获取快速委托界面
     *
     * @param carriageTradeVO
     * @param tradeWay
     * @param I_FrameworkInterface
     * @return
     */
    public Fragment getQuickTradeViewByTradeVO(IssueTradeVO carriageTradeVO,
                                               String tradeWay,
                                               I_FrameworkInterface I_FrameworkInterface);

    /**
     * 我的订单中的快速委托点击后，需要通过交易数据对象来获取界面
     *
     * @param type 交易方式：发售模块有三种交易方式：配售、承销、一口价 传输方式：forSale代表配售，forUnderwrite代表承销，fixedPrice代表一口价
     * @return
     */
    public Fragment gotoTradeViewByTradeVO(E_IssueFunctionKey type,
                                           IssueTradeVO carriageTradeVO);


    /**
     * 点击后根据交易模块的功能点的功能ID获取不同的界面
     *
     * @param tradeFunctionKey
     * @return
     */
    public Fragment gotoMainTradeViewByTradeFunctionKey(E_IssueFunctionKey tradeFunctionKey);

    /**
     * 配售快速委托界面,该界面只需要创请求参数即可
     *
     * @param issueSubscribeVO
     * @return
     */
    public Fragment getQuickIssueViewByIssueVO(IssueSubscribeVO issueSubscribeVO);

    /**
     * 配售Fragment,该界面只需要创请求参数即可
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
    public Fragment gotoIssueSubscribeViewByIssueFunctionKey(E_IssueFunctionKey fx);


    /**
     * 如果有仓单管理录入服务，点击仓单管理需要获取的Fragment
     *
     * @param fx
     * @return
     */
    public Fragment gotoBillManagementViewByBillFunctionKey(E_IssueFunctionKey fx);

    /**
     * 根据界面输入配置的URL来判断是不是要仓单管理录入这个页面，如果是的话返回true
     *
     * @param trader
     * @param url
     * @return
     */
    public boolean isBillManagementWebURL(TraderVO trader, String url);

    /**
     * 跳转到其它网页Fragment
     *
     * @param url
     * @return
     */
    public Fragment getBillManagementWebURL(String url);

    /**
     * 如果有自助开户功能，跳转到自助开户界面
     *
     * @param fx
     * @return
     */
    public Fragment gotoWebViewByFunctionKey(E_IssueFunctionKey fx);

    /**
     * 根据币商号和资金账号，获取资金对象
     *
     * @param trader
     * @param fundAccountID
     * @return
     */
    public FundVO getFund(TraderVO trader,
                          String fundAccountID);

    /**
     * 结束调用
     */
    public void destory();
}
