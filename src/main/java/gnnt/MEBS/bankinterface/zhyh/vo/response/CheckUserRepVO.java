/*
 * Wraps a user-check reply. Its RESULT carries a return code, parsed to a long on each read, a
 * message, and MODULE_ID, which is returned as the raw string.
 */
package gnnt.MEBS.bankinterface.zhyh.vo.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class CheckUserRepVO extends RepVO {
	private CheckUserRepResult RESULT;

	public CheckUserRepResult getResult() {
		return RESULT;
	}

	public class CheckUserRepResult {
		private String MESSAGE;
		private String MODULE_ID;
		private String RETCODE;

		public long getRetcode() {
			return StrConvertTool.strToLong(RETCODE);
		}

		public String getRetMessage() {
			return MESSAGE;
		}

		public String getModuleID() {
			return MODULE_ID;
		}
	}
}
