/*
 * Holds the reply to a receipt offset check: one read-only result exposing the return code,
 * converted to a long, and the message.
 */
package gnnt.MEBS.Issue.zhyh.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * 仓单充抵检查返回VO
 */
public class CheckAutoTransformRepVO extends RepVO 
{
	private CheckAutoTransformResult RESULT;

	public CheckAutoTransformResult getResult() {
		return this.RESULT;
	}
	
	public class CheckAutoTransformResult
	{		
		private String MESSAGE;	   
		private String RETCODE;
		private String TTLREC;
		
		public long getRetcode(){
			return StrConvertTool.strToLong(this.RETCODE);
		}
		
		/**
		 * Named getMessage here, while most sibling result classes use getRetMessage.
		 */
		public String getMessage(){
			return this.MESSAGE;
		}
	}
}
