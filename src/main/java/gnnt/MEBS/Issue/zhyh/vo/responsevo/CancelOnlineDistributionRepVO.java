/*
 * Holds the reply to cancelling an online distribution: a read-only result with a return code,
 * converted to a long, and a message.
 */
package gnnt.MEBS.Issue.zhyh.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * 网上配货撤销返回VO
 */
public class CancelOnlineDistributionRepVO extends RepVO
{
	private CancleOnlineDistributionResult RESULT;

	public CancleOnlineDistributionResult getResult() {
		return this.RESULT;
	}
	
	public class CancleOnlineDistributionResult
	{		
		private String MESSAGE;
		private String RETCODE;
		
		/**
		 * Parsed from the stored text on every call.
		 */
		public long getRetcode() {
			return StrConvertTool.strToLong(this.RETCODE);
		}
		
		public String getRetMessage() {
			return this.MESSAGE;
		}
	}
}
