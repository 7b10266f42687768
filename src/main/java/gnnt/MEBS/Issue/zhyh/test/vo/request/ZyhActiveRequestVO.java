/*
 * Request for the "active" protocol that holds user, device, activation code, session, market and
 * phone values as strings. Most accessors pass strings straight through. The session and market
 * setters convert typed input to text before storing it, and the session getter converts it back.
 * getRepVO returns a new ZyhActiveResponseVO.
 */
package gnnt.MEBS.Issue.zhyh.test.vo.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Issue.zhyh.test.vo.response.ZyhActiveResponseVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class ZyhActiveRequestVO extends ReqVO {

	private String USERID; // 手机号码(登陆账号)

	private String DEVICEID; // 手机识别码

	private String ACTIVECODE; // 激活码

	private String SESSIONID; // 会话标识

	private String MARKETID; // 市场编号

	private String PHONE; // 手机号码

	/**
	 * 设置 protocol 名称.
	 */
	@Override
	protected void setProtocolName() {
		this.protocolName = "active";
	}

	@Override
	public RepVO getRepVO() {
		return new ZyhActiveResponseVO();
	}

	/***************************************************************************
	 * 以下是get和set方法
	 **************************************************************************/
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

	/**
	 * Calls toString on the argument, so a null Long throws NullPointerException; for example
	 * 1024L is stored as "1024".
	 */
	public void setSessionID(Long sessionID) {
		this.SESSIONID = sessionID.toString();
	}

	/**
	 * Turns the stored text back into a Long through StrConvertTool.strToLong, so the session goes
	 * in and comes out as a Long.
	 */
	public Long getSessionID() {
		return StrConvertTool.strToLong(SESSIONID);
	}

	public String getMarketID() {
		return MARKETID;
	}

	/**
	 * Takes an int but stores its decimal text, which getMarketID then returns as a String; for
	 * example 3 becomes "3".
	 */
	public void setMarketID(int marketID) {
		this.MARKETID = String.valueOf(marketID);
	}

	public String getPhone() {
		return PHONE;
	}

	public void setPhone(String phone) {
		this.PHONE = phone;
	}

}
