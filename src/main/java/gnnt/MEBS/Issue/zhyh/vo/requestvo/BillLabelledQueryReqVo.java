/*
 * Request for the bill_labelled_query protocol, querying one bill by ID for a user session;
 * getRepVO returns a BillLabelledQueryRepVO.
 */
package gnnt.MEBS.Issue.zhyh.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.BillLabelledQueryRepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class BillLabelledQueryReqVo extends ReqVO {
	private String U;
	private String S_I;
	private String BILL_ID;

	public void setProtocolName() {
		this.protocolName = "bill_labelled_query";
	}

	public RepVO getRepVO() {
		return new BillLabelledQueryRepVO();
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

	/**
	 * Parses S_I with StrConvertTool.strToLong; in this class S_I is only written by setSessionID,
	 * which stores the long's decimal text.
	 */
	public long getSessionID() {
		return StrConvertTool.strToLong(this.S_I);
	}

	public void setSessionID(long sessionID) {
		this.S_I = String.valueOf(sessionID);
	}
}
