/*
 * Plain mutable holder for one trader's market, session and display details. Values go in through
 * setters and come back unchanged through getters, with no checks or copying, so a string never
 * set stays null.
 */
package gnnt.MEBS.TradeManagementInterfaces.zhyh.vo;

/**
 * 给交易系统调用获取当前交易商信息
 * 交易商相关信息
 *
 */
public class TraderVO {
    private String marketId;
    private String marketName;//交易市场名称
    private String traderType;//操作交易商的类型

    /**
     * Kept apart from traderIDForDisplay; the two are set and read independently, and nothing here
     * keeps them in step.
     */
    private String traderId;
    /**
     * A primitive long, so a session that was never set reads as 0 rather than null.
     */
    private long sessionID;
    private String traderIDForDisplay;//交易商号码
    private String traderNameForDisplay;//交易商名称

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

    public long getSessionID() {
        return sessionID;
    }

    public void setSessionID(long sessionID) {
        this.sessionID = sessionID;
    }

    public String getMarketName() {
        return marketName;
    }

    public void setMarketName(String marketName) {
        this.marketName = marketName;
    }

    public String getTraderIDForDisplay() {
        return traderIDForDisplay;
    }

    public void setTraderIDForDisplay(String traderIDForDisplay) {
        this.traderIDForDisplay = traderIDForDisplay;
    }

    public String getTraderNameForDisplay() {
        return traderNameForDisplay;
    }

    public void setTraderNameForDisplay(String traderNameForDisplay) {
        this.traderNameForDisplay = traderNameForDisplay;
    }

    public String getTraderType() {
        return traderType;
    }

    public void setTraderType(String traderType) {
        this.traderType = traderType;
    }
}
