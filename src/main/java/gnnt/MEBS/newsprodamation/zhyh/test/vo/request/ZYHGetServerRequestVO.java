/*
 * Request value object for the getsa protocol whose getRepVO returns a new ZYHGetServiceResponseVO
 * on each call.
 */
package gnnt.MEBS.newsprodamation.zhyh.test.vo.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.newsprodamation.zhyh.test.vo.response.ZYHGetServiceResponseVO;

public class ZYHGetServerRequestVO extends ReqVO {
	public String NULL;

	protected void setProtocolName() {
		this.protocolName = "getsa";
	}

	public RepVO getRepVO() {
		return new ZYHGetServiceResponseVO();
	}
}
