/*
 * Decodes the older sorted quote list, marked @Deprecated, into Sort records followed by a date
 * and a time. setValue reads a count, that many fixed-layout records, and then two ints;
 * getProtocolName reports ProtocolName.SORT for ResponseVO.getResponseVO. Its record layout has
 * the same field order as SortNewResponseVO, except that current volume, open interest and the buy
 * and sell volumes are 4-byte ints. It has no header and no breed totals.
 */
package gnnt.MEBS.QuotationF.zhyh.vo.response;

import gnnt.MEBS.QuotationF.zhyh.ProtocolName;

import android.graphics.Rect;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName:SortResponseVO
 * @Description: 请求排序回应(如：领涨，领跌，更换成交量，更换成交额，更换持仓量)
 */
@Deprecated
public class SortResponseVO extends ResponseVO {
	/**
	 * Filled by setValue in stream order and never cleared by it.
	 */
	public List<Sort> sortList = new ArrayList<Sort>();
	/**
	 * 0 until setValue reads the two ints that follow the last record.
	 */
	public int date = 0;             //日期
	public int time;                 //时间

	public SortResponseVO() {

	}

	@Override
	public byte getProtocolName() {
		return ProtocolName.SORT;
	}

	@Override
	public void setValue(DataInputStream reader) throws IOException {
		// Record count; zero or a negative value leaves sortList empty, and date and time are
		// still read afterwards.
		int count = reader.readInt();
		for (int i = 0; i < count; i++) {
			Sort sort = new Sort();
			sort.marketID = reader.readUTF(); //市场ID
			sort.commodityID = reader.readUTF(); //商品ID
			sort.yesterBalancePrice = reader.readFloat(); //昨结算
			sort.closePrice = reader.readFloat(); //今收盘
			sort.openPrice = reader.readFloat(); //今开盘
			sort.highPrice = reader.readFloat(); //最高价
			sort.lowPrice = reader.readFloat(); //最低价
			sort.curPrice = reader.readFloat(); //最新价
			sort.totalAmount = reader.readLong(); //总成交量
			sort.totalMoney = reader.readDouble(); //总成交额
			// A 4-byte int here. SortNewResponseVO reads the same position as a long, so a body
			// sent for that protocol cannot be parsed by this method.
			sort.curAmount = reader.readInt(); //现手
			sort.consignRate = reader.readFloat(); //委差
			sort.amountRate = reader.readFloat(); //持仓比
			sort.balancePrice = reader.readFloat(); //结算价
			sort.reserveCount = reader.readInt(); //持仓
			sort.buyAmount = reader.readInt(); //买量
			sort.sellAmount = reader.readInt(); //卖量
			sort.buyPrice = reader.readFloat(); //买价
			sort.sellPrice = reader.readFloat(); //卖价
			sort.moreStr = reader.readUTF(); //扩展字段

			sortList.add(sort);
		}

		// Read after the loop, so these two values land correctly only if the count matched the
		// number of records actually sent.
		this.date = reader.readInt(); //日期
		this.time = reader.readInt(); //时间
	}

	@Override
	public String toString() {
		String sep = "\n";
		StringBuffer sb = new StringBuffer();

		// Prints date and time first, then each record in list order.
		sb.append("**" + getClass().getName() + "**" + sep);
		sb.append("date:" + this.date + sep);
		sb.append("time:" + this.time + sep);

		for (int i = 0; i < sortList.size(); i++) {
			sb.append(sortList.get(i).toString());
			sb.append(sep);
		}

		return sb.toString();
	}

	/**
	 * Inner class; isDraw, hightLightTime and curPriceRect are not read from the stream and keep
	 * false, 0 and null until other code sets them.
	 */
	public class Sort {
		public String marketID;
		public String commodityID;
		public float yesterBalancePrice;
		public float closePrice;
		public float openPrice;
		public float highPrice;
		public float lowPrice;
		public float curPrice;
		public long totalAmount; // 总成交量
		public double totalMoney; // 总成交额
		public int curAmount; // 现手
		public float consignRate; // 委差
		public float amountRate; // 持仓比
		public float balancePrice;
		public int reserveCount;
		public int buyAmount;
		public int sellAmount;
		public float buyPrice;
		public float sellPrice;
		public String moreStr;
		public boolean isDraw; // 是否绘制(自定义)
		public int hightLightTime; // 高亮显示时间(自定义)

		public Rect curPriceRect; //最新价的边框

		@Override
		public String toString() {
			String sep = "\n";
			StringBuffer sb = new StringBuffer();

			sb.append("**" + getClass().getName() + "**" + sep);
			sb.append("marketID:" + this.marketID + sep);
			sb.append("commodityID:" + this.commodityID + sep);
			sb.append("yesterBalancePrice:" + this.yesterBalancePrice + sep); //昨结算
			sb.append("closePrice:" + this.closePrice + sep); //今收盘
			sb.append("openPrice:" + this.openPrice + sep); //今开盘
			sb.append("highPrice:" + this.highPrice + sep); //最高价
			sb.append("lowPrice:" + this.lowPrice + sep); //最低价
			sb.append("curPrice:" + this.curPrice + sep); //最新价
			sb.append("totalAmount:" + this.totalAmount + sep); //总成交量
			sb.append("totalMoney:" + this.totalMoney + sep); // 总成交额
			sb.append("curAmount:" + this.curAmount + sep); //现手
			sb.append("consignRate:" + this.consignRate + sep); //委差
			sb.append("amountRate:" + this.amountRate + sep); //持仓比
			sb.append("balancePrice:" + this.balancePrice + sep); //结算价
			sb.append("reserveCount:" + this.reserveCount + sep); //持仓
			sb.append("buyAmount:" + this.buyAmount + sep); //买量
			sb.append("sellAmount:" + this.sellAmount + sep); //卖量
			sb.append("buyPrice:" + this.buyPrice + sep); //买价
			sb.append("sellPrice:" + this.sellPrice + sep); //卖价
			sb.append("moreStr:" + this.moreStr + sep); //扩展字段

			return sb.toString();
		}
	}
}
