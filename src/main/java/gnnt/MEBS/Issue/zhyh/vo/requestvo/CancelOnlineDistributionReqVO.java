/*
 * Request for the cancle_online_distribution protocol, naming a bill by ID with user and session
 * IDs; getRepVO returns a CancelOnlineDistributionRepVO.
 */
package gnnt.MEBS.Issue.zhyh.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.CancelOnlineDistributionRepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class CancelOnlineDistributionReqVO extends ReqVO {
	private String U;
	private String S_I;
	private String B_I;

	public void setProtocolName() {
		this.protocolName = "cancle_online_distribution";
	}

	public RepVO getRepVO() {
		return new CancelOnlineDistributionRepVO();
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

	/**
	 * Converts the stored decimal text back to a long with StrConvertTool.strToLong; the text
	 * comes from setSessionID, e.g. 15 stored as "15" reads back as 15.
	 */
	public long getSessionID() {
		return StrConvertTool.strToLong(this.S_I);
	}

	public void setSessionID(long sessionID) {
		this.S_I = String.valueOf(sessionID);
	}
}
