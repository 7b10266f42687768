/*
 * Declares a trading module keyed on E_TiaoQiFunctionKey and TiaoQiTradeVO. init receives the
 * trader, login mode and framework callback, the view methods return Fragments for a trade VO, a
 * function key or a quick trade, getFund returns a FundVO for a trader and account, and destory
 * ends the session.
 */
package gnnt.MEBS.TradeManagementInterfaces.zhyh;

import android.support.v4.app.Fragment;

import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_TiaoQiFunctionKey;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.FundVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TiaoQiTradeVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TraderVO;

/**
 * 远期交收
 */
public interface I_TiaoQiTrade {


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
     * 我的订单中的快速委托点击后，需要通过交易数据对象来获取界面
     *
     * @param type
     * @return
     */
    public Fragment gotoTradeViewByTradeVO(E_TiaoQiFunctionKey type,
                                           TiaoQiTradeVO carriageTradeVO);


    /**
     * 点击后根据交易模块的功能点的功能ID获取不同的界面
     *
     * @return
     */
    public Fragment gotoMainTradeViewByTradeFunctionKey(E_TiaoQiFunctionKey diangshangFunctionKey);

    /**
     * Takes a trade way string where init takes a login mode, and it is the only view method here
     * that also receives the framework callback directly.
     */
    public Fragment getQuickTradeViewByTradeVO(TiaoQiTradeVO tiaoQiTradeVO,
                                               String tradeWay,
                                               I_FrameworkInterface I_FrameworkInterface);

    /**
     * 获取资金账户
     *
     * @param trader
     * @param fundAccountID
     * @return
     */
    public FundVO getFund(TraderVO trader, String fundAccountID);

    /**
     * 结束调用
     */
    public void destory();
}
