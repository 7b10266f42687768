/*
 * Request for the address_add protocol, carrying user and session IDs plus address fields;
 * getRepVO pairs it with an AddAddressRepVO for the reply. Setters store strings unchanged in
 * upper-case fields whose names differ from the accessors, so setAddress fills ADDRESS_R while
 * setDetail fills ADDRESS.
 */
package gnnt.MEBS.Issue.zhyh.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.AddAddressRepVO;

public class AddAddressReqVO extends ReqVO {
	private String USER_ID;

	private String SESSION_ID;

	private String ADDRESS_R;

	private String ADDRESS;

	private String NAME;

	private String POSTCODE;

	private String PHONE;

	/**
	 * Filled by setIsDefault; the value is passed through as given, with no check.
	 */
	private String ISUP;

	public void setUserID(String userID) {
		this.USER_ID = userID;
	}

	public String getUserID() {
		return this.USER_ID;
	}

	public void setSessionID(String sessionID) {
		this.SESSION_ID = sessionID;
	}

	public String getSessionID() {
		return this.SESSION_ID;
	}

	public void setAddress(String address) {
		this.ADDRESS_R = address;
	}

	public String getAddress() {
		return this.ADDRESS_R;
	}

	public void setDetail(String detail) {
		this.ADDRESS = detail;
	}

	public String getDetail() {
		return this.ADDRESS;
	}

	public void setName(String name) {
		this.NAME = name;
	}

	public String getName() {
		return this.NAME;
	}

	public void setPostcode(String postcode) {
		this.POSTCODE = postcode;
	}

	public String getPostcode() {
		return this.POSTCODE;
	}

	public void setPhone(String phone) {
		this.PHONE = phone;
	}

	public String getPhone() {
		return this.PHONE;
	}

	public void setIsDefault(String isDefault) {
		this.ISUP = isDefault;
	}

	public String getIsDefault() {
		return this.ISUP;
	}

	/**
	 * Overrides the base hook to name the protocol this request is sent as.
	 */
	protected void setProtocolName() {
		this.protocolName = "address_add";
	}

	/**
	 * Supplies a new AddAddressRepVO on each call, for the reply.
	 */
	public RepVO getRepVO() {
		return new AddAddressRepVO();
	}
}
