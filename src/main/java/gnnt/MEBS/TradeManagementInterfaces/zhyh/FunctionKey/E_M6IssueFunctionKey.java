/*
 * Enumerates the M6 issue functions with keys 1 to 13 in declaration order. The name prefixes
 * split them into trade, business and delivery-business groups.
 */
package gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey;

public enum  E_M6IssueFunctionKey {
    Trade_Buy(1),
    Trade_Sell(2),
    Trade_WithDrawOrder(3),
    Trade_HoldPosition(4),
    Trade_Query(5),
    Business_Trust(6),
    Business_Issue(7),
    Business_RatioPlacement(8),
    Business_SpecPlacement(9),
    DeliveryBusiness_DeliveryApply(10),
    DeliveryBusiness_DeliveryRecord(11),
    DeliveryBusiness_TransferApply(12),
    DeliveryBusiness_TransferRecord(13);

    /**
     * Because each key is given explicitly, reordering the constants changes ordinal() but leaves
     * getKey() unchanged.
     */
    private final int key;

    public int getKey() {
        return key;
    }

    E_M6IssueFunctionKey(int key) {
        this.key = key;
    }
}
