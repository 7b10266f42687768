/*
 * Holds the reply to a request for an activation code: a RESULT block with only a return code,
 * parsed to long, and a message. The sample reply carries code 0 with a message saying the code
 * was sent.
 */
package gnnt.MEBS.QuotationF.zhyh.test.vo.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**  
 * 客户端接口返回值Bean，此Bean由(通过Post或Get)WebService方式，返回客户端的JSON结果转成WebserviceVO对象   
 *   
 */
public class ZyhGetActiveCodeResponseVO extends RepVO{
	/**
	 * JSON格式返回实例：
	 * {"RESULT":{"RETCODE":0,"MESSAGE":"发送成功"}} 
	 *  手机验证信息   
	 */
	
	private GetActiveCodeResult RESULT;

	public GetActiveCodeResult getResult() {
		return RESULT;
	}


	/** 
	 * 返回结果代码  
	 * BEAN主结构 
	 */  
	public class GetActiveCodeResult{
		private  String  RETCODE;
		private  String  MESSAGE;
		
		public long getRetCode(){
			return StrConvertTool.strToLong(RETCODE);
		}
		public String getRetMessage(){
			return MESSAGE;
		}
	}
}
