/*
 * Request for the bill_control_stauts protocol, naming a bill by ID together with user and session
 * IDs; getRepVO returns a BillControlStatusRepVO.
 */
package gnnt.MEBS.Issue.zhyh.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.BillControlStatusRepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class BillControlStatusReqVO extends ReqVO {
	private String U;
	private String S_I;
	private String BILL_ID;

	public void setProtocolName() {
		this.protocolName = "bill_control_stauts";
	}

	public RepVO getRepVO() {
		return new BillControlStatusRepVO();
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
	 * Session ID round-trips through text: setSessionID stores String.valueOf, and this getter
	 * parses it back with StrConvertTool.
	 */
	public long getSessionID() {
		return StrConvertTool.strToLong(this.S_I);
	}

	public void setSessionID(long sessionID) {
		this.S_I = String.valueOf(sessionID);
	}
}
