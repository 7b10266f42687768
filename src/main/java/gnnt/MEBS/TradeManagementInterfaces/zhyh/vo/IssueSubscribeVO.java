/*
 * A serializable parameter bean for the subscription screen. Being Serializable, it can be placed
 * whole in a Bundle or an Intent. Its accessors only store and return values, with no checks;
 * fields that are never set stay null or zero.
 */
package gnnt.MEBS.TradeManagementInterfaces.zhyh.vo;

import java.io.Serializable;

/**
 * 认购（发行）界面的参数对象
 *
 */
public class IssueSubscribeVO implements Serializable {

    private String marketId;// 交易市场
    private String traderId;// 交易账号
    private String commodityId;// 认购商品代码
    /**
     * Stored as given; nothing here rejects zero or negative quantities.
     */
    private int quantity;// 认购数量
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

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public long getSessionID() {
        return sessionID;
    }

    public void setSessionID(long sessionID) {
        this.sessionID = sessionID;
    }
}
