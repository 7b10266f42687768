/*
 * Models the reply to a pickup application query: a summary result with a return code, a message
 * and a record count, and a record list. Each entry in the list describes one pickup request,
 * covering the commodity, warehouse, quantity, dates, status, delivery mode, and the recipient's
 * contact details and address. Numeric codes are converted from strings in their getters, while
 * the address getter joins two stored parts. Setters let a caller overwrite recipient details
 * after the record is filled.
 */
package gnnt.MEBS.Issue.zhyh.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

/**
 * 提货申请查询返回VO
 */
public class BillLoadingQueryRepVO extends RepVO
{
	private BillLoadingQueryResult RESULT; 
	private BillLoadingQueryResultList RESULTLIST;

	public BillLoadingQueryResult getResult() {
		return this.RESULT;
	}
	
	public BillLoadingQueryResultList getResultList(){
		return RESULTLIST;
	}
	
	public class BillLoadingQueryResult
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
	
	public class BillLoadingQueryInfo
	{
		private String B_ID;	 //提货单号
		private String CO_I;	 //商品ID
		private String CO_N;	 //商品名称
		private String W_NAME;	 //仓库名称
		private String D_QU;	 //提货数量
		private String D_DATE;	 //提货时间
		private String R_DATE;	 //登记时间
		private String B_STA;	 //提货状态 0:申请 1:交纳费用 2:提货申请提交 3:提货申请成功 4:提货完成 5:提货取消 6:提货失败
		private String D_RATE;	 //提货比例
		private String I_N;		 //0:是否为现货提货申请 1:现货提货 2：库外提货（购买方有问题时）
		private String IS_P;	 //0:现提 1:邮寄提货
		private String ADDRESS;	 //地址
		private String ADDRESS_R;//省市
		private String NAME;	 //收货人姓名
		private String POSTCODE; //邮政编码
		private String PHONE;	 //联系电话
		
		public String getBillLoadingID(){
			return this.B_ID;
		}
		
		public String getCommodityID(){
			return this.CO_I;
		}
		
		public String getCommodityName(){
			return this.CO_N;
		}
		
		public String getWarehouseName(){
			return this.W_NAME;
		}
		
		/**
		 * Returned as a long, whereas the transfer detail VO exposes its quantity as a double.
		 */
		public long getDeliveryQuantity(){
			return StrConvertTool.strToLong(this.D_QU);
		}
		
		public String getDeliveryDate(){
			return this.D_DATE;
		}
		
		public String getRegisterDate(){
			return R_DATE;
		}
		
		public short getBillLoadingStatue(){
			return StrConvertTool.strToShort(this.B_STA);
		}
		
		public long getDeliveryRate(){
			return StrConvertTool.strToLong(this.D_RATE);
		}

		public short getIsNot(){
			return StrConvertTool.strToShort(this.I_N);
		}
		
		/**
		 * Kept as the raw string from IS_P, not converted the way I_N is.
		 */
		public String getIsPost(){
			return IS_P;
		}
		
		/**
		 * Writes ADDRESS_R, the province and city prefix, not ADDRESS; the street part has no
		 * setter in this class.
		 */
		public void setAddress(String address_R){
			ADDRESS_R = address_R;
		}
		/**
		 * 返回完整地址信息（省市加地址）
		 */
		public String getAddress(){
			// A null part counts as empty: for example, ADDRESS_R "RegionA" with ADDRESS null
			// yields "RegionA", and both null yields "". No separator is inserted between the two
			// parts.
			return (ADDRESS_R==null?"":ADDRESS_R)+(ADDRESS==null ?"":ADDRESS);
		}
		
		public void setName(String name) {
			NAME = name;
		}

		public String getName() {
			return NAME;
		}

		public void setPostcode(String postcode) {
			POSTCODE = postcode;
		}

		public String getPostcode() {
			return POSTCODE;
		}

		public void setPhone(String phone) {
			PHONE = phone;
		}

		public String getPhone() {
			return PHONE;
		}
	}
	
	public class BillLoadingQueryResultList
	{
		private ArrayList<BillLoadingQueryInfo> REC;
		public ArrayList<BillLoadingQueryInfo> getRecords() {
			return REC;
		}		
	}
}
