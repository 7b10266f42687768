/*
 * An HTTP request for a commodity's five-minute K-line file; getProtocolName returns
 * HTTP_5MIN_LINE so it can be told apart.
 */
package gnnt.MEBS.QuotationF.zhyh.vo.http;

import gnnt.MEBS.QuotationF.zhyh.ProtocolName;

/**
 * 描述:HTTP获取历史5分钟K线文件
 */
public class FiveMinLineHttpRequestVO extends HttpRequestVO {

	public String marketID;
	public String commodityID;

	@Override
	public byte getProtocolName() {
		return ProtocolName.HTTP_5MIN_LINE;
	}
}
