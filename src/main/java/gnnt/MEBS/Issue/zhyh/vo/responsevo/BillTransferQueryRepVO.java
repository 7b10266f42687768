/*
 * Models the reply to a receipt transfer query: a summary result with a return code, a message and
 * a record count, plus a record list. Each entry holds one transfer's order ID, commodity,
 * counterparty member, quantity, date, status and type. Quantity and status are converted to int
 * in their getters; the other fields are returned as raw strings.
 */
package gnnt.MEBS.Issue.zhyh.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

/**
 * 交割仓单转让查询返回VO
 */
public class BillTransferQueryRepVO extends RepVO 
{
	private BillTransferQueryResult RESULT; 
	private BillTransferQueryResultList RESULTLIST;

	public BillTransferQueryResult getResult() {
		return this.RESULT;
	}
	
	public BillTransferQueryResultList getResultList(){
		return RESULTLIST;
	}
	
	public class BillTransferQueryResult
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
		
		public int getTotalRecords() {
			return StrConvertTool.strToInt(TTLREC);
		}
	}
	
	public class BillTransferInfo
	{
		private String B_ID; 	// 提货单号
		private String C_I; 	//商品ID
		private String M_F_ID; 	//接货交易商ID
		private String D_Q; 	//转让数量
		private String R_DATE; 	//申请日期
		private String B_STA; 	//仓单转让状态 0:申请 1:转让费用 2:转让申请提交 3:转让申请成功 4:提货完成 5:提货取消 6:提货失败
		private String B_T; 	//类型
		
		public String getBillLoadingID(){
			return this.B_ID;
		}
		
		public String getCommodityID(){
			return this.C_I;
		}
		
		public String getMarketMemberID(){
			return this.M_F_ID;
		}
		
		public int getTransferQty(){
			return StrConvertTool.strToInt(this.D_Q);
		}
		
		public String getRegisterDate(){
			return this.R_DATE;
		}
		
		/**
		 * Returned as an int, unlike the short used for the similar status field in the pickup
		 * query VOs.
		 */
		public int getStatus(){
			return StrConvertTool.strToInt(this.B_STA);
		}
		
		/**
		 * B_T is not interpreted here; its codes are left to the caller.
		 */
		public String getType(){
			return this.B_T;
		}
	}
	
	public class BillTransferQueryResultList
	{
		private ArrayList<BillTransferInfo> REC;
		public ArrayList<BillTransferInfo> getRecords() {
			return REC;
		}		
	}
}
