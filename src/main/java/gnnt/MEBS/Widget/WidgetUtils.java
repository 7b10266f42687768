/*
 * Converts dp to whole pixels by passing the value to DisplayUtil.dip2px, which rounds to the
 * nearest pixel.
 */
package gnnt.MEBS.Widget;

import android.content.Context;

import gnnt.MEBS.gnntUtil.tools.DisplayUtil;

/**
 * 控件工具
 */
public class WidgetUtils {

	public static int dip2px(Context context, float dipValue) {
		return DisplayUtil.dip2px(context, dipValue);
	}
}
