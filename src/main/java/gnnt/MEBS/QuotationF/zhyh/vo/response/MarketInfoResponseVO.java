/*
 * Decodes the reply listing the markets a quote host supports into MarketInfo entries and a
 * refresh interval. The int count and the market records come first, and timeInterval is read
 * last, after the loop. Reading the interval earlier would misalign the whole reply.
 */
package gnnt.MEBS.QuotationF.zhyh.vo.response;

import gnnt.MEBS.QuotationF.zhyh.ProtocolName;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 获取服务主机所支持的市场信息返回VO
 */
public class MarketInfoResponseVO extends ResponseVO {
	public int timeInterval; // 刷新时间间隔
	/**
	 * Filled only by appending in setValue, so it stays empty until a reply is decoded.
	 */
	public List<MarketInfo> marketInfoList = new ArrayList<MarketInfoResponseVO.MarketInfo>();

	@Override
	public byte getProtocolName() {
		return ProtocolName.MARKETINFO;
	}

	@Override
	public void setValue(DataInputStream reader) throws IOException {
		int count = reader.readInt(); // 数据个数

		for (int i = 0; i < count; i++) {
			MarketInfo marketInfo = new MarketInfo();
			marketInfo.marketID = reader.readUTF();
			marketInfo.marketName = reader.readUTF();
			marketInfo.marketType = reader.readInt();
			marketInfo.commodityNum = reader.readInt();
			marketInfoList.add(marketInfo);
		}
		// Comes after every market record on the wire; with a count of 0 it directly follows the
		// count.
		timeInterval = reader.readInt();
	}

	public class MarketInfo {
		public String marketID; // 市场编号
		public String marketName; // 市场名称
		public int marketType; // 交易模式
		public int commodityNum; // 交易的品种个数

		/**
		 * Prints the four fields, each on its own line, under a header with the class name.
		 */
		public String toString() {
			String sep = "\n";
			StringBuffer sb = new StringBuffer();
			sb.append("**" + getClass().getName() + "**" + sep);
			sb.append("marketID:" + marketID + sep);
			sb.append("marketName:" + marketName + sep);
			sb.append("marketType:" + marketType + sep);
			sb.append("commodityNum:" + commodityNum + sep);
			return sb.toString();
		}
	}

	/**
	 * Prints the interval first, then each market followed by a blank line, in the order they were
	 * received.
	 */
	public String toString() {
		String sep = "\n";
		StringBuffer sb = new StringBuffer();
		sb.append("**" + getClass().getName() + "**" + sep);
		sb.append("timeInterval:" + timeInterval + sep);
		for (int i = 0; i < marketInfoList.size(); i++) {
			sb.append(marketInfoList.get(i).toString());
			sb.append(sep);
		}

		return sb.toString();
	}
}
