/*
 * Wraps the reply to a receipt transfer application: one read-only result with a return code and a
 * message.
 */
package gnnt.MEBS.Issue.zhyh.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * 交割仓单转让申请返回VO
 */
public class ChangeBillLoadingRepVO extends RepVO 
{
	private ChangeBillLoadingResult RESULT;

	public ChangeBillLoadingResult getResult() {
		return this.RESULT;
	}
	
	public class ChangeBillLoadingResult
	{		
		private String MESSAGE;	   
		private String RETCODE;

		/**
		 * Converts RETCODE to a long each time it is read.
		 */
		public long getRetcode(){
			return StrConvertTool.strToLong(this.RETCODE);
		}
		
		public String getRetMessage(){
			return this.MESSAGE;
		}
	}
}
