/*
 * Response holder for a user check whose RESULT carries a return code, a message and a module
 * permission string. Unlike most sibling responses, both RESULT and its MESSAGE have setters, so
 * the outer object and the message can be replaced after the response is built.
 */
package gnnt.MEBS.TransactionManagement.zhyh.VO.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * 用户登录后台用
 * */
public class CheckUserRepVO extends RepVO {

	private CheckUserRepResult RESULT;
	
	public CheckUserRepResult getResult() {
		return RESULT;
	}
	public void setRESULT(CheckUserRepResult rESULT) {
		RESULT = rESULT;
	}
	public class CheckUserRepResult {

		/** 
		 * 返回信息编号 (-1代表连接错误，连接JY页面用)<br>
		 * 6  手机登录事务处理错误<br>
		 * 0  事务处理无数据，请检查参数或服务器<br>
		 * 1  装配VO对象时错误，请检查相关资料<br>
		 * 10 事务处理正确，但无VO对象以外的返回信息。(或返回VO对象)<br>
		 * 20 事务处理正确，返回信息为请求失败具体内容
		 * */
		private String RETCODE;

		/**
		 * Converted with StrConvertTool.strToLong on every call, and compared against the codes
		 * above, such as 10 or 20.
		 */
		public long getRetcode() {
			return StrConvertTool.strToLong(RETCODE);
		}

		/** 直接获取String类型的返回结果 */
		public String getStrRetcode() {
			return RETCODE;
		}

		/**
		 * String类型，返回消息内容
		 * */
		private String MESSAGE;

		public String getRetMessage() {
			return MESSAGE;
		}
		public void setRetMessage(String retMessage) {
			this.MESSAGE = retMessage;
		}

		/**
		 * 用户功能权限标识
		 */
		private String MODULE_ID;

		public String getModuleID() {
			return MODULE_ID;
		}

	}

}
