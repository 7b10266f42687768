/*
 * Single callback that starts a dialog-based login for a given trader.
 */
package gnnt.MEBS.TransactionManagement.zhyh.interfaces;

import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerVO;

/**
 * 行情首页相关的登陆接口
 *
 */
public interface IHqDialogLogin {
    void dialogLogin(TradeMangerVO traderVO);
}
