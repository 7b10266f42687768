/*
 * Shrinks share thumbnails so they fit a requested width and height. One method decodes a resource
 * at a reduced sampling rate; the other scales an existing bitmap down.
 */
package gnnt.MEBS.shareSDK.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 分享缩略图工具：把图片缩到不超过要求的宽高
 */
public class ThumbBitmapUtils {

    /**
     * 按要求的宽高采样解码资源图片
     */
    public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight) {
        // The first decode only reads the image size, with inJustDecodeBounds set. The second
        // decode, with the flag cleared, uses the sample size computed from that size.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        options.inSampleSize = calculateInSampleSize(options.outWidth, options.outHeight, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }

    /**
     * 按比例把图片缩到要求的宽高以内，返回新图片；已在范围内时返回null，原图不变
     */
    public static Bitmap decodeSampledBitmapFromBitmap(Bitmap bitmap, int reqWidth, int reqHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Returns null when the bitmap already fits, so the caller must keep using the original
        // one.
        if (width <= reqWidth && height <= reqHeight) {
            return null;
        }
        // The smaller ratio keeps the aspect ratio. For example, 800x600 into 200x200 gives
        // min(0.25, 0.333) = 0.25, which produces 200x150. Math.max keeps each side at least 1
        // pixel.
        float scale = Math.min((float) reqWidth / width, (float) reqHeight / height);
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * scale)),
                Math.max(1, Math.round(height * scale)), true);
    }

    /**
     * 最大的2的幂采样率，使采样后的宽高仍不小于要求的宽高
     */
    private static int calculateInSampleSize(int width, int height, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        // Doubles while both halves still meet the request. For example, 1000x800 with a 200x200
        // request goes to 2, then 4 (250x200), and stops before 8 (125x100), so it returns 4.
        while (width / (inSampleSize * 2) >= reqWidth && height / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }
}
