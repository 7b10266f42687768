/*
 * Carries a register-security reply: a return code parsed to long on each call, a message, and the
 * PINSCODE text returned as stored.
 */
package gnnt.MEBS.FrameWork.zhyh.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class RegisterSecurityRepVO extends RepVO {

	private RegisterSecurityResult RESULT;

	public RegisterSecurityResult getResult() {
		return RESULT;
	}

	public class RegisterSecurityResult{
		private String RETCODE;
		private String MESSAGE;
		private String PINSCODE;

		public long getRetCode() {
			return StrConvertTool.strToLong(RETCODE);
		}

		public String getRetMessage() {
			return MESSAGE;
		}

		public String getPINSCODE() {
			return PINSCODE;
		}
	}
}
