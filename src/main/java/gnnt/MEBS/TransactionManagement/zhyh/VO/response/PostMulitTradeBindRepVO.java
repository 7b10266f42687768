/*
 * Response holder for a trade binding request whose RESULT exposes the return code, converted with
 * StrConvertTool.strToLong on each call, and the message text.
 */
package gnnt.MEBS.TransactionManagement.zhyh.VO.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class PostMulitTradeBindRepVO extends RepVO {

	private UserLoginResult RESULT;


	public UserLoginResult getResult() {
		return RESULT;
	}

	public class UserLoginResult {

		/** String类型，处理结果编号，10代表成功，20代表失败 */
		private String RETCODE;

		public long getRetcode() {
			return StrConvertTool.strToLong(RETCODE);
		}

		/** String类型，返回消息内容 */
		private String MESSAGE;

		public String getMessage() {
			return MESSAGE;
		}


	}

}
