/*
 * Response holder for user login whose RESULT carries the return code, message, module permission,
 * last login time and IP, trader name and id, a random key, several flags and a user type. Most
 * getters return the received text, while RETCODE is converted with StrConvertTool.strToLong and
 * CHG_PWD and CFP become booleans, and only JSI has a setter.
 */
package gnnt.MEBS.TransactionManagement.zhyh.VO.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * 用户登录请求返回RepVO
 * */
public class UserLoginRepVO extends RepVO {
	private UserLoginResult RESULT;

	public UserLoginResult getResult() {
		return RESULT;
	}

	public class UserLoginResult {

		/** String类型，处理结果编号，10代表成功，20代表失败 */
		private String RETCODE;

		public long getRetcode() {
			return StrConvertTool.strToLong(RETCODE);
		}

		/**
		 * String类型，返回消息内容
		 * */
		private String MESSAGE;

		public String getMessage() {
			return MESSAGE;
		}

		/**
		 * 用户功能权限标识
		 */
		private String MODULE_ID;

		public String getModuleID() {
			return MODULE_ID;
		}

		/**
		 * 上一次登录时间
		 */
		private String LAST_TIME;

		public String getLastTime() {
			return LAST_TIME;
		}

		/**
		 * 上一次登录IP
		 */
		private String LAST_IP;

		public String getLastIP() {
			return LAST_IP;
		}

		/**
		 * 是否需要修改密码
		 */
		private String CHG_PWD;

		/**
		 * 是否需要修改密码
		 * 
		 * @return true代表需要修改密码，false代表不需要修改密码
		 */
		public boolean isChangeTradePwd() {
			// True only for the exact string "1", so null, "0", " 1" or any other text give false,
			// and "1".equals never throws on a null field.
			return "1".equals(CHG_PWD);
		}

		/**
		 * 交易员姓名
		 */
		private String NAME;

		public String getTraderName() {
			return NAME;
		}

		/**
		 * 交易密码是否设置过
		 */
		private String HAS_P;

		public String getHasPwd() {
			// HAS_P stays a raw string, unlike CHG_PWD and CFP, so callers compare its text
			// themselves.
			return HAS_P;
		}

		/**
		 * 交易员帐号
		 */
		private String U;

		public String getTraderId() {
			return U;
		}

		/**
		 * 登录成功，服务器返回的随机key，用于对密码进行加密。<br>
		 * 为防止Md5Vector重复，需要在随机key前，加上3个随机字符(数字或大写字母)，总共3+32=35个字符构成。
		 */
		private String RANDOM_KEY;

		public String getRandomKey() {
			return RANDOM_KEY;
		}

		/**
		 * 是否需要修改资金密码
		 */
		private String CFP;

		public boolean isChangeFundPwd() {
			// Uses the same exact "1" test as isChangeTradePwd, so a null CFP gives false.
			return "1".equals(CFP);
		}

		/**
		 * 交易员类型
		 */
		private String UT;

		public String getUserType() {
			return UT;
		}

		/**
		 * 用户状态(1=需要重签协议,0=不需要重签协议)
		 */
		private String JSI;

		public String getJSI() {
			return JSI;
		}

		public void setJSI(String JSI) {
			this.JSI = JSI;
		}
	}
}
