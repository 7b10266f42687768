/*
 * Decodes an intraday minute-data reply: a market and a commodity string, an int count, then
 * MinData records of date, time, price, volume, average price and position change. setValue never
 * assigns type, date or time, so on a newly created instance they stay 0 unless other code sets
 * them, and toString prints those values as they stand.
 */
package gnnt.MEBS.QuotationF.zhyh.vo.response;

import gnnt.MEBS.QuotationF.zhyh.ProtocolName;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 分时数据返回VO
 */
public class MinDataResponseVO extends ResponseVO {
	public String marketID;
	public String commodityID;
	public byte type; // 返回数据时会赋值
	/**
	 * The explicit 0 only matches the int default; setValue in this class leaves the field
	 * untouched.
	 */
	public int date=0;// 返回数据时会赋值
	public int time; // 返回数据时会赋值
	public List<MinData> minDataList = new ArrayList<MinData>();

	@Override
	public byte getProtocolName() {
		return ProtocolName.MIN_DATA;
	}

	@Override
	public void setValue(DataInputStream reader) throws IOException {

		marketID = reader.readUTF(); // 市场编号
		commodityID = reader.readUTF(); // 商品编号
		// A count of zero or less leaves minDataList empty; a stream cut short throws EOFException
		// partway through, leaving only the records read so far.
		int count = reader.readInt(); // 数据个数

		for (int i = 0; i < count; i++) {
			MinData minData = new MinData();
			minData.tradeDate = reader.readInt();// 行情日期
			minData.tradeTime = reader.readInt();// 行情时间
			minData.curPrice = reader.readFloat();// 成交价
			// Volume is an 8-byte long on the wire, while reserveCount below is a 4-byte int.
			minData.totalAmount = reader.readLong();// 成交量
			minData.averPrice = reader.readFloat();// 均价
			minData.reserveCount = reader.readInt();// 增仓量

			minDataList.add(minData);
		}
	}

	public class MinData {
		public int tradeDate;
		public int tradeTime;
		public float curPrice;
		public long totalAmount;
		public float averPrice;
		public int reserveCount;

		/**
		 * Each field goes on its own line under a header with the class name.
		 */
		public String toString() {
			String sep = "\n";
			StringBuffer sb = new StringBuffer();
			sb.append("**" + getClass().getName() + "**" + sep);
			sb.append("tradeDate:" + tradeDate + sep);
			sb.append("tradeTime:" + tradeTime + sep);
			sb.append("curPrice:" + curPrice + sep);
			sb.append("totalAmount:" + totalAmount + sep);
			sb.append("averPrice:" + averPrice + sep);
			sb.append("reserveCount:" + reserveCount + sep);
			return sb.toString();
		}

	}

	/**
	 * type, date and time print as stored, 0 unless something other than setValue assigned them.
	 */
	public String toString() {
		String sep = "\n";
		StringBuffer sb = new StringBuffer();
		sb.append("**" + getClass().getName() + "**" + sep);
		sb.append("marketID:" + marketID + sep);
		sb.append("commodityID:" + commodityID + sep);
		sb.append("type:" + type + sep);
		sb.append("date:" + date + sep);
		sb.append("time:" + time + sep);
		for (int i = 0; i < minDataList.size(); i++) {
			sb.append(minDataList.get(i).toString());
			sb.append(sep);
		}

		return sb.toString();
	}
}
