/*
 * Request value object for the checkpins protocol with a PIN code and device ID, answered by a new
 * ZyhCheckPinsResponseVO.
 */
package gnnt.MEBS.newsprodamation.zhyh.test.vo.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.newsprodamation.zhyh.test.vo.response.ZyhCheckPinsResponseVO;

public class ZyhCheckPinsRequestVO extends ReqVO {
	private String PINSCODE;
	private String DEVICEID;

	protected void setProtocolName() {
		this.protocolName = "checkpins";
	}

	public RepVO getRepVO() {
		return new ZyhCheckPinsResponseVO();
	}

	public String getPinsCode() {
		return this.PINSCODE;
	}

	public void setPinsCode(String pinsCode) {
		this.PINSCODE = pinsCode;
	}

	public String getDeviceID() {
		return this.DEVICEID;
	}

	public void setDeviceID(String deviceID) {
		this.DEVICEID = deviceID;
	}

	/**
	 * Prints both fields, so the PIN code appears in full in any text built from this object.
	 */
	public String toString() {
		return "ZyhCheckPinsRequestVO [PINSCODE=" + this.PINSCODE + ", DEVICEID=" + this.DEVICEID + "]";
	}
}
