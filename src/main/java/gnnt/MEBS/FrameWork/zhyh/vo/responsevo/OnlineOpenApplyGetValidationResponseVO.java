/*
 * Holds the decoded reply to a request for an SMS verification code during online account opening:
 * only a return code, parsed from text by getRetCode, and a message. The field note gives 0 as
 * success.
 */
package gnnt.MEBS.FrameWork.zhyh.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * 网上开户-获取短信验证码 response参数对象
 *
 */
public class OnlineOpenApplyGetValidationResponseVO extends RepVO {

	private OnlineOpenApplyGetValidationResult RESULT;

	public OnlineOpenApplyGetValidationResult getResult() {
		return RESULT;
	}

	public class OnlineOpenApplyGetValidationResult {
		/**
		 * 错误码:0成功，非0失败
		 */
		private String RETCODE;
		/**
		 * 错误信息描述
		 */
		private String MESSAGE;

		/**
		 * RETCODE is parsed with strToLong on each call.
		 */
		public long getRetCode() {
			return StrConvertTool.strToLong(RETCODE);
		}

		public String getRetMessage() {
			return MESSAGE;
		}
	}

}
