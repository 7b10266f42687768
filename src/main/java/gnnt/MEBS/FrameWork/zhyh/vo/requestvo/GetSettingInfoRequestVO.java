/*
 * Request object for the HQGXHXX call, carrying pins code, session id, member number, MKH and a
 * key, and supplying GetSettingInfoResponseVO for the reply.
 */
package gnnt.MEBS.FrameWork.zhyh.vo.requestvo;

import gnnt.MEBS.FrameWork.zhyh.vo.ProtocolName;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.GetSettingInfoResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

public class GetSettingInfoRequestVO extends ReqVO {

	private String SFSBM;
	private String SESSIONID;
	private String HYBH;
	private String MKH;
	private String KEY;

	@Override
	protected void setProtocolName() {
		protocolName = ProtocolName.HQGXHXX;
	}

	@Override
	public RepVO getRepVO() {
		return new GetSettingInfoResponseVO();
	}

	public String getPINSCODE() {
		return SFSBM;
	}

	public void setPinsCode(String SFSBM) {
		this.SFSBM = SFSBM;
	}

	public String getSessionID() {
		return SESSIONID;
	}

	public void setSessionID(long sESSIONID) {
		// The session id (long) and member id (int) are stored as decimal text, so their getters
		// return Strings, e.g. setMemberID(15) gives "15".
		this.SESSIONID = String.valueOf(sESSIONID);
	}

	public String getMembertID() {
		return HYBH;
	}

	public void setMemberID(int memberID) {
		this.HYBH = String.valueOf(memberID);
	}

	public String getModeID() {
		return MKH;
	}

	public void setModeID(String mKH) {
		// MKH and KEY are stored exactly as passed.
		this.MKH = mKH;
	}

	public String getKey() {
		return KEY;
	}

	public void setKey(String kEY) {
		this.KEY = kEY;
	}

}
