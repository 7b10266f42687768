/*
 * Request value object for the logon protocol, carrying user ID, password, logon type, device ID
 * and market ID as strings; getRepVO pairs it with a new ZyhLogonResponseVO.
 */
package gnnt.MEBS.newsprodamation.zhyh.test.vo.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.newsprodamation.zhyh.test.vo.response.ZyhLogonResponseVO;

public class ZyhLogonRequestVO extends ReqVO {
	private String USERID;
	private String PASSWORD;
	private String LOGONTYPE;
	private String DEVICEID;	
	private String MARKETID;
	/**
	 * Has no setter, so every logon request built from this class carries the value "2".
	 */
	private String LOGONWAY = "2";

	protected void setProtocolName() {
		this.protocolName = "logon";
	}

	public RepVO getRepVO() {
		return new ZyhLogonResponseVO();
	}

	public String getUserID() {
		return this.USERID;
	}

	public void setUserID(String userID) {
		this.USERID = userID;
	}

	public String getPassword() {
		return this.PASSWORD;
	}

	public void setPassword(String password) {
		this.PASSWORD = password;
	}

	public String getLogonWay() {
		return this.LOGONWAY;
	}

	public String getLogonType() {
		return this.LOGONTYPE;
	}

	/**
	 * The int logon type is kept as its decimal text, so setLogonType(1) makes getLogonType return
	 * "1".
	 */
	public void setLogonType(int logonType) {
		this.LOGONTYPE = String.valueOf(logonType);
	}

	public String getDeviceID() {
		return this.DEVICEID;
	}

	public void setDeviceID(String deviceID) {
		this.DEVICEID = deviceID;
	}

	public String getMarketID() {
		return this.MARKETID;
	}

	public void setMarketID(int marketID) {
		this.MARKETID = String.valueOf(marketID);
	}
}
