/*
 * Models the reply to a verification-code check for a member's self real-name step: RESULT carries
 * the return code and message plus user ID, name, phone, mail and source.
 */
package gnnt.MEBS.Issue.zhyh.test.vo.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * 单号码存约会员自证实名 判断验证码应答VO<br>
 * 
 */
public class ZyhCheckPinsResponseVO extends RepVO
{
	private CheckPinsResult	RESULT;

	public CheckPinsResult getResult()
	{
		return RESULT;
	}

	public class CheckPinsResult
	{
		private String	RETCODE;
		private String	MESSAGE;
		private String	USERID;
		private String	NAME;
		private String	PHONE;
		private String	MAIL;
		private String 	SOURCE;

		public long getRetCode()
		{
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
		
		/**
		 * Source is the only field besides RETCODE converted to a number, via
		 * StrConvertTool.strToInt.
		 */
		public int getSource()
		{
			return StrConvertTool.strToInt(SOURCE);
		}

		@Override
		public String toString()
		{
			// Lists all seven fields as raw strings, SOURCE and RETCODE unconverted, together with
			// phone and mail.
			return "CheckPinsResult [RETCODE=" + RETCODE + ", MESSAGE=" + MESSAGE + ", USERID=" + USERID + ", NAME=" + NAME + ", PHONE=" + PHONE + ", MAIL="
							+ MAIL + ", SOURCE=" + SOURCE + "]";
		}
	}
}
