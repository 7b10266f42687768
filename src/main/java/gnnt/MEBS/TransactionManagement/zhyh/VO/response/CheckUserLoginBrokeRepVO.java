/*
 * Response holder whose RESULT carries a return code, a message and a BID string. getRetcode
 * converts RETCODE with StrConvertTool.strToLong on each call, while the message and BID are
 * returned as stored text.
 */
package gnnt.MEBS.TransactionManagement.zhyh.VO.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class CheckUserLoginBrokeRepVO extends RepVO {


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

		/**
		 * 经济公司代码
		 */
		private String BID;

		public String getBID() {
			return BID;
		}

		public void setBID(String bID) {
			this.BID = bID;
		}
	}

}
