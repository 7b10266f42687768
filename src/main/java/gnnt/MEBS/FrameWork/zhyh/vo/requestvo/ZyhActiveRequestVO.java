/*
 * Carries user, device, activation code, session, market and phone values, all held as Strings,
 * with ZyhActiveResponseVO as its response. Session and market values arrive as numbers and are
 * turned into text. The session is parsed back to a Long when read.
 */
package gnnt.MEBS.FrameWork.zhyh.vo.requestvo;

import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.ZyhActiveResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class ZyhActiveRequestVO extends ReqVO {
	private String USERID;
	private String DEVICEID;
	private String ACTIVECODE;
	private String SESSIONID;
	private String MARKETID;
	private String PHONE;

	@Override
	protected void setProtocolName() {
		protocolName = "active";
	}

	@Override
	public RepVO getRepVO() {
		return new ZyhActiveResponseVO();
	}

	public String getUserID() {
		return USERID;
	}

	public void setUserID(String userID) {
		this.USERID = userID;
	}

	public String getDeviceID() {
		return DEVICEID;
	}

	public void setDeviceID(String deviceID) {
		this.DEVICEID = deviceID;
	}

	public void setActiveCode(String activeCode) {
		this.ACTIVECODE = activeCode;
	}

	public String getActiveCode() {
		return ACTIVECODE;
	}

	public void setSessionID(Long sessionID) {
		// Calls toString on the Long, so a null argument throws NullPointerException; 77L is
		// stored as "77" and getSessionID parses it back through StrConvertTool.strToLong.
		this.SESSIONID = sessionID.toString();
	}

	public Long getSessionID() {
		return StrConvertTool.strToLong(SESSIONID);
	}

	public String getMarketID() {
		return MARKETID;
	}

	public void setMarketID(int marketID) {
		// The int becomes decimal text, so 3 is stored as "3" and getMarketID returns that String.
		this.MARKETID = String.valueOf(marketID);
	}

	public String getPhone() {
		return PHONE;
	}

	public void setPhone(String phone) {
		this.PHONE = phone;
	}

}
