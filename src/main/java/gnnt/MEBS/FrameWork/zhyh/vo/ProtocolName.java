/*
 * Holds the protocol name strings that request objects assign to protocolName in setProtocolName,
 * one constant per server call. Some request classes use literal names instead, such as
 * "backpwd_q", "mq" and "getversion", which do not appear here.
 */
package gnnt.MEBS.FrameWork.zhyh.vo;

public class ProtocolName {
    // zyh
    public static final String ZYH_CHECK_PINSCODE = "checkpins";// 判断设备码
    public static final String ZYH_START_DEVICE = "startdeviceinfo";// 申请设备日志信息
    // 市场选择
    public static final String CUSTOM_MARKET = "custommarket";
    public static final String ALLMEMBER = "cxsyhyxx";

    public static final String ZYH_FORGER_USERNAME = "getuseridbyphone";
    /**
     * Sent by ADReqestVO.
     */
    public static final String ZYH_QUERY_AD = "getad";
    public static final String ATTENTION_MEMBER = "cxyhgzhy";
    public static final String CXYSQZXKHXX = "cxysqzxkhxx";
    public static final String OPENACCOUNT_APPLY = "zxkhsh";
    public static final String OPENACCOUNT_YZM = "zxkhsqhqyzm";
    // 注册
    public static final String ZYH_REGISTER = "register";
    // 获取激活码
    public static final String ZYH_GET_ACTIVECODE = "sm";

    /**
     * BackpwdSecurityRequesVO sends the separate literal "backpwd_q", not this value.
     */
    public static final String ZYH_BACK_PASSWORD = "backpwd";
    // 系统文件
    public static final String ZYH_FILE_SERVICER = "getsa";
    // 投诉
    public static final String ZYH_FEEDBACK = "feedback";
    // 登录
    public static final String ZYH_LOGON = "logon";
    /**
     * A separate constant from ZYH_LOGON, with a different value.
     */
    public static final String ZYHLOGON="zyhdl";
    // 退出
    public static final String ZYH_LOGOUT = "logout";

    // frame
    public static final String ACTIVE = "active";
    /**
     * Sent by ADStatRequestVO.
     */
    public static final String ADSTAT = "adstat";
    /**
     * Sent by CheckPinsRequestVO.
     */
    public static final String CHECK_PINSCODE = "sfsbmyz";
    /**
     * Sent by CheckUserRequestVO.
     */
    public static final String ISLOGON = "islogon";
    /**
     * Sent by FinancingRequestVO.
     */
    public static final String LICAI = "iinfo";// 理财接口
    public static final String GET_ACTIVE_CODE = "getactivecode";
    public static final String GET_HYPERCHANNEL = "gethyperchannel";
    public static final String REVISE_PASSWORD = "modifypassword";
    public static final String QUOTATION_SERVER = "zquotationserverinfo";
    public static final String HYPF = "hypf";// 每日持仓盈亏排名
    public static final String KHFW = "hykhfw";// 客户服务
    /**
     * Sent by GetAboutUsInfoRequestVO.
     */
    public static final String APP_ABOUT = "gyappxx";// 关于我们
    public static final String ALL_MARKETINFO = "zallmarket";
    public static final String ANDROID_VERSION = "hqazbbxx";
    public static final String CXHYZHPF = "cxhyzhpf";
    public static final String YHYW = "hyyw";
    public static final String SCGXHXX = "scgxhxx";
    /**
     * Sent by GetSettingInfoRequestVO.
     */
    public static final String HQGXHXX = "hqgxhxx";
    /**
     * Sent by GetMachineNameRequestVO.
     */
    public static final String HQQZJMC = "hqqzjmc";
    public static final String LIST_PERFORMANAGE = "sssp";
    public static final String MEMBER_ABOUT = "hygywm";
    public static final String WILL_PURCHASE = "jjsgsp";
    public static final String PURCHASE_FOR = "zzsgsp";
    // qq登录
    public static final String QQ_LOGON = "qqlogon";
    // 获取债券基本信息
    public static final String QUERY_BOND_INFO = "getbondinfo";
    // 获取框架服务器名称和IP
    public static final String QUERY_FRAME_SERVERNAME = "getframeservername";
    // 获取发行排行榜信息
    public static final String ISSUE_RANK_INFO = "tzprank";
    // 获取订单排行榜信息
    public static final String TIMEBARGAIN_RANK_INFO = "ddrank";
    // 获取模板图片接口
    public static final String GET_MODEL_PhOTO_ADDRESS = "hqmktpdz";
    //获取文件系统地址接口
    public static final String FILE_SERVICER="cxfwqdz";

}
