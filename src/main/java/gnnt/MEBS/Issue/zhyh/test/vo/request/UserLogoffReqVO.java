/*
 * Request for the "user_logoff" protocol that holds a user ID in U and a session ID in S_I, both
 * strings exposed through getUserID and getSessionID. getRepVO returns a new UserLogoffRepVO.
 */
package gnnt.MEBS.Issue.zhyh.test.vo.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Issue.zhyh.test.vo.response.UserLogoffRepVO;

/**
 * UserLogoffReqVO
 * 
 * @Explain 注销
 */
public class UserLogoffReqVO extends ReqVO {

	private String U;

	private String S_I;

	@Override
	public void setProtocolName() {
		this.protocolName = "user_logoff";
	}

	@Override
	public RepVO getRepVO() {
		return new UserLogoffRepVO();
	}

	public String getUserID() {
		return U;
	}

	public void setUserID(String userID) {
		this.U = userID;
	}

	public String getSessionID() {
		return S_I;
	}

	public void setSessionID(String sessionID) {
		this.S_I = sessionID;
	}

}
