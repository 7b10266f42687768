/*
 * Holds the decoded QQ login reply: a return code parsed from text by getRetCode, a message, and a
 * PINSCODE string returned unchanged by getPinsCode.
 */
package gnnt.MEBS.FrameWork.zhyh.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * QQ登录 response参数对象
 * 
 *
 */
public class QQLoginResponseVO extends RepVO {

	private QQLogonResult RESULT;

	public QQLogonResult getResult() {
		return RESULT;
	}

	public class QQLogonResult {
		/**
		 * 错误码:0成功，非0失败
		 */
		private String RETCODE;
		/**
		 * 错误信息描述
		 */
		private String MESSAGE;
		/**
		 * Has no field note; it is read only through getPinsCode.
		 */
		private String PINSCODE;

		/**
		 * RETCODE is parsed with strToLong on each call; the field note gives 0 as success.
		 */
		public long getRetCode() {
			return StrConvertTool.strToLong(RETCODE);
		}

		public String getRetMessage() {
			return MESSAGE;
		}


		public String getPinsCode(){
			return PINSCODE;
		}
	}

}
