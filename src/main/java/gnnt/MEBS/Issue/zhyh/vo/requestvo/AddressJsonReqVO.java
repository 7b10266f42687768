/*
 * Request for the address_json protocol, carrying only user and session IDs; getRepVO returns a
 * new AddressJsonRepVO to receive the reply.
 */
package gnnt.MEBS.Issue.zhyh.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.AddressJsonRepVO;

public class AddressJsonReqVO extends ReqVO {
	private String USER_ID;

	private String SESSION_ID;

	public void setUserID(String userID) {
		this.USER_ID = userID;
	}

	public String getUserID() {
		return this.USER_ID;
	}

	/**
	 * Stored as given; unlike many sibling requests, the session ID here is a String.
	 */
	public void setSessionID(String sessionID) {
		this.SESSION_ID = sessionID;
	}

	public String getSessionID() {
		return this.SESSION_ID;
	}

	protected void setProtocolName() {
		this.protocolName = "address_json";
	}

	public RepVO getRepVO() {
		return new AddressJsonRepVO();
	}
}
