/*
 * Carries the react-type trade and delivery URLs as two independent strings that stay null until
 * set.
 */
package gnnt.MEBS.TradeManagementInterfaces.zhyh.vo;

/**
 * 反应型登陆后的两个URL
 */
public class ReactURLVO {
    private String tradeURL; // 反应型交易URL
    private String deliveryURL; // 反应型交收URL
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
