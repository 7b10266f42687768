/*
 * Builds an opponent-order query under the literal protocol opp_order_query. It holds user,
 * customer, commodity, direction, paging, sorting and session values, and its setters turn typed
 * input into the Strings its fields store. The class has setters only and no getters, and getRepVO
 * returns an OppOrderQueryRepVO.
 */
package gnnt.MEBS.Issue.zhyh.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.OppOrderQueryRepVO;

/**
 * 对手委托查询请求
 */
public class OppOrderQueryReqVO extends ReqVO {
	private String USER_ID;
	private String CUSTOMER_ID;
	private String BUY_SELL;
	private String COMMODITY_ID;
	private String STARTNUM;
	private String RECCNT;
	private String SORTFLD;
	private String ISDESC;
	private String SESSION_ID;

	protected void setProtocolName() {
		this.protocolName = "opp_order_query";
	}

	public RepVO getRepVO() {
		return new OppOrderQueryRepVO();
	}

	public void setUserId(String userId) {
		this.USER_ID = userId;
	}

	public void setCustomerID(String customerID) {
		this.CUSTOMER_ID = customerID;
	}

	public void setSessionId(long sessionId) {
		this.SESSION_ID = String.valueOf(sessionId);
	}

	public void setCommodityID(String commodityID) {
		this.COMMODITY_ID = commodityID;
	}

	/**
	 * The short direction is stored as its decimal text, so 2 becomes "2", and no range check is
	 * applied.
	 */
	public void setBuySellType(short buySellType) {
		this.BUY_SELL = String.valueOf(buySellType);
	}

	/**
	 * Paging values are stored as text: setStartNum(20) followed by setRecordNum(10) leaves
	 * STARTNUM at "20" and RECCNT at "10".
	 */
	public void setStartNum(int startNum) {
		this.STARTNUM = String.valueOf(startNum);
	}

	public void setRecordNum(int num) {
		this.RECCNT = String.valueOf(num);
	}

	public void setSortFlag(String sortFlag) {
		this.SORTFLD = sortFlag;
	}

	/**
	 * The flag is stored as "1" for true and "0" for false, so setIsDesc(true) leaves ISDESC at
	 * "1".
	 */
	public void setIsDesc(boolean isDesc) {
		this.ISDESC = isDesc ? "1" : "0";
	}
}
