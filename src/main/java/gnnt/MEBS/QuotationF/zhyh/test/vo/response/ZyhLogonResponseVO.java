/*
 * Holds the login reply: a RESULT block with return code, message, the user's id, name, phone and
 * mail, and a PINSCODE string. Only the return code is parsed; USERID is kept as the string the
 * reply gives. setPinsCode lets the held PINSCODE be replaced after the reply has been read.
 */
package gnnt.MEBS.QuotationF.zhyh.test.vo.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**  
 * 客户端接口返回值Bean，此Bean由(通过Post或Get)WebService方式，返回客户端的JSON结果转成WebserviceVO对象   
 *   
 */
public class ZyhLogonResponseVO extends RepVO{

	/**
	 * JSON格式返回实例：
	 * {"RESULT":{"RETCODE":0,"MESSAGE":"登录成功","USERID":8,"NAME":"...","PHONE":"...","MAIL":"...","PINSCODE":"..."}} 用户登录信息   
	 */
	
	private LogonResult RESULT;

	public LogonResult getResult() {
		return RESULT;
	}


	/** 
	 * 返回结果代码/会员信息  
	 * BEAN主结构 
	 */  
	public class LogonResult{
		
		private  String  RETCODE;
		private  String  MESSAGE;
		private  String  USERID;
		private  String  NAME;
		private  String  PHONE;
		private  String  MAIL;
		private  String  PINSCODE;  //pins码，摘要信息
		public long getRetCode(){
			return StrConvertTool.strToLong(RETCODE);
		}
		public String getRetMessage(){
			return MESSAGE;
		}
		public String getUserID(){
			return USERID;
		}
		public String getName() {
			return NAME;
		}
		public String getPhone() {
			return PHONE;
		}
		public String getMail() {
			return MAIL;
		}
		public String getPinsCode() {
			return PINSCODE;
		}
		public void setPinsCode(String pinsCode) {
			this.PINSCODE = pinsCode;
		}
		
	}
}
