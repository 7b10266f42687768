/*
 * Lists the micro-trade functions as plain constants, none of which carries a numeric key.
 */
package gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey;

public enum  E_MicroTradeFunctionKey {
    Trade_Trade,
    Trade_Recharge,
    Trade_Postal,
    Trade_Bill,
    Trade_User,
    Trade_Firm,
    Trade_Favorable,
    Trade_Commission
}
