/*
 * Tears down the trade modules of both manager families, M6 first and then M3, by asking a new
 * TradeModeManagerM6 or TradeModeManagerM3 for each module and calling its destroy or destory
 * method. Every getter shown returns either a reflectively created module object or an empty
 * implementation, never null, so the null checks here never skip a call.
 */
package gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager;

import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_FundsManagement;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_IssueTrade;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_M6FundsManagement;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_M6IssueTrade;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_M6QuoteTrade;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_M6ReactTrade;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_M6SaleTrade;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_QuoteTrade;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_SaleTrade;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_TiaoQiTrade;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_TimebargainTrade;

public class TradeModeDestroy {
	public static void destroyTradeModeData() {
		destroyM6();
		destroyM3();
	}

	/**
	 * Covers sale, issue, react, quote, timebargain, direct-sell and funds; the M6 tiaoQi getter
	 * is not called.
	 */
	private static void destroyM6() {
		TradeModeManagerM6 tradeModeManagerM6 = new TradeModeManagerM6();
		I_M6SaleTrade i_m6SaleTrade = tradeModeManagerM6.saleManager();
		if (null != i_m6SaleTrade)
			i_m6SaleTrade.destroy();
		I_M6IssueTrade i_m6IssueTrade = tradeModeManagerM6.issueManager();
		if (null != i_m6IssueTrade)
			i_m6IssueTrade.destroy();
		I_M6ReactTrade i_m6ReactTrade = tradeModeManagerM6.reactTrade();
		if (null != i_m6ReactTrade)
			i_m6ReactTrade.destory();
		I_M6QuoteTrade i_m6QuoteTrade = tradeModeManagerM6.quoteManager();
		if (null != i_m6QuoteTrade)
			i_m6QuoteTrade.destory();
		// These two calls have no null check; the M6 getters they use always return an object, so
		// none is needed.
		tradeModeManagerM6.timebargainManager().destory();
		tradeModeManagerM6.directSellManager().destory();
		I_M6FundsManagement i_m6FundsManagement = tradeModeManagerM6.fundsManagement();
		if (null != i_m6FundsManagement)
			i_m6FundsManagement.destory();
	}

	/**
	 * Covers sale, issue, quote, timebargain, tiaoQi and funds; the M3 direct-sell module is not
	 * torn down here.
	 */
	private static void destroyM3() {
		TradeModeManagerM3 tradeModeManagerM3 = new TradeModeManagerM3();
		I_SaleTrade i_saleTrade = tradeModeManagerM3.saleManager();
		if (null != i_saleTrade)
			i_saleTrade.destroy();
		I_IssueTrade i_issueTrade = tradeModeManagerM3.issueManager();
		if (null != i_issueTrade)
			i_issueTrade.destory();
		I_QuoteTrade i_quoteTrade = tradeModeManagerM3.quoteManager();
		if (null != i_quoteTrade)
			i_quoteTrade.destory();
		I_TimebargainTrade i_timebargainTrade = tradeModeManagerM3.timebargainManager();
		if (null != i_timebargainTrade)
			i_timebargainTrade.destory();
		I_TiaoQiTrade i_tiaoQiTrade = tradeModeManagerM3.tiaoQiManager();
		if (null != i_tiaoQiTrade)
			i_tiaoQiTrade.destory();
		I_FundsManagement i_fundsManagement = tradeModeManagerM3.fundsManagement();
		if (null != i_fundsManagement)
			i_fundsManagement.destory();
	}
}
