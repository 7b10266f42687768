/*
 * Request for the "tradeserverinfo" protocol, answered by a new QueryTradeServerRepVO. Device
 * code, session, market and trade-model ids are plain strings with getters and setters that copy
 * values unchanged.
 */
package gnnt.MEBS.TransactionManagement.zhyh.VO.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.response.QueryTradeServerRepVO;

public class QueryTradeServerReqVO extends ReqVO{

	@Override
	protected void setProtocolName() {
		this.protocolName = "tradeserverinfo";
	}

	@Override
	public RepVO getRepVO() {
		return new QueryTradeServerRepVO();
	}

	
	private String PINSCODE;//设备种类编号
	private String SESSIONID;
	private String MARKETID;
	private String TRADEMODELID;
	/**
	 * Every new instance starts with "1", and only setTYPE changes it. There is no getter, so a
	 * request built without calling setTYPE carries "1".
	 */
	private String TYPE = "1";
	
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

	public void setTYPE(String TYPE) {
		this.TYPE = TYPE;
	}	
	
}
