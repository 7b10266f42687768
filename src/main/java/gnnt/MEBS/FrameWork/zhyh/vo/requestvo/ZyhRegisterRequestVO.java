/*
 * Carries USERID, NAME, PASSWORD, PHONE, MAIL, VALIDATECODE, DEVICEID and MARKETID, all as
 * Strings, with ZyhRegisterResponseVO as its response. Each field is null until its setter runs.
 * Every setter stores its argument unchanged except setMarketID, which converts an int.
 */
package gnnt.MEBS.FrameWork.zhyh.vo.requestvo;

import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.ZyhRegisterResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

public class ZyhRegisterRequestVO extends ReqVO {

	private String USERID;
	private String NAME;
	private String PASSWORD;
	private String PHONE;
	private String MAIL;
	private String VALIDATECODE;
	private String DEVICEID;
	private String MARKETID;

	@Override
	protected void setProtocolName() {
		protocolName = "register";
	}

	@Override
	public RepVO getRepVO() {
		// Returns a fresh ZyhRegisterResponseVO on every call, so no response object is shared
		// between two calls.
		return new ZyhRegisterResponseVO();
	}

	public String getUserID() {
		return USERID;
	}

	public void setUserID(String userID) {
		this.USERID = userID;
	}

	public String getName() {
		return NAME;
	}

	public void setName(String name) {
		this.NAME = name;
	}

	public String getPassword() {
		return PASSWORD;
	}

	public void setPassword(String password) {
		this.PASSWORD = password;
	}

	public void setPhone(String phone) {
		this.PHONE = phone;
	}

	public String getMail() {
		return MAIL;
	}

	public void setMail(String mail) {
		this.MAIL = mail;
	}

	public String getValidateCode() {
		return VALIDATECODE;
	}

	public void setValidateCode(String validatecode) {
		this.VALIDATECODE = validatecode;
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
		// The int becomes decimal text, so setMarketID(7) stores "7" and getMarketID returns "7".
		this.MARKETID = String.valueOf(marketID);
	}
}
