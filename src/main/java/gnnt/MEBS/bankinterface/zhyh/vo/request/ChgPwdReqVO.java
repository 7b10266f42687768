/*
 * Request object for the change_password protocol. It holds a user ID, a session ID and the old
 * and new passwords, and names ChgPwdRepVO as its response. Its fields match
 * ChangeFundsPasswordReqVO; only the protocol name and the response type differ.
 */
package gnnt.MEBS.bankinterface.zhyh.vo.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.bankinterface.zhyh.vo.response.ChgPwdRepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class ChgPwdReqVO extends ReqVO {

	private String U;

	private String S_I;	// 会话编号
	
	private String OLD_PASSWORD;//原密码
	
	private String NEW_PASSWORD;//新密码
	
	public void setProtocolName() {
		this.protocolName = "change_password";
	}
	/**
	 * A new ChgPwdRepVO is built on every call, so two calls never return the same response
	 * object.
	 */
	public RepVO getRepVO() {
		return new ChgPwdRepVO();
	}
	
	/**
	 * @return 用户编号
	 */
	public String getUserID() {
		return U;
	}

	/**
	 * @param value 用户编号
	 */
	public void setUserID(String value) {
		U = value;
	}
	/**
	 * @return OLD_PASSWORD原密码
	 */
	public String getOldPassword() {
		return OLD_PASSWORD;
	}
	/**
	 * @param value OLD_PASSWORD原密码
	 */
	public void setOldPassword(String value) {
		OLD_PASSWORD = value;
	}
	/**
	 * @return NEW_PASSWORD新密码
	 */
	public String getNewPassword() {
		return NEW_PASSWORD;
	}
	/**
	 * @param value NEW_PASSWORD新密码
	 */
	public void setNewPassword(String value) {
		NEW_PASSWORD = value;
	}
	/**
	 * @return 上一次commID下发来的SESSION_ID
	 */
	public long getSessionID() {
		// Reads go through StrConvertTool.strToLong, and the setter stores String.valueOf(value).
		// A long of 99 is kept as "99" and returned as 99.
		return StrConvertTool.strToLong(S_I);
	}

	/**
	 * @param value 上一次commID下发来的SESSION_ID
	 */
	public void setSessionID(long value) {
		this.S_I = String.valueOf(value);
	}

}
