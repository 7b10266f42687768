/*
 * Builds the request for the issue_trade_query protocol from a user ID, a start date, an end date
 * and a session ID, and gets an IssueTradeQueryRepVO ready for the reply. Every value is held as a
 * String, and only the session ID has typed accessors.
 */
package gnnt.MEBS.Issue.zhyh.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.IssueTradeQueryRepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class IssueTradeQueryReqVO extends ReqVO {

	private String U; 			//	U	String	客户号
	private String S_D;		//	S_D	String	开始日期
	private String E_D;			//	E_D	String	结束日期
	private String S_I;		//	S_I	string	握手成功返回



	@Override
	public void setProtocolName() {
		this.protocolName = ProtocolName.issue_trade_query;
	}

	@Override
	public RepVO getRepVO() {
		return new IssueTradeQueryRepVO();
	}

	public String getUserID() {
		return U;
	}

	public void setUserID(String userID) {
		this.U = userID;
	}

	public String getStartDate() {
		return S_D;
	}

	public void setStartDate(String startDate) {
		this.S_D = startDate;
	}

	public String getEndDate() {
		return E_D;
	}

	public void setEndDate(String endDate) {
		this.E_D = endDate;
	}

	/**
	 * The session ID is stored as decimal text, so setSessionID(1024) stores "1024", and this
	 * getter reads it back through StrConvertTool.strToLong.
	 */
	public long getSessionID() {
		return StrConvertTool.strToLong(this.S_I);
	}

	public void setSessionID(long sessionID) {
		this.S_I = String.valueOf(sessionID);
	}

}
