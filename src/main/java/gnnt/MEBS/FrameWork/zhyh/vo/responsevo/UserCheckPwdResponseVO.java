/*
 * Carries a password-check reply: a return code parsed to long on each call, a message, two
 * question texts and a TYPE text. Every field but the code is returned as stored.
 */
package gnnt.MEBS.FrameWork.zhyh.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class UserCheckPwdResponseVO extends RepVO {
	
	private ADStatResult RESULT;

	public ADStatResult getResult() {
		return RESULT;
	}
	
	public class ADStatResult{
		
		private String RETCODE;
		private String MESSAGE;
		private String Q1;
		private String Q2;
		private String TYPE;
		
		public long getRetCode() {
			return StrConvertTool.strToLong(RETCODE);
		}
		public String getRetMessage() {
			return MESSAGE;
		}
		public String getQuestion2() {
			return Q2;
		}
		public String getQuestion1() {
			return Q1;
		}
		public String getTYPE() {
			return TYPE;
		}
		

	}
}
