/*
 * Refresh kinds: plain refresh, show, or a change in trade, issue or bill-loading data.
 */
package gnnt.MEBS.Issue.zhyh.vo;

public enum ERefreshDataType {
	REFRESH,

	SHOW,

	TRADE_DATA_CHANGE,

	ISSUE_DATA_CHANGE,

	BILLLOADING_DATA_CHANGE;
}
