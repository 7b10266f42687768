/*
 * Asks for a market sort: after the MARKET_SORT byte, the body is the market ID string followed by
 * num as an int.
 */
package gnnt.MEBS.QuotationF.zhyh.vo.request;

import gnnt.MEBS.QuotationF.zhyh.ProtocolName;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 描述:所有市场
 * 
 * 
 */
@Deprecated
public class MarketSortRequestVO extends RequestVO {
	public String marketID;
	public int num;

	@Override
	protected void sendRequest(DataOutputStream outputArray) throws IOException {
		// A null marketID is sent as an empty UTF string, the same result delNull gives in the
		// other requests.
		if (marketID == null) {
			outputArray.writeUTF("");
		} else {
			outputArray.writeUTF(marketID);
		}
		outputArray.writeInt(num);
	}

	@Override
	public String toString() {
		String space = "\n"; // 每行间的分隔符
		StringBuffer sb = new StringBuffer();
		sb.append("**" + this.getClass().getName() + "**" + space);
		sb.append("marketID:" + delNull(marketID) + space);
		sb.append("num:" + num + space);
		return sb.toString();
	}

	@Override
	public byte getProtocolName() {
		return ProtocolName.MARKET_SORT;
	}

}
