/*
 * Package-private request for the reissue fee calculation, named by
 * ProtocolName.query_reissue_fee, whose value is confirmed_reissue_reduceMoney. It carries user,
 * commodity, quantity, price and session through setters only.
 */
package gnnt.MEBS.Issue.zhyh.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

/**
 * 发换货费用计算
 */
class QueryReissueFeeReqVO extends ReqVO {
    private String U;
    private String C_O;
    private String Q;
    private String P;
    private String S_I;

    @Override
    protected void setProtocolName() {
        this.protocolName = ProtocolName.query_reissue_fee;
    }

    @Override
    public RepVO getRepVO() {
        return null;
    }

    public void setUserID(String userID) {
        this.U = userID;
    }

    public void setSessionID(long sessionID) {
        this.S_I = String.valueOf(sessionID);
    }

    /**
     * Quantity and price are stored exactly as given, and only the session ID is converted,
     * through String.valueOf.
     */
    public void setQuantity(String quantity) {
        this.Q = quantity;
    }

    public void setPrice(String price) {
        this.P = price;
    }

    public void setCommodityID(String commodityID) {
        this.C_O = commodityID;
    }
}
