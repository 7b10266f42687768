/*
 * Request for makesure_online_distribution that names a user, a bill ID and a session, with a
 * MakesureOnlineDistributionRepVO to receive the reply. The user and bill values are plain
 * Strings, and the session ID is typed as long at its accessors.
 */
package gnnt.MEBS.Issue.zhyh.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.MakesureOnlineDistributionRepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class MakesureOnlineDistributionReqVO extends ReqVO {

	private String U; 			// U 	String 	客户号
	private String B_I; 			// B_I
	private String S_I; 		// S_I 	long 	握手成功返回

	@Override
	public void setProtocolName() {
		this.protocolName = ProtocolName.makesure_online_distribution;
	}

	@Override
	public RepVO getRepVO() {
		return new MakesureOnlineDistributionRepVO();
	}

	public String getUserID() {
		return U;
	}

	public void setUserID(String userID) {
		this.U = userID;
	}

	public String getBillID() {
		return B_I;
	}

	public void setBillID(String billID) {
		this.B_I = billID;
	}

	public long getSessionID() {
		return StrConvertTool.strToLong(this.S_I);
	}

	/**
	 * The long session ID is stored as decimal text, for example 42 becomes "42", and getSessionID
	 * reads it back through StrConvertTool.strToLong.
	 */
	public void setSessionID(long sessionID) {
		this.S_I = String.valueOf(sessionID);
	}

}
