/*
 * Lists the M6 funds functions as plain constants that carry no numeric key.
 */
package gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey;

public enum E_M6FundsFunctionKey {
    InOutMoney,
    Regest,
    FundFlow,
    FundTransfer,
    ChangeUserInfo,
    UserToatlAsset,
    ChangeFundPwd,
    UserInfo
}
