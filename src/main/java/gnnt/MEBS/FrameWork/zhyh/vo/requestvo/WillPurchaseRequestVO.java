/*
 * Carries SFSBM and SESSIONID, with WillPurchaseResponseVO as its response. The session number is
 * stored as text and converted back to a long when read.
 */
package gnnt.MEBS.FrameWork.zhyh.vo.requestvo;

import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.WillPurchaseResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class WillPurchaseRequestVO extends ReqVO {
	private String SFSBM;
	private String SESSIONID;

	@Override
	protected void setProtocolName() {
		protocolName = "jjsgsp";
	}

	@Override
	public RepVO getRepVO() {
		return new WillPurchaseResponseVO();
	}

	public String getPinsCode() {
		return SFSBM;
	}

	public void setPinsCode(String pinsCode) {
		this.SFSBM = pinsCode;
	}

	public long getSessionID() {
		// Parses the stored text with StrConvertTool.strToLong, so after setSessionID(42) this
		// returns 42.
		return StrConvertTool.strToLong(SESSIONID);
	}

	public void setSessionID(long sessionID) {
		this.SESSIONID = String.valueOf(sessionID);
	}

}
