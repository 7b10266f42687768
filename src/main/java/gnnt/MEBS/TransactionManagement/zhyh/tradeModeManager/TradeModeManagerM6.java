/*
 * Hands out M6 trade module objects the same way TradeModeManagerM3 does for M3. Each getter loads
 * a fixed class name with Class.forName, creates it through its public no-argument constructor and
 * casts it to the M6 interface. If any Exception is thrown, the getter prints the stack trace and
 * returns the matching empty implementation, so no getter returns null. The M6 family adds a react
 * module, and its tiaoQi getter skips reflection and always returns an empty implementation.
 * Nothing is cached; every call builds a new object.
 */
package gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager;

import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_M6DirectSellTrade;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_M6FundsManagement;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_M6IssueTrade;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_M6QuoteTrade;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_M6ReactTrade;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_M6SaleTrade;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_M6TimebargainTrade;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_TiaoQiTrade;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.emptyImplements.M6.DirectSellEmptyImplement;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.emptyImplements.M6.FundM6EmptyImplement;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.emptyImplements.M6.IssueM6EmptyImplement;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.emptyImplements.M6.QuoteM6EmptyImplement;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.emptyImplements.M6.ReactM6EmptyImplement;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.emptyImplements.M6.SaleM6EmptyImplement;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.emptyImplements.M6.TiaoQiM6EmptyImplement;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.emptyImplements.M6.TimerBargainM6EmptyImplement;

public class TradeModeManagerM6 {
    private final String tag = getClass().getName();

    public I_M6SaleTrade saleManager() {
        I_M6SaleTrade i_m6SaleTrade = null;
        try {
            // A ClassCastException from a class that does not implement I_M6SaleTrade is caught
            // like a missing class, so the caller sees the two cases the same way apart from the
            // printed trace.
            Class<?> name = Class.forName("gnnt.MEBS.Sale.m6.SaleM6Manager");
            i_m6SaleTrade = (I_M6SaleTrade) name.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            i_m6SaleTrade = new SaleM6EmptyImplement();
        }
        return i_m6SaleTrade;
    }

    public I_M6IssueTrade issueManager() {
        I_M6IssueTrade i_m6IssueTrade = null;
        try {
            Class<?> name = Class.forName("gnnt.MEBS.Issue.zhyhm6.IssueM6Manager");
            i_m6IssueTrade = (I_M6IssueTrade) name.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            i_m6IssueTrade = new IssueM6EmptyImplement();
        }
        return i_m6IssueTrade;
    }

    /**
     * The react module has no M3 counterpart; TradeModeDestroy calls destory on the result.
     */
    public I_M6ReactTrade reactTrade() {
        I_M6ReactTrade i_m6ReactTrade = null;
        try {
            Class<?> name = Class.forName("gnnt.MEBS.reactm6.M6ReactManager");
            i_m6ReactTrade = (I_M6ReactTrade) name.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            i_m6ReactTrade = new ReactM6EmptyImplement();
        }
        return i_m6ReactTrade;
    }

    public I_M6QuoteTrade quoteManager() {
        I_M6QuoteTrade i_m6QuoteTrade = null;
        try {
            Class<?> name = Class.forName("gnnt.MEBS.quote.zhyhm6.M6QuoManager");
            i_m6QuoteTrade = (I_M6QuoteTrade) name.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            i_m6QuoteTrade = new QuoteM6EmptyImplement();
        }
        return i_m6QuoteTrade;
    }

    /**
     * The class name differs from the M3 one only in its zhyhm6 package; both end in
     * TimeBargainManager.
     */
    public I_M6TimebargainTrade timebargainManager() {
        I_M6TimebargainTrade i_m6TimebargainTrade = null;
        try {
            Class<?> name = Class.forName("gnnt.MEBS.TimeBargain.zhyhm6.TimeBargainManager");
            i_m6TimebargainTrade = (I_M6TimebargainTrade) name.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            i_m6TimebargainTrade = new TimerBargainM6EmptyImplement();
        }
        return i_m6TimebargainTrade;
    }

    /**
     * The fallback here is DirectSellEmptyImplement, without the M6 suffix the other fallbacks
     * carry.
     */
    public I_M6DirectSellTrade directSellManager() {
        I_M6DirectSellTrade i_m6DirectSellTrade = null;
        try {
            Class<?> name = Class.forName("gnnt.MEBS.DirectSell.m6.DirectSellM6Manager");
            i_m6DirectSellTrade = (I_M6DirectSellTrade) name.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            i_m6DirectSellTrade = new DirectSellEmptyImplement();
        }
        return i_m6DirectSellTrade;
    }

    /**
     * Returns the same I_TiaoQiTrade interface the M3 manager does, and makes a new empty
     * implementation on each call without trying any class.
     */
    public I_TiaoQiTrade tiaoQiManager() {
        return new TiaoQiM6EmptyImplement();
    }

    public I_M6FundsManagement fundsManagement() {
        I_M6FundsManagement i_m6FundsManagement = null;
        try {
            // Errors raised while loading, such as ExceptionInInitializerError from a failing
            // static initializer, are not Exceptions and propagate to the caller.
            Class<?> name = Class.forName("gnnt.MEBS.bankinterfacem6.zhyh.M6FundsManagment");
            i_m6FundsManagement = (I_M6FundsManagement) name.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            i_m6FundsManagement = new FundM6EmptyImplement();
        }
        return i_m6FundsManagement;
    }
}
