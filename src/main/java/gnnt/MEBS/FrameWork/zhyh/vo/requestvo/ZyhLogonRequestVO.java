/*
 * Carries LOGONWAY, LOGONTYPE, USERID, PASSWORD, DEVICEID and MARKETID, with ZyhLogonResponseVO as
 * the response. LOGONWAY is fixed by the constructor, while the other fields are filled through
 * setters and the numeric ones are turned into text.
 */
package gnnt.MEBS.FrameWork.zhyh.vo.requestvo;

import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.ZyhLogonResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

public class ZyhLogonRequestVO extends ReqVO {
	private String LOGONWAY;
	private String LOGONTYPE;
	private String USERID;
	private String PASSWORD;
	private String DEVICEID;
	private String MARKETID;

	@Override
	protected void setProtocolName() {
		protocolName = "logon";
	}

	@Override
	public RepVO getRepVO() {
		return new ZyhLogonResponseVO();
	}

	public ZyhLogonRequestVO() {
		// LOGONWAY has no setter and is assigned only here, so getLogonWay returns "2" for every
		// instance.
		LOGONWAY = "2";
	}

	public String getUserID() {
		return USERID;
	}

	public void setUserID(String userID) {
		this.USERID = userID;
	}

	public String getPassword() {
		return PASSWORD;
	}

	public void setPassword(String password) {
		this.PASSWORD = password;
	}

	public String getLogonWay() {
		return LOGONWAY;
	}

	public String getLogonType() {
		return LOGONTYPE;
	}

	public void setLogonType(int logonType) {
		// setLogonType(1) stores "1"; until this is called, LOGONTYPE stays null.
		this.LOGONTYPE = String.valueOf(logonType);
	}

	public String getDeviceID() {
		return DEVICEID;
	}

	public void setDeviceID(String deviceID) {
		this.DEVICEID = deviceID;
	}

	public String getMarketID() {
		return MARKETID;
	}

	public void setMarketID(int marketID) {
		this.MARKETID = String.valueOf(marketID);
	}
}
