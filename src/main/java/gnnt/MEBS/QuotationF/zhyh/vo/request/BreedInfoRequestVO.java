/*
 * Sends the BREED_INFO byte followed by one int holding the trade mode.
 */
package gnnt.MEBS.QuotationF.zhyh.vo.request;

import gnnt.MEBS.QuotationF.zhyh.ProtocolName;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 描述:品种请求
 * 
 */
public class BreedInfoRequestVO extends RequestVO {
	public int tradeType; // 交易模式 1 正常 2 仓单

	@Override
	protected void sendRequest(DataOutputStream outputArray) throws IOException {

		// The mode goes out as a four-byte int, not a byte.
		outputArray.writeInt(tradeType);// / 交易模式 1 正常 2 仓单

	}

	@Override
	public byte getProtocolName() {
		return ProtocolName.BREED_INFO;
	}

}
