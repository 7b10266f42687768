/*
 * Holds the Weibo app id that ShareSDKUtil.shareToWeiBo registers with; the icon and the name are
 * fixed because this entry has a single share target.
 */
package gnnt.MEBS.shareSDK.entity;

import gnnt.MEBS.shareSDK.R;

/**
 * 新浪微博分享
 */
public class WeiBo extends Platform {
    private String appId;

    public WeiBo(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    @Override
    public int getLogoRes() {
        return R.drawable.ssdk_oks_classic_sinaweibo;
    }

    @Override
    public int getNameRes() {
        return R.string.share_name_sina_weibo;
    }
}
