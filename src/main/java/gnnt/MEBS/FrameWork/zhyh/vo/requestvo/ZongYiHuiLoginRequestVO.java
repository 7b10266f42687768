/*
 * Carries SFSBM, SBH and HYBH, each kept as a String, and returns a new ZongYiHuiLoginResponseVO
 * as its response. SFSBM and SBH are stored as given, while HYBH is built from an int.
 */
package gnnt.MEBS.FrameWork.zhyh.vo.requestvo;

import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.ZongYiHuiLoginResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

public class ZongYiHuiLoginRequestVO extends ReqVO {
	private String SFSBM;
	private String SBH;
	private String HYBH;

	@Override
	protected void setProtocolName() {
		protocolName = "zyhdl";
	}

	@Override
	public RepVO getRepVO() {
		return new ZongYiHuiLoginResponseVO();
	}

	public String getPinsCode() {
		return SFSBM;
	}

	public void setPinsCode(String pinscode) {
		SFSBM = pinscode;
	}

	public String getDeviceID() {
		return SBH;
	}

	public void setDeviceID(String deviceID) {
		SBH = deviceID;
	}

	public String getMemberID() {
		return HYBH;
	}

	public void setMemberID(int memberID) {
		// The int becomes decimal text: setMemberID(305) stores "305", and a negative number keeps
		// its sign, as in "-1".
		HYBH = String.valueOf(memberID);
	}

}
