/*
 * Builds trade addresses. getIP cuts a URL down to its scheme, host and port, and splicingM6Url
 * appends a frontend path for the trade mode to that base.
 */
package gnnt.MEBS.TransactionManagement.zhyh.util;

/**
 * 交易地址处理
 */
public class IpUtil {

	/**
	 * 取地址的协议、主机和端口部分，如 http://host:port/a/b 得到 http://host:port
	 */
	public static String getIP(String url) {
		if (url == null) {
			return "";
		}
		int start = url.indexOf("://");
		// Without "://" the search starts at 0, so "host:8080/x" gives "host:8080". A URL with no
		// later slash is returned whole.
		start = start < 0 ? 0 : start + 3;
		int end = url.indexOf('/', start);
		return end < 0 ? url : url.substring(0, end);
	}

	/**
	 * M6交易模式的交易地址：地址的主机部分加该模式的交易前置；没有对应前置的模式返回原地址
	 */
	public static String splicingM6Url(String tradeModeId, String url) {
		String frontend;
		if ("1".equals(tradeModeId) || "8".equals(tradeModeId)) {
			frontend = "issue";
		} else if ("10".equals(tradeModeId)) {
			frontend = "sale";
		} else if ("11".equals(tradeModeId)) {
			frontend = "react";
		} else if ("12".equals(tradeModeId)) {
			frontend = "directsell";
		} else if ("4".equals(tradeModeId)) {
			frontend = "timebargain";
		} else {
			return url;
		}
		return getIP(url) + "/" + frontend + "-frontend-trade/mobileHttpServlet";
	}
}
