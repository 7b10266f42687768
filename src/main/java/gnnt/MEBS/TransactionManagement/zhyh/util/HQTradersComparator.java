/*
 * Sorts TradeMangerVO objects in the natural compareTo order of their getTrade() values.
 */
package gnnt.MEBS.TransactionManagement.zhyh.util;

import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerVO;

import java.util.Comparator;

public class HQTradersComparator implements Comparator<TradeMangerVO>{

	@Override
	public int compare(TradeMangerVO lhs, TradeMangerVO rhs) {
		return lhs.getTrade().compareTo(rhs.getTrade());
	}

}
