/*
 * Models the reply to a trade-component login that supplies encryption strings: RESULT holds the
 * return code, the message, a login encryption string and a check encryption string.
 */
package gnnt.MEBS.Issue.zhyh.test.vo.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * 从交易组件登陆获取加密串返回VO
 */
public class TradeLoginGetEncryptionRepVO extends RepVO{
	
	private UserLoginResult RESULT;       

	public  UserLoginResult getResult(){
		return RESULT;
	}
	
	public class UserLoginResult{
		private String RETCODE;//返回值
		private String MESSAGE;//返回信息
		private String ENCRYPTION;//登录加密串
		private String VALIDATEENCRYPT;//校验加密串
		
		
		/**
		 * 响应码
		 */
		public long getRetcode(){
			return StrConvertTool.strToLong(RETCODE);
		}

		/**
		 * 消息提示
		 */
		public String getMessage(){
			return MESSAGE;
		}
		/**
		 * Raw RETCODE string, beside getRetcode, which returns it converted to long.
		 */
		public String getRETCODE() {
			return RETCODE;
		}
		public void setRETCODE(String rETCODE) {
			RETCODE = rETCODE;
		}
		/**
		 * Reads ENCRYPTION, the login encryption string, under the name getDLJMC.
		 */
		public String getDLJMC() {
			return ENCRYPTION;
		}
		public void setDLJMC(String jMC) {
			ENCRYPTION = jMC;
		}
		public String getJYJMC() {
			return VALIDATEENCRYPT;
		}
		public void setJYJMC(String jYJMC) {
			VALIDATEENCRYPT = jYJMC;
		}
	}
}
