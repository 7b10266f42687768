/*
 * The only field is SESSIONID, with ZyhLogoutResponseVO as the response. The session goes in as a
 * Long, is kept as text and is parsed back by getSessionID through StrConvertTool.strToLong.
 */
package gnnt.MEBS.FrameWork.zhyh.vo.requestvo;

import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.ZyhLogoutResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class ZyhLogoutRequestVO extends ReqVO {

	private String SESSIONID;

	@Override
	protected void setProtocolName() {
		protocolName = "logout";
	}

	@Override
	public RepVO getRepVO() {
		return new ZyhLogoutResponseVO();
	}

	public void setSessionID(Long sessionID) {
		this.SESSIONID = sessionID.toString();
	}

	public Long getSessionID() {
		return StrConvertTool.strToLong(SESSIONID);
	}
}
