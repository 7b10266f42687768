/*
 * Request for the "checkpins" protocol, sending PINSCODE and a device ID and answered by a
 * ZyhCheckPinsResponseVO.
 */
package gnnt.MEBS.QuotationF.zhyh.test.vo.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.QuotationF.zhyh.test.vo.response.ZyhCheckPinsResponseVO;

public class ZyhCheckPinsRequestVO extends ReqVO {

	private String PINSCODE;
	private String DEVICEID;
	
	@Override
	protected void setProtocolName() {
		this.protocolName = "checkpins";
	}

	@Override
	public RepVO getRepVO() {
		return new ZyhCheckPinsResponseVO();
	}

	public String getPinsCode() {
		return PINSCODE;
	}

	public void setPinsCode(String pinsCode) {
		PINSCODE = pinsCode;
	}

	public String getDeviceID() {
		return DEVICEID;
	}

	public void setDeviceID(String deviceID) {
		DEVICEID = deviceID;
	};
	
	/**
	 * Prints both fields, including PINSCODE as plain text, so any log line built from this string
	 * carries it.
	 */
	@Override
	public String toString() {
		return "ZyhCheckPinsRequestVO [PINSCODE="+PINSCODE+", DEVICEID="+DEVICEID+"]";
	}
}
