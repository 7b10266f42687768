/*
 * Request object for the ADSTAT call: holds pins code, session id, ad id and note as strings, and
 * getRepVO supplies an ADStatResponseVO for the reply.
 */
package gnnt.MEBS.FrameWork.zhyh.vo.requestvo;

import gnnt.MEBS.FrameWork.zhyh.vo.ProtocolName;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.ADStatResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

public class ADStatRequestVO  extends ReqVO{
	private String PINSCODE;
	private String SESSIONID;
	private String ADID;
	private String NOTE;

	@Override
	protected void setProtocolName() {
		this.protocolName = ProtocolName.ADSTAT;

	}

	@Override
	public RepVO getRepVO() {

		return new ADStatResponseVO();
	}

	public String getPINSCODE() {
		return PINSCODE;
	}

	public void setPinsCode(String PINSCODE) {
		this.PINSCODE = PINSCODE;
	}

	public String getSessionID() {

		return SESSIONID;
	}

	/**
	 * The long is stored as its decimal text, so getSessionID returns a String, e.g. 42 gives
	 * "42".
	 */
	public void setSessionID(long sessionID) {
		this.SESSIONID = String.valueOf(sessionID);
	}

	public String getAdID() {
		return ADID;
	}

	/**
	 * The ad id and note are stored as given, with no conversion.
	 */
	public void setAdID(String adId) {
		this.ADID = adId;
	}

	public String getNote() {

		return NOTE;
	}

	public void setNote(String note) {
		this.NOTE = note;
	}

}
