/*
 * Holds the result of an ADStat reply: a message and a return code that is stored as text and
 * converted to a long by StrConvertTool when read.
 */
package gnnt.MEBS.newsprodamation.zhyh.VO.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class ADStatResponseVO extends RepVO {
	private ADStatResult RESULT;
	
	public ADStatResult getResult() {
		return RESULT;
	}
	public class ADStatResult {
		private String MESSAGE;
		private String RETCODE;
		public long getRetCode() {
			return StrConvertTool.strToLong(RETCODE);
		}
		public String getRetMessage() {
			return MESSAGE;
		}
	}
}
