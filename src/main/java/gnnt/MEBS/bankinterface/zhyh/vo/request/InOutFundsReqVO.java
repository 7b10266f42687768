package gnnt.MEBS.bankinterface.zhyh.vo.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.bankinterface.zhyh.vo.response.InOutFundsRepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * Request for the "in_out_funds" protocol, carrying the type, amount and both passwords.
 */
public class InOutFundsReqVO extends ReqVO {
	private String U;		//用户编号
	
	private String B_I;		//银行编号
	
	private String S_I;	// 会话编号
	
	private String F_P;	//资金密码
	
	private String B_P;		//银行密码
	
	// 类型
	private String TYPE;
   
	// 金额
    private String M;
	
	public void setProtocolName() {
		this.protocolName = "in_out_funds";
	}
	public RepVO getRepVO() {
		return new InOutFundsRepVO();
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
	 * @return TYPE 类型
	 */
	public String getType() {
		return TYPE;
	}
    /**
     * @param type 类型
     */
	public void setType(short type) {
		// A short value of 2 is stored as "2".
		this.TYPE = String.valueOf(type);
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
	 * @return 金额
	 */
	public String getMoney() {
		return M;
	}
	/**
	 * @param money 金额
	 */
	public void setMoney(String money) {
		this.M = money;
	}

	/**
	 * @return 资金密码
	 */
	public String getFundsPwd() {
		return F_P;
	}
	/**
	 * @param fundspwd 资金密码
	 */
	public void setFundsPwd(String fundspwd) {
		this.F_P = fundspwd;
	}
	/**
	 * @return 银行密码
	 */
	public String getBankPwd() {
		return B_P;
	}
	/**
	 * @param bankpwd 银行密码
	 */
	public void setBankPwd(String bankpwd) {
		this.B_P = bankpwd;
	}
	/**
	 * @return sessionID 上一次commID下发来的SESSION_ID
	 */
	public long getSessionID() {
		// Parses the session text with StrConvertTool.strToLong.
		return StrConvertTool.strToLong(S_I);
	}

	/**
	 * @param sessionID 上一次commID下发来的SESSION_ID
	 */
	public void setSessionID(long sessionID) {
		// Stored as decimal text.
		this.S_I = String.valueOf(sessionID);
	}
}
