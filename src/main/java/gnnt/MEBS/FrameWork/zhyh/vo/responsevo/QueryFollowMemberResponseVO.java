/*
 * Holds a follow-member query reply in two parts: a status object with return code and message
 * under getResult(), and a list of member records under getResultList(). Each record holds its
 * member number only as text.
 */
package gnnt.MEBS.FrameWork.zhyh.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

public class QueryFollowMemberResponseVO extends RepVO {
	
	private QueryFollowMemberList RESULT;
	private QueryFollowMemberResultList RESULTLIST;
	
	
	public QueryFollowMemberList getResult() {
		return RESULT;
	}
	
	public QueryFollowMemberResultList getResultList() {
		return RESULTLIST;
	}



	public class QueryFollowMemberResultList{
		private ArrayList<QueryFollowMemberID> REC;

		public ArrayList<QueryFollowMemberID> getQueryFollowMemberList() {
			return REC;
		}
		
	}

	
	public class QueryFollowMemberID{
		private String HYBH;

		/**
		 * HYBH stays text and is parsed to int on every call.
		 */
		public int getMemberID() {
			return StrConvertTool.strToInt(HYBH);
		}
		

		
	}
	
	public class QueryFollowMemberList{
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
