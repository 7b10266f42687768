/*
 * Decodes an image from a file descriptor in two passes. The first pass reads only the bounds into
 * the caller's options. The second decodes pixels at a power-of-two subsample, chosen so that both
 * sides stay at least the requested size.
 */
package gnnt.MEBS.gnntUtil.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileDescriptor;

/**
 * 按要求的宽高缩小图片
 */
public class ImageResizer {

	/**
	 * 从文件描述符解析按宽高缩小后的图片
	 */
	public static Bitmap decodeSampledBitmapFromDescriptor(FileDescriptor fileDescriptor,
			int reqWidth, int reqHeight, BitmapFactory.Options options) {
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
	}

	/**
	 * 计算缩小倍数（2的幂），使缩小后的宽高都不小于要求的宽高
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;
		if (height > reqHeight || width > reqWidth) {
			final int halfHeight = height / 2;
			final int halfWidth = width / 2;
			// For a 2000x1000 image asked for at 300x300, the halves are 1000 and 500. A sample of
			// 1 passes and becomes 2, and at 2 the height check gives 500/2 = 250 < 300 and stops.
			// The result is 2, which decodes a 1000x500 image.
			while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
				inSampleSize *= 2;
			}
		}
		return inSampleSize;
	}
}
