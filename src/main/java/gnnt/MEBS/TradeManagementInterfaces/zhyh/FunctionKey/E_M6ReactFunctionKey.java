/*
 * Lists the M6 react-type trading functions as plain constants that carry no numeric key.
 */
package gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey;

public enum  E_M6ReactFunctionKey {
    Trade_Repurchase,
    Trade_Spot,
    Trade_OrderZClose,
    Trade_WithDrawOrder,
    Trade_Query
}
