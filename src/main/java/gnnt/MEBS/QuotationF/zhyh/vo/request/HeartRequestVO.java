/*
 * A keep-alive request with an empty body.
 */
package gnnt.MEBS.QuotationF.zhyh.vo.request;

import gnnt.MEBS.QuotationF.zhyh.ProtocolName;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 描述:心跳请求，只有协议头
 */
public class HeartRequestVO extends RequestVO {

	/**
	 * Writes nothing, so the HEART protocol code alone makes up the message.
	 */
	@Override
	protected void sendRequest(DataOutputStream outputArray) throws IOException {
	}

	@Override
	public byte getProtocolName() {
		return ProtocolName.HEART;
	}
}
