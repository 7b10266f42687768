/*
 * A keep-alive reply with no body, so setValue reads nothing from the stream.
 */
package gnnt.MEBS.QuotationF.zhyh.vo.response;

import gnnt.MEBS.QuotationF.zhyh.ProtocolName;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * 描述:心跳应答，只有协议头
 */
public class HeartResponseVO extends ResponseVO {

	@Override
	public byte getProtocolName() {
		return ProtocolName.HEART;
	}

	@Override
	public void setValue(DataInputStream reader) throws IOException {
	}

	/**
	 * Prints only the class name, since there are no fields to show.
	 */
	@Override
	public String toString() {
		return "**" + this.getClass().getName() + "**";
	}
}
