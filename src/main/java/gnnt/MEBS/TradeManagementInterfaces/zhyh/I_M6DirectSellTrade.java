/*
 * Declares the M6 variant of the direct-sell module. It repeats I_DirectSellTrade's pending-order
 * codes and quick-trade view, but the order and function-key views take a TimebargainURLVO where
 * the older interface takes a login mode. There is no init and no getFund, so context reaches each
 * view method as parameters; tradeDataChange passes a fund account ID to the module, and destory
 * ends the session.
 */
package gnnt.MEBS.TradeManagementInterfaces.zhyh;

import android.support.v4.app.Fragment;

import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_M6DirectSellFunctionKey;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TimebargainTradeVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TimebargainURLVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TraderVO;

public interface I_M6DirectSellTrade {

    /**
     * Same -1, 0, 1 and 2 values as I_DirectSellTrade, so code that treats the two modules' codes
     * alike relies on both sets staying equal.
     */
    public static final int REQUEST_FAIL = -1;
    /**
     * Inlined compile-time constants, so a changed value reaches callers only after they are
     * recompiled.
     */
    public static final int PENDING_WAY_BOTH = 0;
    public static final int PENDING_WAY_BUY = 1;
    public static final int PENDING_WAY_SELL = 2;

    /**
     * 获取某个品种的挂单方式
     *
     * @param commodityID
     * @return
     */
    public int getPendingOrderStyle(String commodityID);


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
     * @param trader
     * @param carriageTradeVO
     * @param timebargainURLVO
     * @param I_FrameworkInterface
     * @return
     */
    public Fragment gotoTradeViewByTradeVO(TraderVO trader,
                                           TimebargainTradeVO carriageTradeVO,
                                           TimebargainURLVO timebargainURLVO,
                                           I_FrameworkInterface I_FrameworkInterface);


    /**
     * 点击后根据交易模块的功能点的功能ID获取不同的界面
     * @param trader
     * @param timebargainURLVO
     * @param I_FrameworkInterface
     * @return
     */
    public Fragment gotoMainTradeViewByTradeFunctionKey(TraderVO trader,
                                                        TimebargainURLVO timebargainURLVO,
                                                        I_FrameworkInterface I_FrameworkInterface,
                                                        E_M6DirectSellFunctionKey pay);


    /**
     * 结束调用
     */
    public void destory();


    /**
     * Returns nothing, so the caller gets no sign of whether any view was refreshed for that
     * account.
     */
    public void tradeDataChange(String fundAccountID);
}
