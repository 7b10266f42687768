package gnnt.MEBS.TransactionManagement.zhyh.interfaces;

import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerExtVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeModeVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.response.CheckUserRepVO;

/**
 * 检测券商状态后的处理接口
 *
 */
public interface ICheckUser {
    /**
     * 检测券商不通过的检测处理
     *
     * @param checkUserRepVO
     * @param traderExtVO
     * @return 返回处理后的模式 默认模式
     */
    TradeModeVO checkUserFail(CheckUserRepVO checkUserRepVO, TradeMangerExtVO traderExtVO, TradeModeVO tradeModeVO);

    /**
     * 获取交易地址失败的处理
     *
     * @param errorMsg
     */
    void getTradeUrlFail(String errorMsg);
}
