/*
 * Parses the MINLINE_INTERVAL reply, whose whole body is one big-endian int that is stored in
 * interval.
 */
package gnnt.MEBS.QuotationF.zhyh.vo.response;

import gnnt.MEBS.QuotationF.zhyh.ProtocolName;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * 描述:服务器实时分时图占用时间
 */
public class MinLineIntervalResponseVO extends ResponseVO {

	public int interval; // 分时图占用的分钟数

	@Override
	public byte getProtocolName() {
		return ProtocolName.MINLINE_INTERVAL;
	}

	@Override
	public void setValue(DataInputStream reader) throws IOException {
		interval = reader.readInt();
	}
}
