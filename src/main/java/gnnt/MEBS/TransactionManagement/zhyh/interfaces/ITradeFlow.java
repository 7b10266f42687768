package gnnt.MEBS.TransactionManagement.zhyh.interfaces;

import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerExtVO;

/**
 * Callbacks that report how a trade flow ends.
 */
public interface ITradeFlow {
    // 交易流程结束
    void traderFlowComplete(TradeMangerExtVO traderExtVO);

    /**
     * 交易流程中途失败
     *
     * @param token
     * @param status
     * @param title
     * @param msg
     */
    String traderFlowFail(String token, Integer status, String title, String msg);
}
