/*
 * Mutable bean that carries a user's session values (user id, session id, pins code) together with
 * the service addresses and social-sharing app ids that a consulting screen needs. Callers fill it
 * through setters and read it back through getters. No field is validated or derived, so unset
 * strings stay null and unset numbers stay zero. There are no rules between fields, so any subset
 * of values may be set in any order.
 */
package gnnt.MEBS.InteractionInterfaces.zhyh.vo;

/**
 * @description 咨询服务实体类
 */
public class ConsultantVO {
    private String communicateUrl;
    private String userID;
    /**
     * Kept as a long, whereas FundInitVO and PredictHouseVO hold their session ids as Strings, so
     * values moved between them need converting.
     */
    private long sessionID;
    private String pinsCode;
    private String wxAppId;//微信ID
    private String qqAppId;//qqID
    private String wbAppId;//微博ID
    private String adImageUrl;//广告URL
    /**
     * A numeric image id kept apart from the URL fields; it reads 0 when it was never set.
     */
    private int imageResourceID;//图片id
    private  String shareUrl;//分享的网址
    private String logoUrl;//logo地址
    private String fileServerUrl;//图片所在服务器地址
    private String userServerUrl;//用户信息地址
    private String classRoomServerUrl;//交易课堂服务器地址
    private String firmServerUrl;//商城服务地址
    private String queryAdUrl;//商城广告地址
    public String getCommunicateUrl() {
        return communicateUrl;
    }
    public void setCommunicateUrl(String communicateUrl) {
        this.communicateUrl = communicateUrl;
    }
    public String getUserID() {
        return userID;
    }
    public void setUserID(String userID) {
        this.userID = userID;
    }
    public long getSessionID() {
        return sessionID;
    }
    public void setSessionID(long sessionID) {
        this.sessionID = sessionID;
    }
    public String getPinsCode() {
        return pinsCode;
    }
    public void setPinsCode(String pinsCode) {
        this.pinsCode = pinsCode;
    }
    /**
     * The bean property is named weixinAppId while the backing field is wxAppId, so code that maps
     * by property name sees weixinAppId.
     */
    public String getWeixinAppId() {
        return wxAppId;
    }
    public void setWeixinAppId(String wxAppId) {
        this.wxAppId = wxAppId;
    }
    public String getQqAppId() {
        return qqAppId;
    }
    public void setQqAppId(String qqAppId) {
        this.qqAppId = qqAppId;
    }
    /**
     * In the same way, this is exposed as weiboAppId over the wbAppId field.
     */
    public String getWeiboAppId() {
        return wbAppId;
    }
    public void setWeiboAppId(String wbAppId) {
        this.wbAppId = wbAppId;
    }
    public String getAdImageUrl() {
        return adImageUrl;
    }
    public void setAdImageUrl(String adImageUrl) {
        this.adImageUrl = adImageUrl;
    }
    public String getShareUrl() {
        return shareUrl;
    }
    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
    public int getImageResourceID() {
        return imageResourceID;
    }
    public void setImageResourceID(int imageResourceID) {
        this.imageResourceID = imageResourceID;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getFileServerUrl() {
        return fileServerUrl;
    }

    public void setFileServerUrl(String fileServerUrl) {
        this.fileServerUrl = fileServerUrl;
    }

    public String getUserServerUrl() {
        return userServerUrl;
    }

    public void setUserServerUrl(String userServerUrl) {
        this.userServerUrl = userServerUrl;
    }

    public String getClassRoomServerUrl() {
        return classRoomServerUrl;
    }

    public void setClassRoomServerUrl(String classRoomServerUrl) {
        this.classRoomServerUrl = classRoomServerUrl;
    }

    public String getFirmServerUrl() {
        return firmServerUrl;
    }

    public void setFirmServerUrl(String firmServerUrl) {
        this.firmServerUrl = firmServerUrl;
    }

    public String getQueryAdUrl() {
        return queryAdUrl;
    }

    public void setQueryAdUrl(String queryAdUrl) {
        this.queryAdUrl = queryAdUrl;
    }
}
