/*
 * Requests a quote for one commodity: after the QUOTE byte come the market ID, the commodity ID
 * and the time. All three are UTF strings, and any null becomes an empty string.
 */
package gnnt.MEBS.QuotationF.zhyh.vo.request;

import gnnt.MEBS.QuotationF.zhyh.ProtocolName;
import gnnt.MEBS.QuotationF.zhyh.vo.CommodityInfo;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 描述:请求行情
 * 
 * 
 */
public class QuoteRequestVO extends RequestVO {

	public CommodityInfo commodityInfo;
	public String time;

	@Override
	protected void sendRequest(DataOutputStream outputArray) throws IOException {

		outputArray.writeUTF(delNull(commodityInfo.marketID));
		outputArray.writeUTF(delNull(commodityInfo.commodityID));
		// Time is sent as a string here, while the sort and minute requests send it as an int.
		outputArray.writeUTF(delNull(time));

	}

	@Override
	public String toString() {
		String space = "\n"; // 每行间的分隔符
		StringBuffer sb = new StringBuffer();
		sb.append("**" + this.getClass().getName() + "**" + space);
		// The IDs are printed raw, so commodityInfo must be non-null even just for logging.
		sb.append("marketID:" + commodityInfo.marketID + space);
		sb.append("commodityID:" + commodityInfo.commodityID + space);
		sb.append("morStr:" + delNull(time));

		return sb.toString();
	}

	@Override
	public byte getProtocolName() {
		return ProtocolName.QUOTE;
	}

}
