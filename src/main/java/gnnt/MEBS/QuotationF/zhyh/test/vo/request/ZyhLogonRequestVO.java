/*
 * Request for the "logon" protocol, carrying a user ID, password, logon type, market ID and device
 * ID and answered by a ZyhLogonResponseVO.
 */
package gnnt.MEBS.QuotationF.zhyh.test.vo.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.QuotationF.zhyh.test.vo.response.ZyhLogonResponseVO;

public class ZyhLogonRequestVO extends ReqVO {

	private String USERID;
	/**
	 * Fixed at "2" with no setter, so every logon request sends the same value.
	 */
	private String LOGONWAY = "2";
	private String LOGONTYPE;
	/**
	 * Kept as plain text and returned as is by getPassword.
	 */
	private String PASSWORD;
	private String MARKETID;
	private String DEVICEID;

	@Override
	protected void setProtocolName() {
		this.protocolName = "logon";
	}

	@Override
	public RepVO getRepVO() {
		return new ZyhLogonResponseVO();
	}

	public String getUserID() {
		return USERID;
	}

	public void setUserID(String userID) {
		USERID = userID;
	}

	public String getPassword() {
		return PASSWORD;
	}

	public void setPassword(String password) {
		PASSWORD = password;
	}

	public String getLogonWay() {
		return LOGONWAY;
	}

	public String getLogonType() {
		return LOGONTYPE;
	}

	/**
	 * Takes an int and stores its decimal text, e.g. 1 becomes "1".
	 */
	public void setLogonType(int logonType) {
		LOGONTYPE = String.valueOf(logonType);
	}

	public String getDeviceID() {
		return DEVICEID;
	}

	public void setDeviceID(String deviceID) {
		DEVICEID = deviceID;
	}

	public String getMarketID() {
		return MARKETID;
	}

	public void setMarketID(int marketID) {
		MARKETID = String.valueOf(marketID);
	}

}
