/*
 * Request object for the funds_records protocol. It carries a user ID, a session ID, and a start
 * and an end date, and names FundsRecordsRepVO as its response type. Both dates are plain strings
 * that the setters store without any format or order check.
 */
package gnnt.MEBS.bankinterface.zhyh.vo.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.bankinterface.zhyh.vo.response.FundsRecordsRepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class FundsRecordsReqVO extends ReqVO {
	private String U;		//用户编号
	
	private String S_I;	// 会话编号
	
	/**
	 * END_DATE is declared before START_DATE, but each date has its own getter and setter, so the
	 * order of declaration does not tie them together.
	 */
	private String END_DATE;//结束日期
	
	private String START_DATE;//开始日期
	
	public void setProtocolName() {
		this.protocolName = "funds_records";
	}
	public RepVO getRepVO() {
		return new FundsRecordsRepVO();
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
	 * @return 开始日期
	 */
	public String getStartDate() {
		return START_DATE;
	}

	/**
	 * @param startDate 开始日期
	 */
	public void setStartDate(String startDate) {
		START_DATE = startDate;
	}

	/**
	 * @return 结束日期
	 */
	public String getEndDate() {
		return END_DATE;
	}

	/**
	 * @param endDate 结束日期
	 */
	public void setEndDate(String endDate) {
		END_DATE = endDate;
	}
	/**
	 * @return 上一次commID下发来的SESSION_ID
	 */
	public long getSessionID() {
		// StrConvertTool.strToLong converts the stored string back to a long. setSessionID(42L)
		// keeps "42".
		return StrConvertTool.strToLong(S_I);
	}

	/**
	 * @param sessionID 上一次commID下发来的SESSION_ID
	 */
	public void setSessionID(long sessionID) {
		this.S_I = String.valueOf(sessionID);
	}
}
