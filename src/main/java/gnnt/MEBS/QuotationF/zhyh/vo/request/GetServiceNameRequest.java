package gnnt.MEBS.QuotationF.zhyh.vo.request;

import gnnt.MEBS.QuotationF.zhyh.ProtocolName;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 描述:请求名字
 * 
 */
public class GetServiceNameRequest extends RequestVO {

	@Override
	protected void sendRequest(DataOutputStream outputArray) throws IOException {
		// 只有协议头，没有请求体
	}

	@Override
	public byte getProtocolName() {
		// The request is the single protocol byte.
		return ProtocolName.GET_SERVICE_NAME;
	}

}
