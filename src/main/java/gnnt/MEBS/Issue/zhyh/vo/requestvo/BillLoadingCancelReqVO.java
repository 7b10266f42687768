/*
 * Request for the bill_loading_cancel protocol, identifying a bill by ID plus user and session
 * IDs; getRepVO returns a BillLoadingCancelRepVO.
 */
package gnnt.MEBS.Issue.zhyh.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.BillLoadingCancelRepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class BillLoadingCancelReqVO extends ReqVO {
	private String U;
	private String B_ID;
	private String S_I;

	public void setProtocolName() {
		this.protocolName = "bill_loading_cancel";
	}

	public RepVO getRepVO() {
		return new BillLoadingCancelRepVO();
	}

	public String getUserID() {
		return this.U;
	}

	public void setUserID(String userID) {
		this.U = userID;
	}

	public String getBillID() {
		return this.B_ID;
	}

	/**
	 * Stored in B_ID, so this request's bill field name differs from the BILL_ID used by some
	 * sibling requests.
	 */
	public void setBillID(String billID) {
		this.B_ID = billID;
	}

	public long getSessionID() {
		return StrConvertTool.strToLong(this.S_I);
	}

	public void setSessionID(long sessionID) {
		this.S_I = String.valueOf(sessionID);
	}
}
