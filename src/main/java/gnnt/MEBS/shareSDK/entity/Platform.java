package gnnt.MEBS.shareSDK.entity;

import java.io.Serializable;

/**
 * 分享平台：分享面板上显示的图标和名称。随ShareSDK一起放进Intent，所以可序列化。
 */
public abstract class Platform implements Serializable {

    /** 平台图标 */
    public abstract int getLogoRes();

    /** 平台名称 */
    public abstract int getNameRes();
}
