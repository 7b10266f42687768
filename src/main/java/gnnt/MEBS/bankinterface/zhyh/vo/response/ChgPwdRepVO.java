/*
 * Wraps a password-change reply whose RESULT exposes its return code, parsed to a long, and its
 * message string unchanged.
 */
package gnnt.MEBS.bankinterface.zhyh.vo.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class ChgPwdRepVO extends RepVO {
	private ChgPwdRepResult RESULT;

	public ChgPwdRepResult getResult() {
		return RESULT;
	}

	public class ChgPwdRepResult {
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
