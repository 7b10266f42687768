/*
 * Request for the "getactivecode" protocol that holds the user ID, session ID, phone and market as
 * strings. Like ZyhActiveRequestVO, it stores the session as text and returns it as a Long, and it
 * takes the market as an int. getRepVO returns a new ZyhGetActiveCodeResponseVO.
 */
package gnnt.MEBS.Issue.zhyh.test.vo.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Issue.zhyh.test.vo.response.ZyhGetActiveCodeResponseVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class ZyhGetActiveCodeRequestVO extends ReqVO {
	private String USERID; // 手机号码(登陆账号)

	private String SESSIONID; // 会话标识

	private String PHONE; // 手机号码

	private String MARKETID;

	/**
	 * 设置 protocol 名称.
	 */
	@Override
	protected void setProtocolName() {
		this.protocolName = "getactivecode";
	}

	@Override
	public RepVO getRepVO() {
		return new ZyhGetActiveCodeResponseVO();
	}

	/***************************************************************************
	 * 以下是get和set方法
	 **************************************************************************/

	public String getUserID() {
		return USERID;
	}

	public void setUserID(String userID) {
		this.USERID = userID;
	}

	/**
	 * A null argument throws NullPointerException from toString; 77L is kept as "77".
	 */
	public void setSessionID(Long sessionID) {
		this.SESSIONID = sessionID.toString();
	}

	/**
	 * StrConvertTool.strToLong turns the stored text back into a Long.
	 */
	public Long getSessionID() {
		return StrConvertTool.strToLong(SESSIONID);
	}

	public String getPhone() {
		return PHONE;
	}

	public void setPhone(String phone) {
		this.PHONE = phone;
	}

	public String getMarketID() {
		return MARKETID;
	}

	/**
	 * Stores the int as decimal text, so 12 becomes "12".
	 */
	public void setMarketID(int marketID) {
		this.MARKETID = String.valueOf(marketID);
	}
}
