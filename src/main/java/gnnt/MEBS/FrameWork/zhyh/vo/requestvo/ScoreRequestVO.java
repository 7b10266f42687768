/*
 * Request for the "hypf" protocol holding SFSBM as given and SESSIONID, HYBH and FS as decimal
 * text; getRepVO gives a new ScoreResponseVO.
 */
package gnnt.MEBS.FrameWork.zhyh.vo.requestvo;

import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.ScoreResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

public class ScoreRequestVO extends ReqVO{

	private String SESSIONID;
	private String SFSBM;
	private String HYBH;
	private String FS;
	@Override
	protected void setProtocolName() {
		this.protocolName="hypf";
	}

	@Override
	public RepVO getRepVO() {
		return new ScoreResponseVO();
	}

	public void setPinsCode(String pinsCode) {
		this.SFSBM = pinsCode;
	}

	public String getPinsCode() {
		return this.SFSBM;
	}
	/**
	 * Named setSession here, not setSessionID; it stores the long as text, e.g. 100 becomes "100".
	 */
	public void setSession(long session) {
		this.SESSIONID = String.valueOf(session);
	}

	public String getSession() {
		return this.SESSIONID;
	}

	public String getMemberID() {
		return HYBH;
	}

	public void setMemberID(int memberID) {
		this.HYBH = String.valueOf(memberID);
	}

	public String getScore() {
		return FS;
	}

	/**
	 * FS takes the decimal text of the int with its sign, so -1 is stored as "-1".
	 */
	public void setScore(int score) {
		this.FS = String.valueOf(score);
	}

}
