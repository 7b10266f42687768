/*
 * Carries PINSCODE, SESSIONID, IDEAMESSAGE, CONTACT and IDEASTYLE as Strings, with
 * ZyhFeedBackResponseVO as its response. Every setter stores its argument unchanged, so this class
 * does no numeric conversion.
 */
package gnnt.MEBS.FrameWork.zhyh.vo.requestvo;

import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.ZyhFeedBackResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

public class ZyhFeedBackRequestVO extends ReqVO {
	private String PINSCODE;
	private String SESSIONID;
	private String IDEAMESSAGE;
	private String CONTACT;
	private String IDEASTYLE;

	@Override
	protected void setProtocolName() {
		protocolName = "feedback";
	}

	@Override
	public RepVO getRepVO() {
		return new ZyhFeedBackResponseVO();
	}

	public String getPinsCode() {
		return PINSCODE;
	}

	public void setPinsCode(String pinscode) {
		this.PINSCODE = pinscode;
	}

	public String getSessionID() {
		return SESSIONID;
	}

	/**
	 * Unlike the long-based session setters in the other requests, this one takes the session as a
	 * String and keeps it verbatim, so a caller holding a long must convert it first, e.g.
	 * String.valueOf(42L).
	 */
	public void setSessionID(String sessionID) {
		this.SESSIONID = sessionID;
	}

	public String getIdeaMessage() {
		return IDEAMESSAGE;
	}

	public void setIdeaMessage(String ideaMessage) {
		this.IDEAMESSAGE = ideaMessage;
	}

	public String getContact() {
		return CONTACT;
	}

	public void setContact(String contact) {
		this.CONTACT = contact;
	}

	public String getIdeaStyle() {
		return IDEASTYLE;
	}

	public void setIdeaStyle(String ideaStyle) {
		this.IDEASTYLE = ideaStyle;
	}

}
