/*
 * Wraps a money-query reply whose RESULT gives the return code as a long, the message as text, and
 * OUT_M converted to a double by getOutMoney.
 */
package gnnt.MEBS.bankinterface.zhyh.vo.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class FirmMoneyQueryRepVO extends RepVO {
	private FirmMoneyQueryResult RESULT;

	public FirmMoneyQueryResult getResult() {
		return RESULT;
	}

	public class FirmMoneyQueryResult {
		private String MESSAGE;
		private String OUT_M;
		private String RETCODE;

		public long getRetcode() {
			return StrConvertTool.strToLong(RETCODE);
		}

		public String getRetMessage() {
			return MESSAGE;
		}

		public double getOutMoney() {
			return StrConvertTool.strToDouble(OUT_M);
		}
	}
}
