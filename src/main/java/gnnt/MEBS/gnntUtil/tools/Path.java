/*
 * Builds the storage root paths that the other utilities use: a fixed external folder, an external
 * folder named after the app package, and the app's internal cache directory. Each is returned as
 * a string, or null when it cannot be obtained.
 */
package gnnt.MEBS.gnntUtil.tools;

import android.content.Context;
import android.os.Environment;

/**
 * Description:基础路径<br>
 */
public class Path {

	/**
	 * 获取公共外部存储目录
	 * <p>
	 * 路径为SDCard根目录/Android/data/cn.com.gnnt.MEBS/files/,此路径下的所有文件被删除后，使用这个目录的应用将可能会出现一系列问题；
	 * <p>
	 * 建议使用getExternalStorageDirectory(Context context)方法，获取外部存储目录
	 * 
	 * @return 公共外部存储目录路径，若为null则表示无法获取；
	 */
	public static String getExternalStorageDirectory() {
		// The returned path ends in "/", so callers append names directly, as GnntLog does with
		// "Log".
		return (Environment.getExternalStorageDirectory() != null && Environment.getExternalStorageDirectory().getPath() != null) ? (Environment.getExternalStorageDirectory().getPath() + "/Android/data/cn.com.gnnt.MEBS/files/")
				: null;
	}

	/**
	 * 获取外部存储目录
	 * <p>
	 * 路径为SDCard根目录/Android/data/+包名+/files/，此路径下的所有文件被删除后，使用此目录的应用将可能会出现一系列问题；<p>
	 * 
	 * @return 外部存储目录路径，若为null则表示无法获取；
	 */
	public static String getExternalStorageDirectory(Context mContext) {
		// Requires a non-null context to get the package name. The result ends with "/".
		return (Environment.getExternalStorageDirectory() != null && Environment.getExternalStorageDirectory().getPath() != null) ? (Environment.getExternalStorageDirectory().getPath() + "/Android/data/" + mContext.getPackageName() + "/files/") : null;
	}

	/**
	 * 获取内部缓存目录
	 * <p>
	 * 返回 /data/data/<包名>/cache，此路径下的所有文件被删除后，使用此目录的应用将可能会出现一系列问题；
	 * 
	 * @return 应用内部缓存目录
	 */
	public static String getCacheStorageDirectory(Context mContext) {
		// Returned without a trailing slash, so callers add "/" before appending names.
		return (mContext != null && mContext.getCacheDir() != null) ? mContext.getCacheDir().getAbsolutePath() : null;
	}

}
