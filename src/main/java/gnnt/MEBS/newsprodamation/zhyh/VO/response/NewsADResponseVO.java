/*
 * Holds a news ad reply in two parts, read separately through getResult and getResultList. RESULT
 * carries a message and a return code. RESULTLIST wraps REC, a list of NewsAD records, each
 * holding ID, MID, an image URL and a J_A link as strings.
 */
package gnnt.MEBS.newsprodamation.zhyh.VO.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

public class NewsADResponseVO extends RepVO {
	private NewsADResult RESULT;
	private NewsADList RESULTLIST;
	
	public NewsADResult getResult() {
		return RESULT;
	}
	
	public NewsADList getResultList() {
		return RESULTLIST;
	}
	
	public class NewsADResult {
		private String MESSAGE;
		private String RETCODE;
		public long getRetCode() {
			return StrConvertTool.strToLong(RETCODE);
		}
		public String getMessage() {
			return MESSAGE;
		}
	}
	
	public class NewsADList {
		/**
		 * getNewsADList returns this list itself, so a caller that changes the returned list also
		 * changes the list held by this object.
		 */
		private ArrayList<NewsAD> REC;
		public ArrayList<NewsAD> getNewsADList() {
			return REC;
		}
	}
	
	public static class NewsAD {
		private String ID;
		private String MID;
		private String IURL;
		private String J_A;
		
		public String getID() {
			return ID;
		}
		
		public String getImageUrl() {
			return IURL;
		}
		
		public String getAndroidJumpUrl() {
			return J_A;
		}
		
		public String getModeID() {
			return MID;
		}

		public void setID(String iD) {
			ID = iD;
		}

		public void setIURL(String iURL) {
			IURL = iURL;
		}

		public void setJ_A(String j_A) {
			J_A = j_A;
		}

		public void setMID(String mID) {
			MID = mID;
		}
	}
}
