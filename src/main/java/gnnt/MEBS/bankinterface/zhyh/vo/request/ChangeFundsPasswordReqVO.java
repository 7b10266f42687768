/*
 * Request object for the change_funds_password protocol. It holds a user ID, a session ID, and an
 * old and a new password, and names ChangeFundsPasswordRepVO as its response type. The accessors
 * convert the session ID between long and string; the other fields are stored and returned as
 * given.
 */
package gnnt.MEBS.bankinterface.zhyh.vo.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.bankinterface.zhyh.vo.response.ChangeFundsPasswordRepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class ChangeFundsPasswordReqVO extends ReqVO{
	private String U;
	
	private String S_I;	// 会话编号
	
	private String OLD_PASSWORD;//原密码
	
	private String NEW_PASSWORD;//新密码
	
	/**
	 * The name is written into the inherited protocolName field. ChgPwdReqVO has the same fields
	 * but uses "change_password", so this string is what tells the two requests apart.
	 */
	public void setProtocolName() {
		this.protocolName = "change_funds_password";
	}
	public RepVO getRepVO(){
		return new ChangeFundsPasswordRepVO();
	}
	
	public String getUserID() {
		return U;
	}
	public void setUserID(String userId) {
		this.U = userId;
	}

	/**
	 * @return OLD_PASSWORD 原密码
	 */
	public String getOldPassword() {
		return OLD_PASSWORD;
	}

	/**
	 * @param oldPwd OLD_PASSWORD 原密码
	 */
	public void setOldPassword(String oldPwd) {
		OLD_PASSWORD = oldPwd;
	}

	/**
	 * @return NEW_PASSWORD 新密码
	 */
	public String getNewPassword() {
		return NEW_PASSWORD;
	}

	/**
	 * @param newPwd NEW_PASSWORD 新密码
	 */
	public void setNewPassword(String newPwd) {
		NEW_PASSWORD = newPwd;
	}
	/**
	 * @return 上一次commID下发来的SESSION_ID
	 */
	public long getSessionID() {
		// StrConvertTool.strToLong parses the string on each read. The setter stores
		// String.valueOf(sessionID), so 12345L is kept as "12345" and reads back as 12345.
		return StrConvertTool.strToLong(S_I);
	}

	/**
	 * @param sessionID 上一次commID下发来的SESSION_ID
	 */
	public void setSessionID(long sessionID) {
		this.S_I = String.valueOf(sessionID);
	}

}
