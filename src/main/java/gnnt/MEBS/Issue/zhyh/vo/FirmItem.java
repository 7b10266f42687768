/*
 * Mutable title and content string pair; both fields can be replaced after construction through
 * the setters.
 */
package gnnt.MEBS.Issue.zhyh.vo;

/**
 * One cell of the firm's funds grid: an item's title and its value.
 */
public class FirmItem {
	private String title;
	private String content;

	public FirmItem(String title, String content) {
		this.title = title;
		this.content = content;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
