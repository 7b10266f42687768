/*
 * Request value object for the zallmarket protocol, carrying session ID, PINSCODE, market ID and
 * update time as strings; the numeric setters turn their arguments into decimal text, and getRepVO
 * pairs the request with a new MarketResponseVO.
 */
package gnnt.MEBS.newsprodamation.zhyh.test.vo.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.newsprodamation.zhyh.test.vo.response.MarketResponseVO;

public class MarketRequestVO extends ReqVO {
	private String SESSIONID;
	private String PINSCODE;
	private String MARKETID;
	private String UPTIME;

	protected void setProtocolName() {
		this.protocolName = "zallmarket";
	}

	public RepVO getRepVO() {
		return new MarketResponseVO();
	}

	public String getPinsCode() {
		return this.PINSCODE;
	}

	public void setPinsCode(String pinsCode) {
		this.PINSCODE = pinsCode;
	}

	public String getSessionID() {
		return this.SESSIONID;
	}

	public void setSessionID(long sessionID) {
		this.SESSIONID = String.valueOf(sessionID);
	}

	public String getMarketID() {
		return this.MARKETID;
	}

	public void setMarketID(int marketID) {
		this.MARKETID = String.valueOf(marketID);
	}

	public String getUptime() {
		return this.UPTIME;
	}

	/**
	 * Stores the long as its decimal string, so getUptime returns text such as "1700" for 1700,
	 * not a number.
	 */
	public void setUptime(long uptime) {
		this.UPTIME = String.valueOf(uptime);
	}
}
