/*
 * Response holder for a member profile query whose RESULT carries the return code and message plus
 * five profile strings: GFWZ, KHRX, LXR, ZCZJ and GSDZ. Only getRetCode converts its value, and
 * the profile getters return the received text, most of them under names unlike their fields, e.g.
 * getPerson reads LXR and getAddress reads GSDZ.
 */
package gnnt.MEBS.TransactionManagement.zhyh.VO.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class QueryMemberAboutOurResponseVO extends RepVO {

	private QueryMemberAboutOurResult RESULT;

	public QueryMemberAboutOurResult getResult() {
		return RESULT;
	}

	public class QueryMemberAboutOurResult {

		/** 返回信息编号 */
		private String RETCODE;

		public long getRetCode() {
			return StrConvertTool.strToLong(RETCODE);
		}

		/** 返回消息具体内容 */
		private String MESSAGE;

		public String getRetMessage() {
			return MESSAGE;
		}
		private String GFWZ;
		public String getGFWeb() {
			return GFWZ;
		}
		private String KHRX;
		public String getKHRX() {
			return KHRX;
		}
		private String LXR;
		public String getPerson() {
			return LXR;
		}
		private String ZCZJ;
		public String getZCprice() {
			return ZCZJ;
		}
		private String GSDZ;
		public String getAddress() {
			return GSDZ;
		}

	}

}
