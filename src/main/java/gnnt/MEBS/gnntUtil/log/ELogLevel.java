/*
 * Four log levels, ranked 1 for DEBUG up to 4 for ERROR, each with a display name equal to its
 * constant name.
 */
package gnnt.MEBS.gnntUtil.log;

/**
 * 日志级别：值越大级别越高
 */
public enum ELogLevel {
	DEBUG(1, "DEBUG"), INFO(2, "INFO"), WARN(3, "WARN"), ERROR(4, "ERROR");

	private int value;
	private String info;

	private ELogLevel(int value, String info) {
		this.value = value;
		this.info = info;
	}

	public int getValue() {
		return value;
	}

	public String getInfo() {
		return info;
	}
}
