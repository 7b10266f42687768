/*
 * Enumerates the direct-sell functions and gives each one a fixed integer key. The keys run from 1
 * to 10 in declaration order and are read back through getKey.
 */
package gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey;

public enum  E_DirectSellFunctionKey {
    Trade_Buy(1),
    Trade_Sell(2),
    Trade_WithDrawOrder(3),
    Trade_ConditionOrder(4),
    Trade_Query(5),
    PickBill_AllCommodity(6),
    PickBill_SelectedCommodity(7),
    Delay_HQ(8),
    Delay_WithDraw(9),
    Delay_Query(10);

    private final int key;

    public int getKey() {
        return key;
    }

    E_DirectSellFunctionKey(int key) {
        this.key = key;
    }
}
