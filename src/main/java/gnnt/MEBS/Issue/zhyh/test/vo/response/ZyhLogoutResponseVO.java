/*
 * Models the member logout reply; its RESULT exposes only a return code, converted to long by
 * StrConvertTool.strToLong, and a message string.
 */
package gnnt.MEBS.Issue.zhyh.test.vo.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * 单号码存约会员退出登录应答VO<br>
 * 
 */
public class ZyhLogoutResponseVO extends RepVO
{
	private LogoutResult	RESULT;

	public LogoutResult getResult()
	{
		return RESULT;
	}

	public class LogoutResult
	{
		private String	RETCODE;
		private String	MESSAGE;

		public long getRetCode()
		{
			return StrConvertTool.strToLong(RETCODE);
		}

		public String getRetMessage()
		{
			return MESSAGE;
		}
	}
}
