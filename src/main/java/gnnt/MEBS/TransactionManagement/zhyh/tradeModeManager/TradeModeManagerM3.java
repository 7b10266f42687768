/*
 * Hands out M3 trade module objects, each created by reflection from a fixed class name, so the
 * module class need not be present at compile time. Every method loads the class with
 * Class.forName, builds it with its public no-argument constructor via newInstance and casts it to
 * the interface. Any Exception on the way, such as ClassNotFoundException, an inaccessible
 * constructor, an exception thrown by the constructor or a ClassCastException, prints a stack
 * trace and returns the matching empty implementation instead. No result is cached, so each call
 * yields a fresh object and repeats the lookup.
 */
package gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager;

import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_DirectSellTrade;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_FundsManagement;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_IssueTrade;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_QuoteTrade;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_SaleTrade;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_TiaoQiTrade;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_TimebargainTrade;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.emptyImplements.M3.DirectSellM3EmptyImplement;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.emptyImplements.M3.FundM3EmptyImplement;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.emptyImplements.M3.IssueM3EmptyImplement;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.emptyImplements.M3.QuoteM3EmptyImplement;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.emptyImplements.M3.SaleM3EmptyImplement;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.emptyImplements.M3.TiaoQiM3EmptyImplement;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.emptyImplements.M3.TimerBargainM3EmptyImplement;

public class TradeModeManagerM3 {
	public I_SaleTrade saleManager() {
		I_SaleTrade i_SaleTrade = null;
		try {
			// Errors such as ExceptionInInitializerError or NoClassDefFoundError are not
			// Exceptions and pass through this catch uncaught.
			Class<?> name = Class.forName("gnnt.MEBS.Sale.SaleManager");
			i_SaleTrade = (I_SaleTrade) name.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
			// The fallback keeps the result non-null when the sale module class is absent or
			// cannot be built.
			i_SaleTrade = new SaleM3EmptyImplement();
		}
		return i_SaleTrade;
	}

	public I_IssueTrade issueManager() {
		I_IssueTrade i_IssueTrade = null;
		try {
			Class<?> name = Class.forName("gnnt.MEBS.Issue.zhyh.IssueManager");
			i_IssueTrade = (I_IssueTrade) name.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
			i_IssueTrade = new IssueM3EmptyImplement();
		}
		return i_IssueTrade;
	}

	public I_QuoteTrade quoteManager() {
		I_QuoteTrade i_QuoteTrade = null;
		try {
			Class<?> name = Class.forName("gnnt.MEBS.quote.zhyh.QuoManager");
			i_QuoteTrade = (I_QuoteTrade) name.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
			i_QuoteTrade = new QuoteM3EmptyImplement();
		}
		return i_QuoteTrade;
	}

	public I_TimebargainTrade timebargainManager() {
		I_TimebargainTrade i_TimebargainTrade = null;
		try {
			Class<?> name = Class.forName("gnnt.MEBS.TimeBargain.zhyh.TimeBargainManager");
			i_TimebargainTrade = (I_TimebargainTrade) name.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
			i_TimebargainTrade = new TimerBargainM3EmptyImplement();
		}
		return i_TimebargainTrade;
	}

	public I_DirectSellTrade directSellManager() {
		I_DirectSellTrade i_DirectSellTrade = null;
		try {
			Class<?> name = Class.forName("gnnt.MEBS.DirectSell.DirectSellManager");
			i_DirectSellTrade = (I_DirectSellTrade) name.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
			i_DirectSellTrade = new DirectSellM3EmptyImplement();
		}
		return i_DirectSellTrade;
	}

	public I_TiaoQiTrade tiaoQiManager() {
		I_TiaoQiTrade i_TiaoQiTrade = null;
		try {
			Class<?> name = Class.forName("gnnt.MEBS.tiaoqi.zhyh.TiaoQiManager");
			i_TiaoQiTrade = (I_TiaoQiTrade) name.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
			i_TiaoQiTrade = new TiaoQiM3EmptyImplement();
		}
		return i_TiaoQiTrade;
	}

	public I_FundsManagement fundsManagement() {
		I_FundsManagement i_FundsManagement = null;
		try {
			// A renamed or moved module class is only noticed at runtime, as a printed stack trace
			// and an empty implementation, so these name strings must track the module packages
			// exactly.
			Class<?> name = Class.forName("gnnt.MEBS.bankinterface.zhyh.FundsManagement");
			i_FundsManagement = (I_FundsManagement) name.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
			i_FundsManagement = new FundM3EmptyImplement();
		}
		return i_FundsManagement;
	}

}
