/*
 * Builds the request for "address_update", which either deletes or updates a delivery address
 * depending on the action value, with a new UpdateAddressRepVO as the reply. Every field, the
 * session ID included, is a plain string passed through unchanged. Several fields have names that
 * differ from their accessors, so check the mapping before renaming any of them.
 */
package gnnt.MEBS.Issue.zhyh.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.UpdateAddressRepVO;

/**
 * 类名 UpdateAddressReqVO
 * 功能说明 收货地址更新接口
 */
public class UpdateAddressReqVO extends ReqVO {
	/**
	 * These are the values for setAction: ACTION_DELETE ("0") and ACTION_UPDATE ("1"). The setter
	 * does not check its argument against them.
	 */
	public static final String ACTION_DELETE = "0";
	public static final String ACTION_UPDATE = "1";

	/**
	 * Fields are named after the request keys, and several differ from their accessors: setAction
	 * fills IS_D, setAddress fills ADDRESS_R, setDetail fills ADDRESS and setIsDefault fills ISUP.
	 */
	private String USER_ID, SESSION_ID, IS_D, ADDRESS_ID, ADDRESS_R,
			ADDRESS, NAME, POSTCODE, PHONE, ISUP;

	// 用户ID
	public void setUserID(String userID) {
		this.USER_ID = userID;
	}

	public String getUserID() {
		return USER_ID;
	}

	// 会话ID
	public void setSessionID(String sessionID) {
		this.SESSION_ID = sessionID;
	}

	public String getSessionID() {
		return SESSION_ID;
	}

	// 操作
	public void setAction(String action) {
		this.IS_D = action;
	}

	public String getAction() {
		return IS_D;
	}

	// 地址ID
	public void setAddressID(String addressID) {
		this.ADDRESS_ID = addressID;
	}

	public String getAddressID() {
		return ADDRESS_ID;
	}

	// 地区构成
	public void setAddress(String address) {
		this.ADDRESS_R = address;
	}

	public String getAddress() {
		return ADDRESS_R;
	}

	// 详细地址
	public void setDetail(String detail) {
		this.ADDRESS = detail;
	}

	public String getDetail() {
		return ADDRESS;
	}

	// 收货人
	public void setName(String name) {
		this.NAME = name;
	}

	public String getName() {
		return NAME;
	}

	// 邮编
	public void setPostcode(String postcode) {
		this.POSTCODE = postcode;
	}

	public String getPostcode() {
		return POSTCODE;
	}

	// 联系方式
	public void setPhone(String phone) {
		this.PHONE = phone;
	}

	public String getPhone() {
		return PHONE;
	}

	// 默认地址标记
	public void setIsDefault(String isDefault) {
		this.ISUP = isDefault;
	}

	public String getIsDefault() {
		return ISUP;
	}

	@Override
	protected void setProtocolName() {
		this.protocolName = "address_update";

	}

	@Override
	public RepVO getRepVO() {
		return new UpdateAddressRepVO();
	}

}
