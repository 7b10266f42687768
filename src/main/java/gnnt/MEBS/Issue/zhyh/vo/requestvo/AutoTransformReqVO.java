/*
 * Write-only request for the auto_position protocol, holding a user ID and a session ID; getRepVO
 * pairs it with AutoTransformRepVO.
 */
package gnnt.MEBS.Issue.zhyh.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.AutoTransformRepVO;

public class AutoTransformReqVO extends ReqVO {
	private String U;
	private String S_I;

	@Override
	protected void setProtocolName() {
		this.protocolName = "auto_position";
	}

	@Override
	public RepVO getRepVO() {
		return new AutoTransformRepVO();
	}

	public void setUserID(String userID) {
		this.U = userID;
	}

	/**
	 * The long session ID is stored as its decimal text, e.g. 42 becomes "42".
	 */
	public void setSessionID(long sessionID) {
		this.S_I = String.valueOf(sessionID);
	}
}
