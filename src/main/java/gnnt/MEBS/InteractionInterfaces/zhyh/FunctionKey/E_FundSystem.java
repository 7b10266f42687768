/*
 * Lists eight fund-related function keys, including bill queries, recharge, password setup and
 * authentication.
 */
package gnnt.MEBS.InteractionInterfaces.zhyh.FunctionKey;

public enum E_FundSystem {
    Fund_Bill_Query,
    Fund_ZONGDOU_Bill_Query,
    Fund_Recharge,
    Fund_Change_Pwd,
    Fund_Set_Pwd,
    Fund_Authentication,
    Fund_TradeZongDou,
    Fund_ExchageZongDou
}
