/*
 * Request for the "getsa" protocol, answered by a fresh ZYHGetServiceResponseVO; apart from the
 * public NULL field it carries nothing.
 */
package gnnt.MEBS.QuotationF.zhyh.test.vo.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.QuotationF.zhyh.test.vo.response.ZYHGetServiceResponseVO;

public class ZYHGetServerRequestVO extends ReqVO {
	public String NULL;

	@Override
	protected void setProtocolName() {
		this.protocolName = "getsa";
	}

	@Override
	public RepVO getRepVO() {
		return new ZYHGetServiceResponseVO();
	}
}
