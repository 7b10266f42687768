/*
 * Carries a score query reply: a return code parsed to long on each getRetCode call, a message,
 * and the score as unparsed text from getScore.
 */
package gnnt.MEBS.FrameWork.zhyh.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class QueryScoreResponseVO extends RepVO {
	
	private QueryScoreResult RESULT;

	public QueryScoreResult getResult() {
		return RESULT;
	}

	public class QueryScoreResult{
		private String RETCODE;
		private String MESSAGE;
		private String FS;
		
		public long getRetCode() {
			return StrConvertTool.strToLong(RETCODE);
		}
		public String getRetMessage() {
			return MESSAGE;
		}
		public String getScore() {
			return FS;
		}
	}
}
