/*
 * Writes the MARKET_RANK byte, then modeId and num as two ints, in that order.
 */
package gnnt.MEBS.QuotationF.zhyh.vo.request;

import gnnt.MEBS.QuotationF.zhyh.ProtocolName;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 描述:涨幅榜的请求数据
 */
public class MarketRankRequestVO extends RequestVO {
	public int modeId;
	public int num;

	@Override
	protected void sendRequest(DataOutputStream outputArray) throws IOException {
		outputArray.writeInt(modeId);
		outputArray.writeInt(num);
	}

	@Override
	public byte getProtocolName() {
		return ProtocolName.MARKET_RANK;
	}

}
