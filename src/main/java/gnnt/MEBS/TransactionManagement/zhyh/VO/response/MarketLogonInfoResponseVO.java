/*
 * Response holder for a market logon whose RESULT exposes the return code, converted with
 * StrConvertTool.strToLong, and the message text, with no setters.
 */
package gnnt.MEBS.TransactionManagement.zhyh.VO.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

// 登录
public class MarketLogonInfoResponseVO extends RepVO {

	/*** 大集合 */
	private MarketLogonInfoResult RESULT;
	public MarketLogonInfoResult getResult() {
		return RESULT;
	}
	public class MarketLogonInfoResult {

		/** 返回的编号 */
		private String RETCODE;

		public long getRetCode() {
			return StrConvertTool.strToLong(RETCODE);
		}

		/** 返回的信息内容 */
		private String MESSAGE;

		public String getRetMessage() {
			return MESSAGE;
		}

	}

}
