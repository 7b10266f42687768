/*
 * Holds the buyer-side detail for a receipt being transferred: one flat, read-only result that
 * combines the return code and message with the order, commodity, warehouse, quantity, rate, unit
 * and the reselling firm. Unlike the query VOs, it has no record list, so this VO holds a single
 * item.
 */
package gnnt.MEBS.Issue.zhyh.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * 转让仓单(买方)详细商品信息返回VO
 */
public class ChangeBillLoadingDetailRepVO extends RepVO
{
	private ChangeBillLoadingDetailResult RESULT;

	public ChangeBillLoadingDetailResult getResult() {
		return this.RESULT;
	}
	
	public class ChangeBillLoadingDetailResult
	{		
		private String B_ID;	   
		private String CO_I;
		private String CO_N;
		private String D_QU;		  
		private String FIRMID;//转卖机构ID
		private String FIRMNAME;//转卖机构名称
		private String MESSAGE;
		private String UNIT;
		private String D_RATE;
		private String RETCODE;
	    private String W_NAME;
	    
		public long getRetcode(){
			return StrConvertTool.strToLong(this.RETCODE);
		}
		
		public String getRetMessage(){
			return this.MESSAGE;
		}
		
		public String getBillID(){
			return this.B_ID;
		}
		
		public String getCommodityID(){
			return this.CO_I;
		}
		
		public String getCommodityName(){
			return this.CO_N;
		}
		
		public String getWareHouseName(){
			return this.W_NAME;
		}
		
		/**
		 * Quantity and rate are doubles here, whereas BillLoadingQueryRepVO parses the same kind
		 * of fields as long.
		 */
		public double getDeliveryQuantity(){
			return StrConvertTool.strToDouble(this.D_QU);
		}

		public String getFirmID() {
			return this.FIRMID;
		}

		public String getFirmName() {
			return this.FIRMNAME;
		}

		public String getUnit() {
			return this.UNIT;
		}

		public double getDeliveryRate() {
			return StrConvertTool.strToDouble(this.D_RATE);
		}
	}

}
