/*
 * Request for the bill_transfer_list protocol, carrying user and session IDs and a numeric status
 * filter; getRepVO returns a BillTransferQueryRepVO.
 */
package gnnt.MEBS.Issue.zhyh.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.BillTransferQueryRepVO;

public class BillTransferQueryReqVO extends ReqVO {
	private String U;
	private String S_I;
	private String B_S;

	protected void setProtocolName() {
		this.protocolName = "bill_transfer_list";
	}

	public RepVO getRepVO() {
		return new BillTransferQueryRepVO();
	}

	public String getUserID() {
		return this.U;
	}

	public void setUserID(String userID) {
		this.U = userID;
	}

	public String getSessionID() {
		return this.S_I;
	}

	public void setSessionID(long sessionID) {
		this.S_I = String.valueOf(sessionID);
	}

	/**
	 * The int status is stored as decimal text in B_S, so setStatus(2) stores "2"; there is no
	 * getter for it.
	 */
	public void setStatus(int status) {
		this.B_S = String.valueOf(status);
	}
}
