/*
 * Collects protocol name strings as public static final constants so callers refer to each request
 * name in one place. The class holds no state and has no methods.
 */
package gnnt.MEBS.TransactionManagement.zhyh.VO;

public class ProtocolName {
	/**
	 * These are compile-time constants, so their values are inlined into classes that use them,
	 * and a change needs those classes recompiled too.
	 */
	public static final String userlogin = "user_login";
	public static final String userlogoff = "user_logoff";
	public static final String check_user = "check_user";
	public static final String tradeLoginGetEncryption = "encryptstr";
	public static final String change_trade_password = "change_password";
	public static final String postMulitTradeBind = "tjdzhbdxx";
	public static final String zhyhlogin = "dl";//登录
	public static final String MEMBER_ABOUT = "hygywm" ;
	public static final String GETNUM = "getnum" ;
	public static final String check_user_login_broke = "check_user_login_broke";
	public static final String ztradeserverinfo="tradeserverinfo";
	public static final String ztrademodelinfo="ztrademodelinfo";
	public static final String wdzc="wdzc";//我的资产
	public static final String jyydlfh="jyydlfh";
}
