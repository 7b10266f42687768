/*
 * Wraps a logoff reply whose RESULT exposes the return code, parsed to a long by getRetCode, and
 * the message text.
 */
package gnnt.MEBS.bankinterface.zhyh.vo.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class UserLogoffRepVO extends RepVO {
	private UserLogoffResult RESULT;

	public UserLogoffResult getResult() {
		return this.RESULT;
	}

	public class UserLogoffResult {
		private String MESSAGE;
		private String RETCODE;

		public UserLogoffResult() {
		}

		public long getRetCode() {
			return StrConvertTool.strToLong(this.RETCODE);
		}

		public String getRetMessage() {
			return this.MESSAGE;
		}
	}
}
