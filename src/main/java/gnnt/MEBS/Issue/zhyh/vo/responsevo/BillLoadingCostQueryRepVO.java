/*
 * Models the reply to a fee query for pickup orders: a summary result (return code, message and
 * record count) plus a list of records. Each record describes one pickup order with its receiving
 * trader, dates, status code and four fee amounts. Text fields are returned as stored, while the
 * status and the fees are converted from their stored strings on each getter call.
 */
package gnnt.MEBS.Issue.zhyh.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

/**
 * 费用查询返回VO
 */
public class BillLoadingCostQueryRepVO extends RepVO 
{
	private BillLoadingCostQueryResult RESULT; 
	private BillLoadingCostQueryResultList RESULTLIST;

	public BillLoadingCostQueryResult getResult() {
		return this.RESULT;
	}
	
	public BillLoadingCostQueryResultList getResultList(){
		return RESULTLIST;
	}
	
	public class BillLoadingCostQueryResult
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
	
	/**
	 * One record per pickup order; the class is non-static, so an instance needs an enclosing
	 * BillLoadingCostQueryRepVO instance to exist.
	 */
	public class BillLoadingCostQueryInfo
	{
		private String B_ID;	 //提货单号
		private String C_F_ID;	 //接货交易商
		private String C_F_NAME; //接货交易商名称
		private String D_DATE;	 //申请时间
		private String R_DATE;	 //提货时间
		private String B_STA;	 //提货状态 0:申请 1:交纳费用 2:提货申请提交 3:提货申请成功 4:提货完成 5:提货取消 6:提货失败
		private String INS_F;    //保险费
		private String TRU_F;    //仓管费
		private String ST_F;	 //堆存费
		private String BL_F;	 //装车费
		
		public String getBillID(){
			return B_ID;
		}
		
		public String getChangeFirmID(){
			return C_F_ID;
		}
		
		public String getChangeFirmName(){
			return C_F_NAME;
		}
		
		public String getDDate(){
			return D_DATE;
		}
		
		public String getRegisterDate(){
			return R_DATE;
		}
		
		/**
		 * Converted to a short; the codes 0 through 6 are those listed on B_STA above.
		 */
		public short getBillStatue(){
			return StrConvertTool.strToShort(B_STA);
		}
		
		/**
		 * Each fee getter converts its own string to a double independently, so a caller wanting
		 * the total must add the four values itself.
		 */
		public double getInsuranceFees(){
			return StrConvertTool.strToDouble(INS_F);
		}
		
		public double getCustodianFees(){
			return StrConvertTool.strToDouble(TRU_F);
		}
		
		public double getStorageCharges(){
			return StrConvertTool.strToDouble(ST_F);
		}
		
		public double getBillLoadingFee(){
			return StrConvertTool.strToDouble(BL_F);
		}
	}
	
	public class BillLoadingCostQueryResultList
	{
		private ArrayList<BillLoadingCostQueryInfo> REC;
		public ArrayList<BillLoadingCostQueryInfo> getRecords() {
			return REC;
		}		
	}
}
