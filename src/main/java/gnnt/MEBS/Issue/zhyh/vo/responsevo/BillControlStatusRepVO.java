/*
 * Holds the reply to a receipt freeze-status check: a read-only result giving a return code, a
 * message and the status text.
 */
package gnnt.MEBS.Issue.zhyh.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * 仓单冻结状态确认返回VO
 */
public class BillControlStatusRepVO extends RepVO
{
	private BillControlStatusResult RESULT;

	public BillControlStatusResult getResult() {
		return RESULT;
	}
	
	public class BillControlStatusResult
	{		
		private String MESSAGE;	   
		private String RETCODE;
		private String STATUS;

		public long getRetcode(){
			return StrConvertTool.strToLong(this.RETCODE);
		}
		
		public String getRetMessage(){
			return this.MESSAGE;
		}
		
		/**
		 * Status stays a string, unlike the return code, which is converted to a long.
		 */
		public String getStatus(){
			return this.STATUS;
		}
	}
}
