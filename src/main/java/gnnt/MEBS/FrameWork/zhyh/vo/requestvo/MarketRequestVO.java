/*
 * Request for the "zallmarket" protocol built from four text fields; the numeric setters turn
 * session, market and time values into decimal strings while PINSCODE is kept as given, and
 * getRepVO supplies a new MarketResponseVO.
 */
package gnnt.MEBS.FrameWork.zhyh.vo.requestvo;

import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.MarketResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

public class MarketRequestVO extends ReqVO {
	private String SESSIONID;

	private String PINSCODE;

	private String MARKETID;

	private String UPTIME;

	@Override
	protected void setProtocolName() {
		this.protocolName = "zallmarket";
	}

	@Override
	public RepVO getRepVO() {
		return new MarketResponseVO();
	}

	public String getPinsCode() {
		return PINSCODE;
	}

	public void setPinsCode(String pinsCode) {
		this.PINSCODE = pinsCode;
	}

	/**
	 * Returns the stored text, not a long, so a session set as 42 comes back as "42" and callers
	 * must parse it to compare numerically.
	 */
	public String getSessionID() {
		return SESSIONID;
	}

	public void setSessionID(long sessionID) {
		this.SESSIONID = String.valueOf(sessionID);
	}

	public String getMarketID() {
		return MARKETID;
	}

	public void setMarketID(int marketID) {
		this.MARKETID = String.valueOf(marketID);
	}

	public String getUptime() {
		return UPTIME;
	}

	public void setUptime(long uptime) {
		this.UPTIME = String.valueOf(uptime);
	}

}
