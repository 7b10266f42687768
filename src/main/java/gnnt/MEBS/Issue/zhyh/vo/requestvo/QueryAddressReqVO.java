/*
 * Address query under the literal protocol address_query. It carries a user ID and a session ID as
 * Strings and is answered through a QueryAddressRepVO. Its accessors repeat the field names,
 * setUSER_ID and setSESSION_ID, and do not use the camel-case forms of the other requests.
 */
package gnnt.MEBS.Issue.zhyh.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.QueryAddressRepVO;

public class QueryAddressReqVO extends ReqVO {

	// 属性
	private String USER_ID;
	private String SESSION_ID;

	public void setUSER_ID(String USER_ID) {
		this.USER_ID = USER_ID;
	}

	public String getUSER_ID() {
		return this.USER_ID;
	}

	/**
	 * 会话ID
	 */
	public void setSESSION_ID(String SESSION_ID) {
		this.SESSION_ID = SESSION_ID;
	}

	public String getSESSION_ID() {
		return this.SESSION_ID;
	}

	protected void setProtocolName() {
		this.protocolName = "address_query";
	}

	public RepVO getRepVO() {
		return new QueryAddressRepVO();
	}
}
