/*
 * Holds the reply to a pickup cancellation: a read-only result with a return code, converted to a
 * long, and a message.
 */
package gnnt.MEBS.Issue.zhyh.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * 提货撤销返回VO
 */
public class BillLoadingCancelRepVO extends RepVO
{
	private BillLoadingCancelResult RESULT;

	public BillLoadingCancelResult getResult() {
		return this.RESULT;
	}
	
	public class BillLoadingCancelResult
	{		
		private String MESSAGE;	   
		private String RETCODE;

		/**
		 * The conversion runs on each call; nothing is cached.
		 */
		public long getRetcode() {
			return StrConvertTool.strToLong(RETCODE);
		}
		
		public String getRetMessage() {
			return this.MESSAGE;
		}
	}
}
