/*
 * Write-only request for the check_auto_position protocol, carrying user, session and commodity
 * IDs; getRepVO returns a CheckAutoTransformRepVO.
 */
package gnnt.MEBS.Issue.zhyh.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.CheckAutoTransformRepVO;

public class CheckAutoTransformReqVO extends ReqVO {
	private String U;
	private String S_I;
	private String C_I;

	@Override
	protected void setProtocolName() {
		this.protocolName = "check_auto_position";
	}

	@Override
	public RepVO getRepVO() {
		return new CheckAutoTransformRepVO();
	}

	public void setUserID(String userID) {
		this.U = userID;
	}

	/**
	 * Session ID arrives as a long and is kept as its decimal text.
	 */
	public void setSessionID(long sessionID) {
		this.S_I = String.valueOf(sessionID);
	}

	public void setCommodityID(String commodityID) {
		this.C_I = commodityID;
	}
}
