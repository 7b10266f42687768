/*
 * Enumerates the time-bargain functions with keys 1 to 10 in declaration order. The two holding
 * entries come last, after the delay functions, at keys 9 and 10.
 */
package gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey;

/**
 * 现货竞买功能
 */
public enum  E_TimebargainFunctionKey {
    Trade_Buy(1),
    Trade_Sell(2),
    Trade_WithDrawOrder(3),
    Trade_ConditionOrder(4),
    Trade_Query(5),
    Delay_HQ(6),
    Delay_WithDraw(7),
    Delay_Query(8),
    Holding_Total(9),
    Holding_Detail(10);

    private final int key;

    public int getKey() {
        return key;
    }

    E_TimebargainFunctionKey(int key) {
        this.key = key;
    }
}
