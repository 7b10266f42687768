/*
 * Holds the result of a SupportNoticeMarket reply: a message, a return code converted to long, and
 * MLIST, which holds the supported notice market ids as a single string.
 */
package gnnt.MEBS.newsprodamation.zhyh.VO.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class SupportNoticeMarketResponseVO extends RepVO {
	private SupportNoticeResult RESULT;
	
	public SupportNoticeResult getResult() {
		return RESULT;
	}
	
	public class SupportNoticeResult {
		private String MESSAGE;
		private String RETCODE;
		private String MLIST;
		
		public long getRetCode() {
			return StrConvertTool.strToLong(RETCODE);
		}
		public String getRetMessage() {
			return MESSAGE;
		}
		/**
		 * 支持的公告市场id的数据
		 */
		public String getMarketListString(){
			// Returned as one raw string; this class does not split it into separate ids.
			return MLIST;
		}
	}
}
