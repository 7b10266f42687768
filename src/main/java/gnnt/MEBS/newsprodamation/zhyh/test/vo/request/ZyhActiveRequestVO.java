/*
 * Request value object for the active protocol, carrying user, device, activation code, phone,
 * session and market IDs as strings; getRepVO supplies a fresh ZyhActiveResponseVO for the reply.
 */
package gnnt.MEBS.newsprodamation.zhyh.test.vo.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;
import gnnt.MEBS.newsprodamation.zhyh.test.vo.response.ZyhActiveResponseVO;

public class ZyhActiveRequestVO extends ReqVO {
	private String USERID;
	private String DEVICEID;
	private String ACTIVECODE;
	private String PHONE;
	private String SESSIONID;
	private String MARKETID;

	protected void setProtocolName() {
		this.protocolName = "active";
	}

	public RepVO getRepVO() {
		return new ZyhActiveResponseVO();
	}

	public String getUserID() {
		return this.USERID;
	}

	public void setUserID(String userID) {
		this.USERID = userID;
	}

	public String getDeviceID() {
		return this.DEVICEID;
	}

	public void setDeviceID(String deviceID) {
		this.DEVICEID = deviceID;
	}

	public void setActiveCode(String activeCode) {
		this.ACTIVECODE = activeCode;
	}

	public String getActiveCode() {
		return this.ACTIVECODE;
	}

	/**
	 * Throws NullPointerException for a null Long because toString is called directly; the number
	 * is stored as decimal text.
	 */
	public void setSessionID(Long sessionID) {
		this.SESSIONID = sessionID.toString();
	}

	/**
	 * Parses the stored text back through StrConvertTool.strToLong and boxes it, so each call
	 * builds a new Long from the string.
	 */
	public Long getSessionID() {
		return Long.valueOf(StrConvertTool.strToLong(this.SESSIONID));
	}

	public String getMarketID() {
		return this.MARKETID;
	}

	public void setMarketID(int marketID) {
		this.MARKETID = String.valueOf(marketID);
	}

	public String getPhone() {
		return this.PHONE;
	}

	public void setPhone(String phone) {
		this.PHONE = phone;
	}
}
