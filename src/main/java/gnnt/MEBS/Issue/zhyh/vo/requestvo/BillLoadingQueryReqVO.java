/*
 * Request for the bill_loading_query protocol, filtered by bill ID and bill status, with user and
 * session IDs; getRepVO returns a BillLoadingQueryRepVO.
 */
package gnnt.MEBS.Issue.zhyh.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.BillLoadingQueryRepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class BillLoadingQueryReqVO extends ReqVO {
	private String U;
	private String S_I;
	private String BILL_ID;
	private String B_S;

	public void setProtocolName() {
		this.protocolName = "bill_loading_query";
	}

	public RepVO getRepVO() {
		return new BillLoadingQueryRepVO();
	}

	public String getUserID() {
		return this.U;
	}

	public void setUserID(String userID) {
		this.U = userID;
	}

	public String getBillID() {
		return this.BILL_ID;
	}

	public void setBillID(String billID) {
		this.BILL_ID = billID;
	}

	public String getBillStatue() {
		return this.B_S;
	}

	/**
	 * Writes B_S, the status field read back by getBillStatue.
	 */
	public void setBillStatue(String billID) {
		this.B_S = billID;
	}

	/**
	 * Reads the session ID by parsing the text setSessionID stored, using
	 * StrConvertTool.strToLong.
	 */
	public long getSessionID() {
		return StrConvertTool.strToLong(this.S_I);
	}

	public void setSessionID(long sessionID) {
		this.S_I = String.valueOf(sessionID);
	}
}
