/*
 * Enumerates the M6 time-bargain functions with keys 1 to 9 in declaration order. The trade
 * functions come first, and the delay functions start at key 6.
 */
package gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey;

public enum  E_M6TimeBargainFunctionKey {
    Trade_Buy(1),
    Trade_Sell(2),
    Trade_WithDrawOrder(3),
    Trade_HoldSum(4),
    Trade_Query(5),
    Delay_Quotation(6),
    Delay_HQ(7),
    Delay_WithDraw(8),
    Delay_Query(9);

    private final int key;

    public int getKey() {
        return key;
    }

    E_M6TimeBargainFunctionKey(int key) {
        this.key = key;
    }
}
