/*
 * Parses the server-time reply: a UTF string with the market ID, then the date and the time as two
 * big-endian ints.
 */
package gnnt.MEBS.QuotationF.zhyh.vo.response;

import gnnt.MEBS.QuotationF.zhyh.ProtocolName;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * 描述:服务器时间
 */
public class DateTimeResponseVO extends ResponseVO {

	public String marketID;
	public int date; // 日期 yyyyMMdd
	public int time; // 时间 HHmmss

	@Override
	public byte getProtocolName() {
		return ProtocolName.DATETIME;
	}

	@Override
	public void setValue(DataInputStream reader) throws IOException {
		marketID = reader.readUTF(); // 市场编号
		// The reads must follow the order the server writes; swapping them would mix up date and
		// time.
		date = reader.readInt();
		time = reader.readInt();
	}
}
