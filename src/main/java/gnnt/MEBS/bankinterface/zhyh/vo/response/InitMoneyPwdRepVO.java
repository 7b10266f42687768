/*
 * Wraps a reply whose RESULT adds two fields to the return code and message: HAS_P, parsed to a
 * short by getHasPassword, and PWD, returned by getPassword as stored.
 */
package gnnt.MEBS.bankinterface.zhyh.vo.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class InitMoneyPwdRepVO extends RepVO {
	private InitMoneyPwdResult RESULT;

	public InitMoneyPwdResult getResult() {
		return RESULT;
	}

	public class InitMoneyPwdResult {
		private String HAS_P;
		private String MESSAGE;
		private String PWD;
		private String RETCODE;

		public long getRetcode() {
			return StrConvertTool.strToLong(RETCODE);
		}

		public String getRetMessage() {
			return MESSAGE;
		}

		public short getHasPassword() {
			return StrConvertTool.strToShort(HAS_P);
		}

		public String getPassword() {
			return PWD;
		}
	}

}
