/*
 * Tells the server which page the client is showing. The body is curPage, written as one four-byte
 * big-endian int.
 */
package gnnt.MEBS.QuotationF.zhyh.vo.request;

import gnnt.MEBS.QuotationF.zhyh.ProtocolName;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 描述:告知服务器客户端当前所在页面
 */
public class SetPageRequestVO extends RequestVO {

	public int curPage;

	@Override
	protected void sendRequest(DataOutputStream outputArray) throws IOException {
		outputArray.writeInt(curPage); // 当前页
	}

	@Override
	public byte getProtocolName() {
		return ProtocolName.SET_CURRENT_PAGE;
	}
}
