/*
 * Carries the trade, subscribe and delivery URLs as three independent strings. Each getter returns
 * null until its setter has been called.
 */
package gnnt.MEBS.TradeManagementInterfaces.zhyh.vo;

/**
 * 发行系统登陆后的三个URL
 */
public class IssueURLVO {
    private String tradeURL; // 发行交易URL
    private String subscribeURL; // 发行认购URL
    private String deliveryURL; // 发行交收URL
    /**
     * No checking or normalising happens here, so the string that was set is the one returned.
     */
    public String getTradeURL() {
        return tradeURL;
    }
    public void setTradeURL(String tradeURL) {
        this.tradeURL = tradeURL;
    }
    public String getSubscribeURL() {
        return subscribeURL;
    }
    public void setSubscribeURL(String subscribeURL) {
        this.subscribeURL = subscribeURL;
    }
    public String getDeliveryURL() {
        return deliveryURL;
    }
    public void setDeliveryURL(String deliveryURL) {
        this.deliveryURL = deliveryURL;
    }

}
