/*
 * String constants naming the protocols of the bank interface. They cover funds and bank queries,
 * transfers in and out, fund records, balance, user check, setting and changing the funds
 * password, login and logoff, trade server and model info, and fetching the encryption key.
 */
package gnnt.MEBS.bankinterface.zhyh.vo;

public class ProtocolName {
    public static final String FIRM_MONEY_QUERY = "firm_money_query";
    public static final String FIRM_BANKS_QUERY = "firm_banks_query";
    public static final String IN_OUT_FUNDS = "in_out_funds";
    public static final String FUNDS_RECORDS = "funds_records";
    public static final String BALANCE_QUERY = "balance_query";
    public static final String CHECK_USER = "check_user";
    public static final String INIT_MONEY_PWD = "init_money_pwd";
    public static final String CHANGE_FUNDS_PASSWORD = "change_funds_password";
    public static final String USER_LOGIN = "user_login";
    public static final String USER_LOGOFF = "user_logoff";
    public static final String ZTRADESERVERINFO = "ztradeserverinfo";
    public static final String ZTRADEMODELINFO = "ztrademodelinfo";
    public static final String TRADE_LOGIN_GET_ENCRYPTION = "jyydlhqjmc";  //交易登录获取加密秘钥
    public static final String ZHYHLOGIN = "dl";  //登录
}
