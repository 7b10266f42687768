/*
 * Wraps the reply to a receipt transfer review: one read-only result with a return code and a
 * message.
 */
package gnnt.MEBS.Issue.zhyh.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * 交割仓单转让审核返回VO
 */
public class BillTransferAffirmRepVO extends RepVO 
{
	private BillTransferFeeResult RESULT;

	public BillTransferFeeResult getResult() {
		return this.RESULT;
	}
	
	/**
	 * Shares its name with the result class in BillTransferFeeRepVO, but it is a distinct type
	 * with no fee or commodity fields.
	 */
	public class BillTransferFeeResult
	{		
		private String MESSAGE;	   
		private String RETCODE;

		public long getRetcode(){
			return StrConvertTool.strToLong(this.RETCODE);
		}
		
		public String getRetMessage(){
			return this.MESSAGE;
		}
	}
}
