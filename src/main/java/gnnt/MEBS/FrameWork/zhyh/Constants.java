/*
 * Holds server endpoints, module IDs, feature flags, activity action names, relative page paths
 * and social-sharing app IDs. The two communicate URLs are static but not final, so they can be
 * reassigned at runtime, while their YUN variants are final empty strings. WELCOME_URL and
 * SHAREURL have no host part. SHAREURL ends in "?", so query parameters are expected to follow it.
 */
package gnnt.MEBS.FrameWork.zhyh;

public class Constants
{
  public static String ZHYHCOMMUNICATE_URL = "https://mobile.example:19017/IssueMobileServer/communicateServlet";
  public static final String ZHYHCOMMUNICATEYUN_URL = "";
  public static String ZYHCOMMUNICATE_URL = "https://mobile.example:19017/IssueMobileServer/communicateServlet";
  public static final String ZYHCOMMUNICATEYUN_URL = "";
  public static final int ISSUE_MODELID = 1;
  public static final int TIMEBARGIN_MODELID = 2;
  public static final int QUOTE_MODELID = 3;
  public static final int QUOTATION_MODELID = 100;
  public static final int MONEY_MODELID = 6;
  public static final boolean isSupportAdvertising = false;
  public static final boolean isHasNoticle = false;
  public static final String MAINACTION = "gnnt.MEBS.FrameWork.activitys.MainActivity";
  public static final String ONEMARKETMAINACTION = "gnnt.MEBS.FrameWork.activitys.OneMainActivity";
  public static final String WELCOME_URL = "/noticeandnews/ad/welcomeAd.html";
  public static final String LOGO_URL = "http://files.example:30300/zhyh_filestore/images/market/logo1.png";
  public static final String SHAREURL = "/zhyh_hq.html?";
  public static final String WEIXIN_APPID = "YOUR_WEIXIN_APP_ID";
  public static final String WEIBO_APPID = "YOUR_WEIBO_APP_ID";
  public static final String QQ_APPID = "YOUR_QQ_APP_ID";
  public static final String CACHEPATH = "zhyhCache";
  public static final String SHARED_USERID = "cn.com.gnnt";
}
