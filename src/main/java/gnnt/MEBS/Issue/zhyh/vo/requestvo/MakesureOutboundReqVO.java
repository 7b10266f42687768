/*
 * Request for makesure_outbound that carries a user, a bill ID and a session, with a
 * MakesureOutboundRepVO for the reply.
 */
package gnnt.MEBS.Issue.zhyh.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.MakesureOutboundRepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class MakesureOutboundReqVO extends ReqVO {

	private String U;
	/**
	 * The bill field here is B_ID, while the online-distribution request names its field B_I, yet
	 * both classes expose it as getBillID and setBillID.
	 */
	private String B_ID;
	private String S_I;

	@Override
	public void setProtocolName() {
		this.protocolName = ProtocolName.makesure_outbound;
	}

	@Override
	public RepVO getRepVO() {
		return new MakesureOutboundRepVO();
	}

	public String getUserID() {
		return U;
	}

	public void setUserID(String userID) {
		this.U = userID;
	}

	public String getBillID() {
		return B_ID;
	}

	public void setBillID(String billID) {
		this.B_ID = billID;
	}

	public long getSessionID() {
		return StrConvertTool.strToLong(this.S_I);
	}

	/**
	 * The session is stored as the decimal text of the long, and getSessionID parses it back with
	 * StrConvertTool.strToLong.
	 */
	public void setSessionID(long sessionID) {
		this.S_I = String.valueOf(sessionID);
	}

}
