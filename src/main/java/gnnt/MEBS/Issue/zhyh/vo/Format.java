/*
 * Display formats with java.util.Formatter patterns from getInfo; NONE and DOUBLE hold empty
 * patterns, YUAN and YUAN1 the same one.
 */
package gnnt.MEBS.Issue.zhyh.vo;

public enum Format {
	NONE(""),

	YUAN("%,.2f"),

	YUAN1("%,.2f"),

	USD("$%,.2f"),

	DOUBLE2("%.2f"),

	DOUBLE0("%.0f"),

	DOUBLE(""),

	INTEGER("%d"),

	PERCENT("%.2f%%");

	private final String info;

	public String getInfo() {
		return this.info;
	}

	private Format(String info) {
		this.info = info;
	}
}
