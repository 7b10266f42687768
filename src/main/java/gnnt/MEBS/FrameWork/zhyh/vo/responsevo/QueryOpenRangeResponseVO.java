/*
 * Holds an open-range query reply: a status object with code and message, and a list of per-market
 * records. Each record gives a market number parsed to int and three text fields. getMemberID and
 * setMemberID read and write the same field, so a caller can replace it after the reply arrives,
 * and toString then shows the new value.
 */
package gnnt.MEBS.FrameWork.zhyh.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

public class QueryOpenRangeResponseVO extends RepVO {
	
	private QueryOpenRangeResult RESULT;
	private QueryOpenRangeResultList RESULTLIST;
	
	public QueryOpenRangeResult getResult() {
		return RESULT;
	}
	
	public QueryOpenRangeResultList getResultList() {
		return RESULTLIST;
	}

	public class QueryOpenRangeResultList{
		private ArrayList<QueryOpenRangeInfo> REC;

		public ArrayList<QueryOpenRangeInfo> getRecords() {
			return REC;
		}
		
	}
	
	public class QueryOpenRangeInfo{
		private String SCBH;
		private String SCHYBH;
		private String GWDZ;
		private String KHDZ;
		
		/**
		 * SCBH is parsed on each call, so the stored text never changes.
		 */
		public int getMarketID() {
			return StrConvertTool.strToInt(SCBH);
		}
		public String getMemberID() {
			return SCHYBH;
		}
		public String getOffceAddress() {
			return GWDZ;
		}
		public String getOpenAddress() {
			return KHDZ;
		}

		public void setMemberID(String memberID) {
			this.SCHYBH = memberID;
		}
		
		@Override
		public String toString() {
			return "QueryOpenRangeInfo [SCBH=" + SCBH + ", SCHYBH=" + SCHYBH + ", GWDZ=" + GWDZ + ", KHDZ=" + KHDZ
					+ "]";
		}
	}
	
	public class QueryOpenRangeResult{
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
