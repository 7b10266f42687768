/*
 * Response holder for a password change whose RESULT exposes the return code, converted through
 * StrConvertTool.strToLong, and the message as received text, with no setters.
 */
package gnnt.MEBS.TransactionManagement.zhyh.VO.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class ChgPwdRepVO extends RepVO {

	private ChgPwdRepResult RESULT;

	public ChgPwdRepResult getResult() {
		return RESULT;
	}

	public class ChgPwdRepResult {

		/**
		 * 返回信息编号 
		 * -1=网络异常必须修改网络;0=没有数据（不提示请求失败，提示暂无数据）;1=请求失败（Message内有具体失败原因）;2=请求成功
		 */
		private String RETCODE;

		public long getRetcode() {
			return StrConvertTool.strToLong(RETCODE);
		}

		/**
		 * String类型，返回消息内容
		 */
		private String MESSAGE;

		public String getRetMessage() {
			return MESSAGE;
		}

	}

}
