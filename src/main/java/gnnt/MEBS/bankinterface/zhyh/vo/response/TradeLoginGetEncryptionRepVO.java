/*
 * Wraps a reply whose RESULT holds a return code, a message and JMC. The code can be read as a
 * parsed long through getRetcode or as text through getRETCODE.
 */
package gnnt.MEBS.bankinterface.zhyh.vo.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class TradeLoginGetEncryptionRepVO extends RepVO {
	private UserLoginResult RESULT;

	public UserLoginResult getResult() {
		return this.RESULT;
	}

	public class UserLoginResult {
		private String JMC;
		private String MESSAGE;
		private String RETCODE;

		public UserLoginResult() {
		}

		public long getRetcode() {
			return StrConvertTool.strToLong(this.RETCODE);
		}

		public String getMessage() {
			return this.MESSAGE;
		}

		public String getRETCODE() {
			return this.RETCODE;
		}

		/**
		 * Changes what both getRetcode and getRETCODE return, since both read this one field.
		 */
		public void setRETCODE(String rETCODE) {
			this.RETCODE = rETCODE;
		}

		public String getJMC() {
			return this.JMC;
		}

		public void setJMC(String jMC) {
			this.JMC = jMC;
		}
	}
}
