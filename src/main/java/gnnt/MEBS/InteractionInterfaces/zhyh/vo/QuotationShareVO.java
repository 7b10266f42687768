/*
 * Mutable bean of sharing options for quote screens: whether to show sharing, an int logo
 * resource, a logo URL, a share link and three social app ids.
 */
package gnnt.MEBS.InteractionInterfaces.zhyh.vo;

public class QuotationShareVO {
    /**
     * A primitive, so sharing reads as off until setShowShare(true) is called; the bean property
     * name is showShare.
     */
    private boolean isShowShare; // 是否显示分享  true 显示 false 不显示
    /**
     * A logo can come from this int or from logoURL. The two are stored independently and neither
     * is preferred here.
     */
    private int bitmap;         // 分享的Logo        
    private String qqAppID;     // qq的appid      
    private String weiboAppID;  // weibo的appid      
    private String weixinAppID; // weixin的appid   
    private String shareURL;    // 分享的链接       
    private String logoURL;     // logo的链接
    
    public String getShareURL() {
        return shareURL;
    }
    public void setShareURL(String shareURL) {
        this.shareURL = shareURL;
    }
    public String getLogoURL() {
        return logoURL;
    }
    public void setLogoURL(String logoURL) {
        this.logoURL = logoURL;
    }
    public boolean isShowShare() {
        return isShowShare;
    }
    public void setShowShare(boolean isShowShare) {
        this.isShowShare = isShowShare;
    }
    public int getBitmap() {
        return bitmap;
    }
    public void setBitmap(int bitmap) {
        this.bitmap = bitmap;
    }
    public String getQqAppID() {
        return qqAppID;
    }
    public void setQqAppID(String qqAppID) {
        this.qqAppID = qqAppID;
    }
    public String getWeixinAppID() {
        return weixinAppID;
    }
    public void setWeixinAppID(String weixinAppID) {
        this.weixinAppID = weixinAppID;
    }
    public String getWeiboAppID() {
        return weiboAppID;
    }
    public void setWeiboAppID(String weiboAppID) {
        this.weiboAppID = weiboAppID;
    }
}
