/*
 * Request for the "active" protocol, carrying a phone, user ID, device ID, active code, session ID
 * and market ID, and answered by a ZyhActiveResponseVO. Numbers passed in are kept as text.
 */
package gnnt.MEBS.QuotationF.zhyh.test.vo.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.QuotationF.zhyh.test.vo.response.ZyhActiveResponseVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class ZyhActiveRequestVO extends ReqVO {
	
	private String PHONE;
	private String USERID;
	private String DEVICEID;
	private String ACTIVECODE;
	private String SESSIONID;
	private String MARKETID;
	
	@Override
	protected void setProtocolName() {
		this.protocolName = "active";
	}

	@Override
	public RepVO getRepVO() {
		return new ZyhActiveResponseVO();
	}

	public String getUserID() {
		return USERID;
	}

	public void setUserID(String userID) {
		USERID = userID;
	}

	public String getDeviceID() {
		return DEVICEID;
	}

	public void setDeviceID(String deviceID) {
		DEVICEID = deviceID;
	}

	public void setActiveCode(String activeCode) {
		ACTIVECODE = activeCode;
	}

	public String getActiveCode() {
		return ACTIVECODE;
	}

	/**
	 * A null argument throws NullPointerException from toString; getSessionID turns the stored
	 * text back into a Long through StrConvertTool.strToLong.
	 */
	public void setSessionID(Long sessionID) {
		this.SESSIONID = sessionID.toString();
	}

	public Long getSessionID() {
		return StrConvertTool.strToLong(SESSIONID);
	}

	public String getMarketID() {
		return MARKETID;
	}

	/**
	 * Stores the decimal text, e.g. 7 becomes "7"; getMarketID returns that string, not an int.
	 */
	public void setMarketID(int marketID) {
		MARKETID = String.valueOf(marketID);
	}

	public String getPhone() {
		return PHONE;
	}

	public void setPhone(String phone) {
		PHONE = phone;
	}
	
	
}
