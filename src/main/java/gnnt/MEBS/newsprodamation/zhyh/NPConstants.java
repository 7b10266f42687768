/*
 * Holds process-wide static strings for the module: a client communication URL, a final publishing
 * URL, and three social app id fields that are not final. NewsNoticeManager.init can overwrite the
 * three app ids at runtime.
 */
package gnnt.MEBS.newsprodamation.zhyh;

public class NPConstants {
    // 资讯，公告 前置图片-客户端通讯地址
    public static String COMMUNICATE_URL = "http://203.0.113.10:30200/news_notice/communicateServlet";

    /** QQ appId */
    public static String QQ_APPID = "YOUR_QQ_APPID";
    /** 微信 appId */
    public static String WEIXIN_APPID = "YOUR_WEIXIN_APPID";
    /** 微博 appId */
    public static String WEIBO_APPID = "YOUR_WEIBO_APPID";

    // 云通信 资讯，公告发布通讯地址
    public static final String COMMUNICATEYUN_URL = "http://172.16.2.113:30011/nuclear_mgr/filestore/update/index.html";
}
