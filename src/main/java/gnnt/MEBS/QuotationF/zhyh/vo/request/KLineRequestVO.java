/*
 * Requests K-line bars for one commodity. After the KLine protocol byte, the body holds the market
 * ID, the commodity ID, the bar type as an int and the start time as a long. The type constants
 * are the values placed in kLintType.
 */
package gnnt.MEBS.QuotationF.zhyh.vo.request;

import gnnt.MEBS.QuotationF.zhyh.ProtocolName;
import gnnt.MEBS.QuotationF.zhyh.vo.CommodityInfo;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 描述:请求K线数据
 * 
 */
public class KLineRequestVO extends RequestVO {

	/**
	 * The type codes are 0, 1, 2 and 5, not a contiguous range.
	 */
	public static final int DAYKLINE = 0;// 日k线
	public static final int MINKLINE = 1;// 分钟k线
	public static final int MONTHKLINE = 2;// 月k线
	public static final int MIN5KLINE = 5;// 5分钟k线

	public CommodityInfo commodityInfo;
	public int kLintType;
	public long startTime;

	@Override
	protected void sendRequest(DataOutputStream outputArray) throws IOException {
		
		// There is no delNull here, so both IDs must be non-null. writeUTF throws a
		// NullPointerException on null, and RequestVO logs it and rethrows it as an IOException.
		outputArray.writeUTF(commodityInfo.marketID); // 市场代码
		outputArray.writeUTF(commodityInfo.commodityID); // 商品代码
		outputArray.writeInt(kLintType); // 请求的k线类型
		outputArray.writeLong(startTime); // 请求的开始时间

	}

	@Override
	public String toString() {
		String space = "\n"; // 每行间的分隔符
		StringBuffer sb = new StringBuffer();
		sb.append("**" + this.getClass().getName() + "**" + space);
		sb.append("marketID:" + commodityInfo.marketID + space); // 市场代码
		sb.append("commodityID:" + commodityInfo.commodityID + space); // 商品代码
		sb.append("kLintType:" + kLintType + space); // 请求的k线类型
		sb.append("startTime:" + startTime + space); // 请求的开始时间

		return sb.toString();
	}

	@Override
	public byte getProtocolName() {
		return ProtocolName.KLine;
	}

}
