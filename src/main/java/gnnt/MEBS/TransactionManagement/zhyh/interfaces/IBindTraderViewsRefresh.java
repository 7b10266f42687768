/*
 * Callbacks that refresh views for bound traders: reload them, log one in by password for a
 * commodity, or reopen a tagged tab's default page.
 */
package gnnt.MEBS.TransactionManagement.zhyh.interfaces;

import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerVO;

/**
 * 绑定过的、bs获取过的东西所对应的视图刷新
 *
 */
public interface IBindTraderViewsRefresh {
    // 刷新绑定的交易商，当需要重新获取bs的信息的时候
    void refreshBindTraders();

    void bindTradeLoginInputPwdLogin(TradeMangerVO traderVO, String commodityId);

    // 根据标识在相应的tab里面重新打开打开默认的页面
    void againDisplayProtectedFragment(String tag);
}
