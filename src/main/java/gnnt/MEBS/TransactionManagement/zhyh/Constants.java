/*
 * Gathers this module's shared constants: string codes for trade modes, keys for locally stored
 * records and the cache, negative int result codes for lost sessions and kicked-off users on the
 * trade and quote sides, servlet path suffixes, and polling intervals. Every field is static and
 * all but LOAD_TITLE are final, so only that one can change while the app runs.
 */
package gnnt.MEBS.TransactionManagement.zhyh;

public class Constants {
    public final static String CACHEPATH= "zhyhCache";
    /**
     * The trade mode codes after this key are strings; most hold digits but two hold letters, so
     * they have to be compared as strings, not parsed as numbers.
     */
    public final static String MARKET = "market";
    /**
     * 现货
     */
    public final static String TRADE_MODE_SPOT = "8";
    /**
     * 调期交易
     */
    public final static String TRADE_MODE_TIAOQI = "9";
    /**
     * 集合竞价销售
     */
    public final static String TRADE_MODE_ISSUE = "1";
    /**
     * 定价
     */
    public final static String TRADE_MODE_QUOTE = "3";
    /**
     * 集合竞价
     */
    public final static String TRADE_MODE_TIMEBARGAIN = "4";
    /**
     * 银行转账
     */
    public final static String TRADE_MODE_BANK = "6";
    /**
     * 预售
     */
    public final static String TRADE_MODE_SALE = "10";
    /**
     * 申购
     */
    public final static String TRADE_MODE_REACT = "11";
    /**
     * 直接销售
     */
    public final static String TRADE_MODE_DIRECT_SELL = "12";
    /**
     * 强风
     */
    public final static String TRADE_MODE_QF = "100";
    /**
     * 集合竞价申购
     */
    public final static String TRADE_MODE_ISSUE_PURCHASE = "TZSG";
    /**
     * 预售申购
     */
    public final static String TRADE_MODE_SALE_PURCHASE = "SALESG";
    public final static String TRADE = "tradeTag";
    public final static String TRADE_CONFIGURATION = "configuration_file";
    public final static String PROTECT_PWD_ERROR_NUMBER_LOCAL_RECORD = "protected_pwd_error_num_local_record";
    /**
     * This is an int count of 10, while the constant above with almost the same name is a String
     * key; the two are easy to mix up.
     */
    public final static int PROTECT_PWD_ERROR_NUMBER = 10;
    /**会话失效**/
    public final static int SESSION_ILLEGAL = -101;
    /**
     * Holds -1008, the same value as QUTOTE_SESSION_FAIL, so a result of -1008 equals both the
     * trade-side and the quote-side constant.
     */
    public final static int SESSION_FAIL = -1008;
    /**踢线**/
    public final static int KICKED = -103;
    /**行情会话失效**/
    public final static int QUOTE_AU_NO_USER = -7;
    /**
     * Quote-side codes use other values than the trade-side ones (-201 against -103 for kicked,
     * -2001 against -101 for an illegal session); only -1008 is shared.
     */
    public final static int QUTOTE_KICKED = -201;
    public final static int QUTOTE_SESSION_FAIL = -1008;
    public final static int QUTOTE_SESSION_ILLEGAL = -2001;
    //交易模式
    public static final String TRADE_MODEee= "tradeMode";
    //公告系统URL后缀
    public static final String sysMessageUrlSuffix = "/msv-frontend/mobileHttpServlet";
    //预测所市场ID
    public static final String PREDICTHOUSE_MARKET_ID = "300";

    //******************url后缀：做区分避免和交易系统的重复：begin*************************************************
    public static final String TRADE_LOGIN_LOCAL= "trade_login_local";
    /**
     * These keys carry no leading slash, unlike the servlet suffixes that begin at
     * timeBargainFrontendDelivery.
     */
    public static final String PROTECT_PWD= "protect_pwd";
    //登录市场本地记录
    public static final String MARKET_LOGIN_LOCAL= "market_login_local";
    //绑定本地记录
    public static final String TRADE_BIND_LOCAL= "trade_bind_local";
    public static final String ASSET_LOCAL= "asset_local";
    /**
     * From here to assetUrlSuffix each value is a path starting with a slash and ending in
     * mobileHttpServlet; only the front-end module name differs, and most modes have both a trade
     * and a delivery path.
     */
    public static final String timeBargainFrontendDelivery = "/timebargain-frontend-delivery/mobileHttpServlet";
    //申购接口
    public static final String issueFrontendSubscribe = "/issue-frontend-subscribe/mobileHttpServlet";
    public static final String saleFrontendSubscribe = "/sale-frontend-subscribe/mobileHttpServlet";
    //1.现货
    public static final String timeBargainFrontendTrade = "/timebargain-frontend-trade/mobileHttpServlet";
    //2.竞买
    public static final String issueFrontendTrade = "/issue-frontend-trade/mobileHttpServlet";
    public static final String issueFrontendDelivery = "/issue-frontend-delivery/mobileHttpServlet";
    //3.竞卖
    public static final String saleFrontendTrade = "/sale-frontend-trade/mobileHttpServlet";
    public static final String saleFrontendDelivery = "/sale-frontend-delivery/mobileHttpServlet";
    //4.直接销售
    public static final String directSellFrontendTrade = "/directsell-frontend-trade/mobileHttpServlet";
    public static final String directSellFrontendDelivery= "/directsell-frontend-delivery/mobileHttpServlet";
    //5.申购
    public static final String reactFrontendTrade = "/react-frontend-trade/mobileHttpServlet";
    public static final String reactFrontendDelivery = "/react-frontend-delivery/mobileHttpServlet";


    public static final String assetUrlSuffix = "/report-frontend/mobileHttpServlet";

    public static final String is_bindSuccess ="is_bindSuccess";
    public static final String selectedMarket ="selectedMarket";
    public static final String isLoadMode ="isLoadMode";
    public static final String ASSET_REMAIN_TIEM ="asset_remain_time";
    /**
     * Held as a long, while the other intervals below are ints.
     */
    public static  final long ASSET_POST_SPACE =60000;
    public static final int selectedMarketresultCode =  894;
    /**
     * The only non-final field: it starts null and any code can reassign it, so readers see
     * whatever was set last.
     */
    public static String LOAD_TITLE;
    /**
     *   session 验证接口调用时间间隔(毫秒)
     */
    public static final int CHECK_USER_TIME_SPACE=30000;

    /**
     * Same 30000 as CHECK_USER_TIME_SPACE, which the comment above gives in milliseconds, i.e. 30
     * seconds; they are separate constants, so either can change alone.
     */
    public static final int  CHECKTRADERLOGON_TIMESPACE=30000;

    public static final int SYS_MESSAGE_TIMESPACE=3000;
}
