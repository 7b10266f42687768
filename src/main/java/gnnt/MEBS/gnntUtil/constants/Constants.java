package gnnt.MEBS.gnntUtil.constants;

import android.content.res.Resources;

/**
 * 公共常量
 */
public class Constants {
	/** 应用的资源，启动时设置 */
	public static Resources resources;
}
