package gnnt.MEBS.FrameWork.zhyh.vo.requestvo;

import gnnt.MEBS.FrameWork.zhyh.vo.ProtocolName;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.CheckPinsResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

/**
 * Sends the device code together with the device number for the device-code check.
 */
public class CheckPinsRequestVO extends ReqVO{
	private String SFSBM;
	private String SBH;


	@Override
	protected void setProtocolName() {
		protocolName = ProtocolName.CHECK_PINSCODE;
	}

	@Override
	public RepVO getRepVO() {
		RepVO rvo = new CheckPinsResponseVO();
		return rvo;
	}

	/**
	 * @return the sFSBM
	 */
	public String getPinsCode() {
		return SFSBM;
	}

	/**
	 * @param sFSBM the sFSBM to set
	 */
	public void setPinsCode(String sFSBM) {
		SFSBM = sFSBM;
	}

	/**
	 * @param dEviceID the dEviceID to set
	 */
	public void setDeviceID(String dEviceID) {
		SBH = dEviceID;
	}
	/**
	 * @return the dEviceID
	 */
	public String getDeviceID() {
		return SBH;
	}

}
