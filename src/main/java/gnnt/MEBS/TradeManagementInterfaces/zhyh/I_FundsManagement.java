/*
 * Declares the funds-management module: init hands over the trader, login mode and framework
 * callback, later calls return Fragments for transfer, function-key and fund safe-password
 * screens, and destory ends the session.
 */
package gnnt.MEBS.TradeManagementInterfaces.zhyh;

import android.support.v4.app.Fragment;

import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_FundsFunctionKey;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TraderVO;

public interface I_FundsManagement {


    /**
     * gotoMainViewByFunctionKey receives only a key, so any trader context it uses must come from
     * state the implementation set up earlier, such as here.
     */
    public boolean init(TraderVO trader,
                        String loginMode,
                        I_FrameworkInterface I_FrameworkInterface);

    /**
     * 金额划转快速委托界面
     *
     * @param trader
     * @return
     */
    public Fragment getQuickInOutMoneyView(TraderVO trader);

    /**
     * 点击后根据交易模块的功能点的功能ID获取不同的界面
     *
     * @param pay
     * @return
     */
    public Fragment gotoMainViewByFunctionKey(E_FundsFunctionKey pay);

    /**
     * 跳转到资金安全密码界面
     *
     * @param trader
     * @return
     */
    public Fragment gotoFundsSafePasswordView(TraderVO trader);


    /**
     * 结束调用 释放资源在这个方法中必须调用
     */
    public void destory();
}
