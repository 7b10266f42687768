/*
 * Request object for the jyydlhqjmc protocol. It carries six string fields: SFSBM, SESSIONID,
 * HYBH, SCBH, JYZH and JYMM. Each is stored and returned as given, with no conversion or
 * validation. It names TradeLoginGetEncryptionRepVO as its response type.
 */
package gnnt.MEBS.bankinterface.zhyh.vo.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.bankinterface.zhyh.vo.response.TradeLoginGetEncryptionRepVO;

/**
 * 类描述：交易登录获取密钥
 */
public class TradeLoginGetEncryptionReqVO extends ReqVO{
	private String SFSBM;
	
	private String SESSIONID;
	
	private String HYBH;
	
	private String SCBH;
	
	private String JYZH;
	
	private String JYMM;
	
	public void setProtocolName() {
		this.protocolName = "jyydlhqjmc";
	}
	/**
	 * A new response object is built on every call, so separate requests never share one.
	 */
	public RepVO getRepVO() {
		return new TradeLoginGetEncryptionRepVO();
	}
	
	public String getSFSBM() {
		return SFSBM;
	}
	public void setSFSBM(String sFSBM) {
		SFSBM = sFSBM;
	}
	public String getSESSIONID() {
		return SESSIONID;
	}
	public void setSESSIONID(String sESSIONID) {
		SESSIONID = sESSIONID;
	}
	public String getHYBH() {
		return HYBH;
	}
	public void setHYBH(String hYBH) {
		HYBH = hYBH;
	}
	public String getSCBH() {
		return SCBH;
	}
	public void setSCBH(String sCBH) {
		SCBH = sCBH;
	}
	public String getJYZH() {
		return JYZH;
	}
	public void setJYZH(String jYZH) {
		JYZH = jYZH;
	}
	public String getJYMM() {
		return JYMM;
	}
	public void setJYMM(String jYMM) {
		JYMM = jYMM;
	}
}
