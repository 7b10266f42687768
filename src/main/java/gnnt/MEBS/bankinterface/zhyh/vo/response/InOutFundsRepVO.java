/*
 * Wraps a reply whose RESULT gives only a return code, parsed to a long when read, and a message
 * string.
 */
package gnnt.MEBS.bankinterface.zhyh.vo.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class InOutFundsRepVO extends RepVO {
	private InOutFundsResult RESULT;

	public InOutFundsResult getResult() {
		return RESULT;
	}

	public class InOutFundsResult {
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
