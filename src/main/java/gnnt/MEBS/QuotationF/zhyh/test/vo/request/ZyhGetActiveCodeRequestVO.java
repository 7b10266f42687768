/*
 * Request for the "getactivecode" protocol, carrying a user ID, phone, session ID and market ID
 * and answered by a ZyhGetActiveCodeResponseVO.
 */
package gnnt.MEBS.QuotationF.zhyh.test.vo.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.QuotationF.zhyh.test.vo.response.ZyhGetActiveCodeResponseVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class ZyhGetActiveCodeRequestVO extends ReqVO {
	
	private String USERID;
	private String PHONE;
	private String SESSIONID;
	private String MARKETID;
	
	@Override
	protected void setProtocolName() {
		this.protocolName = "getactivecode";
	}

	@Override
	public RepVO getRepVO() {
		return new ZyhGetActiveCodeResponseVO();
	}

	public String getUserID() {
		return USERID;
	}

	public void setUserID(String userID) {
		USERID = userID;
	}

	/**
	 * Calls toString on the boxed value, so null throws NullPointerException; the getter parses
	 * the text back with StrConvertTool.strToLong.
	 */
	public void setSessionID(Long sessionID) {
		this.SESSIONID = sessionID.toString();
	}

	public Long getSessionID() {
		return StrConvertTool.strToLong(SESSIONID);
	}

	public String getPhone() {
		return PHONE;
	}

	public void setPhone(String phone) {
		PHONE = phone;
	}

	public String getMarketID() {
		return MARKETID;
	}

	/**
	 * Stored as decimal text, e.g. 12 becomes "12".
	 */
	public void setMarketID(int marketID) {
		MARKETID = String.valueOf(marketID);
	}
}
