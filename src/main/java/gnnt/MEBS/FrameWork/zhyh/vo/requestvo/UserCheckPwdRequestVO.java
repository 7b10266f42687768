/*
 * Carries a single USERID, set through setUSERID, with a new UserCheckPwdResponseVO returned by
 * getRepVO as the paired response.
 */
package gnnt.MEBS.FrameWork.zhyh.vo.requestvo;

import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.UserCheckPwdResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

public class UserCheckPwdRequestVO extends ReqVO {

	private String USERID;

	@Override
	protected void setProtocolName() {
		protocolName = "checkuser";
	}

	@Override
	public RepVO getRepVO() {
		return new UserCheckPwdResponseVO();
	}

	public void setUSERID(String uSERID) {
		USERID = uSERID;
	}

}
