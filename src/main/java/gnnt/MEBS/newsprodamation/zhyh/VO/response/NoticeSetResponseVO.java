/*
 * Holds the result of a NoticeSet reply: a message and a return code that is converted from its
 * RETCODE text by StrConvertTool and returned as a boxed Long.
 */
package gnnt.MEBS.newsprodamation.zhyh.VO.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class NoticeSetResponseVO extends RepVO {
	private NoticeSetResult RESULT;
	
	public NoticeSetResult getResult() {
		return RESULT;
	}
	public class NoticeSetResult {
		private String MESSAGE;
		private String RETCODE;
		public Long getRetCode() {
			return StrConvertTool.strToLong(RETCODE);
		}
		public String getRetMessage() {
			return MESSAGE;
		}
	}
}
