/*
 * Models the member logon reply: RESULT carries the return code and message, the user's ID, name,
 * phone and mail, and a PINSCODE string.
 */
package gnnt.MEBS.Issue.zhyh.test.vo.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * 单号码存约会员登录应答VO<br>
 * 
 */
public class ZyhLogonResponseVO extends RepVO
{
	private LogonResult	RESULT;

	public LogonResult getResult()
	{
		return RESULT;
	}

	public class LogonResult
	{
		private String	RETCODE;
		private String	MESSAGE;
		private String	USERID;
		private String	NAME;
		private String	PHONE;
		private String	MAIL;
		private String	PINSCODE;

		public long getRetCode()
		{
			// RETCODE goes through StrConvertTool.strToLong; the other getters return raw strings.
			return StrConvertTool.strToLong(RETCODE);
		}

		public String getRetMessage()
		{
			return MESSAGE;
		}
		
		public String getUserID()
		{
			return USERID;
		}
		
		public String getName()
		{
			return NAME;
		}

		public String getPhone()
		{
			return PHONE;
		}
		
		public String getMail()
		{
			return MAIL;
		}
		
		public String getPinsCode()
		{
			return PINSCODE;
		}

		/**
		 * The only setter in LogonResult; every other field can only be read.
		 */
		public void setPinsCode(String pinsCode)
		{
			this.PINSCODE = pinsCode;
		}
	}
}
