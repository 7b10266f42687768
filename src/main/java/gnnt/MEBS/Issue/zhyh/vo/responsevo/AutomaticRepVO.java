/*
 * Carries the reply to a batch order labelling confirmation: one read-only result with a return
 * code, a message and the labelled value.
 */
package gnnt.MEBS.Issue.zhyh.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * 订单批量标示确认返回VO
 */
public class AutomaticRepVO extends RepVO
{
	private AutomaticResult RESULT;
	
	public AutomaticResult getResult(){
		return this.RESULT;
	}
	
	public class AutomaticResult
	{
		private String LABELLED;
		private String MESSAGE;
		private String RETCODE;
		
		public long getRetcode(){
			return StrConvertTool.strToLong(this.RETCODE);
		}
		
		public String getMessage(){
			return this.MESSAGE;
		}
		
		/**
		 * The raw string as stored, not converted.
		 */
		public String getLabelled(){
			return this.LABELLED;
		}
	}
}
