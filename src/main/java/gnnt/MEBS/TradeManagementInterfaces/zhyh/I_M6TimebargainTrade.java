/*
 * Declares the M6 time-bargain trade module. init receives the trader, a TimebargainURLVO and the
 * framework callback. The quick-trade view still takes a login mode and the callback, while the
 * order and function-key views take only a TimebargainTradeVO or an E_M6TimeBargainFunctionKey.
 * tradeDataChange passes a fund account ID, and destory ends the session.
 */
package gnnt.MEBS.TradeManagementInterfaces.zhyh;

import android.support.v4.app.Fragment;

import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_M6TimeBargainFunctionKey;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TimebargainTradeVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TimebargainURLVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TraderVO;

public interface I_M6TimebargainTrade {

    /**
     * 交易模块初始化，加载本地保存的参数,在进入交易模块的时候就需要初始化，如果不初始化，会出现不确定的错误。
     *
     * @param trader
     * @param timebargainURLVO
     * @param I_FrameworkInterface
     * @return
     */
    public boolean init(TraderVO trader,
                        TimebargainURLVO timebargainURLVO,
                        I_FrameworkInterface I_FrameworkInterface);


    /**
     * 从登陆模块获取数据后，需要通过快速委托数据对象来获取快速委托界面
     *
     * @param carriageTradeVO
     * @param loginMode
     * @param I_FrameworkInterface
     * @return
     */
    public Fragment getQuickTradeViewByTradeVO(TimebargainTradeVO carriageTradeVO,
                                               String loginMode,
                                               I_FrameworkInterface I_FrameworkInterface);

    /**
     * 我的订单中的快速委托点击后，需要通过交易数据对象来获取界面
     *
     * @param carriageTradeVO
     * @return
     */
    public Fragment gotoTradeViewByTradeVO(TimebargainTradeVO carriageTradeVO);


    /**
     * 点击后根据交易模块的功能点的功能ID获取不同的界面
     *
     * @param carriageTradeFunctionKey
     * @return
     */
    public Fragment gotoMainTradeViewByTradeFunctionKey(E_M6TimeBargainFunctionKey carriageTradeFunctionKey);



    /**
     * 结束调用
     */
    public void destory();

    /**
     * Returns nothing, and this interface declares no getFund, so no fund data is returned to the
     * caller through this interface.
     */
    public void tradeDataChange(String fundAccountID);

}
