/*
 * Request for the "logout" protocol, carrying only a session ID and answered by a
 * ZyhLogoutResponseVO.
 */
package gnnt.MEBS.QuotationF.zhyh.test.vo.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.QuotationF.zhyh.test.vo.response.ZyhLogoutResponseVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class ZyhLogoutRequestVO extends ReqVO {
	private String SESSIONID;
	
	@Override
	protected void setProtocolName() {
		this.protocolName = "logout";
	}

	@Override
	public RepVO getRepVO() {
		return new ZyhLogoutResponseVO();
	}
	
	/**
	 * A null argument throws NullPointerException from toString; getSessionID parses the stored
	 * text with StrConvertTool.strToLong.
	 */
	public void setSessionID(Long sessionID) {
		this.SESSIONID = sessionID.toString();
	}

	public Long getSessionID() {
		return StrConvertTool.strToLong(SESSIONID);
	}
}
