/*
 * Request for the "ztrademodelinfo" protocol that carries a market ID, a PINSCODE and a session ID
 * as plain strings. setProtocolName fixes the protocol name. getRepVO returns a new
 * GetTradeModelRepVO on each call, so each request gets its own reply object. The setters store
 * their values unchanged.
 */
package gnnt.MEBS.Issue.zhyh.test.vo.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Issue.zhyh.test.vo.response.GetTradeModelRepVO;

/**
 * GetTradeModelReqVO
 * @Explain    获取交易品种以及交易模式信息
 */
public class GetTradeModelReqVO extends ReqVO {

	private String MARKETID;
	private String PINSCODE;
	private String SESSIONID;
	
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
}
