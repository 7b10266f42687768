/*
 * Holds three feature switches for the sale system. All three are false by default until a setter
 * turns them on.
 */
package gnnt.MEBS.TradeManagementInterfaces.zhyh.vo;

/**
 * 寄售系统的一些新增功能样式
 * 
 *
 */
public class SaleStyleVO {
    /** 是否支持买入挂单 */
    private boolean isSupportBuyPendingOrder;
    /** 是否支持自提 */
    private boolean isSupportStorePickUpGoods;
    /** 是否使用相关系统的票据管理 */
    private boolean isBillManagementWeb;

    /**
     * The setters drop the is prefix, following the JavaBean boolean pattern. For example,
     * setSupportBuyPendingOrder(true) makes isSupportBuyPendingOrder() return true.
     */
    public boolean isSupportBuyPendingOrder() {
        return isSupportBuyPendingOrder;
    }

    public void setSupportBuyPendingOrder(boolean supportBuyPendingOrder) {
        isSupportBuyPendingOrder = supportBuyPendingOrder;
    }

    public boolean isSupportStorePickUpGoods() {
        return isSupportStorePickUpGoods;
    }

    public void setSupportStorePickUpGoods(boolean supportStorePickUpGoods) {
        isSupportStorePickUpGoods = supportStorePickUpGoods;
    }

    public boolean isBillManagementWeb() {
        return isBillManagementWeb;
    }

    public void setBillManagementWeb(boolean billManagementWeb) {
        isBillManagementWeb = billManagementWeb;
    }
}
