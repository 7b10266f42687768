/*
 * Holds the reply to a pickup registration: a read-only result exposing a return code, converted
 * to a long, and a message.
 */
package gnnt.MEBS.Issue.zhyh.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * 提货登记返回VO
 */
public class BillLoadingRegisterRepVO extends RepVO
{
	private BillLoadingRegisterResult RESULT;

	public BillLoadingRegisterResult getResult() {
		return this.RESULT;
	}
	
	public class BillLoadingRegisterResult
	{		
		private String MESSAGE;	   
		private String RETCODE;

		/**
		 * Converted from the stored string on each call.
		 */
		public long getRetcode() {
			return StrConvertTool.strToLong(RETCODE);
		}
		
		public String getRetMessage() {
			return this.MESSAGE;
		}
	}
}
