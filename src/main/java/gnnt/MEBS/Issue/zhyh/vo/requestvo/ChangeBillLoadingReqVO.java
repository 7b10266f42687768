/*
 * Request for the change_bill_loading protocol, with the same fields as the detail variant: bill
 * ID, password, user and session IDs; getRepVO returns a ChangeBillLoadingRepVO.
 */
package gnnt.MEBS.Issue.zhyh.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.ChangeBillLoadingRepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class ChangeBillLoadingReqVO extends ReqVO {
	private String U;
	private String S_I;
	private String BILL_ID;
	private String PASSWORD;

	public void setProtocolName() {
		this.protocolName = "change_bill_loading";
	}

	public RepVO getRepVO() {
		return new ChangeBillLoadingRepVO();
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

	public String getPassword() {
		return this.PASSWORD;
	}

	/**
	 * Stored as given, with no length or content check here.
	 */
	public void setPassword(String password) {
		this.PASSWORD = password;
	}

	public long getSessionID() {
		return StrConvertTool.strToLong(this.S_I);
	}

	/**
	 * Keeps the long as decimal text, e.g. 7 becomes "7"; getSessionID parses it back.
	 */
	public void setSessionID(long sessionID) {
		this.S_I = String.valueOf(sessionID);
	}
}
