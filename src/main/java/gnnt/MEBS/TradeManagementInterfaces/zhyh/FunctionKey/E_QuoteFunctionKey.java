/*
 * Lists the quote trading functions as plain constants that carry no numeric key.
 */
package gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey;

public enum  E_QuoteFunctionKey {
    Trade_MarketPriceOpen,
    Trade_SpecialPriceOpen,
    Trade_SpecialClose,
    Trade_WithDrawOrder,
    Trade_Query,
}
