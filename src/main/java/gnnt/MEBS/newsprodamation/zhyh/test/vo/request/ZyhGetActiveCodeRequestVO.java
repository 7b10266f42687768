/*
 * Request value object for the getactivecode protocol, holding user ID, phone, session ID and
 * market ID as strings and paired with a new ZyhGetActiveCodeResponseVO through getRepVO.
 */
package gnnt.MEBS.newsprodamation.zhyh.test.vo.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;
import gnnt.MEBS.newsprodamation.zhyh.test.vo.response.ZyhGetActiveCodeResponseVO;

public class ZyhGetActiveCodeRequestVO extends ReqVO {
	private String USERID;
	private String PHONE;
	private String SESSIONID;
	private String MARKETID;

	protected void setProtocolName() {
		this.protocolName = "getactivecode";
	}

	public RepVO getRepVO() {
		return new ZyhGetActiveCodeResponseVO();
	}

	public String getUserID() {
		return this.USERID;
	}

	public void setUserID(String userID) {
		this.USERID = userID;
	}

	/**
	 * Requires a non-null Long; the value is stored as decimal text and read back by getSessionID
	 * through StrConvertTool.strToLong.
	 */
	public void setSessionID(Long sessionID) {
		this.SESSIONID = sessionID.toString();
	}

	public Long getSessionID() {
		return Long.valueOf(StrConvertTool.strToLong(this.SESSIONID));
	}

	public String getPhone() {
		return this.PHONE;
	}

	public void setPhone(String phone) {
		this.PHONE = phone;
	}

	public String getMarketID() {
		return this.MARKETID;
	}

	/**
	 * The int is kept as its decimal text, e.g. 12 becomes "12".
	 */
	public void setMarketID(int marketID) {
		this.MARKETID = String.valueOf(marketID);
	}
}
