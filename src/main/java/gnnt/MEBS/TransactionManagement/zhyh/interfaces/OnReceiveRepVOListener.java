/*
 * Extends the postUI response listener, declaring the callback that receives a successful RepVO
 * response.
 */
package gnnt.MEBS.TransactionManagement.zhyh.interfaces;

import gnnt.MEBS.HttpTrade.VO.RepVO;

public interface OnReceiveRepVOListener extends gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener {
    /**
     * 响应成功的监听方法
     *
     * @param repVO
     */
    void onReceiveRepVO(RepVO repVO);
}
