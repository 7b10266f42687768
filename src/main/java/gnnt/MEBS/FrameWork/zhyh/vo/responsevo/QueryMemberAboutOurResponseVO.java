/*
 * Carries one member-description reply: a return code and message plus six more text fields. Every
 * getter returns its field as stored, except getRetCode.
 */
package gnnt.MEBS.FrameWork.zhyh.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class QueryMemberAboutOurResponseVO extends RepVO {
	
	private QueryMemberAboutOurResult RESULT;

	public QueryMemberAboutOurResult getResult() {
		return RESULT;
	}
	
	public class QueryMemberAboutOurResult{
		private String RETCODE;
		private String MESSAGE;
		private String GFWZ;
		private String KHRX;
		private String LXR;
		private String ZCZJ;
		private String GSDZ;
		private String JJ;
		
		
		/**
		 * RETCODE is parsed to a long on every call, and the raw text is never exposed.
		 */
		public long getRetCode() {
			return StrConvertTool.strToLong(RETCODE);
		}
		public String getRetMessage() {
			return MESSAGE;
		}
		public String getGFWeb() {
			return GFWZ;
		}
		public String getKHRX() {
			return KHRX;
		}
		public String getPerson() {
			return LXR;
		}
		public String getZCprice() {
			return ZCZJ;
		}
		public String getAddress() {
			return GSDZ;
		}
		public String getBrief() {
			return JJ;
		}
	}
}
