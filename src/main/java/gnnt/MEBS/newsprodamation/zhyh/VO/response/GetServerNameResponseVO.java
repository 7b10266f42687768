/*
 * Holds the result of a GetServerName reply: a message, a return code converted from text to long
 * by StrConvertTool, and the SERVER string, which getServerName returns unchanged.
 */
package gnnt.MEBS.newsprodamation.zhyh.VO.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class GetServerNameResponseVO extends RepVO {
	private GetServerNameResult RESULT;
	
	public GetServerNameResult getResult() {
		return RESULT;
	}
	
	public class GetServerNameResult {
		private String MESSAGE;
		private String RETCODE;
		private String SERVER;
		public long getRetCode() {
			return StrConvertTool.strToLong(RETCODE);
		}
		public String getRetMessage() {
			return MESSAGE;
		}
		
		public String getServerName(){
			return SERVER;
		}
	}
	
}
