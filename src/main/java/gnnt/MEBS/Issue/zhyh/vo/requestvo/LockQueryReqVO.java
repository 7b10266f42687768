/*
 * Carries a paged and filtered lock query under the literal protocol name lock_query. Its filters
 * are user, commodity, date range and status, and it also holds a session and two paging values,
 * all stored as plain Strings. getRepVO supplies a LockQueryRepVO for the result.
 */
package gnnt.MEBS.Issue.zhyh.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.LockQueryRepVO;

public class LockQueryReqVO extends ReqVO {
	private String USER_ID;
	private String COMMODITY_ID;
	private String STARTNUM;
	private String RECCNT;
	private String SESSION_ID;
	private String S_D;
	private String E_D;
	private String STATUS;

	public void setUserID(String userID) {
		this.USER_ID = userID;
	}

	public String getUserID() {
		return this.USER_ID;
	}

	/**
	 * 商品代码
	 */
	public void setCommodityID(String commodityID) {
		this.COMMODITY_ID = commodityID;
	}

	public String getCommodityID() {
		return this.COMMODITY_ID;
	}

	/**
	 * 会话ID
	 */
	public void setSessionID(String sessionID) {
		this.SESSION_ID = sessionID;
	}

	public String getSessionID() {
		return this.SESSION_ID;
	}

	/**
	 * The paging accessors write to fields with other names: setPageNum fills STARTNUM and
	 * setPageCount fills RECCNT. Neither converts its value, so callers must pass text in the form
	 * those fields need.
	 */
	public void setPageNum(String pageNum) {
		this.STARTNUM = pageNum;
	}

	public String getPageNum() {
		return this.STARTNUM;
	}

	public void setPageCount(String pageCount) {
		this.RECCNT = pageCount;
	}

	public String getPageCount() {
		return this.RECCNT;
	}

	/**
	 * The start and end dates are separate strings, and nothing here checks that the start comes
	 * before the end.
	 */
	public void setStartDate(String startDate) {
		this.S_D = startDate;
	}

	public String getStartDate() {
		return this.S_D;
	}

	public void setEndDate(String endDate) {
		this.E_D = endDate;
	}

	public String getEndDate() {
		return this.E_D;
	}

	/**
	 * 状态
	 */
	public void setStatus(String status) {
		this.STATUS = status;
	}

	protected void setProtocolName() {
		this.protocolName = "lock_query";
	}

	public RepVO getRepVO() {
		return new LockQueryRepVO();
	}
}
