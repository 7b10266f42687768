/*
 * Maps between two integer type codes: quotation types 1 and 6 map to 4, 2 and 4 map to 1, 3 and 5
 * map to 3; the reverse maps 1 to 2, 3 to 3 and 4 to 1. Any unmatched code gives -1.
 */
package gnnt.MEBS.QuotationF.zhyh.utils;

public class TypeConvertUtil {
	/**
	 * QuotationType 转换成 TradeType
	 */
	public static int quotationTypeToTradeType(int type) {
		int tradeType = -1;
		switch (type) {
		case 1:
		case 6:
			tradeType = 4;
			break;
		case 2:
		case 4:
			tradeType = 1;
			break;
		case 3:
		case 5:
			tradeType = 3;
			break;

		}
		return tradeType;
	}

	/**
	 * TradeType 转换成 QuotationType
	 */
	public static int TradeTypeToQuotationType(int type) {
		// The reverse mapping is lossy: quotation types 4, 5 and 6 are never produced.
		int quotationType = -1;
		switch (type) {
		case 1:
			quotationType = 2;
			break;
		case 3:
			quotationType = 3;
			break;
		case 4:
			quotationType = 1;
			break;

		}
		return quotationType;
	}
}
