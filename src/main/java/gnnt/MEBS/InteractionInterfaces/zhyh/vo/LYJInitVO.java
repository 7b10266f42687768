/*
 * Mutable holder for two URLs, cloudUrl and customUrl, each null until its setter runs.
 */
package gnnt.MEBS.InteractionInterfaces.zhyh.vo;

public class LYJInitVO {
	private String cloudUrl;
	private String customUrl;

	public String getCloudUrl() {
		return cloudUrl;
	}

	public void setCloudUrl(String cloudUrl) {
		this.cloudUrl = cloudUrl;
	}

	public String getCustomUrl() {
		return customUrl;
	}

	public void setCustomUrl(String customUrl) {
		this.customUrl = customUrl;
	}
}
