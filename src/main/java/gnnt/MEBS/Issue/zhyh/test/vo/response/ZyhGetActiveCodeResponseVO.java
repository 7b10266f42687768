/*
 * Models the reply to the check made before a member gets a verification code; RESULT holds just a
 * return code, converted to long by StrConvertTool.strToLong, and a message.
 */
package gnnt.MEBS.Issue.zhyh.test.vo.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * 单号码存约会员获取验证码前判断应答VO<br>
 * 
 */
public class ZyhGetActiveCodeResponseVO extends RepVO
{
	private GetActiveCodeResult	RESULT;

	public GetActiveCodeResult getResult()
	{
		return RESULT;
	}

	public class GetActiveCodeResult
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
