/*
 * Requests the server time of one market. The body is only the market ID, written by writeUTF as a
 * two-byte length followed by modified UTF-8.
 */
package gnnt.MEBS.QuotationF.zhyh.vo.request;

import gnnt.MEBS.QuotationF.zhyh.ProtocolName;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 描述:获取服务器时间请求
 */
public class DateTimeRequestVO extends RequestVO {

	public String marketID;

	@Override
	protected void sendRequest(DataOutputStream outputArray) throws IOException {
		outputArray.writeUTF(delNull(marketID)); // 市场代码
	}

	@Override
	public byte getProtocolName() {
		return ProtocolName.DATETIME;
	}
}
