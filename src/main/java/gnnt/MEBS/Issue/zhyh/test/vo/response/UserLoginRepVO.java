/*
 * Models the login reply: RESULT carries the return code and message plus the trader's name,
 * trader code, last login address and time, first-login and change-password flags, module code and
 * session number, all kept as strings.
 */
package gnnt.MEBS.Issue.zhyh.test.vo.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * 登录应答参数VO
 */
public class UserLoginRepVO extends RepVO {

	private UserLoginResult RESULT;
	public UserLoginResult getResult() {
		return RESULT;
	}
	
	///////////////////////////////////////对象在下面////////////////////////////////////
	
	public class UserLoginResult {
		private String RETCODE; // 返回状态码 响应码 
		private String MESSAGE;// 返回状态码提示
		private String NAME; // 用户名称 用户名称 
		private String U; // 交易员代码 交易员代码 
		private String  LAST_IP; // 登录地址 登录地址 
		private String LAST_TIME; // 最后登录时间 最后登录时间 
		private String HAS_P; // 是否首次登录 是否首次登录 
		private String MODULE_ID ; // 模块代码 模块代码 
		private String CHG_PWD; //   是否要求修改密码  是否要求修改密码 
		private String RANDOM_KEY; //   会话编号  会话编号 
		
		/**
		 * Only the return code is converted to a number; every other field is returned as the raw
		 * string.
		 */
		public long getRetcode(){
			return StrConvertTool.strToLong(RETCODE);
		}
		public String getMessage() {
			return MESSAGE;
		}
		public String getModuleID() {
			return MODULE_ID;
		}
		public String getLastTime() {
			return LAST_TIME;
		}
		public String getLastIP() {
			return LAST_IP;
		}
		public String getChangePwd() {
			return CHG_PWD;
		}
		public String getName() {
			return NAME;
		}
		/**
		 * getHasPwd reads HAS_P, which is commented as the first-login flag.
		 */
		public String getHasPwd() {
			return HAS_P;
		}
		public String getTraderId() {
			return U;
		}
		public String getRandomKey() {
			return RANDOM_KEY;
		}
		
	}

}
