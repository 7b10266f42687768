/*
 * Enumerates the two trade sides, Trade_Buy and Trade_Sell.
 */
package gnnt.MEBS.TransactionManagement.zhyh.enumKey;

public enum E_BuyOrSell {
    Trade_Buy,
    Trade_Sell

}
