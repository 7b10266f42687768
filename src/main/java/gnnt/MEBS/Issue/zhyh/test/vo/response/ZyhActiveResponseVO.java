/*
 * Models the reply to a member registration request that fetches a verification code: RESULT holds
 * the return code, the message and PINSCODE.
 */
package gnnt.MEBS.Issue.zhyh.test.vo.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * 单号码存约会员注册(获取验证码)应答VO<br>
 * 
 */
public class ZyhActiveResponseVO extends RepVO
{
	private ActiveResult	RESULT;

	public ActiveResult getResult()
	{
		return RESULT;
	}

	public class ActiveResult
	{
		private String	RETCODE;
		private String	MESSAGE;
		private String	PINSCODE;

		public long getRetCode()
		{
			return StrConvertTool.strToLong(RETCODE);
		}

		public String getRetMessage()
		{
			return MESSAGE;
		}

		/**
		 * PINSCODE is returned unconverted, unlike RETCODE.
		 */
		public String getPinCode()
		{
			return PINSCODE;
		}
	}
}
