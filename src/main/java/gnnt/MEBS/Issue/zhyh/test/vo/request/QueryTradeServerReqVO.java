/*
 * Request for the "tradeserverinfo" protocol that carries the PINSCODE, session, market and
 * trade-model IDs as plain strings, with no checking or conversion in the setters. getRepVO
 * returns a fresh QueryTradeServerRepVO on each call.
 */
package gnnt.MEBS.Issue.zhyh.test.vo.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Issue.zhyh.test.vo.response.QueryTradeServerRepVO;

public class QueryTradeServerReqVO extends ReqVO {
	private String PINSCODE;
	private String SESSIONID;
	private String MARKETID;
	private String TRADEMODELID;
	
	@Override
	protected void setProtocolName() {
		this.protocolName = "tradeserverinfo";
		
	}

	@Override
	public RepVO getRepVO() {
		return new QueryTradeServerRepVO();
	}

	public String getPINSCODE() {
		return PINSCODE;
	}

	public void setPINSCODE(String pINSCODE) {
		PINSCODE = pINSCODE;
	}

	public String getSESSIONID() {
		return SESSIONID;
	}

	public void setSESSIONID(String sESSIONID) {
		SESSIONID = sESSIONID;
	}

	public String getMARKETID() {
		return MARKETID;
	}

	public void setMARKETID(String mARKETID) {
		MARKETID = mARKETID;
	}

	public String getTRADEMODELID() {
		return TRADEMODELID;
	}

	public void setTRADEMODELID(String tRADEMODELID) {
		TRADEMODELID = tRADEMODELID;
	}
	

}
