/*
 * Declares the M6 funds-management module: init also takes a list of URL strings,
 * gotoMainViewByFunctionKey maps keys to Fragments, two String methods check and change the fund
 * password, and destory releases resources.
 */
package gnnt.MEBS.TradeManagementInterfaces.zhyh;

import android.support.v4.app.Fragment;

import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_M6FundsFunctionKey;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TraderVO;

import java.util.List;

public interface I_M6FundsManagement {


    public boolean init(TraderVO trader,
                        String loginMode,
                        I_FrameworkInterface I_FrameworkInterface,List<String> url);

    /**
     * 点击后根据交易模块的功能点的功能ID获取不同的界面
     *
     * @param fk
     * @return
     */
    public Fragment gotoMainViewByFunctionKey(E_M6FundsFunctionKey fk);

    /**
     * 结束调用 释放资源在这个方法中必须调用
     */
    public void destory();

    public String isCanableChangeUserInfo();

    /**
     * Both passwords are passed as plain Strings, and the outcome comes back as a String for the
     * caller to interpret.
     */
    public String changeFundPwd(String oldpw,String newpw);

}
