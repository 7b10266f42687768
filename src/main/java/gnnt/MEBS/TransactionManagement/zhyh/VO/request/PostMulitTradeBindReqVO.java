/*
 * Sends the "tjdzhbdxx" protocol with a fresh PostMulitTradeBindRepVO as its response holder. Its
 * payload is three strings: SFSBM, SESSIONID and BDXX. The binding information in BDXX is held as
 * one preformatted string, which this class stores without parsing or checking.
 */
package gnnt.MEBS.TransactionManagement.zhyh.VO.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.response.PostMulitTradeBindRepVO;

public class PostMulitTradeBindReqVO extends ReqVO{

	@Override
	public void setProtocolName() {
		this.protocolName = "tjdzhbdxx";

	}
	
	@Override
	public RepVO getRepVO() {
		return new PostMulitTradeBindRepVO();
	}

	
	/** 设备种类编号 */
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
	/** 绑定信息 */
	public String getBDXX() {
	      return BDXX;
	}
	
	public void setBDXX(String bDXX) {
	      BDXX = bDXX;
	}
	
	private String SFSBM;
	private String SESSIONID;
	private String BDXX ;
	
	
}
