/*
 * Builds the newer sort request. After the SORT_NEW byte come the market ID, a count, an optional
 * breed ID, the sort type and sequence bytes, the start and end row ints, and date and time.
 */
package gnnt.MEBS.QuotationF.zhyh.vo.request;

import gnnt.MEBS.QuotationF.zhyh.ProtocolName;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 描述:商品排序新接口
 */
public class SortNewRequestVO extends RequestVO {

	public String marketID;
	public int count = 1;
	public int breedID = -1;
	public byte sortType;
	public byte sequenceType;
	public int startNum;
	public int endNum;
	public int date = 0;
	public int time;

	@Override
	public byte getProtocolName() {
		return ProtocolName.SORT_NEW;
	}

	@Override
	protected void sendRequest(DataOutputStream outputArray) throws IOException {
		outputArray.writeUTF(delNull(marketID));
		outputArray.writeInt(count);
		// The breed ID is sent only when count is positive. With the defaults count 1 and breedID
		// -1, the body carries -1. With count 0, the next field after count is sortType.
		if (count > 0) {
			outputArray.writeInt(breedID);
		}
		outputArray.writeByte(sortType);
		outputArray.writeByte(sequenceType);
		outputArray.writeInt(startNum);
		outputArray.writeInt(endNum);
		outputArray.writeInt(date);
		outputArray.writeInt(time);
	}

}
