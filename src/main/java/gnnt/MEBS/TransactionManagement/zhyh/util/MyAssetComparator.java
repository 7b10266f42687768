/*
 * Sorts TradeMangerVO objects by getLoginPX in ascending order, using comparisons that cannot
 * overflow the way a subtraction can.
 */
package gnnt.MEBS.TransactionManagement.zhyh.util;

import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerVO;

import java.util.Comparator;

public class MyAssetComparator implements Comparator<TradeMangerVO>{

	@Override
	public int compare(TradeMangerVO lhs, TradeMangerVO rhs) {
		if(lhs.getLoginPX()>rhs.getLoginPX())
		{
			return 1;
		}
		else if(lhs.getLoginPX()<rhs.getLoginPX())
		{
			return -1;
		}
		else 
		{
			return 0;
		}
	}

	
}
