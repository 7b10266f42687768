/*
 * Enumerates the TiaoQi functions with keys 1 to 7 in declaration order. The four trade functions
 * come first, then the three delay functions.
 */
package gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey;

public enum  E_TiaoQiFunctionKey {
    Trade_Buy(1),
    Trade_Sell(2),
    Trade_WithDrawOrder(3),
    Trade_Query(4),
    Delay_HQ(5),
    Delay_WithDraw(6),
    Delay_Query(7);

    private final int key;

    public int getKey() {
        return key;
    }

    E_TiaoQiFunctionKey(int key) {
        this.key = key;
    }
}
