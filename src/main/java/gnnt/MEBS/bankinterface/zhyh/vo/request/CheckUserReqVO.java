/*
 * Request object for the CHECK_USER protocol. It carries a user ID, a session ID and a module ID,
 * and names CheckUserRepVO as its response type. This is the only protocol name in these requests
 * written in upper case.
 */
package gnnt.MEBS.bankinterface.zhyh.vo.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.bankinterface.zhyh.vo.response.CheckUserRepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class CheckUserReqVO extends ReqVO {
	private String U;		//用户编号
	
	private String S_I;	// 会话编号
	
	private String MODULE_ID; // 模块编号
	
	public void setProtocolName() {
		this.protocolName = "CHECK_USER";
	}
	public RepVO getRepVO() {
		return new CheckUserRepVO();
	}
	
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
	public long getSessionID() {
		// The session ID is held as a string and parsed by StrConvertTool.strToLong on each read.
		// setSessionID(7L) stores "7".
		return StrConvertTool.strToLong(S_I);
	}

	/**
	 * @param sessionID 上一次commID下发来的SESSION_ID
	 */
	public void setSessionID(long sessionID) {
		this.S_I = String.valueOf(sessionID);
	}
	
	public String getModuleID() {
		return MODULE_ID;
	}
	/**
	 * The module ID is a plain string, stored without conversion.
	 */
	public void setModuleID(String MODULE_ID) {
		this.MODULE_ID = MODULE_ID;
	}
	
	
}
