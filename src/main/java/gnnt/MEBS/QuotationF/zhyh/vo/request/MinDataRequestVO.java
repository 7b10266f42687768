/*
 * Requests minute data for one or more commodities. After the MIN_DATA byte, the body is the
 * oneOrManyType byte, a one-byte entry count, and a market and commodity ID pair for each entry.
 * It ends with date and time as ints. The server reads exactly as many pairs as the count says, so
 * the count and the list must stay in step.
 */
package gnnt.MEBS.QuotationF.zhyh.vo.request;

import gnnt.MEBS.QuotationF.zhyh.ProtocolName;
import gnnt.MEBS.QuotationF.zhyh.vo.CommodityInfo;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述:请求分钟的数据
 * 
 * 
 */
public class MinDataRequestVO extends RequestVO {

	public byte oneOrManyType;
	public List<CommodityInfo> commodityInfoList = new ArrayList<CommodityInfo>();
	/**
	 * Stays 0 unless the caller sets a date, and it is sent as written.
	 */
	public int date = 0;
	public int time;

	@Override
	protected void sendRequest(DataOutputStream outputArray) throws IOException {
		outputArray.writeByte(oneOrManyType);
		// writeByte keeps only the low eight bits, so the list must hold at most 255 entries for
		// the count to match the pairs that follow.
		outputArray.writeByte(commodityInfoList.size());
		for (int i = 0; i < commodityInfoList.size(); i++) {
			CommodityInfo commodityInfo = commodityInfoList.get(i);
			// Null IDs inside an entry become empty strings, but the entries themselves must be
			// non-null.
			outputArray.writeUTF(delNull(commodityInfo.marketID));
			outputArray.writeUTF(delNull(commodityInfo.commodityID));
		}
		outputArray.writeInt(date);
		outputArray.writeInt(time);
	}

	@Override
	public String toString() {
		String space = "\n"; // 每行间的分隔符
		StringBuffer sb = new StringBuffer();
		sb.append("**" + this.getClass().getName() + "**" + space);
		sb.append("marketID:" + oneOrManyType + space);
		sb.append("commodityInfoList.size():" + commodityInfoList.size() + space);
		for (int i = 0; i < commodityInfoList.size(); i++) {
			sb.append(commodityInfoList.get(i).toString());
			sb.append(space);
		}
		sb.append("date:" + date + space);
		sb.append("time:" + time + space);
		return sb.toString();
	}

	@Override
	public byte getProtocolName() {
		return ProtocolName.MIN_DATA;
	}

	/**
	 * A non-static inner class, so each instance needs an enclosing MinDataRequestVO. Its toString
	 * borrows that outer object's delNull and prints null IDs as empty.
	 */
	public class MinData_Request {

		public String marketID;

		public String commodityID;

		@Override
		public String toString() {
			String space = "\n"; // 每行间的分隔符
			StringBuffer sb = new StringBuffer();
			sb.append("**" + this.getClass().getName() + "**" + space);
			sb.append("marketID:" + delNull(marketID) + space);
			sb.append("commodityID:" + delNull(commodityID) + space);

			return sb.toString();
		}
	}

}
