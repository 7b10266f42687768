/*
 * Models the logoff reply; its RESULT gives only a return code, converted to long by
 * StrConvertTool.strToLong, and a message string.
 */
package gnnt.MEBS.Issue.zhyh.test.vo.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * 登出应答VO<br>
 * 
 */
public class UserLogoffRepVO extends RepVO {
	
	private UserLogoffResult RESULT;

	public UserLogoffResult getResult() {
		return RESULT;
	}
	
	public class UserLogoffResult {
		private String RETCODE;
		private String MESSAGE;
		
		public long getRetCode(){
			return StrConvertTool.strToLong(RETCODE);
		}
		
		public String getRetMessage(){
			return MESSAGE;
		}
	}

	

}
