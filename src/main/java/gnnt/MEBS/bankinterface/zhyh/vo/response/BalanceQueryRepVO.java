/*
 * Holds a balance-query reply as one RESULT object. Only the return code is converted to a number;
 * every balance figure and the bank account come back as the raw text they were stored as.
 */
package gnnt.MEBS.bankinterface.zhyh.vo.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class BalanceQueryRepVO extends RepVO {
	private BalanceQueryResult RESULT;

	public BalanceQueryResult getResult() {
		return RESULT;
	}

	/**
	 * A non-static inner class, so each instance is tied to an enclosing BalanceQueryRepVO, and
	 * creating one needs an outer instance.
	 */
	public class BalanceQueryResult {
		private String A_B;
		private String B_A;
		private String B_B;
		private String C_O_B;
		private String F_B;
		private String MESSAGE;
		private String M_B;
		private String RETCODE;

		/**
		 * Parses RETCODE through StrConvertTool each time it is called, so callers get a long
		 * rather than the stored string.
		 */
		public long getRetcode() {
			return StrConvertTool.strToLong(RETCODE);
		}

		public String getRetMessage() {
			return MESSAGE;
		}

		public String getAbleBalance() {
			return A_B;
		}

		public String getCOutBalance() {
			return C_O_B;
		}

		public String getFrozenBalance() {
			return F_B;
		}

		public String getMarketBalance() {
			return M_B;
		}

		public String getBankBalance() {
			return B_B;
		}

		public String getBankAccount() {
			return B_A;
		}
	}
}
