/*
 * Carries a security-verify reply that holds only a return code and a text message. The code is
 * parsed to long on each getRetCode call.
 */
package gnnt.MEBS.FrameWork.zhyh.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class SecurityVerifyResponseVO extends RepVO{

	private SecurityVerifyResult RESULT;

	public SecurityVerifyResult getResult() {
		return RESULT;
	}
	
	public class SecurityVerifyResult{
		private String RETCODE;
		private String MESSAGE;
		public long getRetCode() {
			return StrConvertTool.strToLong(RETCODE);
		}
		public String getRetMessage() {
			return MESSAGE;
		}
	}
	
	
}
