/*
 * Carries the reply to a receipt transfer fee confirmation: a read-only result with a return code,
 * a message, a fee amount and a commodity name.
 */
package gnnt.MEBS.Issue.zhyh.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * 交割仓单转让费用确认返回VO
 */
public class BillTransferFeeRepVO extends RepVO 
{
	private BillTransferFeeResult RESULT;

	public BillTransferFeeResult getResult() {
		return this.RESULT;
	}
	
	public class BillTransferFeeResult
	{		
		private String C_NAME;	   
	    private String F_E;      
		private String MESSAGE;	   
		private String RETCODE;

		public long getRetcode(){
			return StrConvertTool.strToLong(this.RETCODE);
		}
		
		public String getRetMessage(){
			return this.MESSAGE;
		}
		
		/**
		 * F_E is converted to a double on each call.
		 */
		public double getFee(){
			return StrConvertTool.strToDouble(this.F_E);
		}
		
		public String getCommodityName(){
			return this.C_NAME;
		}
	}
}
