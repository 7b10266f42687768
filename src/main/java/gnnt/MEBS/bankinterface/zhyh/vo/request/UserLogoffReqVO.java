/*
 * Request object for the user_logoff protocol. It carries a user ID and a session ID, and names
 * UserLogoffRepVO as its response type.
 */
package gnnt.MEBS.bankinterface.zhyh.vo.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.bankinterface.zhyh.vo.response.UserLogoffRepVO;

/**
 * @name UserLogoffReqVO
 * @description 登出VO
 * 
 */
public class UserLogoffReqVO extends ReqVO {

	/**
	 * 用户编号
	 */
	private String U;

	/**
	 * 会话编号
	 */
	private String S_I;

	public void setProtocolName() {
		this.protocolName = "user_logoff";
	}

	public RepVO getRepVO() {
		return new UserLogoffRepVO();
	}

	public String getUserID() {
		return U;
	}

	public void setUserID(String u) {
		U = u;
	}

	/**
	 * Both the getter and the setter use String, so the session ID is passed through exactly as
	 * set. InitMoneyPwdReqVO, by contrast, converts from a long.
	 */
	public String getSessionID() {
		return S_I;
	}

	public void setSessionID(String sessionID) {
		this.S_I = sessionID;
	}
}
