/*
 * Sorts MarketVO objects by getSearchPxh in descending order, so higher values come first, using
 * comparisons that cannot overflow.
 */
package gnnt.MEBS.TransactionManagement.zhyh.util;

import gnnt.MEBS.TransactionManagement.zhyh.VO.MarketVO;

import java.util.Comparator;

public class SelectMarketComparator implements Comparator<MarketVO>{

	@Override
	public int compare(MarketVO lhs, MarketVO rhs) {
		if(lhs.getSearchPxh()>rhs.getSearchPxh())
		{
			return -1;
		}
		else if(lhs.getSearchPxh()<rhs.getSearchPxh())
		{
			return 1;
		}
		else 
		{
			return 0;
		}
	}

}
