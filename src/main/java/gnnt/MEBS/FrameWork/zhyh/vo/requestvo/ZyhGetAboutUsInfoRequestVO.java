/*
 * Carries PINSCODE, MARKETID and SESSIONID, with ZyhGetAboutUsInfoResponseVO as the response.
 * PINSCODE is kept as given, while the market int and the session long become decimal text.
 */
package gnnt.MEBS.FrameWork.zhyh.vo.requestvo;

import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.ZyhGetAboutUsInfoResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

public class ZyhGetAboutUsInfoRequestVO extends ReqVO {
	private String PINSCODE;
	private String MARKETID;
	private String SESSIONID;

	@Override
	protected void setProtocolName() {
		protocolName = "getaboutusinfo";
	}

	@Override
	public RepVO getRepVO() {
		return new ZyhGetAboutUsInfoResponseVO();
	}

	public String getPinsCode() {
		return PINSCODE;
	}

	public void setPinsCode(String pinsCode) {
		PINSCODE = pinsCode;
	}

	public String getMarketID() {
		return MARKETID;
	}

	public void setMarketID(int marketID) {
		MARKETID = String.valueOf(marketID);
	}

	public String getSessionID() {
		return SESSIONID;
	}

	public void setSessionID(long sessionID) {
		// A long session number such as 1234567890123 is stored as "1234567890123", and
		// getSessionID hands that String back unchanged.
		SESSIONID = String.valueOf(sessionID);
	}

}
