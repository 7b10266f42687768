/*
 * Decodes a ranking reply for a chosen market: two header ints, then an int-counted list of
 * MarketRank rows, each giving a commodity's price, status byte and ranking value. num comes from
 * the header and is stored as sent, so it need not equal the number of rows actually read. No
 * toString is defined for the outer class, so it prints with the inherited form.
 */
package gnnt.MEBS.QuotationF.zhyh.vo.response;

import gnnt.MEBS.QuotationF.zhyh.ProtocolName;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 指定市场排行返回VO
 *
 */
public class MarketRankResponseVO extends ResponseVO
{
	// 返回参数
	public int modeId; // 交易模式
	public int num; // 排行个数

	public List<MarketRank> marketSortList = new ArrayList<MarketRank>();

	@Override
	public byte getProtocolName()
	{
		return ProtocolName.MARKET_RANK;
	}

	@Override
	public void setValue(DataInputStream reader) throws IOException
	{
		// The header order is mode, then num, then the row count; swapping any two reads corrupts
		// every later value.
		modeId = reader.readInt();
		num = reader.readInt(); // 排行个数
		int count = reader.readInt(); // 数据个数

		for (int i = 0; i < count; i++)
		{
			MarketRank marketSort = new MarketRank();
			marketSort.marketID = reader.readUTF();
			marketSort.commodityID = reader.readUTF();
			marketSort.commodityName = reader.readUTF();
			marketSort.curPrice = reader.readFloat();
			// The status is a single byte on the wire, unlike the int status in the commodity
			// property reply.
			marketSort.status = reader.readByte();
			marketSort.value = reader.readFloat();
			marketSortList.add(marketSort);
		}
	}

	public class MarketRank
	{
		public String marketID; // 市场编号
		public String commodityID; // 商品编号
		public String commodityName; // 商品名称
		public float curPrice; // 价格
		public byte status; // 状态（商品状态）
		public float value; // 值

		/**
		 * commodityName is read from the stream but left out of this text.
		 */
		public String toString()
		{
			String sep = "\n";
			StringBuffer sb = new StringBuffer();
			sb.append("**" + getClass().getName() + "**" + sep);
			sb.append("marketID:" + marketID + sep);
			sb.append("commodityID:" + commodityID + sep);
			sb.append("curPrice:" + curPrice + sep);
			sb.append("status:" + status + sep);
			sb.append("value:" + value + sep);
			return sb.toString();
		}
	}
}
