/*
 * Wraps the reply to a funds-password change as a RESULT holding two fields: a return code, read
 * back as a long, and a message string.
 */
package gnnt.MEBS.bankinterface.zhyh.vo.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class ChangeFundsPasswordRepVO extends RepVO {
	private ChangeFundsPasswordResult RESULT;

	public ChangeFundsPasswordResult getResult() {
		return RESULT;
	}

	public class ChangeFundsPasswordResult {
		private String MESSAGE;
		private String RETCODE;

		public long getRetcode() {
			return StrConvertTool.strToLong(RETCODE);
		}

		public String getRetMessage() {
			return MESSAGE;
		}
	}
}
