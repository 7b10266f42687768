/*
 * Decodes a tick-by-tick quote reply from a big-endian DataInputStream into public fields and a
 * list of BillData records. setValue reads a fixed header, then an int count of records, then one
 * trailing string. Every read must follow the server's byte order exactly, because a single
 * misplaced read shifts all later values. The toString methods only format what setValue has
 * filled.
 */
package gnnt.MEBS.QuotationF.zhyh.vo.response;

import gnnt.MEBS.QuotationF.zhyh.ProtocolName;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 分笔行情返回VO
 */
public class BillDataResponseVO extends ResponseVO {
	public String marketID;
	public String commodityID;
	public boolean isJoinCalculate;
	public long startNum;
	public long endNum;
	/**
	 * setValue appends to this list without clearing it, so calling setValue twice on one instance
	 * leaves both batches in it.
	 */
	public List<BillData> billDataList = new ArrayList<BillData>();
	public String moreStr;// 更多数据

	@Override
	public byte getProtocolName() {
		return ProtocolName.BILL_DATA;
	}

	@Override
	public void setValue(DataInputStream reader) throws IOException {

		marketID = reader.readUTF(); // 市场编号
		commodityID = reader.readUTF(); // 商品编号
		// Only the byte value 1 gives true; 0 or any other value gives false.
		isJoinCalculate = reader.readByte() == 1;// 是否计算均价
		startNum = reader.readLong(); // 近期查询起始号
		endNum = reader.readLong(); // 近期查询截止号
		// A count of zero or less skips the loop and leaves the list empty, but the trailing
		// moreStr is still read.
		int count = reader.readInt(); // 数据个数

		for (int i = 0; i < count; i++) {
			BillData billData = new BillData();
			billData.tradeDate = reader.readInt();// 行情日期
			billData.tradeTime = reader.readInt();// 交易时间
			// The long is narrowed to int, so only its low 32 bits are kept; a value above
			// Integer.MAX_VALUE wraps to a negative number.
			billData.num = (int) reader.readLong();// 序号
			billData.reserveCount = reader.readInt();// 增仓量
			billData.buyPrice = reader.readFloat();// 买价
			billData.curPrice = reader.readFloat();// 成交价
			billData.sellPrice = reader.readFloat();// 卖价
			billData.totalAmount = reader.readLong();// 总成交量
			billData.totalMoney = reader.readDouble();// 总成交金额
			billData.openAmount = reader.readInt();// 开仓量
			billData.closeAmount = reader.readInt();// 平仓量
			billData.balancePrice = reader.readFloat();// 均价
			// This per-record string must be read here, before the next record's tradeDate, to
			// stay aligned with the stream.
			billData.moreStr = reader.readUTF();// 更多数据
			billDataList.add(billData);
		}
		// This is read once after all records and is separate from each record's moreStr.
		moreStr = reader.readUTF();// 更多数据
	}

	public class BillData {
		public int tradeDate;
		public int tradeTime;
		public int num;
		public int reserveCount;
		public float buyPrice;
		public float curPrice;
		public float sellPrice;
		public long totalAmount;
		public double totalMoney;
		public int openAmount;
		public int closeAmount;
		public float balancePrice;
		public String moreStr;

		/**
		 * The output omits moreStr; each field goes on its own line after a header with the class
		 * name.
		 */
		public String toString() {
			String sep = "\n";
			StringBuffer sb = new StringBuffer();
			sb.append("**" + getClass().getName() + "**" + sep);
			sb.append("tradeDate:" + tradeDate + sep);
			sb.append("tradeTime:" + tradeTime + sep);
			sb.append("num:" + num + sep);
			sb.append("reserveCount:" + reserveCount + sep);
			sb.append("buyPrice:" + buyPrice + sep);
			sb.append("curPrice:" + curPrice + sep);
			sb.append("sellPrice:" + sellPrice + sep);
			sb.append("totalAmount:" + totalAmount + sep);
			sb.append("totalMoney:" + totalMoney + sep);
			sb.append("openAmount:" + openAmount + sep);
			sb.append("closeAmount:" + closeAmount + sep);
			sb.append("balancePrice:" + balancePrice + sep);
			return sb.toString();
		}

	}

	/**
	 * Record strings are appended in list order, each followed by a blank line; moreStr is not
	 * printed.
	 */
	public String toString() {
		String sep = "\n";
		StringBuffer sb = new StringBuffer();
		sb.append("**" + getClass().getName() + "**" + sep);
		sb.append("marketID:" + marketID + sep);
		sb.append("commodityID:" + commodityID + sep);
		sb.append("isJoinCalculate:" + isJoinCalculate + sep);
		sb.append("startNum:" + startNum + sep);
		sb.append("endNum:" + endNum + sep);
		for (int i = 0; i < billDataList.size(); i++) {
			sb.append(billDataList.get(i).toString());
			sb.append(sep);
		}

		return sb.toString();
	}
}
