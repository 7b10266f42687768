/*
 * Describes a WeChat share target: the app id that ShareSDKUtil.sharedToWeixin uses to create and
 * register the API, and a type that sets the request scene.
 */
package gnnt.MEBS.shareSDK.entity;

import gnnt.MEBS.shareSDK.R;

/**
 * 微信分享：type 0 发送给好友，1 分享到朋友圈
 */
public class WeiXin extends Platform {
    /**
     * Only TYPE_TIMELINE means moments. Any other value is treated as a chat share for the icon,
     * the name and the WeChat scene.
     */
    public static final int TYPE_SESSION = 0;
    public static final int TYPE_TIMELINE = 1;

    private String appId;
    private int type;

    public WeiXin(String appId, int type) {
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
        return type == TYPE_TIMELINE ? R.drawable.ssdk_oks_classic_wechatmoments : R.drawable.ssdk_oks_classic_wechat;
    }

    @Override
    public int getNameRes() {
        return type == TYPE_TIMELINE ? R.string.share_name_weixin_timeline : R.string.share_name_weixin_session;
    }
}
