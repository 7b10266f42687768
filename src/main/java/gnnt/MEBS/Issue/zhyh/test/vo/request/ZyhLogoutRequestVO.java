/*
 * Request for the "logout" protocol that carries only a session ID, stored as text from a Long and
 * read back through StrConvertTool.strToLong. getRepVO returns a new ZyhLogoutResponseVO.
 */
package gnnt.MEBS.Issue.zhyh.test.vo.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Issue.zhyh.test.vo.response.ZyhLogoutResponseVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class ZyhLogoutRequestVO extends ReqVO {
	
	private String SESSIONID;	// 会话标识
	
	/**
	 * 设置 protocol 名称.
	 */
	@Override
	protected void setProtocolName() {
		this.protocolName = "logout";
	}

	@Override
	public RepVO getRepVO() {
		return new ZyhLogoutResponseVO();
	}
	
	/******************************
	 * getter && setter
	 ******************************/
	public void setSessionID(Long sessionID) {
		// A null Long throws NullPointerException here; 9L is kept as "9".
		this.SESSIONID = sessionID.toString();
	}
	
	public Long getSessionID() {
		return StrConvertTool.strToLong(SESSIONID);
	}

}
