/*
 * Request for the "ztrademodelinfo" protocol, answered by a new GetTradeModelRepVO. It carries
 * three String fields, PINSCODE, MARKETID and SESSIONID, each exposed through an uppercase-named
 * getter and setter that copy the value unchanged. The market and session ids stay strings here,
 * unlike classes that take numbers and convert them.
 */
package gnnt.MEBS.TransactionManagement.zhyh.VO.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.response.GetTradeModelRepVO;

public class GetTradeModelReqVO extends ReqVO{

	@Override
	public void setProtocolName() {
		this.protocolName = "ztrademodelinfo";

	}
	
	@Override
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
	
	
	private String PINSCODE;
	
	private String MARKETID;
	
	private String SESSIONID;
	
	
}
