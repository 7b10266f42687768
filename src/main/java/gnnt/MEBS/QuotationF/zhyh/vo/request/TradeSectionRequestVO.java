/*
 * Requests the trading time sections of one market. The body is the market ID alone, passed
 * through delNull and then written with writeUTF.
 */
package gnnt.MEBS.QuotationF.zhyh.vo.request;

import gnnt.MEBS.QuotationF.zhyh.ProtocolName;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 描述:获取交易时间段请求
 */
public class TradeSectionRequestVO extends RequestVO {

	public String marketID;

	@Override
	protected void sendRequest(DataOutputStream outputArray) throws IOException {
		outputArray.writeUTF(delNull(marketID)); // 市场代码
	}

	@Override
	public byte getProtocolName() {
		return ProtocolName.TRADE_SECTION;
	}
}
