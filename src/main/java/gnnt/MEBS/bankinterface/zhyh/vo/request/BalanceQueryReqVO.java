package gnnt.MEBS.bankinterface.zhyh.vo.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.bankinterface.zhyh.vo.response.BalanceQueryRepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * Request for the "balance_query" protocol. It carries the user, bank, session and both the funds
 * and bank passwords.
 */
public class BalanceQueryReqVO extends ReqVO {
	private String U;		//用户编号

	private String B_I;		//银行编号

	/**
	 * The session number is stored as a decimal string, though its accessors take and return a
	 * long.
	 */
	private String S_I;	// 会话编号

	private String F_P;	//资金密码

	private String B_P;		//银行密码
	
	public void setProtocolName() {
		this.protocolName = "balance_query";
	}
	/**
	 * Each call returns a fresh BalanceQueryRepVO, so no response object is shared between calls.
	 */
	public RepVO getRepVO(){
		return new BalanceQueryRepVO();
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
	
	/**
	 * @return 资金密码
	 */
	public String getFundsPwd() {
		return F_P;
	}
	/**
	 * @param fundsPwd 资金密码
	 */
	public void setFundsPwd(String fundsPwd) {
		this.F_P = fundsPwd;
	}
	/**
	 * @return 银行密码
	 */
	public String getBankPwd() {
		return B_P;
	}
	/**
	 * @param bankPwd 银行密码
	 */
	public void setBankPwd(String bankPwd) {
		this.B_P = bankPwd;
	}
	/**
	 * @return 上一次commID下发来的SESSION_ID
	 */
	public long getSessionID() {
		// Converts the stored string back to a long through StrConvertTool.strToLong.
		return StrConvertTool.strToLong(S_I);
	}

	/**
	 * @param sessionID 上一次commID下发来的SESSION_ID
	 */
	public void setSessionID(long sessionID) {
		// Stores the long as its decimal text, for example 1024 becomes "1024".
		this.S_I = String.valueOf(sessionID);
	}

}
