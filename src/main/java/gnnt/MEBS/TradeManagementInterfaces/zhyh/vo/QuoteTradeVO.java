/*
 * Holds one quote order: identifiers, direction and open/close codes, price, quantity, stop-loss
 * and stop-profit levels, session and display name. It implements Serializable, so instances can
 * be written whole with Java serialization, and every field is a primitive or a String. Setters
 * store values unchecked, and toString prints every field for logging.
 */
package gnnt.MEBS.TradeManagementInterfaces.zhyh.vo;

import java.io.Serializable;

/**
 * 报价/免保/平保Activity中ListView中时间的数据对象
 *
 */
public class QuoteTradeVO implements Serializable {

    private String marketId;// 会员代码
    private String hqMarketId;// 行情商品所属市场
    private String traderId;// 交易账号
    private String commodityId;// 商品代码
    /**
     * Meant to hold BUY or SELL from below, but the setter takes any int and stores it as given.
     */
    private int buyOrSell;// 买1、卖2
    /**
     * Meant to hold OPEN or CLOSE. It defaults to 0 when never set, which matches neither
     * constant.
     */
    private int openOrClose;// 开仓1、平仓2
    private double price;// 价格
    private int quantity;// 数量
    private double stopLoss;// 止损
    private double stopProfit;// 止盈

    /**
     * This is a primitive, so it reads as 0 until setSessionID is called.
     */
    private long sessionID;

    private String marketName;
    /**
     * The field name starts with a capital letter, so toString labels it PriceOpen. It reads as 0
     * when never set.
     */
    private int PriceOpen;

    /**
     * BUY and OPEN are both 1, and SELL and CLOSE are both 2. The compiler therefore cannot catch
     * a direction constant passed to setOpenOrClose, or the reverse.
     */
    public static final int BUY = 1;
    public static final int SELL = 2;
    public static final int OPEN = 1;
    public static final int CLOSE = 2;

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

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getHqMarketId() {
        return hqMarketId;
    }

    public void setHqMarketId(String hqMarketId) {
        this.hqMarketId = hqMarketId;
    }

    public int getBuyOrSell() {
        return buyOrSell;
    }

    public void setBuyOrSell(int buyOrSell) {
        this.buyOrSell = buyOrSell;
    }

    public int getOpenOrClose() {
        return openOrClose;
    }

    public void setOpenOrClose(int openOrClose) {
        this.openOrClose = openOrClose;
    }

    public String getMarketName() {
        return marketName;
    }

    public void setMarketName(String marketName) {
        this.marketName = marketName;
    }

    public long getSessionID() {
        return sessionID;
    }

    public void setSessionID(long sessionID) {
        this.sessionID = sessionID;
    }

    public double getStopLoss() {
        return stopLoss;
    }

    public void setStopLoss(double stopLoss) {
        this.stopLoss = stopLoss;
    }

    public double getStopProfit() {
        return stopProfit;
    }

    public void setStopProfit(double stopProfit) {
        this.stopProfit = stopProfit;
    }

    public int getPriceOpen() {
        return PriceOpen;
    }

    public void setPriceOpen(int priceOpen) {
        PriceOpen = priceOpen;
    }

    @Override
    public String toString() {
        // Builds a one-line string of every field in declaration order, with String fields wrapped
        // in single quotes. A null marketId prints as marketId='null', and a buy order shows
        // buyOrSell=1.
        return "QuoteTradeVO{" +
                "marketId='" + marketId + '\'' +
                ", hqMarketId='" + hqMarketId + '\'' +
                ", traderId='" + traderId + '\'' +
                ", commodityId='" + commodityId + '\'' +
                ", buyOrSell=" + buyOrSell +
                ", openOrClose=" + openOrClose +
                ", price=" + price +
                ", quantity=" + quantity +
                ", stopLoss=" + stopLoss +
                ", stopProfit=" + stopProfit +
                ", sessionID=" + sessionID +
                ", marketName='" + marketName + '\'' +
                ", PriceOpen=" + PriceOpen +
                '}';
    }
}
