/*
 * Carries a minimal score reply that holds only a return code and a message. The code is parsed to
 * long on each getRetCode call.
 */
package gnnt.MEBS.FrameWork.zhyh.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class ScoreResponseVO extends RepVO{
	
	private ScoreResult RESULT;

	public ScoreResult getResult() {
		return RESULT;
	}
	
	public class ScoreResult{
		private String RETCODE;
		private String MESSAGE;
		public long getRetCode() {
			return StrConvertTool.strToLong(RETCODE);
		}
		public String getRetMessage() {
			return MESSAGE;
		}
	}
	
	

}
