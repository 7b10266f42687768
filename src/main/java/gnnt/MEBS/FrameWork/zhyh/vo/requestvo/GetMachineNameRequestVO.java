/*
 * Request object for the HQQZJMC call, holding a pins code in SFSBM and a session id, and
 * supplying GetMachineNameResponseVO for the reply.
 */
package gnnt.MEBS.FrameWork.zhyh.vo.requestvo;

import gnnt.MEBS.FrameWork.zhyh.vo.ProtocolName;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.GetMachineNameResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class GetMachineNameRequestVO extends ReqVO {
	private String SFSBM;
	private String SESSIONID;

	@Override
	protected void setProtocolName() {
		protocolName = ProtocolName.HQQZJMC;
	}

	@Override
	public RepVO getRepVO() {
		return new GetMachineNameResponseVO();
	}

	/**
	 * @return the pINSCODE
	 */
	public String getPINSCODE() {
		return SFSBM;
	}

	/**
	 * @param pINSCODE
	 *            the pINSCODE to set
	 */
	public void setPinsCode(String pINSCODE) {
		SFSBM = pINSCODE;
	}

	/**
	 * @param sESSIONID
	 *            the sESSIONID to set
	 */
	public void setSessionID(Long sESSIONID) {
		// A null Long throws NullPointerException here because toString is called on it.
		SESSIONID = sESSIONID.toString();
	}

	/**
	 * @return the sESSIONID
	 */
	public Long getSessionID() {
		// Converts the stored text back with StrConvertTool.strToLong, so the session id is read
		// back as a Long.
		return StrConvertTool.strToLong(SESSIONID);  
	}

}
