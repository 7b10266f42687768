/*
 * Carries an activation reply: a return code parsed to long on each getRetCode call, a message,
 * and the PINSCODE text, which getPinCode returns as stored.
 */
package gnnt.MEBS.FrameWork.zhyh.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class ZyhActiveResponseVO extends RepVO {
	
	private ActiveResult RESULT;  

	public ActiveResult getResult() {
		return RESULT;
	}



	public class ActiveResult{
		private String RETCODE;
		private String MESSAGE;
		private String PINSCODE;
		
		public long getRetCode() {
			return StrConvertTool.strToLong(RETCODE);
		}
		public String getRetMessage() {
			return MESSAGE;
		}
		
		public String getPinCode() {
			return PINSCODE;
		}
	}

}
