/*
 * Holds the content to share (link, title, description, two image addresses and a thumbnail)
 * together with the platforms to offer, and carries all of it into ShareSDKActivity. Callers fill
 * the fields through the setters and then call show, which starts the activity only when
 * checkParams passes. The object travels as a Parcelable extra, so the Parcel constructor must
 * read back every field that writeToParcel writes, in the same order. The thumbnail is either
 * scaled down in setThumbImage or decoded on demand from defaultThumbRes in getThumbImage, and
 * destory recycles it when the activity ends.
 */
package gnnt.MEBS.shareSDK;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import gnnt.MEBS.shareSDK.entity.Platform;
import gnnt.MEBS.shareSDK.entity.QQ;
import gnnt.MEBS.shareSDK.utils.ThumbBitmapUtils;

import java.util.List;

/**
 * ShareSDK
 */
public class ShareSDK implements Parcelable {
    private static final String TAG = "ShareSDK";
    private static final int DEFAULT_THUMB_WIDTH = 100;
    private static final int DEFAULT_THUMB_HEIGHT = 100;
    private List<Platform> mPlatformList;
    /**
     * -1 means no resource has been set. checkParams refuses to show without a real id, and
     * getThumbImage decodes from it only when it differs from -1.
     */
    private int defaultThumbRes = -1;
    private String url;
    private String title;
    private String description;
    private String imgUrl;
    private String localImgUrl;
    private Bitmap thumbImage;

    public ShareSDK(List<Platform> platformList) {
        this.mPlatformList = platformList;
    }

    /**
     * 显示出分享View
     */
    public void show(Context context) {
        // When a check fails, the reason goes to the log and nothing is shown; the caller gets no
        // return value to check.
        if (checkParams()) {
            Intent intent = new Intent(context, ShareSDKActivity.class);
            intent.putExtra(ShareSDKActivity.EXTRA_DATA, this);
            context.startActivity(intent);
        }
    }

    /**
     * 检验参数是否合法
     */
    private boolean checkParams() {
        boolean result = false;
        // The checks run in this order and stop at the first failure, so each call logs only one
        // missing field.
        if (mPlatformList == null || mPlatformList.isEmpty()) {
            Log.e(TAG, "Platform list is null");
        } else if (defaultThumbRes == -1) {
            Log.e(TAG, "DefaultThumbRes is null");
        } else if (TextUtils.isEmpty(title)) {
            Log.e(TAG, "Title is null");
        } else if (TextUtils.isEmpty(description)) {
            Log.e(TAG, "Description is null");
        } else if (TextUtils.isEmpty(url)) {
            Log.e(TAG, "Url is null");
        } else {
            // Only the first QQ entry decides the outcome: if neither image address is set the
            // check fails, otherwise the loop stops there. A list without QQ skips this
            // requirement.
            for (int i = 0; i < getPlatformList().size(); i++) {
                if (getPlatformList().get(i) instanceof QQ) {
                    if (TextUtils.isEmpty(imgUrl) && TextUtils.isEmpty(localImgUrl)) {
                        Log.e(TAG, "ImgUrl and localImgUrl is null");
                        return result;
                    } else {
                        break;
                    }
                }
            }
            result = true;
        }
        return result;
    }

    /**
     * 销毁一些图片
     */
    public void destory() {
        // The isRecycled check makes a second call harmless.
        if (thumbImage != null && !thumbImage.isRecycled()) {
            thumbImage.recycle();
        }
    }

    protected ShareSDK(Parcel in) {
        // These reads mirror writeToParcel exactly: the list, the resource id, five strings, then
        // the bitmap.
        mPlatformList = in.readArrayList(Platform.class.getClassLoader());
        defaultThumbRes = in.readInt();
        url = in.readString();
        title = in.readString();
        description = in.readString();
        imgUrl = in.readString();
        localImgUrl = in.readString();
        thumbImage = in.readParcelable(Bitmap.class.getClassLoader());
    }

    public static final Creator<ShareSDK> CREATOR = new Creator<ShareSDK>() {
        @Override
        public ShareSDK[] newArray(int size) {
            return new ShareSDK[size];
        }

        @Override
        public ShareSDK createFromParcel(Parcel in) {
            return new ShareSDK(in);
        }
    };

    public List<Platform> getPlatformList() {
        return mPlatformList;
    }

    public void setPlatformList(List<Platform> platformList) {
        this.mPlatformList = platformList;
    }

    public int getDefaultThumbRes() {
        return defaultThumbRes;
    }

    public void setDefaultThumbRes(int defaultThumbRes) {
        this.defaultThumbRes = defaultThumbRes;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getLocalImgUrl() {
        return localImgUrl;
    }

    public void setLocalImgUrl(String localImgUrl) {
        this.localImgUrl = localImgUrl;
    }

    public Bitmap getThumbImage(Resources resources) {
        // Decodes only while no thumbnail is cached. A failed decode is only printed and leaves
        // null, so the next call tries again.
        if (thumbImage == null && defaultThumbRes != -1) {
            try {
                thumbImage = ThumbBitmapUtils.decodeSampledBitmapFromResource(resources, defaultThumbRes, DEFAULT_THUMB_WIDTH, DEFAULT_THUMB_HEIGHT);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return thumbImage;
    }

    public void setThumbImage(Bitmap thumbImage) {
        if (thumbImage != null) {
            try {
                // The passed bitmap is replaced by a sampled 100x100 copy and then recycled, so
                // the caller's own bitmap is unusable afterwards. If scaling throws or returns
                // null, the original bitmap is stored instead. A null argument keeps the current
                // thumbnail.
                Bitmap bitmap = ThumbBitmapUtils.decodeSampledBitmapFromBitmap(thumbImage, DEFAULT_THUMB_WIDTH, DEFAULT_THUMB_HEIGHT);
                if (bitmap != null) {
                    thumbImage.recycle();
                    thumbImage = bitmap;
                }
            } catch (Exception e) {
                Log.e(TAG, "compress bitmap error:" + e.getMessage());
            }
            this.thumbImage = thumbImage;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(mPlatformList);
        dest.writeInt(defaultThumbRes);
        dest.writeString(url);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(imgUrl);
        dest.writeString(localImgUrl);
        // The bitmap is written last, matching the read order in the Parcel constructor.
        dest.writeParcelable(thumbImage, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
    }
}
