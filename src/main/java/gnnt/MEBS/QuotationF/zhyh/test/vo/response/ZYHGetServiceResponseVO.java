/*
 * Holds the reply that gives the client its service addresses: besides the return code and
 * message, one RESULT block carries the file server address and four more URLs under the short
 * keys DS, IS, HS and CS. Getters expose these keys under longer names; only the return code is
 * parsed, and the rest are returned as strings.
 */
package gnnt.MEBS.QuotationF.zhyh.test.vo.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**  
 * 客户端接口返回值Bean，此Bean由(通过Post或Get)WebService方式，返回客户端的JSON结果转成WebserviceVO对象   
 *   
 */
public class ZYHGetServiceResponseVO extends RepVO{
	/**
	 * JSON格式返回实例：
	 * {"RESULT":{"RETCODE":0,"MESSAGE":"获取服务器地址成功","FILESERVER":"http://192.168.0.102:81/ShowImg/FileManageServer.ashx","DS":"http://192.168.0.102:8080/NP/getInformation.do","IS":"http://192.168.0.102:8080/NP/frontMachine.do","HS":"http://192.168.0.102:8080/NP/getHQI.do","CS":""}} 
	 *  交易模式方式和行情刷新方式信息   
	 */
	
	private GetServerResult RESULT;

	public GetServerResult getResult() {
		return RESULT;
	}


	/** 
	 * 返回结果代码,服务器地址  
	 * BEAN主结构 
	 */  
	public class GetServerResult{
		private  String  RETCODE;
		private  String  MESSAGE;
		private  String  FILESERVER;
		private  String  DS;
		private  String  IS;
		private  String  HS;
		private  String  CS;
		
		
		public long getRetCode(){
			return StrConvertTool.strToLong(RETCODE);
		}
		public String getRetMessage(){
			return MESSAGE;
		}
		public String getFileServer(){
			return FILESERVER;
		}
		/**
		 * DS maps to this getter, IS to getNPFrontMachineUrl, HS to getHSUrl and CS to
		 * getSupportUrl; CS is empty in the sample.
		 */
		public String getNPInformationUrl(){
			return DS;
		}
		public String getNPFrontMachineUrl(){
			return IS;
		}
		public String getHSUrl(){
			return HS;
		}
		public String getSupportUrl(){
			return CS;
		}
	}
}
