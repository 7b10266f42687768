/*
 * Shows a remote image in an ImageView through GnntImageLoader, with disk caching and a default
 * logo drawable.
 */
package gnnt.MEBS.TransactionManagement.zhyh.util;

import android.content.Context;
import android.widget.ImageView;

import gnnt.MEBS.TransactionManagement.zhyh.MemoryData;
import gnnt.MEBS.TransactionManagement.zhyh.R;
import gnnt.MEBS.gnntUtil.imageloader.GnntImageLoader;
import gnnt.MEBS.gnntUtil.imageloader.ImageLoaderOptions;

public class ImageLoaderUtil {



    public static void displayImage(Context context, ImageView imageView, String imgPath) {

        GnntImageLoader mImageLoader = GnntImageLoader.getInstance();
        // A new options object is built on each call, so no settings carry over between images.
        ImageLoaderOptions mOptions = new ImageLoaderOptions(context);
        mOptions.setCacheOnDisk(true);
        mOptions.setDefaultImageRes(R.drawable.t_default_logo);
        mOptions.setCachePath(ImageLoaderOptions.getCachePath(context) + "");
        // imgPath is appended directly to the file server URL with no separator added, so the path
        // must carry any needed slash.
        mImageLoader.displayImage(imageView, MemoryData.getInstance().getFileServierUrl() + imgPath, mOptions);
    }
}
