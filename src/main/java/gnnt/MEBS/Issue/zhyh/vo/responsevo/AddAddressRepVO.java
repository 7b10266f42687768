/*
 * Holds the reply to an add-address request: a single result object carrying a return code and a
 * message, with setters so a caller can build one as well as read it.
 */
package gnnt.MEBS.Issue.zhyh.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * 添加地址返回VO
 */
public class AddAddressRepVO extends RepVO {
	private AddAddressResult RESULT;

	public void setResult(AddAddressResult result) {
		this.RESULT = result;
	}

	public AddAddressResult getResult() {
		return RESULT;
	}

	public class AddAddressResult{
		private String MESSAGE;
		private String RETCODE;
		public void setRETCODE(String retcode) {
			RETCODE = retcode;
		}
		/**
		 * The code is stored as text and converted to a long by StrConvertTool on every call.
		 */
		public long getRETCODE() {
			return StrConvertTool.strToLong(RETCODE);
		}
		public void setMessage(String message) {
			MESSAGE = message;
		}
		public String getMessage() {
			return MESSAGE;
		}	
	}
}
