/*
 * Request for the "encryptstr" protocol that holds six strings: PINSCODE, session, member, market,
 * trader account and password. Only SESSIONID has accessors with its own name. getSFSBM/setSFSBM
 * read and write PINSCODE, HYBH maps to MEMBERID, SCBH to MARKETID, JYZH to TRADERID and JYMM to
 * PASSWORD. getRepVO returns a new TradeLoginGetEncryptionRepVO.
 */
package gnnt.MEBS.Issue.zhyh.test.vo.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Issue.zhyh.test.vo.response.TradeLoginGetEncryptionRepVO;

public class TradeLoginGetEncryptionReqVO extends ReqVO {

	private String PINSCODE; // 手机识别码
	private String SESSIONID; //会话ID
	private String MEMBERID;  //会员编号
	private String MARKETID;  //市场编号
	private String TRADERID;  //交易账号
	private String PASSWORD;  //交易密码

	@Override
	public void setProtocolName() {
		this.protocolName = "encryptstr";
	}

	@Override
	public RepVO getRepVO() {
		return new TradeLoginGetEncryptionRepVO();
	}

	public String getSFSBM() {
		return PINSCODE;
	}

	public void setSFSBM(String sFSBM) {
		PINSCODE = sFSBM;
	}

	public String getSESSIONID() {
		return SESSIONID;
	}

	public void setSESSIONID(String sESSIONID) {
		SESSIONID = sESSIONID;
	}

	public String getHYBH() {
		return MEMBERID;
	}

	public void setHYBH(String hYBH) {
		MEMBERID = hYBH;
	}

	public String getSCBH() {
		return MARKETID;
	}

	public void setSCBH(String sCBH) {
		MARKETID = sCBH;
	}
	
	public String getJYZH() {
		return TRADERID;
	}

	public void setJYZH(String jYZH) {
		TRADERID = jYZH;
	}

	public String getJYMM() {
		return PASSWORD;
	}

	/**
	 * The password is kept exactly as passed, since this class does no encoding.
	 */
	public void setJYMM(String jYMM) {
		PASSWORD = jYMM;
	}

}
