/*
 * Request for the bill_loading_cost_query protocol, filtering by bill ID, a register-date range
 * and a bill status, with user and session IDs; getRepVO returns a BillLoadingCostQueryRepVO.
 */
package gnnt.MEBS.Issue.zhyh.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.BillLoadingCostQueryRepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class BillLoadingCostQueryReqVO extends ReqVO {
	private String U;
	private String S_I;
	private String B_I;
	private String S_O_D;
	private String E_O_D;
	private String B_S;

	public void setProtocolName() {
		this.protocolName = "bill_loading_cost_query";
	}

	public RepVO getRepVO() {
		return new BillLoadingCostQueryRepVO();
	}

	public String getUserID() {
		return this.U;
	}

	public void setUserID(String userID) {
		this.U = userID;
	}

	public String getBillID() {
		return this.B_I;
	}

	public void setBillID(String billID) {
		this.B_I = billID;
	}

	public String getStartRegisterDate() {
		return this.S_O_D;
	}

	/**
	 * Start and end dates are stored as raw strings in S_O_D and E_O_D; nothing here checks their
	 * format or that start precedes end.
	 */
	public void setStartRegisterDate(String startRegisterDate) {
		this.S_O_D = startRegisterDate;
	}

	public String getEndRegisterDate() {
		return this.E_O_D;
	}

	public void setEndRegisterDate(String endRegisterDate) {
		this.E_O_D = endRegisterDate;
	}

	public String getBillStatue() {
		return this.B_S;
	}

	/**
	 * Status is passed through as text into B_S, unchanged.
	 */
	public void setBillStatue(String billStatue) {
		this.B_S = billStatue;
	}

	/**
	 * Parses the text written by setSessionID back into a long via StrConvertTool.
	 */
	public long getSessionID() {
		return StrConvertTool.strToLong(this.S_I);
	}

	public void setSessionID(long sessionID) {
		this.S_I = String.valueOf(sessionID);
	}
}
