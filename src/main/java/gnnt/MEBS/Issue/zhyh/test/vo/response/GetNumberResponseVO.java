/*
 * Holds a number-request reply; its RESULT yields a return code, a message and, from NUM, a
 * nullable number, a type digit and a long.
 */
package gnnt.MEBS.Issue.zhyh.test.vo.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class GetNumberResponseVO extends RepVO
{
	private GetNumberResult	RESULT;
		
	public GetNumberResult getResult()
	{
		return RESULT;
	}
	
	public class GetNumberResult
	{
		private String	RETCODE;
		private String	MESSAGE;
		private String	NUM;

		public long getRetCode()
		{
			return StrConvertTool.strToLong(RETCODE);
		}

		public String getRetMessage()
		{
			return MESSAGE;
		}
		
		public String getNumber()
		{
			// A missing NUM and the string "0" both give null.
			return (NUM != null && !NUM.equals("0")) ? NUM : null;
		}
		
		public int getNumberType()
		{
			// The type is NUM's first character, e.g. "31" gives 3.
			return (NUM == null) ? -1 : StrConvertTool.strToInt(NUM.substring(0, 1));
		}
		
		public long getNumberN()
		{
			return (NUM == null) ? -1 : StrConvertTool.strToLong(NUM);
		}
	}
}
