/*
 * Holds a will-purchase list reply: a status object with code and message, and a list of goods
 * records. Each record keeps its values as text. getFXJ parses its field to a Double, the two
 * count getters parse theirs to long, and the rest return text as stored. Only the two date fields
 * have setters, so a caller can rewrite those after the reply arrives.
 */
package gnnt.MEBS.FrameWork.zhyh.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

public class WillPurchaseResponseVO extends RepVO {
	private WillPurchaseResult RESULT;
	private WillPurchaseResultList RESULTLIST;
	

	public WillPurchaseResult getResult() {
		return RESULT;
	}
	
	public WillPurchaseResultList getResultList() {
		return RESULTLIST;
	}

	public class WillPurchaseResultList{
		private ArrayList<WillPurchaseInfo> REC;

		public ArrayList<WillPurchaseInfo> getRecords() {
			return REC;
		}
	}

	public class WillPurchaseInfo {
		private String SCBH;
		private String SPDM;
		private String SPMC;
		private String FXJ;
		private String KSGSL;

		private String RKSL;
		private String SGRQ;
		private String SCRQ;

		public String getMarektID() {
			return SCBH;
		}

		public String getShopCode() {
			return SPDM;
		}

		public String getShopName() {
			return SPMC;
		}

		public Double getFXJ() {
			return StrConvertTool.strToDouble(FXJ);
		}

		public long getPurchaseCount() {
			return StrConvertTool.strToLong(KSGSL);
		}

		public long getRKCount() {
			return StrConvertTool.strToLong(RKSL);
		}

		public String getSGTime() {
			return SGRQ;
		}

		public void setSGTime(String time) {
			this.SGRQ = time;
		}

		public String getSCRQ() {
			return SCRQ;
		}

		public void setSCRQ(String sCRQ) {
			SCRQ = sCRQ;
		}

		/**
		 * toString prints the raw text of each field it lists, not the parsed numbers, so FXJ and
		 * the counts appear as stored.
		 */
		@Override
		public String toString() {
			return "WillPurchaseInfo [SCBH=" + SCBH + ", SPDM=" + SPDM + ", SPMC=" + SPMC + ", FXJ=" + FXJ + ", KSGSL="
					+ KSGSL + ", RKSL=" + RKSL + ", SGRQ=" + SGRQ + "]";
		}

	}
	
	public class WillPurchaseResult{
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
