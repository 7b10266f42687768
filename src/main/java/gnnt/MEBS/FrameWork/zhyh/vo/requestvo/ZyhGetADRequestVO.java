/*
 * Carries SESSIONID, PINSCODE and TYPE, with ZyhGetADResponseVO as the response. Session and type
 * arrive as numbers and are kept as decimal text, which the getters return unchanged.
 */
package gnnt.MEBS.FrameWork.zhyh.vo.requestvo;

import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.ZyhGetADResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

public class ZyhGetADRequestVO extends ReqVO {
	private String SESSIONID;
	private String PINSCODE;
	private String TYPE;

	@Override
	protected void setProtocolName() {
		protocolName = "getad";
	}

	@Override
	public RepVO getRepVO() {
		return new ZyhGetADResponseVO();
	}

	public String getPinsCode() {
		return PINSCODE;
	}

	public void setPinsCode(String pinsCode) {
		this.PINSCODE = pinsCode;
	}

	public String getSessionID() {
		return SESSIONID;
	}

	public void setSessionID(long sessionID) {
		this.SESSIONID = String.valueOf(sessionID);
	}

	public String getType() {
		return TYPE;
	}

	public void setType(int type) {
		// The int is stored as text, so getType after setType(1) returns "1", not 1.
		this.TYPE = String.valueOf(type);
	}

}
