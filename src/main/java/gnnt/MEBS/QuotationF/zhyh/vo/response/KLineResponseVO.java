/*
 * Decodes a candlestick reply from a DataInputStream: a commodity identity, a file number, a
 * K-line type and an int-counted run of KLineData bars. Each bar is tagged with a flag derived
 * from the file number in the header. toString reads commodityInfo, so it needs setValue to have
 * run first, or it throws NullPointerException.
 */
package gnnt.MEBS.QuotationF.zhyh.vo.response;

import gnnt.MEBS.QuotationF.zhyh.ProtocolName;
import gnnt.MEBS.QuotationF.zhyh.vo.CommodityInfo;
import gnnt.MEBS.QuotationF.zhyh.vo.KLineData;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * K线行情返回VO
 */
public class KLineResponseVO extends ResponseVO {
	public CommodityInfo commodityInfo;
	public int kLineType;
	public short preFileNO;
	public List<KLineData> kLineDataList = new ArrayList<KLineData>();

	@Override
	public byte getProtocolName() {
		return ProtocolName.KLine;
	}

	@Override
	public void setValue(DataInputStream reader) throws IOException {
		// Java evaluates arguments left to right, so the first string read becomes the
		// constructor's first parameter and the second string the second.
		commodityInfo = new CommodityInfo(reader.readUTF(), reader.readUTF());
		// Read as a 2-byte short, so the stream must carry exactly 2 bytes here, or every later
		// field is misaligned.
		preFileNO = reader.readShort(); // 返回给服务器的数据文件号
		kLineType = reader.readInt(); // K线类型
		int num = reader.readInt(); // 数据个数

		for (int i = 0; i < num; i++) {
			KLineData kLineData = new KLineData();
			kLineData.date = reader.readLong();// 行情时间
			kLineData.highPrice = reader.readFloat();// 最高价
			kLineData.lowPrice = reader.readFloat();// 最低价
			kLineData.openPrice = reader.readFloat();// 开盘价
			kLineData.closePrice = reader.readFloat();// 收盘价
			kLineData.totalAmount = reader.readLong();// 总成交量
			kLineData.totalMoney = reader.readDouble(); // 总成交额
			kLineData.balancePrice = reader.readFloat();// 均价
			kLineData.reserveCount = reader.readLong();// 持仓量
			// Every bar in one reply gets the same flag, preFileNO plus one computed in int, so a
			// preFileNO of 4 tags every bar with 5.
			kLineData.tradeDayFlag = preFileNO+1; // 数据标识符
			kLineDataList.add(kLineData);
		}
	}

	public String toString() {
		String sep = "\n";
		StringBuffer sb = new StringBuffer();
		sb.append("**" + getClass().getName() + "**" + sep);
		sb.append("commodityID:" + commodityInfo.commodityID + sep);
		sb.append("marketID:" + commodityInfo.marketID + sep);
		sb.append("kLineType:" + kLineType + sep);
		sb.append("preFileNO:" + preFileNO + sep);
		for (int i = 0; i < kLineDataList.size(); i++) {
			sb.append(kLineDataList.get(i).toString());
			sb.append(sep);
		}

		return sb.toString();
	}
}
