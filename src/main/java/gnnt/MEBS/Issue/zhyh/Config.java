package gnnt.MEBS.Issue.zhyh;

/**
 * Config
 * 登录相关配置文件
 */
public class Config {
    /** 上次报价查询周期 */
    public static long QUOTATIONQUERY_TIMESPACE = 3000;
    /** 分页条数 */
    public final static int PERPAGECOUNT = 20;
    /** 最大委托记录数 */
    public final static int MAX_ORDERCOUNT = 5;
    /** 最大成交记录数 */
    public final static int MAX_TRADECOUNT = 5;
    /** 碎片查询周期 （默认） */
    public final static int FRAGMENT_TIMESPACE = 20;
    /** 系统时间查询周期 （默认） */
    public final static int SYSTIMEQUERY_TIMESPACE = 30000;
    /** 会话非法 （被踢出） */
    public final static int SESSION_ILLEGAL = -101;
    /** 会话超时 */
    public final static int SESSION_FAIL = -1008;
    /** 被踢出 */
    public final static int KICKED = -103;
}
