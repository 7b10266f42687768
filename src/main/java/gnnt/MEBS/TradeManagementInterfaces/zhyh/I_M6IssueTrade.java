/*
 * Declares the M6 issue-trade module. init receives the trader, an IssueURLVO and the framework
 * callback, and the Fragment factories then map issue trade VOs, subscribe VOs and
 * E_M6IssueFunctionKey values to trade, business and delivery views. tradeDataChange passes a fund
 * account ID to the module, and destroy ends the session.
 */
package gnnt.MEBS.TradeManagementInterfaces.zhyh;

import android.support.v4.app.Fragment;

import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_M6IssueFunctionKey;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.IssueSubscribeVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.IssueTradeVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.IssueURLVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TraderVO;

/**
 * The release method here is spelled destroy, while most sibling interfaces spell it destory, so
 * callers must use the exact name of the interface they hold.
 */
public interface I_M6IssueTrade {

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
    public Fragment gotoTradeViewByTradeVO(E_M6IssueFunctionKey key,
                                           IssueTradeVO carriageTradeVO);


    /**
     * 点击后根据交易模块的功能点的功能ID获取不同的界面
     *
     * @param tradeFunctionKey
     * @return
     */
    public Fragment gotoMainTradeViewByTradeFunctionKey(E_M6IssueFunctionKey tradeFunctionKey);

    /**
     * 配售快速委托界面,该界面只需要创请求参数即可
     *
     * @param issueSubscribeVO
     * @return
     */
    public Fragment getQuickIssueViewByIssueVO(IssueSubscribeVO issueSubscribeVO);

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
    public Fragment gotoBusinessViewByIssueFunctionKey(E_M6IssueFunctionKey fx);


    /**
     * Takes the same key type as gotoBusinessViewByIssueFunctionKey but is a separate entry point,
     * so the caller chooses the delivery view by choosing which method to call.
     */
    public Fragment gotoDeliveryBusinessViewByBillFunctionKey(E_M6IssueFunctionKey fx);

    /**
     * 结束调用
     */
    public void destroy();

    public void tradeDataChange(String fundAccountID);

}
