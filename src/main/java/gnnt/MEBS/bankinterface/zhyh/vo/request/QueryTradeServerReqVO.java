/*
 * Request object for the ztradeserverinfo protocol. It carries PINSCODE, SESSIONID, MARKETID and
 * TRADEMODELID as strings that are stored and returned unchanged, and names QueryTradeServerRepVO
 * as its response type.
 */
package gnnt.MEBS.bankinterface.zhyh.vo.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.bankinterface.zhyh.vo.response.QueryTradeServerRepVO;

/**
 * 类描述：获取交易服务信息包
 */
public class QueryTradeServerReqVO extends ReqVO{
	private String PINSCODE;
	
	private String SESSIONID;
	
	private String MARKETID;
	
	/**
	 * TRADEMODELID is the one field this request adds to the fields of GetTradeModelReqVO.
	 */
	private String TRADEMODELID;
	
	@Override
	protected void setProtocolName() {
		this.protocolName = "ztradeserverinfo";
	}
	/**
	 * Each call creates a new QueryTradeServerRepVO.
	 */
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
