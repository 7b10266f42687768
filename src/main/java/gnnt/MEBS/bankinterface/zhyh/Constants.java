/*
 * Shared keys and codes: keys for passing bank lists between the home page and its sub-pages,
 * function-type codes that FundsManagement stores in MemoryData to choose what the bank page does,
 * and session error codes; LOAD_TITLE is not final and is not assigned here, so it stays null
 * until some code sets it, and LoginActivity shows it as the progress message.
 */
package gnnt.MEBS.bankinterface.zhyh;

public class Constants {
	/** home页面与子页面数据传递 */
	public static final String LOCAL_BANKS = "local_banks";

	/**
	 * Keys for the bank lists of the balance, transfer-out and transfer-in pages.
	 */
	public static final String BAL_LOCAL_BANKS = "bal_local_banks";

	public static final String OUT_LOCAL_BANKS = "out_local_banks";

	public static final String IN_LOCAL_BANKS = "in_local_banks";
	/** 上次转入银行 */
	public static final String LAST_IN_BANK = "in_bank";
	/** 上次转出银行 */
	public static final String LAST_OUT_BANK = "out_bank";
	/** 加载中视图标题 */
	public static String LOAD_TITLE;

	/** 转入资金 */
	public static final String FUNCTION_TYPE_IN = "0";
	/** 转出资金 */
	public static final String FUNCTION_TYPE_OUT = "1";

	/** 查询余额 */
	public static final String FUNCTION_TYPE_BAL = "2";
	/** 修改资金密码 */
	public static final String FUNCTION_TYPE_CHAN_FUNDGEPWD = "changeFundPwd";
	/** 修改交易密码 */
	public static final String FUNCTION_TYPE_CHANGE_TRADEPWD = "changeTradePwd";
	/** 查询资金流水 */
	public static final String FUNCTION_TYPE_FLOW = "water";
	/**
	 * session失效的错误码
	 */
	public static final long GOMAIN_NOSESSION_FAIL= -101;
	/**
	 * Same values as Config.SESSION_FAIL and Config.KICKED, held here as long.
	 */
	public static final long GOMAIN_SESSION_FAIL= -1008;
	public static final long GOMAIN_KICKED = -103;
}
