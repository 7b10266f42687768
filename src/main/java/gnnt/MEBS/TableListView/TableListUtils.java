/*
 * Forwards dip-to-pixel conversion to DisplayUtil.dip2px unchanged.
 */
package gnnt.MEBS.TableListView;

import android.content.Context;

import gnnt.MEBS.gnntUtil.tools.DisplayUtil;

/**
 * 表格列表工具
 */
public class TableListUtils {

	public static int dip2px(Context context, float dipValue) {
		return DisplayUtil.dip2px(context, dipValue);
	}
}
