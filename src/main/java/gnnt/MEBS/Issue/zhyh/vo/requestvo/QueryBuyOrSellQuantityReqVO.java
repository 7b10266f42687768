/*
 * Request for query_buy_or_sell_quantity that carries a user, a commodity, a direction, a price
 * and a session, with a QueryBuyOrSellQuantityRepVO for the answer.
 */
package gnnt.MEBS.Issue.zhyh.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.QueryBuyOrSellQuantityRepVO;

public class QueryBuyOrSellQuantityReqVO extends ReqVO {
    private String U;               //	U	String	客户号
    private String COMMODITY_ID;    //  COMMODITY_ID    String  商品id
    private String DIRECTION;       //  DIRECTION   short   买卖方向
    private String S_I;             //  S_I   long    握手成功返回
    private String PRICE;           //  PRICE       String   价格

    @Override
    public void setProtocolName() {
        this.protocolName = ProtocolName.query_buy_or_sell_quantity;
    }

    @Override
    public RepVO getRepVO() {
        return new QueryBuyOrSellQuantityRepVO();
    }

    public String getUserID() {
        return this.U;
    }

    public void setUserID(String u) {
        this.U = u;
    }

    public String getCommodityID() {
        return COMMODITY_ID;
    }

    public void setCommodityID(String commodityID) {
        this.COMMODITY_ID = commodityID;
    }

    /**
     * Direction and session are set as short and long but read back as the stored String without
     * converting back, so setDirection(1) makes this return "1" and not a short.
     */
    public String getDirection() {
        return DIRECTION;
    }

    public void setDirection(short direction) {
        this.DIRECTION = String.valueOf(direction);
    }

    /**
     * Unlike most sibling requests, getSessionID here returns the stored text as it is and does
     * not parse it to long.
     */
    public String getSessionID() {
        return S_I;
    }

    public void setSessionID(long sessionID) {
        this.S_I = String.valueOf(sessionID);
    }

    public String getPrice() {
        return PRICE;
    }

    /**
     * The price is taken and stored as a String with no parsing, so its number format is up to the
     * caller.
     */
    public void setPrice(String price) {
        this.PRICE = price;
    }
}
