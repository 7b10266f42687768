/*
 * Request object for the firm_money_query protocol. It carries a user ID, a bank ID and a session
 * ID, and names FirmMoneyQueryRepVO as its response type. Only the session ID goes through a
 * long-to-string conversion.
 */
package gnnt.MEBS.bankinterface.zhyh.vo.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.bankinterface.zhyh.vo.response.FirmMoneyQueryRepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class FirmMoneyQueryReqVO extends ReqVO {
	private String U;		//用户编号

	private String B_I;		//银行编号

	private String S_I;	// 会话编号
	
	public void setProtocolName() {
		this.protocolName = "firm_money_query";
	}
	public RepVO getRepVO() {
		return new FirmMoneyQueryRepVO();
	}
	
	/**
	 * @return 用户编号
	 */
	public String getUserID() {
		return U;
	}
	/**
	 * @param u 用户编号
	 */
	public void setUserID(String u) {
		U = u;
	}
	/**
	 * @return 上一次commID下发来的SESSION_ID
	 */
	public long getSessionID() {
		// The session ID is parsed by StrConvertTool.strToLong from the string written by
		// setSessionID. 8L is stored as "8".
		return StrConvertTool.strToLong(S_I);
	}

	/**
	 * @param sessionID 上一次commID下发来的SESSION_ID
	 */
	public void setSessionID(long sessionID) {
		this.S_I = String.valueOf(sessionID);
	}

	/**
	 * @return 银行编号
	 */
	public String getBankID() {
		return B_I;
	}

	/**
	 * @param bankID 银行编号
	 */
	public void setBankID(String bankID) {
		this.B_I = bankID;
	}

}
