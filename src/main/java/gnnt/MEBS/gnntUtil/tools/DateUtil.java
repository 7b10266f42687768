/*
 * Shifts dates by whole days through Calendar, which rolls over months and years, and formats them
 * with a new SimpleDateFormat on each call. A null date formats as an empty string.
 */
package gnnt.MEBS.gnntUtil.tools;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具
 */
public class DateUtil {

	/**
	 * 日期加减天数
	 *
	 * @param date 日期
	 * @param days 天数，负数为之前
	 */
	public static Date GoDate(Date date, int days) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(Calendar.DAY_OF_MONTH, days);
		return calendar.getTime();
	}

	/**
	 * 按格式格式化日期
	 */
	public static String formatDate(Date date, String pattern) {
		if (date == null) {
			return "";
		}
		return new SimpleDateFormat(pattern).format(date);
	}
}
