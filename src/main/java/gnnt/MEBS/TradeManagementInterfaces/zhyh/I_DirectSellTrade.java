/*
 * Declares what a direct-sell trading module offers the host app. It turns trade data and function
 * keys into Android support Fragments for the host to show, returns a FundVO for a trader and fund
 * account, and reports a commodity's pending-order style as an int code. There is no init method,
 * so each view method receives the trader or trade VO, the login mode and the framework callback
 * on every call. destory ends the session.
 */
package gnnt.MEBS.TradeManagementInterfaces.zhyh;

import android.support.v4.app.Fragment;

import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_DirectSellFunctionKey;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.FundVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TimebargainTradeVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TraderVO;

/**
 * Every method is abstract, so an implementing class must supply all six, and callers only see
 * results as Fragments, a FundVO or int codes.
 */
public interface I_DirectSellTrade {

    /**
     * -1 lies outside the 0 to 2 range of the PENDING_WAY codes, so it can never be mistaken for a
     * style code when compared with them.
     */
    public static final int REQUEST_FAIL = -1;
    /**
     * Interface fields are implicitly static final compile-time constants, so callers inline 0, 1
     * and 2; changing a value takes effect only after every caller is recompiled, and
     * I_M6DirectSellTrade repeats the same values.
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
     *
     * @param trader
     * @param carriageTradeVO
     * @param loginMode
     * @param I_FrameworkInterface
     * @return
     */
    public Fragment gotoTradeViewByTradeVO(TraderVO trader,
                                           TimebargainTradeVO carriageTradeVO,
                                           String loginMode,
                                           I_FrameworkInterface I_FrameworkInterface);


    /**
     * 点击后根据交易模块的功能点的功能ID获取不同的界面
     *
     * @param trader
     * @param loginMode
     * @param I_FrameworkInterface
     * @return
     */
    public Fragment gotoMainTradeViewByTradeFunctionKey(TraderVO trader,
                                                        String loginMode,
                                                        I_FrameworkInterface I_FrameworkInterface,
                                                        E_DirectSellFunctionKey pay);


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
