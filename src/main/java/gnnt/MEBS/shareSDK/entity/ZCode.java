/*
 * Describes a link entry on the share panel with no app id or SDK behind it. Only flag value 1
 * (FLAG_COPY) shows the copy-link icon and name; 0 or any other value shows the QR-code entry.
 */
package gnnt.MEBS.shareSDK.entity;

import gnnt.MEBS.shareSDK.R;

/**
 * 链接分享：flag 1 复制链接，其他值生成二维码图片
 */
public class ZCode extends Platform {
    public static final int FLAG_COPY = 1;

    private int flag;

    public ZCode(int flag) {
        this.flag = flag;
    }

    public int getFlag() {
        return flag;
    }

    @Override
    public int getLogoRes() {
        return flag == FLAG_COPY ? R.drawable.ssdk_oks_classic_copy : R.drawable.ssdk_oks_classic_code;
    }

    @Override
    public int getNameRes() {
        return flag == FLAG_COPY ? R.string.share_url_copy : R.string.share_url_code;
    }
}
