/*
 * Parses the clear push sent under the CLEAR code. Its body holds only the market ID, read as a
 * single length-prefixed UTF string.
 */
package gnnt.MEBS.QuotationF.zhyh.vo.response;

import gnnt.MEBS.QuotationF.zhyh.ProtocolName;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * 描述:服务器清盘推送（该市场的缓存数据作废）
 */
public class ClearResponseVO extends ResponseVO {

	public String marketID;

	@Override
	public byte getProtocolName() {
		return ProtocolName.CLEAR;
	}

	@Override
	public void setValue(DataInputStream reader) throws IOException {
		marketID = reader.readUTF(); // 市场编号
	}
}
