/*
 * The logoff response. getRetCode converts the string RETCODE through StrConvertTool.strToLong
 * each time it is called, while the message is returned as stored.
 */
package gnnt.MEBS.TransactionManagement.zhyh.VO.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * 交易员退出登录的返回结果
 */
public class UserLogoffRepVO extends RepVO {
	private UserLogoffResult RESULT;

	public UserLogoffResult getResult() {
		return this.RESULT;
	}

	public class UserLogoffResult {
		private String MESSAGE;
		private String RETCODE;

		public long getRetCode() {
			return StrConvertTool.strToLong(this.RETCODE);
		}

		public String getRetMessage() {
			return this.MESSAGE;
		}
	}
}
