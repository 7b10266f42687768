/*
 * Holds the activation reply: one RESULT block with a return code parsed to long, a message, and a
 * PINSCODE string that is returned unchanged.
 */
package gnnt.MEBS.QuotationF.zhyh.test.vo.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**  
 * 客户端接口返回值Bean，此Bean由(通过Post或Get)WebService方式，返回客户端的JSON结果转成WebserviceVO对象   
 *   
 */
public class ZyhActiveResponseVO extends RepVO{

	/**
	 * JSON格式返回实例：
	 * {"RESULT":{"RETCODE":0,"MESSAGE":"激活成功","PINSCODE":"..."}} 
	 *  用户激活信息   
	 */
	
	private ActiveResult RESULT;

	public ActiveResult getResult() {
		return RESULT;
	}


	/** 
	 * 返回结果代码,激活信息  
	 * BEAN主结构 
	 */  
	public class ActiveResult{
		
		private  String  RETCODE;
		private  String  MESSAGE;
		private  String  PINSCODE;
		
		
		public long getRetCode(){
			return StrConvertTool.strToLong(RETCODE);
		}
		public String getRetMessage(){
			return MESSAGE;
		}
		/**
		 * The getter name differs from the key: PINSCODE is read through getPinCode.
		 */
		public String getPinCode(){
			return PINSCODE;
		}
	}
}
