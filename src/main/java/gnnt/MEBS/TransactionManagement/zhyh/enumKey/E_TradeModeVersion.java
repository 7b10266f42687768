/*
 * Enumerates two trade mode versions, Trade_M3 and Trade_M6; no other state.
 */
package gnnt.MEBS.TransactionManagement.zhyh.enumKey;

public enum E_TradeModeVersion {
    Trade_M3, Trade_M6

}
