/*
 * Declares the micro-trade module: init receives the trader, login mode and framework callback,
 * two methods turn a MicroTradeVO or an E_MicroTradeFunctionKey into a Fragment, and destory ends
 * the session.
 */
package gnnt.MEBS.TradeManagementInterfaces.zhyh;

import android.support.v4.app.Fragment;

import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_MicroTradeFunctionKey;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.FundVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.MicroTradeVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TraderVO;

/**
 * getFund takes no arguments, so the account it reports depends on state the implementation holds,
 * such as the trader passed to init.
 */
public interface I_MicroTrade {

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
     * 微交易快速委托
     * @param carriageTradeVO
     * @return
     */
    public Fragment getQuickTradeViewByTradeVO(MicroTradeVO carriageTradeVO);


    /**
     * 资金查询
     * @param fx
     * @return
     */
    public Fragment gotoMainTradeViewByTradeFunctionKey(E_MicroTradeFunctionKey fx);


    /**
     * 获取资金账户
     * @return
     */
    public FundVO getFund();




    /**
     * 结束调用
     */
    public void destory();

}
