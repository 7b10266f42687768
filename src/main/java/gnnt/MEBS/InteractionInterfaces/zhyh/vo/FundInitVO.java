/*
 * Mutable bean of startup values for fund screens: request URLs, session id and pins code, user,
 * phone, a WeChat app id, and whether a fund password is set. Every value is a plain String except
 * the password flag, and nothing is checked or derived between fields.
 */
package gnnt.MEBS.InteractionInterfaces.zhyh.vo;

/**
 * 
 * @description 资金类初始化数据
 */
public class FundInitVO {
	private String url;
	/**
	 * Held as a String here, unlike the long session ids in ConsultantVO and ForecastVO.
	 */
	private String sessionId;
	private String zyhUser;
	private String pinscode;
	private String fileServierUrl;
	private String digestfileServierUrl;
	private String weixinAppid;
	private String phone;
	private String zyhUrl;
	/**
	 * Reads false until setSetFundPwd is called. The getter isSetFundPwd and the setter
	 * setSetFundPwd together expose it as the bean property setFundPwd.
	 */
	private boolean isSetFundPwd;

	public String getZyhUser() {
		return zyhUser;
	}

	public void setZyhUser(String zyhUser) {
		this.zyhUser = zyhUser;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getPinscode() {
		return pinscode;
	}

	public void setPinscode(String pinscode) {
		this.pinscode = pinscode;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getWeixinAppid() {
		return weixinAppid;
	}

	public void setWeixinAppid(String weixinAppid) {
		this.weixinAppid = weixinAppid;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getZyhUrl() {
		return zyhUrl;
	}

	public void setZyhUrl(String zyhUrl) {
		this.zyhUrl = zyhUrl;
	}

	public boolean isSetFundPwd() {
		return isSetFundPwd;
	}

	public void setSetFundPwd(boolean setFundPwd) {
		isSetFundPwd = setFundPwd;
	}

	public String getFileServierUrl() {
		return fileServierUrl;
	}

	public void setFileServierUrl(String fileServierUrl) {
		this.fileServierUrl = fileServierUrl;
	}

	public String getDigestfileServierUrl() {
		return digestfileServierUrl;
	}

	public void setDigestfileServierUrl(String digestfileServierUrl) {
		this.digestfileServierUrl = digestfileServierUrl;
	}
}
