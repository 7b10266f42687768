/*
 * Wraps the reply to a request for address-control data: one result holding a return code, a
 * message and the data as a raw JSON string, all of which can be set and read.
 */
package gnnt.MEBS.Issue.zhyh.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * 获取地址控件数据返回VO
 */
public class AddressJsonRepVO extends RepVO
{
	private AddressJsonResult RESULT;

	
	public void setResult(AddressJsonResult result) {
		RESULT = result;
	}

	public AddressJsonResult getResult() {
		return RESULT;
	}
	
	/**
	 * This is a non-static inner class, so each instance is tied to an enclosing AddressJsonRepVO
	 * instance.
	 */
	public class AddressJsonResult
	{
		private String JSON;
		private String MESSAGE;
		private String RETCODE;
		
		public void setRETCODE(String retcode) {
			RETCODE = retcode;
		}
		
		public long getRETCODE() {
			return StrConvertTool.strToLong(RETCODE);
		}
		
		public void setMessage(String message) {
			MESSAGE = message;
		}
		
		public String getMessage() {
			return MESSAGE;
		}

		public void setJSON(String json) {
			JSON = json;
		}

		/**
		 * The string is returned as stored; no parsing happens here.
		 */
		public String getJSON() {
			return JSON;
		}
	}
}
