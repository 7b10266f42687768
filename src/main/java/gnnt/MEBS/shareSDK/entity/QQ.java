/*
 * Describes a QQ share target for the share panel: the app id that ShareSDKUtil.shareToQQ passes
 * to Tencent.createInstance, and a type that picks between a QQ friend and Qzone.
 */
package gnnt.MEBS.shareSDK.entity;

import gnnt.MEBS.shareSDK.R;

/**
 * QQ分享：type 1 分享给QQ好友，2 分享到QQ空间
 */
public class QQ extends Platform {
    public static final int TYPE_QQ = 1;
    public static final int TYPE_QZONE = 2;

    private String appId;
    private int type;

    public QQ(String appId, int type) {
        this.appId = appId;
        this.type = type;
    }

    public String getAppId() {
        return appId;
    }

    public int getType() {
        return type;
    }

    @Override
    public int getLogoRes() {
        // Only TYPE_QZONE selects the Qzone icon. Any other type, including values that are
        // neither constant, gets the QQ icon, and getNameRes does the same.
        return type == TYPE_QZONE ? R.drawable.ssdk_oks_classic_qzone : R.drawable.ssdk_oks_classic_qq;
    }

    @Override
    public int getNameRes() {
        return type == TYPE_QZONE ? R.string.share_name_qzone : R.string.share_name_qq;
    }
}
