/*
 * Models the reply to a batch labelling status query: a summary result with a return code, a
 * message and a total record count, and a separate list whose records each hold one labelled
 * value. The count and the list are independent fields, so getTotalRecords need not equal the list
 * size.
 */
package gnnt.MEBS.Issue.zhyh.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

/**
 * 订单批量标示状态查询返回VO
 */
public class BillLabelledQueryRepVO extends RepVO
{
	private BillLabelledQueryResult RESULT; 
	private BillLabelledQueryResultList RESULTLIST;

	public BillLabelledQueryResult getResult() {
		return this.RESULT;
	}
	
	public BillLabelledQueryResultList getResultList(){
		return RESULTLIST;
	}
	
	public class BillLabelledQueryResult
	{		
		private String MESSAGE;	   
		private String RETCODE;
		private String TTLREC;
		
		public long getRetcode() {
			return StrConvertTool.strToLong(this.RETCODE);
		}
		
		public String getRetMessage() {
			return this.MESSAGE;
		}
		
		/**
		 * TTLREC is converted to an int on each call.
		 */
		public int getTotalRecords() {
			return StrConvertTool.strToInt(TTLREC);
		}
	}
	
	public class BillLabelledQueryInfo
	{
		private String LABELLED;
		public String getLabelled() {
			return this.LABELLED;
		}
	}
	
	public class BillLabelledQueryResultList
	{
		private ArrayList<BillLabelledQueryInfo> REC;
		public ArrayList<BillLabelledQueryInfo> getRecords() {
			return REC;
		}		
	}
}
