/*
 * Enumerates the sale functions with keys 1 to 14 in declaration order. The name prefixes group
 * them into trade, pick-bill, business and bill-management functions.
 */
package gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey;

public enum  E_SaleFunctionKey {
    Trade_Buy(1),
    Trade_Sell(2),
    Trade_WithDrawOrder(3),
    Trade_Inventory(4),
    Trade_Query(5),
    PickBill_AllCommodity(6),
    PickBill_SelectedCommodity(7),
    Business_Subscribe(8),
    Business_SPO(9),
    Business_Query(10),
    BillManagement_Register(11),
    BillManagement_Transfer(12),
    BillManagement_BillQuery(13),
    BillManagement_FeeQuery(14);

    /**
     * The key is set once per constant and starts at 1, so it is always one more than ordinal()
     * here.
     */
    private final int key;

    public int getKey() {
        return key;
    }

    E_SaleFunctionKey(int key) {
        this.key = key;
    }
}
