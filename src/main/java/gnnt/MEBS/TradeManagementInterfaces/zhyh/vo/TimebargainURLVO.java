/*
 * Carries the time-bargain trade and delivery URLs as two independent strings. Each getter returns
 * null until its setter runs.
 */
package gnnt.MEBS.TradeManagementInterfaces.zhyh.vo;

/**
 * 竞买登陆后的两个URL
 */
public class TimebargainURLVO {
    private String tradeURL; // 竞买交易URL
    private String deliveryURL; // 竞买交收URL
    public String getTradeURL() {
        return tradeURL;
    }
    public void setTradeURL(String tradeURL) {
        this.tradeURL = tradeURL;
    }
    public String getDeliveryURL() {
        return deliveryURL;
    }
    public void setDeliveryURL(String deliveryURL) {
        this.deliveryURL = deliveryURL;
    }
}
