/*
 * Builds a "message_query" request paired with MessageQueryRepVO. The caller sets U and SI through
 * write-only setters; the class defines no getters for them.
 */
package gnnt.MEBS.TransactionManagement.zhyh.VO.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.response.MessageQueryRepVO;

public class MessagQeueryReqVO extends ReqVO {

	@Override
	protected void setProtocolName() {
		this.protocolName = "message_query";
	}

	@Override
	public RepVO getRepVO() {
		return new MessageQueryRepVO();
	}
	
	private String U;  //用户编号
	private String SI;
	public void setUserId(String userId) {
		this.U = userId;
	}
	public void setSessionId(String sessionId) {
		this.SI = sessionId;
	}	
	
}
