/*
 * Carries a lock application under the protocol name lock_add. It holds a user, commodity,
 * quantity, unit price, unlock date, unlock condition, session and note, each kept as the String
 * the caller passes in. getRepVO supplies a new LockApplyRepVO for the reply. The protocol name is
 * a literal here and not a ProtocolName constant, and the session ID is a String and not a long.
 */
package gnnt.MEBS.Issue.zhyh.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.LockApplyRepVO;

public class LockApplyReqVO extends ReqVO {
	private String USER_ID;
	private String COMMODITY_ID;
	private String QTY;
	private String PRICE;
	private String UNF_DATE;
	private String CONDITION;
	private String SESSION_ID;
	private String NOTE;

	public void setUserID(String userID) {
		this.USER_ID = userID;
	}

	public String getUserID() {
		return this.USER_ID;
	}

	/**
	 * 商品代码
	 */
	public void setCommodityID(String commodityID) {
		this.COMMODITY_ID = commodityID;
	}

	/**
	 * 商品代码
	 */
	public String getCommodityID() {
		return this.COMMODITY_ID;
	}

	/**
	 * 数量
	 */
	public void setQuantity(String quantity) {
		// Quantity and price are stored without parsing, so nothing on this side checks that they
		// are numeric.
		this.QTY = quantity;
	}

	public String getQuantity() {
		return this.QTY;
	}

	/**
	 * 单价
	 */
	public void setPrice(String price) {
		this.PRICE = price;
	}

	public String getPrice() {
		return this.PRICE;
	}

	/**
	 * 解锁目标日
	 */
	public void setUnlockDate(String unlockDate) {
		// The unlock date and condition are stored exactly as given, with no format or range
		// check.
		this.UNF_DATE = unlockDate;
	}

	public String getUnlockDate() {
		return this.UNF_DATE;
	}

	/**
	 * 解锁条件
	 */
	public void setCondition(String condition) {
		this.CONDITION = condition;
	}

	public String getCondition() {
		return this.CONDITION;
	}

	/**
	 * 会话ID
	 */
	public void setSessionID(String sessionID) {
		this.SESSION_ID = sessionID;
	}

	public String getSessionID() {
		return this.SESSION_ID;
	}

	/**
	 * 备注
	 */
	public void setNote(String note) {
		this.NOTE = note;
	}

	/**
	 * lock_add has no constant in ProtocolName, so a change to those constants never reaches this
	 * request.
	 */
	protected void setProtocolName() {
		this.protocolName = "lock_add";
	}

	public RepVO getRepVO() {
		return new LockApplyRepVO();
	}
}
