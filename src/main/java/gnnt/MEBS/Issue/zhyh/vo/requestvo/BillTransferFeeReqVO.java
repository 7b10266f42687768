/*
 * Request for the bill_transfer_fee protocol, carrying user, session and bill IDs; getRepVO
 * returns a BillTransferFeeRepVO.
 */
package gnnt.MEBS.Issue.zhyh.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.BillTransferFeeRepVO;

public class BillTransferFeeReqVO extends ReqVO {
	private String U;
	private String S_I;
	private String B_I;

	protected void setProtocolName() {
		this.protocolName = "bill_transfer_fee";
	}

	public RepVO getRepVO() {
		return new BillTransferFeeRepVO();
	}

	public String getUserID() {
		return this.U;
	}

	public void setUserID(String userID) {
		this.U = userID;
	}

	/**
	 * Returns the session ID as text, not as a long.
	 */
	public String getSessionID() {
		return this.S_I;
	}

	public void setSessionID(long sessionID) {
		this.S_I = String.valueOf(sessionID);
	}

	/**
	 * Bill ID is write-only here, since B_I has no getter in this class.
	 */
	public void setBillID(String billID) {
		this.B_I = billID;
	}
}
