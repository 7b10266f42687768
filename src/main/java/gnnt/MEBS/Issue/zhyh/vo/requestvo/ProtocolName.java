/*
 * Holds the protocol-name strings that request classes assign to protocolName in setProtocolName.
 * Each is a public static final String, so every request that uses a name shares exactly the same
 * text. The constant names are Java identifiers, and their values are the strings the requests
 * actually set.
 */
package gnnt.MEBS.Issue.zhyh.vo.requestvo;

/**
 * Some requests do not use this class: lock_add, lock_query, opp_order_query and address_query are
 * set as literals in their own request classes, so changing a value here does not affect them.
 */
public class ProtocolName {
	
	/**
	 * Constant names and their values do not always match. commodity_query holds query_commodity,
	 * logon holds user_login, order holds order_submit, order_wd holds order_cancel and tradequery
	 * holds query_trade. When tracing a request, search by the value as well as the name.
	 */
	public static final String commodity_query = "query_commodity";
	public static final String sys_time_query = "sys_time_query";
	public static final String firm_info = "firm_info";
	public static final String logon = "user_login";
	public static final String change_password = "change_password";
	public static final String logoff = "user_logoff";
	public static final String holding_query = "holding_query";
	public static final String order = "order_submit";
	public static final String order_wd = "order_cancel";
	public static final String tradequery = "query_trade";
	public static final String query_buy_or_sell_quantity = "query_buy_or_sell_quantity";
	/**
	 * query_reissue_fee holds confirmed_reissue_reduceMoney, and this is the name
	 * QueryReissueFeeReqVO sets.
	 */
	public static final String query_reissue_fee = "confirmed_reissue_reduceMoney";
	public static final String directfirmbreed_query = "";
	public static final String reissue_commodity = "reissue_commodity";
	public static final String commodity_data_query = "commodity_data_query";
	/**
	 * wait_reissue_commodity holds confirmed_reissue_commodity and confirm_reissue_commodity holds
	 * confirm_reissue. Keep these apart from reissue_commodity and reissue_commodity_sure, whose
	 * names are close but whose values differ.
	 */
	public static final String wait_reissue_commodity = "confirmed_reissue_commodity";
	public static final String h_reissue_commodity = "h_reissue_commodity";
	public static final String reissue_commodity_quantity_query = "reissue_commodity_quantity_query";
	public static final String reissue_commodity_sure = "reissue_commodity_sure";
	public static final String confirm_reissue_commodity = "confirm_reissue";
	public static final String issueCommodity = "issue_commodity";
	public static final String issue_commodity_detail = "issue_commodity_detail";
	public static final String issue_order_query = "issue_order_query";
	public static final String my_order_query = "my_order_query";
	public static final String my_weekorder_query = "my_weekorder_query";
	public static final String issue_order = "issue_order";
	public static final String get_interval_number = "get_interval_number";
	public static final String get_labelled = "get_labelled";
	public static final String submit_labelled = "submit_labelled";
	public static final String get_delivery_type = "get_delivery_type";
	public static final String delivery_online_detail = "delivery_online_detail";
	public static final String bill_labelled_query = "bill_labelled_query";
	public static final String submit_online_distribution = "submit_online_distribution";
	/**
	 * The values in this group must match character for character, because each one is the exact
	 * text a request assigns to protocolName.
	 */
	public static final String cancle_online_distribution = "cancle_online_distribution";
	public static final String change_bill_password = "change_bill_password";
	public static final String bill_control_stauts = "bill_control_stauts";
	public static final String bill_loading_register = "bill_loading_register";
	public static final String bill_loading_query = "bill_loading_query";
	public static final String bill_loading_cost_query = "bill_loading_cost_query";
	public static final String bill_loading_cancel = "bill_loading_cancel";
	public static final String change_bill_loading = "change_bill_loading";
	public static final String change_bill_loading_detail = "change_bill_loading_detail";
	public static final String firm_holding_commodity_query = "firm_holding_commodity_query";
	public static final String firm_holding_warehouse_query = "firm_holding_warehouse_query";
	public static final String issue_trade_query = "issue_trade_query";
	public static final String market_query = "market_query";
	/**
	 * holdpositionbyprice holds holding_details_query, so its name and value share no words.
	 */
	public static final String holdpositionbyprice = "holding_details_query";
	public static final String check_user = "check_user";
	public static final String makesure_online_distribution = "makesure_online_distribution"; 
	public static final String automatic = "automatic";
	public static final String makesure_outbound = "makesure_outbound";
}
