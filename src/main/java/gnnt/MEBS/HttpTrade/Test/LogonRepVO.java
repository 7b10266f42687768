/*
 * A logon reply that RepVO fills by reflection from the RESULT tag; RETCODE and MESSAGE take the
 * text of child tags with the same names.
 */
package gnnt.MEBS.HttpTrade.Test;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * 测试用登录响应包：返回码大于0时为会话号
 */
public class LogonRepVO extends RepVO {
	private LogonResult RESULT;

	public LogonResult getResult() {
		return RESULT;
	}

	public class LogonResult {
		private String RETCODE;
		private String MESSAGE;

		public long getRetCode() {
			// The code arrives as text and StrConvertTool turns it into a long.
			return StrConvertTool.strToLong(RETCODE);
		}

		public String getRetMessage() {
			return MESSAGE;
		}
	}
}
