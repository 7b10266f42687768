/*
 * Request object for the ztrademodelinfo protocol. It carries PINSCODE, MARKETID and SESSIONID,
 * and names GetTradeModelRepVO as its response type.
 */
package gnnt.MEBS.bankinterface.zhyh.vo.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.bankinterface.zhyh.vo.response.GetTradeModelRepVO;

/**
 * 类描述：获取组件信息包
 */
public class GetTradeModelReqVO extends ReqVO{
	private String PINSCODE;
	
	private String MARKETID;
	
	/**
	 * Unlike the requests that take a long session ID, this one keeps SESSIONID as a string and
	 * passes it through exactly as set.
	 */
	private String SESSIONID;
	
	public void setProtocolName() {
		this.protocolName = "ztrademodelinfo";
	}
	public RepVO getRepVO() {
		return new GetTradeModelRepVO();
	}
	public String getPINSCODE() {
		return PINSCODE;
	}
	public void setPINSCODE(String pINSCODE) {
		PINSCODE = pINSCODE;
	}
	public String getMARKETID() {
		return MARKETID;
	}
	public void setMARKETID(String mARKETID) {
		MARKETID = mARKETID;
	}
	public String getSESSIONID() {
		return SESSIONID;
	}
	public void setSESSIONID(String sESSIONID) {
		SESSIONID = sESSIONID;
	}
}
