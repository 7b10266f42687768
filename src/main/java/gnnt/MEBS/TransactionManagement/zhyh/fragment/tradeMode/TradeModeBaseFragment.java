/*
 * Abstract base for the trade-mode screens: it holds the selected trade-mode VO and the host trade
 * fragment for subclasses, requires setTradeMain, and gives empty default bodies to hooks a
 * subclass may override.
 */
package gnnt.MEBS.TransactionManagement.zhyh.fragment.tradeMode;

import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.SaleStyleVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeModeVO;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.BaseFragment;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.TradeMainFragment;

/**
 * 交易子模块   基类
 */
public abstract class TradeModeBaseFragment extends BaseFragment {

	/**
	 * 交易的交易模式Vo
	 */
	protected TradeModeVO ModeVO;

	/**
	 * Host set through setTradeMain; subclasses read the current trade from it.
	 */
	protected TradeMainFragment mTradeMainFragment;
	
	/**
	 * 咨询中心webUrl的切换显示
	 */
	public void displayWebUrlFragment(){};
	
	/**
	 * 默认启动卖出界面
	 * @param saleStyleVO
	 */
	public void isSupportBuyPendingOrder(SaleStyleVO saleStyleVO){};
	
	public abstract void setTradeMain(TradeMainFragment mTradeMain);
	
	
	/**
	 * 挂单交收的时候默认启动显示 那个界面
	 * @param pendingOrderStyle
	 */
	public void pendingOrderDirectSell(int pendingOrderStyle){};


    /**
     * M6的币种
     * @param bankStyle
     */
    public void m6BankStyle(int bankStyle){};
}
