/*
 * Carries a login reply: a return code parsed to long on each getRetCode call, a message, and the
 * SFSBM text, which getPinsCode returns as stored.
 */
package gnnt.MEBS.FrameWork.zhyh.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class ZongYiHuiLoginResponseVO extends RepVO{

	private ZongYiHuiLoginResult RESULT;

	public ZongYiHuiLoginResult getResult() {
		return RESULT;
	}
	
	public class ZongYiHuiLoginResult{
		private String RETCODE;
		private String MESSAGE;
		private String SFSBM;//识别码
		
		public long getRetCode() {
			return StrConvertTool.strToLong(RETCODE);
		}
		public String getRetMessage() {
			return MESSAGE;
		}
		
		public String getPinsCode() {
			return SFSBM;
		}
	}
}
