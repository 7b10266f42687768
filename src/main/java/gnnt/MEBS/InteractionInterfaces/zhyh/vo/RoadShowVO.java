/*
 * Plain holder of session data (user ID, numeric session ID, pins code), a device ID, three app
 * IDs and several server and share URLs. Each field has a getter and a setter that store and
 * return the value unchanged, with no checks. Unset strings stay null and sessionID stays 0.
 */
package gnnt.MEBS.InteractionInterfaces.zhyh.vo;

public class RoadShowVO {

	private String userID;
	/**
	 * sessionID is a long here, while TradeManagerVO keeps its logon session ID as a String, so
	 * passing a value between them needs a conversion.
	 */
	private long sessionID;
	private String pinsCode;

	private String deviceID;
	private String qqAppID;
	private String weixinAppID;
	private String sinaAppID;
	private String finlServerUrl;
	private String logoUrl;
	/**
	 * imageResourceID is kept as a String rather than an int and is stored without parsing.
	 */
	private String imageResourceID;
	private String roadShowShareUrl;
	private String frontMachineUrl;

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public long getSessionID() {
		return sessionID;
	}

	public void setSessionID(long sessionID) {
		this.sessionID = sessionID;
	}

	public String getPinsCode() {
		return pinsCode;
	}

	public void setPinsCode(String pinsCode) {
		this.pinsCode = pinsCode;
	}

	public String getDeviceID() {
		return deviceID;
	}

	public void setDeviceID(String deviceID) {
		this.deviceID = deviceID;
	}

	public String getQqAppID() {
		return qqAppID;
	}

	public void setQqAppID(String qqAppID) {
		this.qqAppID = qqAppID;
	}

	public String getWeixinAppID() {
		return weixinAppID;
	}

	public void setWeixinAppID(String weixinAppID) {
		this.weixinAppID = weixinAppID;
	}

	public String getSinaAppID() {
		return sinaAppID;
	}

	public void setSinaAppID(String sinaAppID) {
		this.sinaAppID = sinaAppID;
	}

	public String getFinlServerUrl() {
		return finlServerUrl;
	}

	public void setFinlServerUrl(String finlServerUrl) {
		this.finlServerUrl = finlServerUrl;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public String getImageResourceID() {
		return imageResourceID;
	}

	public void setImageResourceID(String imageResourceID) {
		this.imageResourceID = imageResourceID;
	}

	public String getRoadShowShareUrl() {
		return roadShowShareUrl;
	}

	public void setRoadShowShareUrl(String roadShowShareUrl) {
		this.roadShowShareUrl = roadShowShareUrl;
	}

	public String getFrontMachineUrl() {
		return frontMachineUrl;
	}

	public void setFrontMachineUrl(String frontMachineUrl) {
		this.frontMachineUrl = frontMachineUrl;
	}

}
