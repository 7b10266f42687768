/*
 * Writes the body of the commodity-property request: two strings followed by two ints.
 */
package gnnt.MEBS.QuotationF.zhyh.vo.request;

import gnnt.MEBS.QuotationF.zhyh.ProtocolName;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 描述:获取商品属性请求（商品代码为空时取整个市场的商品）
 */
public class CommodityPropertyRequestVO extends RequestVO {

	public String marketID;
	public String commodityID;
	public int date;
	public int time;

	@Override
	protected void sendRequest(DataOutputStream outputArray) throws IOException {
		// The order of these writes is the wire layout the server reads; changing it would shift
		// every later field.
		outputArray.writeUTF(delNull(marketID)); // 市场代码
		outputArray.writeUTF(delNull(commodityID)); // 商品代码
		outputArray.writeInt(date); // 上次获取的日期
		outputArray.writeInt(time); // 上次获取的时间
	}

	@Override
	public byte getProtocolName() {
		return ProtocolName.COMMODITY_PROPERTY;
	}
}
