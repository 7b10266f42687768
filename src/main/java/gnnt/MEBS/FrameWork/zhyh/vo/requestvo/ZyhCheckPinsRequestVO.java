/*
 * Carries PINSCODE and DEVICEID, both stored as given, and returns a new ZyhCheckPinsResponseVO
 * from getRepVO.
 */
package gnnt.MEBS.FrameWork.zhyh.vo.requestvo;

import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.ZyhCheckPinsResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

public class ZyhCheckPinsRequestVO extends ReqVO {

	private String PINSCODE;
	private String DEVICEID;

	@Override
	protected void setProtocolName() {
		protocolName = "checkpins";
	}

	@Override
	public RepVO getRepVO() {
		return new ZyhCheckPinsResponseVO();
	}

	public String getPinsCode() {
		return PINSCODE;
	}

	public void setPinsCode(String pinsCode) {
		this.PINSCODE = pinsCode;
	}

	public String getDeviceID() {
		return DEVICEID;
	}

	public void setDeviceID(String deviceID) {
		this.DEVICEID = deviceID;
	}

	@Override
	public String toString() {
		// Renders both fields in a bracketed form, for example ZyhCheckPinsRequestVO [PINSCODE=a1,
		// DEVICEID=d9]; a null field prints as the word null.
		return "ZyhCheckPinsRequestVO [PINSCODE=" + PINSCODE + ", DEVICEID="
				+ DEVICEID + "]";
	}
}
