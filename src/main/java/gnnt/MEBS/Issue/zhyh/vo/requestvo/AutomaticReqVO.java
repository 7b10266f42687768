/*
 * Request for the automatic protocol, carrying user, commodity and session IDs plus delivery
 * records; getRepVO returns an AutomaticRepVO for the reply.
 */
package gnnt.MEBS.Issue.zhyh.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.AutomaticRepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class AutomaticReqVO extends ReqVO {
	private String U;
	private String C_I;
	private String S_I;
	private String D_R;

	public void setProtocolName() {
		this.protocolName = "automatic";
	}

	public RepVO getRepVO() {
		return new AutomaticRepVO();
	}

	public String getUserID() {
		return this.U;
	}

	public void setUserID(String userID) {
		this.U = userID;
	}

	public String getCommodityID() {
		return this.C_I;
	}

	public void setCommodityID(String commodityID) {
		this.C_I = commodityID;
	}

	/**
	 * Parses the stored text back with StrConvertTool.strToLong, so a value set through
	 * setSessionID(42) reads back as 42.
	 */
	public long getSessionID() {
		return StrConvertTool.strToLong(this.S_I);
	}

	public void setSessionID(long sessionID) {
		this.S_I = String.valueOf(sessionID);
	}

	public String getDeliveryRecords() {
		return this.D_R;
	}

	/**
	 * Delivery records are kept as one opaque string, with no parsing here.
	 */
	public void setDeliveryRecords(String deliveryRecords) {
		this.D_R = deliveryRecords;
	}
}
