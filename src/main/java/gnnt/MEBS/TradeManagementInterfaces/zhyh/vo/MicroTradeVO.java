/*
 * Holds the identifiers for one micro-trade request: market, trader, commodity, quote market and
 * session. Each field is set and read on its own, with no checks between them.
 */
package gnnt.MEBS.TradeManagementInterfaces.zhyh.vo;

public class MicroTradeVO {
    /**
     * These direction codes use the values 1 and 2, the same numbering the other trade objects use
     * for buy and sell.
     */
    public static final int BUY_UP = 1;
    public static final int BUY_DOWN = 2;

    private String marketId;// 会员代码
    private String traderId;// 交易账号
    private String commodityId;// 商品代码

    private String hqMarketId;// 行情商品所属市场

    /**
     * This is a primitive long, so it reads as 0 until setSessionID is called.
     */
    private long sessionID;

    public String getMarketId() {
        return marketId;
    }

    public void setMarketId(String marketId) {
        this.marketId = marketId;
    }

    public String getTraderId() {
        return traderId;
    }

    public void setTraderId(String traderId) {
        this.traderId = traderId;
    }

    public String getCommodityId() {
        return commodityId;
    }

    public void setCommodityId(String commodityId) {
        this.commodityId = commodityId;
    }

    public String getHqMarketId() {
        return hqMarketId;
    }

    public void setHqMarketId(String hqMarketId) {
        this.hqMarketId = hqMarketId;
    }

    public long getSessionID() {
        return sessionID;
    }

    public void setSessionID(long sessionID) {
        this.sessionID = sessionID;
    }
}
