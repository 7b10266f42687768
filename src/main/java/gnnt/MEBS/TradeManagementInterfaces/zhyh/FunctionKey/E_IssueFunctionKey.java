/*
 * Enumerates the issue-system functions with keys numbered 1 to 20 in declaration order. The name
 * prefixes group them into trading, subscription, bill management and interaction, followed by
 * standalone entries.
 */
package gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey;

public enum  E_IssueFunctionKey {
    Trade_Buy(1),
    Trade_Sell(2),
    Trade_WithDrawOrder(3),
    Trade_HoldPosition(4),
    Trade_Query(5),
    IssueSubscribe_Subscribe(6),
    IssueSubscribe_SPO(7),
    IssueSubscribe_Query(8),
    BillManagement_Register(9),
    BillManagement_Transfer(10),
    BillManagement_BillQuery(11),
    BillManagement_FeeQuery(12),
    BillManagement_BillTransferList(13),
    Interaction_JHJH(14),
    Interaction_YSQJH(15),
    Interaction_ZFGPF(16),
    CooperationPlatform(17),
    AutoTransform(18),
    LockApply(19),
    LockQuery(20);

    /**
     * The key is set explicitly for each constant and differs from ordinal(), which starts at 0.
     * For example, Trade_Buy has ordinal 0 but key 1, and LockQuery has ordinal 19 but key 20.
     */
    private final int key;

    public int getKey() {
        return key;
    }

    E_IssueFunctionKey(int key) {
        this.key = key;
    }
}
