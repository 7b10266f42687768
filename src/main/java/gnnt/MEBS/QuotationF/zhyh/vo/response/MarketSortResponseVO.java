/*
 * Decodes a market sorting reply, marked deprecated, into MarketSort rows. Its layout matches the
 * market ranking reply but has no leading mode int and no commodity name per row, so the two
 * decoders cannot be swapped. setValue reads the rank count, the row count and then the rows in
 * fixed field order. toString prints num followed by each row.
 */
package gnnt.MEBS.QuotationF.zhyh.vo.response;

import gnnt.MEBS.QuotationF.zhyh.ProtocolName;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 市场排序返回VO
 *
 */
@Deprecated
public class MarketSortResponseVO extends ResponseVO
{
	// 返回参数
	public int num; // 排行个数

	public List<MarketSort> marketSortList = new ArrayList<MarketSort>();

	@Override
	public byte getProtocolName()
	{
		return ProtocolName.MARKET_SORT;
	}

	@Override
	public void setValue(DataInputStream reader) throws IOException
	{
		// Stored as sent, separately from the row count read next, which alone drives the loop.
		num = reader.readInt(); // 排行个数
		int count = reader.readInt(); // 数据个数

		// A row count of zero or less yields an empty list; each row uses 2 strings, 2 floats and
		// 1 byte.
		for (int i = 0; i < count; i++)
		{
			MarketSort marketSort = new MarketSort();
			marketSort.marketID = reader.readUTF();
			marketSort.commodityID = reader.readUTF();
			marketSort.curPrice = reader.readFloat();
			marketSort.status = reader.readByte();
			marketSort.value = reader.readFloat();
			marketSortList.add(marketSort);
		}
	}

	public class MarketSort
	{
		public String marketID; // 市场编号
		public String commodityID; // 商品编号
		public float curPrice; // 价格
		public byte status; // 状态
		public float value; // 值

		/**
		 * Each field goes on its own line under a header with the class name.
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

	/**
	 * Rows are printed in the order received, each followed by a blank line.
	 */
	public String toString()
	{
		String sep = "\n";
		StringBuffer sb = new StringBuffer();
		sb.append("**" + getClass().getName() + "**" + sep);
		sb.append("num:" + num + sep);
		for (int i = 0; i < marketSortList.size(); i++)
		{
			sb.append(marketSortList.get(i).toString());
			sb.append(sep);
		}

		return sb.toString();
	}
}
