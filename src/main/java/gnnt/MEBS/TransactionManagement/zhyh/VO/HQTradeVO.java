/*
 * Bundles a TradeVO, an IssueSubscribeVO, a session string and a trade id into one mutable holder
 * so they travel together. It has no logic, and each field stays null until its setter is called.
 */
package gnnt.MEBS.TransactionManagement.zhyh.VO;

import gnnt.MEBS.InteractionInterfaces.zhyh.vo.IssueSubscribeVO;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.TradeVO;

public class HQTradeVO {
	private TradeVO tradeVo ;
	private String session ;
	private String tradeId ;
	private IssueSubscribeVO issueVo ;
	public TradeVO getTradeVo() {
		return tradeVo;
	}
	public void setTradeVo(TradeVO tradeVo) {
		this.tradeVo = tradeVo;
	}
	public String getSession() {
		return session;
	}
	public void setSession(String session) {
		this.session = session;
	}
	public String getTradeId() {
		return tradeId;
	}
	public void setTradeId(String tradeId) {
		this.tradeId = tradeId;
	}
	public IssueSubscribeVO getIssueVo() {
		return issueVo;
	}
	public void setIssueVo(IssueSubscribeVO issueVo) {
		this.issueVo = issueVo;
	}
	
	
	
}
