/*
 * Carries USERID, SESSIONID, PHONE and MARKETID, with ZyhGetActiveCodeResponseVO as the response.
 * The session enters as a Long and getSessionID parses it back to a Long. The market number stays
 * as text once set.
 */
package gnnt.MEBS.FrameWork.zhyh.vo.requestvo;

import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.ZyhGetActiveCodeResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class ZyhGetActiveCodeRequestVO extends ReqVO {
	private String USERID;
	private String SESSIONID;
	private String PHONE;
	private String MARKETID;

	@Override
	protected void setProtocolName() {
		protocolName = "getactivecode";
	}

	@Override
	public RepVO getRepVO() {
		return new ZyhGetActiveCodeResponseVO();
	}

	public String getUserID() {
		return USERID;
	}

	public void setUserID(String userID) {
		this.USERID = userID;
	}

	public void setSessionID(Long sessionID) {
		// Requires a non-null Long, since toString is called on it; 500L is stored as "500".
		this.SESSIONID = sessionID.toString();
	}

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

	public void setMarketID(int marketID) {
		this.MARKETID = String.valueOf(marketID);
	}

}
