/*
 * Plain holder for the logged-in platform user. It keeps two separate session numbers, one from
 * activation and one from logon.
 */
package gnnt.MEBS.FrameWork.zhyh.util;

/**
 * 平台登录用户的信息：用户代码、名称、电话、邮箱、激活码、激活后的会话号（checkpins）和登录会话号（logon）
 */
public class LogonUserInfo {
	/** 用户代码 */
	private String userID;
	/** 用户名称 */
	private String name;
	/** 电话 */
	private String phone;
	/** 邮箱 */
	private String mail;
	/** 激活码 */
	private String pinsCode;
	/** 激活验证后的会话号 */
	private long sessionID;
	/** 用户登录的会话号 */
	private long userSessionID;

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getMail() {
		return mail;
	}

	public void setMail(String mail) {
		this.mail = mail;
	}

	/**
	 * Activation code, which FeedBackActivity sends as the pins code of its request.
	 */
	public String getPinsCode() {
		return pinsCode;
	}

	public void setPinsCode(String pinsCode) {
		this.pinsCode = pinsCode;
	}

	/**
	 * Activation session number; FeedBackActivity sends this one with its request, not
	 * userSessionID.
	 */
	public long getSessionID() {
		return sessionID;
	}

	public void setSessionID(long sessionID) {
		this.sessionID = sessionID;
	}

	/**
	 * Logon session number, stored separately from the activation one.
	 */
	public long getUserSessionID() {
		return userSessionID;
	}

	public void setUserSessionID(long userSessionID) {
		this.userSessionID = userSessionID;
	}
}
