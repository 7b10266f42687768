package gnnt.MEBS.FrameWork.zhyh.vo.requestvo;

import gnnt.MEBS.FrameWork.zhyh.vo.ProtocolName;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.FinancingResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

/**
 * Unlike most requests here, market id and update time are set as raw strings.
 */
public class FinancingRequestVO extends ReqVO {
	private String PINSCODE;
	private String SESSIONID;
	private String MARKETID;
	private String UPTIME;

	@Override
	protected void setProtocolName() {
		this.protocolName = ProtocolName.LICAI;

	}

	@Override
	public RepVO getRepVO() {
		RepVO rvo = new FinancingResponseVO();
		return rvo;
	}

	/**
	 * @return the pINSCODE
	 */
	public String getPinsCode() {
		return PINSCODE;
	}

	/**
	 * @param pINSCODE
	 *            the pINSCODE to set
	 */
	public void setPinsCode(String pINSCODE) {
		this.PINSCODE = pINSCODE;
	}

	/**
	 * @return the sESSIONID
	 */
	public String getSessionID() {
		return SESSIONID;
	}

	/**
	 * @param sESSIONID
	 *            the sESSIONID to set
	 */
	public void setSessionID(long sESSIONID) {
		this.SESSIONID = String.valueOf(sESSIONID);
	}

	/**
	 * @return the mARKETID
	 */
	public String getMarketID() {
		return MARKETID;
	}

	/**
	 * @param mARKETID
	 *            the mARKETID to set
	 */
	public void setMarketID(String mARKETID) {
		this.MARKETID = mARKETID;
	}

	/**
	 * @return the uPTIME
	 */
	public String getUpTime() {
		return UPTIME;
	}

	/**
	 * @param uPTIME
	 *            the uPTIME to set
	 */
	public void setUpTime(String uPTIME) {
		this.UPTIME = uPTIME;
	}


}
