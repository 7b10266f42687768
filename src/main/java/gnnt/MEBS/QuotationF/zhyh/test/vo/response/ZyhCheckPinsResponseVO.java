/*
 * Holds the reply to a phone verification check: a RESULT block with return code, message, and the
 * user's id, name, phone, mail and source. Only the return code and SOURCE are parsed to numbers;
 * USERID stays a string even though the sample sends it as a number.
 */
package gnnt.MEBS.QuotationF.zhyh.test.vo.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**  
 * 客户端接口返回值Bean，此Bean由(通过Post或Get)WebService方式，返回客户端的JSON结果转成WebserviceVO对象   
 *   
 */
public class ZyhCheckPinsResponseVO extends RepVO{

	
	/**
	 * JSON格式返回实例：
	 * {"RESULT":{"RETCODE":0,"MESSAGE":"验证成功","USERID":8,"NAME":"...","PHONE":"...","MAIL":"...","SOURCE":1}} 
	 *  手机验证信息   
	 */
	
	private CheckPinsResult RESULT;

	public CheckPinsResult getResult() {
		return RESULT;
	}


	/** 
	 * 返回结果代码,用户信息  
	 * BEAN主结构 
	 */  
	public class CheckPinsResult{
		
		private  String  RETCODE;
		private  String  MESSAGE;
		private  String  USERID;
		private  String  NAME;
		private  String  PHONE;
		private  String  MAIL;
		private  String  SOURCE;
		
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
		public int getSource() {
			return StrConvertTool.strToInt(SOURCE);
		}
		@Override
		public String toString() {
			// Prints every field, including phone and mail, so the output contains the user's
			// contact data.
			return "CheckPinsResult [RETCODE=" + RETCODE + ", MESSAGE="
					+ MESSAGE + ", USERID=" + USERID + ", NAME=" + NAME
					+ ", PHONE=" + PHONE + ", MAIL=" + MAIL + ", SOURCE="
					+ SOURCE + "]";
		}
		
	}
}
