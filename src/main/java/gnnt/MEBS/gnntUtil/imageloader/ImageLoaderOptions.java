/*
 * Holds the settings for a load: the placeholder resource (-1 for none), whether the disk cache is
 * used, and its directory. When caching is requested without a path, the main constructor uses
 * "imageCache/" under the app's cache directory, and it turns caching off if the path ends up
 * empty.
 */
package gnnt.MEBS.gnntUtil.imageloader;

import android.content.Context;
import android.text.TextUtils;

import gnnt.MEBS.gnntUtil.log.GnntLog;

import java.io.File;

/**
 * 图片加载配置
 * 
 */
public class ImageLoaderOptions {
	private static final String TAG = "ImageLoader";
	private static String CACHE_FILE_DIR = "imageCache/";

	// 缓存路径
	private String cachePath;

	// 是否需要缓存
	private boolean isCacheOnDisk = true;
	// 默认显示图片
	private int defaultImageRes = -1;

	public ImageLoaderOptions(Context context, int defaultImageRes,
			boolean isCacheOnDisk, String cachePath) {
		this.defaultImageRes = defaultImageRes;
		this.isCacheOnDisk = isCacheOnDisk;
		// 如果需要缓存
		if (isCacheOnDisk) {
			// 缓存路径可以由其他模块决定
			this.cachePath = cachePath;
			try {
				if (TextUtils.isEmpty(this.cachePath)) {
					this.cachePath = getCachePath(context) + CACHE_FILE_DIR;
				}
			} catch (Exception e) {
			}
			if (TextUtils.isEmpty(this.cachePath)) {
				this.isCacheOnDisk = false;
				GnntLog.w(TAG, "获得文件缓存路径失败");
			}
		}
	}

	/**
	 * No placeholder, disk caching on, default cache path.
	 */
	public ImageLoaderOptions(Context context) {
		this(context, -1, true, null);
	}

	public static ImageLoaderOptions getDefaultOptions(Context context) {
		return new ImageLoaderOptions(context);
	}

	public String getCachePath() {
		return cachePath;
	}

	/**
	 * You can set cache path by this method
	 * 
	 * @param cachePath
	 */
	public void setCachePath(String cachePath) {
		// An empty path makes getCacheDir return null, and the loader then skips the disk cache
		// for reads and writes.
		this.cachePath = cachePath;
	}

	public boolean isCacheOnDisk() {
		return isCacheOnDisk;
	}

	public void setCacheOnDisk(boolean isCacheOnDisk) {
		this.isCacheOnDisk = isCacheOnDisk;
	}

	public File getCacheDir() {
		return TextUtils.isEmpty(cachePath) ? null : new File(cachePath);
	}

	public int getDefaultImageRes() {
		return defaultImageRes;
	}

	public void setDefaultImageRes(int res) {
		defaultImageRes = res;
	}

	/**
	 * 获得应用缓存路径
	 * 
	 */
	public static final String getCachePath(Context context) {
		// Prefers the external cache directory and falls back to the internal one; returns "" if
		// both are unavailable or the lookup throws.
		String storage = "";
		try {
			// 优先使用外部cache空间，如果获得为空则使用内部cache空间
			File fileDir = context.getExternalCacheDir();
			if (fileDir == null)
				fileDir = context.getCacheDir();
			if (fileDir != null)
				storage = fileDir.getAbsolutePath() + File.separator;
		} catch (Exception e) {
			GnntLog.w(TAG, e.getMessage());
		}
		return storage;
	}

}
