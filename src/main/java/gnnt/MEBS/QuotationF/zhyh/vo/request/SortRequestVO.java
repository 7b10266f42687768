/*
 * Builds the older sort request. After the SORT byte it sends the market ID, a sort type byte, a
 * sequence byte, and then start number, end number, date and time as four-byte ints.
 */
package gnnt.MEBS.QuotationF.zhyh.vo.request;

import gnnt.MEBS.QuotationF.zhyh.ProtocolName;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 描述:商品排序
 * 
 */
@Deprecated
public class SortRequestVO extends RequestVO {

	public String marketID;
	public byte sortType;
	public byte sequenceType;
	public int startNum;
	public int endNum;
	public int date = 0;
	public int time;

	@Override
	protected void sendRequest(DataOutputStream outputArray) throws IOException {

		// A null marketID goes out as an empty string.
		outputArray.writeUTF(delNull(marketID)); // 市场代码
		outputArray.writeByte(sortType); // / 排序类型
		outputArray.writeByte(sequenceType); // 顺逆序
		// The row range is sent as ints here, while BillDataRequestVO sends its range as longs.
		outputArray.writeInt(startNum);
		outputArray.writeInt(endNum);
		outputArray.writeInt(date);
		outputArray.writeInt(time);

	}

	@Override
	public String toString() {
		String space = "\n"; // 每行间的分隔符
		StringBuffer sb = new StringBuffer();
		sb.append("**" + this.getClass().getName() + "**" + space);
		sb.append("marketID:" + delNull(marketID) + space);
		sb.append("sortType:" + sortType + space);
		sb.append("sequenceType:" + sequenceType + space);
		sb.append("startNum:" + startNum + space);
		sb.append("endNum:" + endNum + space);
		sb.append("date:" + date + space);
		sb.append("time:" + time + space);
		return sb.toString();
	}

	@Override
	public byte getProtocolName() {
		return ProtocolName.SORT;
	}

}
