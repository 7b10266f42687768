/*
 * Request for the "zallmarket" protocol, whose reply is read into a MarketResponseVO. The numeric
 * inputs are stored as decimal text.
 */
package gnnt.MEBS.QuotationF.zhyh.test.vo.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.QuotationF.zhyh.test.vo.response.MarketResponseVO;

public class MarketRequestVO extends ReqVO {
	private String SESSIONID;
	private String PINSCODE;
	private String MARKETID;
	private String UPTIME;
	
	@Override
	protected void setProtocolName() {
		protocolName="zallmarket";
	}

	/**
	 * Returns a new, empty response object on each call, paired with this request type.
	 */
	@Override
	public RepVO getRepVO() {
		return new MarketResponseVO();
	}

	public String getPinsCode() {
		return PINSCODE;
	}

	public void setPinsCode(String pinsCode) {
		PINSCODE = pinsCode;
	}

	public String getSessionID() {
		return SESSIONID;
	}

	/**
	 * Stored as text, e.g. 1234 becomes "1234"; getSessionID hands back that text without parsing
	 * it.
	 */
	public void setSessionID(long sessionID) {
		SESSIONID = String.valueOf(sessionID);
	}

	public String getMarketID() {
		return MARKETID;
	}

	public void setMarketID(int marketID) {
		MARKETID = String.valueOf(marketID);
	}
	
	public String getUptime() {
		return UPTIME;
	}

	public void setUptime(long uptime) {
		UPTIME = String.valueOf(uptime);
	}
	
}
