/*
 * Holds the fields of a request that sets one keyed setting, as a KEY and VALUE pair with
 * SESSIONID, SFSBM, HYBH and MKH alongside. It also names its protocol and response type for the
 * ReqVO base class. Every field is a String, and the numeric setters turn their argument into
 * decimal text.
 */
package gnnt.MEBS.FrameWork.zhyh.vo.requestvo;

import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.SetSettingInfoResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

public class SetSettingInfoRequestVO extends ReqVO {
	private String KEY;// 关键字
	private String VALUE;// 关键字对应的值
	private String SESSIONID;
	private String SFSBM;
	private String HYBH;
	private String MKH;

	@Override
	protected void setProtocolName() {
		protocolName = "scgxhxx";
	}

	@Override
	public RepVO getRepVO() {
		return new SetSettingInfoResponseVO();
	}

	public String getPinsCode() {
		return SFSBM;
	}

	public void setPinsCode(String pinscode) {
		SFSBM = pinscode;
	}

	public String getSessionID() {
		return SESSIONID;
	}

	/**
	 * Stores the session number as text, so 9001 becomes "9001"; getSessionID hands back that
	 * String, not a long.
	 */
	public void setSessionID(long sessionid) {
		SESSIONID = String.valueOf(sessionid);
	}

	public String getMemberID() {
		return HYBH;
	}

	public void setMemberID(int memberID) {
		HYBH = String.valueOf(memberID);
	}

	public String getModeID() {
		return MKH;
	}

	public void setModeID(String modeID) {
		MKH = modeID;
	}

	public String getKey() {
		return KEY;
	}

	public void setKey(String key) {
		KEY = key;
	}
	public String getValue() {
		return VALUE;
	}

	public void setValue(String value) {
		VALUE = value;
	}
	
	
}
