/*
 * Evicts the least recently used bitmaps once the summed bytes, row bytes times height for each
 * bitmap, exceed maxSize.
 */
package gnnt.MEBS.gnntUtil.imageloader;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * 图片内存缓存，按图片占用的字节数计算大小
 */
public class BitmapCache extends LruCache<String, Bitmap> {

	/**
	 * @param maxSize 缓存的最大字节数
	 */
	public BitmapCache(int maxSize) {
		super(maxSize);
	}

	@Override
	protected int sizeOf(String key, Bitmap value) {
		return value.getRowBytes() * value.getHeight();
	}
}
