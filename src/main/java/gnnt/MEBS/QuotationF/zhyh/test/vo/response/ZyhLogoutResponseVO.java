/*
 * Holds the logout reply: a RESULT block with a return code, parsed to long by getRetCode, and a
 * message, both reached through getResult.
 */
package gnnt.MEBS.QuotationF.zhyh.test.vo.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**  
 * 客户端接口返回值Bean，此Bean由(通过Post或Get)WebService方式，返回客户端的JSON结果转成WebserviceVO对象   
 *   
 */
public class ZyhLogoutResponseVO extends RepVO{

	/**
	 * JSON格式返回实例：
	 * {"RESULT":{"RETCODE":0,"MESSAGE":"登出成功"}} 
	 *  登出信息   
	 */
	
	private LogoutResult RESULT;

	public LogoutResult getResult() {
		return RESULT;
	}


	/** 
	 * 返回结果代码  
	 * BEAN主结构 
	 */  
	public class LogoutResult{
		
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
