/*
 * Request for the "encryptstr" protocol, paired with TradeLoginGetEncryptionRepVO. Its accessors
 * use one set of names and the fields another: SFSBM accessors work on PINSCODE, HYBH on MEMBERID,
 * SCBH on MARKETID, JYZH on TRADERID and JYMM on PASSWORD. Values are copied as given, and
 * renaming either side must keep this mapping intact.
 */
package gnnt.MEBS.TransactionManagement.zhyh.VO.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.response.TradeLoginGetEncryptionRepVO;

public class TradeLoginGetEncryptionReqVO extends ReqVO{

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
		this.PINSCODE = sFSBM;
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

	public void setJYMM(String jYMM) {
		PASSWORD = jYMM;
	}

	public String getAnswer() {
		return A;
	}

	/**
	 * This pair matches neither naming scheme: the answer accessors read and write the field A
	 * unchanged.
	 */
	public void setAnswer(String answer) {
		this.A = answer;
	}

	
	private String PINSCODE;			//设备种类编号
	private String SESSIONID;
	private String MEMBERID;			//会员编号
	private String MARKETID;	//市场编号
	private String TRADERID;	// 交易账号
	private String PASSWORD;//交易密码
	private String A;
	
}
