/*
 * Parses strings into numbers and dates, returning 0, the given default or null when parsing fails
 * for any reason, including null input. Formatting builds each BigDecimal from the double's
 * decimal string, so rounding follows the printed value. formatBigNumber scales values into units
 * of ten thousand or one hundred million, each with its Chinese unit suffix.
 */
package gnnt.MEBS.gnntUtil.tools;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 字符串与数字、日期之间的转换及数字格式化；转换失败时返回0或给定的默认值
 */
public class StrConvertTool {

	/** 日期格式 */
	private static final String DATE_FORMAT = "yyyy-MM-dd";
	/** 时间格式 */
	private static final String TIME_FORMAT = "HH:mm:ss";

	private static final double TEN_THOUSAND = 10000d;
	private static final double HUNDRED_MILLION = 100000000d;

	public static short strToShort(String str) {
		try {
			// Input is trimmed first, so " 12 " parses as 12. A null string throws inside the try
			// and returns 0.
			return Short.parseShort(str.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	public static int strToInt(String str) {
		return strToInt(str, 0);
	}

	public static int strToInt(String str, int defaultValue) {
		try {
			return Integer.parseInt(str.trim());
		} catch (Exception e) {
			return defaultValue;
		}
	}

	public static long strToLong(String str) {
		return strToLong(str, 0L);
	}

	public static long strToLong(String str, long defaultValue) {
		try {
			return Long.parseLong(str.trim());
		} catch (Exception e) {
			return defaultValue;
		}
	}

	public static double strToDouble(String str) {
		return strToDouble(str, 0d);
	}

	public static double strToDouble(String str, double defaultValue) {
		try {
			return Double.parseDouble(str.trim());
		} catch (Exception e) {
			return defaultValue;
		}
	}

	/**
	 * 字符串（yyyy-MM-dd）转日期，格式不对时返回null
	 */
	public static Date strToDate(String str) {
		try {
			return new SimpleDateFormat(DATE_FORMAT).parse(str.trim());
		} catch (ParseException e) {
			return null;
		} catch (NullPointerException e) {
			return null;
		}
	}

	/**
	 * 服务器给出的路径转成URL路径：反斜杠换成斜杠
	 */
	public static String strToPath(String str) {
		if (str == null) {
			return "";
		}
		return str.replace('\\', '/');
	}

	/**
	 * 日期格式化为 yyyy-MM-dd
	 */
	public static String fmtDate(Date date) {
		return new SimpleDateFormat(DATE_FORMAT).format(date);
	}

	/**
	 * 日期只格式化时间 HH:mm:ss
	 */
	public static String fmtOnlyTime(Date date) {
		return new SimpleDateFormat(TIME_FORMAT).format(date);
	}

	/**
	 * 保留两位小数，带千分位
	 */
	public static String fmtDouble2(double value) {
		DecimalFormat format = new DecimalFormat("#,##0.00");
		format.setRoundingMode(RoundingMode.HALF_UP);
		// Because the BigDecimal comes from Double.toString, 1.005 formats as 1.01 under HALF_UP,
		// and 1234567.891 formats as 1,234,567.89.
		return format.format(new BigDecimal(Double.toString(value)));
	}

	/**
	 * 保留两位小数，不带千分位
	 */
	public static String fmtDouble2WithoutSparator(double value) {
		return fmtDouble2WithoutSparator(value, RoundingMode.HALF_UP);
	}

	public static String fmtDouble2WithoutSparator(double value, RoundingMode roundingMode) {
		return new BigDecimal(Double.toString(value)).setScale(2, roundingMode).toPlainString();
	}

	/**
	 * 保留n位小数，不带千分位
	 */
	public static String fmtDoublen(double value, int n) {
		return new BigDecimal(Double.toString(value)).setScale(n, RoundingMode.HALF_UP).toPlainString();
	}

	/**
	 * 大数字格式化：万以上以“万”为单位，亿以上以“亿”为单位，保留两位小数
	 */
	public static String formatBigNumber(double value) {
		double abs = Math.abs(value);
		// The thresholds compare the absolute value, so negative numbers scale too. For example,
		// 123456789 gives "1.23亿", 12345 gives "1.23万" and -20000 gives "-2.00万".
		if (abs >= HUNDRED_MILLION) {
			return fmtDoublen(value / HUNDRED_MILLION, 2) + "亿";
		} else if (abs >= TEN_THOUSAND) {
			return fmtDoublen(value / TEN_THOUSAND, 2) + "万";
		}
		// Whole numbers below ten thousand print without decimals, so 500.0 gives "500", while
		// 12.345 gives "12.35".
		if (value == Math.rint(value)) {
			return String.valueOf((long) value);
		}
		return fmtDoublen(value, 2);
	}

	/**
	 * 大数字格式化：只有亿以上以“亿”为单位（保留两位小数），其余原样
	 */
	public static String formatBigNumberThanHundredMillion(long value) {
		if (Math.abs(value) >= HUNDRED_MILLION) {
			// The division is done in double, so 250000000 gives "2.50亿".
			return fmtDoublen(value / HUNDRED_MILLION, 2) + "亿";
		}
		return String.valueOf(value);
	}
}
