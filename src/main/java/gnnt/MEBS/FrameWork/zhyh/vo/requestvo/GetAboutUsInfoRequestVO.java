/*
 * Request object for the APP_ABOUT call that sends one member number and pairs the reply with
 * GetAboutUsInfoResponseVO.
 */
package gnnt.MEBS.FrameWork.zhyh.vo.requestvo;

import gnnt.MEBS.FrameWork.zhyh.vo.ProtocolName;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.GetAboutUsInfoResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

public class GetAboutUsInfoRequestVO extends ReqVO {
	/** 会员编号 */
	private String HYBH;

	@Override
	protected void setProtocolName() {
		protocolName = ProtocolName.APP_ABOUT;
	}

	@Override
	public RepVO getRepVO() {
		return new GetAboutUsInfoResponseVO();
	}

	public String getMemberID() {
		return HYBH;
	}

	public void setMemberID(int memberID) {
		// The int is kept as its decimal text, e.g. 8 becomes "8".
		this.HYBH = String.valueOf(memberID);
	}
}
