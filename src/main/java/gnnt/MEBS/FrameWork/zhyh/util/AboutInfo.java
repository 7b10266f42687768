package gnnt.MEBS.FrameWork.zhyh.util;

public class AboutInfo {

	private String	updateUrl;
	private String	versionName;
	/**
	 * Kept as an int, unlike versionName, which holds the display text.
	 */
	private int		newVersionNO;
	private String	website;
	private String	copyright;
	private String	custPhone;
	private String	mail;
	private String	publishDate;
	private String	adPhone;	// 投诉电话

	public void setUpdateUrl(String updateUrl) {
		this.updateUrl = updateUrl;
	}

	public String getUpdateUrl() {
		return updateUrl;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setNewVersionNO(int newVersionNO) {
		this.newVersionNO = newVersionNO;
	}

	public int getNewVersionNO() {
		return newVersionNO;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public String getWebsite() {
		return website;
	}

	public void setCopyright(String copyright) {
		this.copyright = copyright;
	}

	public String getCopyright() {
		return copyright;
	}

	public void setCustPhone(String custPhone) {
		this.custPhone = custPhone;
	}

	public String getCustPhone() {
		return custPhone;
	}

	public void setMail(String mail) {
		this.mail = mail;
	}

	public String getMail() {
		return mail;
	}

	public void setPublishDate(String publishDate) {
		this.publishDate = publishDate;
	}

	public String getPublishDate() {
		return publishDate;
	}

	public String getADPhone() {
		return adPhone;
	}


}
