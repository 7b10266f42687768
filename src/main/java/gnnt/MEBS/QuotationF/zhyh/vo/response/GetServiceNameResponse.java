/*
 * Decodes the reply that names the trade service, a single modified-UTF-8 string read by setValue
 * and exposed through getServicerName, which returns null until setValue has run.
 */
package gnnt.MEBS.QuotationF.zhyh.vo.response;

import gnnt.MEBS.QuotationF.zhyh.ProtocolName;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * 获取交易服务名称返回VO
 */
public class GetServiceNameResponse extends ResponseVO {
	private String servicerName;

	@Override
	public void setValue(DataInputStream reader) throws IOException {
		servicerName = reader.readUTF();
	}

	@Override
	public byte getProtocolName() {
		return ProtocolName.GET_SERVICE_NAME;
	}

	public String getServicerName() {
		return servicerName;
	}
}
