/*
 * Request object for the init_money_pwd protocol. It carries a user ID and a session ID, and names
 * InitMoneyPwdRepVO as its response type.
 */
package gnnt.MEBS.bankinterface.zhyh.vo.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.bankinterface.zhyh.vo.response.InitMoneyPwdRepVO;

public class InitMoneyPwdReqVO extends ReqVO {
	private String U;		//用户编号

	private String S_I;	// 会话编号

	/**
	 * @return 用户编号
	 */
	public String getUserID() {
		return U;
	}
	/**
	 * @param userID 用户编号
	 */
	public void setUserID(String userID) {
		this.U = userID;
	}
	/**
	 * @return 上一次commID下发来的SESSION_ID
	 */
	public String getSessionID() {
		// The getter returns the stored string, while the setter takes a long. After
		// setSessionID(42L) this returns "42", so a caller that needs a long must convert it.
		return S_I;
	}

	/**
	 * @param sessionID 上一次commID下发来的SESSION_ID
	 */
	public void setSessionID(long sessionID) {
		this.S_I = String.valueOf(sessionID);
	}

	@Override
	protected void setProtocolName() {
		this.protocolName = "init_money_pwd";
	}
	@Override
	public RepVO getRepVO() {
		return new InitMoneyPwdRepVO();
	}
}
