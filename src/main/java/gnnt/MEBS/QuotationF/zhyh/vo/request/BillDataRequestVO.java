/*
 * Builds the body of a bill-data request. RequestVO.sendRequest(Socket) first writes the BILL_DATA
 * byte and then calls sendRequest here. The body is the market ID, the commodity ID, a one-byte
 * calculation flag, a long start and end number, and a trailing string. commodityInfo must be set
 * before sending, because its fields are read directly.
 */
package gnnt.MEBS.QuotationF.zhyh.vo.request;

import gnnt.MEBS.QuotationF.zhyh.ProtocolName;
import gnnt.MEBS.QuotationF.zhyh.vo.CommodityInfo;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 描述:请求提单的信息
 * 
 */
public class BillDataRequestVO extends RequestVO {

	public CommodityInfo commodityInfo;
	public boolean isJoinCalculate;
	public long startNum;
	public long endNum;
	public String moreStr;

	@Override
	protected void sendRequest(DataOutputStream outputArray) throws IOException {

		// delNull turns a null ID or moreStr into an empty UTF string rather than failing.
		outputArray.writeUTF(delNull(commodityInfo.marketID));
		outputArray.writeUTF(delNull(commodityInfo.commodityID));
		// The boolean goes out as one byte, 1 for true and 0 for false.
		outputArray.writeByte(isJoinCalculate ? 1 : 0);
		outputArray.writeLong(startNum);
		outputArray.writeLong(endNum);
		outputArray.writeUTF(delNull(moreStr));
	}

	@Override
	public String toString() {
		String space = "\n"; // 每行间的分隔符
		StringBuffer sb = new StringBuffer();
		sb.append("**" + this.getClass().getName() + "**" + space);
		// Unlike sendRequest, this prints the IDs as they stand, so a null shows as "null".
		sb.append("marketID:" + commodityInfo.marketID + space);
		sb.append("commodityID:" + commodityInfo.commodityID + space);
		sb.append("isJoinCalculate:" + isJoinCalculate + space);
		sb.append("startNum:" + startNum + space);
		sb.append("endNum:" + endNum + space);
		sb.append("morStr:" + delNull(moreStr));
		return sb.toString();
	}

	@Override
	public byte getProtocolName() {
		return ProtocolName.BILL_DATA;
	}

}
