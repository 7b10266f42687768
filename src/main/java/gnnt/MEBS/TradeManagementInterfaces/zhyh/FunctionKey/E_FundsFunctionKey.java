/*
 * Lists the funds functions as plain constants that carry no numeric key of their own.
 */
package gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey;

public enum  E_FundsFunctionKey {
    InMoney,
    OutMoney,
    QueryBalance,
    QueryFundFlow,
    ChangePassword
}
