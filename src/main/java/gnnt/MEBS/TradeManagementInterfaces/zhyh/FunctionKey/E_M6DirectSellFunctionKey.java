/*
 * Enumerates the M6 direct-sell functions with keys 1 to 11 in declaration order. Compared with
 * E_DirectSellFunctionKey, Trade_HoldSum takes key 4, and Delay_Quotation takes key 8, which moves
 * Delay_HQ to key 9.
 */
package gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey;

public enum  E_M6DirectSellFunctionKey {
    Trade_Buy(1),
    Trade_Sell(2),
    Trade_WithDrawOrder(3),
    Trade_HoldSum(4),
    Trade_Query(5),
    PickBill_AllCommodity(6),
    PickBill_SelectedCommodity(7),
    Delay_Quotation(8),
    Delay_HQ(9),
    Delay_WithDraw(10),
    Delay_Query(11);

    private final int key;

    public int getKey() {
        return key;
    }

    E_M6DirectSellFunctionKey(int key) {
        this.key = key;
    }
}
