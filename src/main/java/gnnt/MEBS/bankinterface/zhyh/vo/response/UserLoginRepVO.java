/*
 * Wraps a user-login reply whose RESULT returns the return code parsed to a long. Every other
 * field, including the last login time and IP and the password-change and has-password flags,
 * comes back as a raw string.
 */
package gnnt.MEBS.bankinterface.zhyh.vo.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class UserLoginRepVO extends RepVO {
	private UserLoginResult RESULT;

	public UserLoginResult getResult() {
		return RESULT;
	}

	public class UserLoginResult {
		private String CHG_PWD;
		private String HAS_P;
		private String LAST_IP;
		private String LAST_TIME;
		private String MESSAGE;
		private String MODULE_ID;
		private String NAME;
		private String RETCODE;

		public long getRetcode() {
			return StrConvertTool.strToLong(RETCODE);
		}

		public String getMessage() {
			return MESSAGE;
		}

		public String getModuleID() {
			return MODULE_ID;
		}

		public String getLastTime() {
			return LAST_TIME;
		}

		public String getLastIP() {
			return LAST_IP;
		}

		public String getChangePwd() {
			return CHG_PWD;
		}

		public String getName() {
			return NAME;
		}

		/**
		 * Unlike InitMoneyPwdRepVO.getHasPassword, HAS_P is not parsed here, so callers compare it
		 * as text.
		 */
		public String getHasPwd() {
			return HAS_P;
		}
	}
}
