/*
 * Enumerates the M6 sale functions with keys 1 to 15 in declaration order. Keys 1 to 7 name the
 * same functions as in E_SaleFunctionKey. From key 8 on, they cover business and delivery
 * functions instead of subscription and bills.
 */
package gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey;

public enum  E_M6SaleFunctionKey {
    Trade_Buy(1),
    Trade_Sell(2),
    Trade_WithDrawOrder(3),
    Trade_Inventory(4),
    Trade_Query(5),
    PickBill_AllCommodity(6),
    PickBill_SelectedCommodity(7),
    Business_Trust(8),
    Business_DirectSell(9),
    Business_RatioPlacement(10),
    Business_SpecPlacement(11),
    DeliveryBusiness_DeliveryApply(12),
    DeliveryBusiness_DeliveryRecord(13),
    DeliveryBusiness_TransferApply(14),
    DeliveryBusiness_TransferRecord(15);

    /**
     * The key is fixed per constant at construction and is independent of ordinal(), so Trade_Buy
     * has key 1.
     */
    private final int key;

    public int getKey() {
        return key;
    }

    E_M6SaleFunctionKey(int key) {
        this.key = key;
    }
}
