/*
 * Request value object for the logout protocol holding only a session ID, stored as text from a
 * non-null Long and parsed back by getSessionID.
 */
package gnnt.MEBS.newsprodamation.zhyh.test.vo.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;
import gnnt.MEBS.newsprodamation.zhyh.test.vo.response.ZyhLogoutResponseVO;

public class ZyhLogoutRequestVO extends ReqVO {
	private String SESSIONID;

	protected void setProtocolName() {
		this.protocolName = "logout";
	}

	public RepVO getRepVO() {
		return new ZyhLogoutResponseVO();
	}

	public void setSessionID(Long sessionID) {
		this.SESSIONID = sessionID.toString();
	}

	public Long getSessionID() {
		return Long.valueOf(StrConvertTool.strToLong(this.SESSIONID));
	}
}
