/*
 * Request for the "zxkhsh" protocol that gathers eight text fields; setMemberID and setSessionID
 * turn longs into decimal strings, every other setter stores its String argument unchanged, and
 * getRepVO supplies a new OnlineOpenApplyResponseVO.
 */
package gnnt.MEBS.FrameWork.zhyh.vo.requestvo;

import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.OnlineOpenApplyResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

public class OnlineOpenApplyRequestVO extends ReqVO {
	/**
	 * 会员编号
	 */
	private String HYBH;
	private String YHM;
	private String SFSBM;
	private String SCBH;
	private String WXH;
	private String SJH;
	private String SESSIONID;
	private String YZM;

	@Override
	protected void setProtocolName() {
		this.protocolName = "zxkhsh";
	}

	@Override
	public RepVO getRepVO() {
		return new OnlineOpenApplyResponseVO();
	}

	public void setPinsCode(String pinsCode) {
		this.SFSBM = pinsCode;
		
	}

	public String getPinsCode() {
		return SFSBM;
	}
	
	/**
	 * Returns the stored decimal text rather than the long given to setSessionID; this getter's
	 * name follows the field, unlike the setter's.
	 */
	public String getSESSIONID() {
		return SESSIONID;
	}

	public void setSessionID(long sessionID) {
		SESSIONID = String.valueOf(sessionID);
	}

	public String getName() {
		return YHM;
	}

	public void setName(String yHM) {
		YHM = yHM;
	}
	
	public String getMemberId() {
		return HYBH;
	}

	public void setMemberID(long hYBH) {
		HYBH = String.valueOf(hYBH);
	}

	public String getMarketID() {
		return SCBH;
	}

	/**
	 * Unlike the int-taking setMarketID of MarketRequestVO, this one stores SCBH exactly as the
	 * String passed.
	 */
	public void setMarketID(String scbh) {
		SCBH = scbh;
	}

	public String getWeixin() {
		return WXH;
	}

	public void setWeixin(String wxh) {
		WXH = wxh;
	}
	
	public String getPhone() {
		return SJH;
	}

	public void setPhone(String phone) {
		SJH = phone;
	}

	public String getValidationCode() {
		return YZM;
	}

	public void setValidationCode(String yzm) {
		YZM = yzm;
	}
}
