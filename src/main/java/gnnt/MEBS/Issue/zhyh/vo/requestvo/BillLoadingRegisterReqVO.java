/*
 * Request for the bill_loading_register protocol, carrying commodity, warehouse, delivery records,
 * quantity and date, plus a note, post flag and address ID; getRepVO returns a
 * BillLoadingRegisterRepVO. Every value is held as a string; the session ID is set as a long and
 * kept as its decimal text.
 */
package gnnt.MEBS.Issue.zhyh.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.BillLoadingRegisterRepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class BillLoadingRegisterReqVO extends ReqVO {
	private String U;
	private String C_I;
	private String W_I;
	private String D_R;
	/**
	 * Quantity is kept as text, so no numeric range is enforced here.
	 */
	private String D_Q;
	private String D_D;
	private String S_I;
	private String C_Y;
	private String R_M;
	private String IS_P;
	private String ADDRESS_ID;

	public void setProtocolName() {
		this.protocolName = "bill_loading_register";
	}

	public RepVO getRepVO() {
		return new BillLoadingRegisterRepVO();
	}

	public String getUserID() {
		return this.U;
	}

	public void setUserID(String userID) {
		this.U = userID;
	}

	public String getCommodityID() {
		return this.C_I;
	}

	public void setCommodityID(String ccommodityID) {
		this.C_I = ccommodityID;
	}

	public String getWarehouseID() {
		return this.W_I;
	}

	public void setWarehouseID(String warehouseID) {
		this.W_I = warehouseID;
	}

	public String getDeliveryRecords() {
		return this.D_R;
	}

	public void setDeliveryRecords(String deliveryRecords) {
		this.D_R = deliveryRecords;
	}

	public String getDeliveryQuantity() {
		return this.D_Q;
	}

	public void setDeliveryQuantity(String deliveryQuantity) {
		this.D_Q = deliveryQuantity;
	}

	public String getDeliveryDate() {
		return this.D_D;
	}

	public void setDeliveryDate(String deliveryDate) {
		this.D_D = deliveryDate;
	}

	public long getSessionID() {
		return StrConvertTool.strToLong(this.S_I);
	}

	public void setSessionID(long sessionID) {
		this.S_I = String.valueOf(sessionID);
	}

	/**
	 * Write-only like the three setters below it: C_Y, R_M, IS_P and ADDRESS_ID have no getters in
	 * this class.
	 */
	public void setChangegHoldingTragetID(String id) {
		this.C_Y = id;
	}

	public void setNote(String note) {
		this.R_M = note;
	}

	/**
	 * isPost is a string flag, passed through without checking its value.
	 */
	public void setIsPost(String isPost) {
		this.IS_P = isPost;
	}

	public void setAddressID(String addressId) {
		this.ADDRESS_ID = addressId;
	}
}
