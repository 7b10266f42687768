/*
 * Holds a market list reply: a status object with code, message and update time, and a list of
 * market records. The market number is parsed to int and the update time to long on each call. The
 * status and show-flag fields are returned as raw text.
 */
package gnnt.MEBS.FrameWork.zhyh.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

public class ZHMarketResponseVO extends RepVO{
	
	private ZHMarketResult RESULT;
	private ZHMarketResultList RESULTLIST;
	
	public ZHMarketResult getResult() {
		return RESULT;
	}
	
	public ZHMarketResultList getResultList() {
		return RESULTLIST;
	}
	
	public class ZHMarketResultList{
		private ArrayList<ZHMarketInfo> REC;

		public ArrayList<ZHMarketInfo> getRecords() {
			return REC;
		}
	}

	public class ZHMarketInfo{
		private String SCBH;
		private String ZT;
		private String SFZS;
		
		public int getMarketID() {
			return StrConvertTool.strToInt(SCBH);
		}
		
		
		
		public String getStatus() {
			return ZT;
		}
		
		public String getIsShow() {
			return SFZS;
		}
	}
	
	public class ZHMarketResult{
		private String RETCODE;
		private String MESSAGE;
		private String GXSJ;
		
		public long getRetCode() {
			return StrConvertTool.strToLong(RETCODE);
		}
		
		public String getRetMessage() {
			return MESSAGE;
		}
		
		public long getUpTime() {
			return StrConvertTool.strToLong(GXSJ);
		}
	}
	
}
