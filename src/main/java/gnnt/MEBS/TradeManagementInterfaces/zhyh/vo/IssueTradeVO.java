/*
 * A serializable parameter bean for the issue buy/sell screen, passed as one object. Its accessors
 * only store and return values, with no validation; unset strings stay null and unset numbers stay
 * zero.
 */
package gnnt.MEBS.TradeManagementInterfaces.zhyh.vo;

import java.io.Serializable;

/**
 * 发行交易（买入/卖出）界面的参数对象
 *
 */
public class IssueTradeVO implements Serializable {

    private String marketId;// 交易市场
    /**
     * A separate value from marketId. The two may differ, so one must not be used in place of the
     * other.
     */
    private String hqMarketId;// 行情商品所属市场
    private String marketName;// 交易市场名称
    private String traderId;// 交易账号
    private String commodityId;// 商品代码
    /**
     * A raw int. Nothing here rejects values other than 1 or 2, and the default 0 matches neither.
     */
    private int buyOrSell;// 买1、卖2
    /**
     * Stored as a double with no rounding or scale applied here.
     */
    private double price;// 价格
    private long sessionID;

    public String getMarketId() {
        return marketId;
    }

    public void setMarketId(String marketId) {
        this.marketId = marketId;
    }

    public String getHqMarketId() {
        return hqMarketId;
    }

    public void setHqMarketId(String hqMarketId) {
        this.hqMarketId = hqMarketId;
    }

    public String getMarketName() {
        return marketName;
    }

    public void setMarketName(String marketName) {
        this.marketName = marketName;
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

    public int getBuyOrSell() {
        return buyOrSell;
    }

    public void setBuyOrSell(int buyOrSell) {
        this.buyOrSell = buyOrSell;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public long getSessionID() {
        return sessionID;
    }

    public void setSessionID(long sessionID) {
        this.sessionID = sessionID;
    }
}
