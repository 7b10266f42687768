/*
 * Request for the "check_user" protocol, paired with a fresh CheckUserRepVO. It holds a module id,
 * U and a session id; the session id is kept as text in S_I and converted on the way in and out.
 */
package gnnt.MEBS.TransactionManagement.zhyh.VO.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.response.CheckUserRepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class CheckUserReqVO extends ReqVO{

	@Override
	public void setProtocolName() {
		this.protocolName = "check_user";
	}

	@Override
	public RepVO getRepVO() {
		return new CheckUserRepVO();
	}
	
	
	public String getUserID() {
		return U;
	}

	public void setUserID(String userID) {
		this.U = userID;
	}

	/**
	 * Parses S_I back with StrConvertTool.strToLong, so setSessionID(42) stores "42" and a later
	 * getSessionID() yields 42 again.
	 */
	public long getSessionID() {
		return StrConvertTool.strToLong(S_I);
	}

	public void setSessionID(long sessionID) {
		this.S_I = String.valueOf(sessionID);
	}
	
	
	public String getModuleID() {
		return MODULE_ID;
	}

	public void setModuleID(String moduleID) {
		MODULE_ID = moduleID;
	}

	private String MODULE_ID;
	private String U;
	private String S_I;

	
}
