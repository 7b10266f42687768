/*
 * Callback contract: receive a selected bank name, report an operation type.
 */
package gnnt.MEBS.bankinterface.zhyh.interfaces;

/**
 * <p>Title: 实盘银行资金监管系统</p>
 * <p>Description: 银行资金相关recoveryData接口</p>
 */
public interface IRefreshBanksData {
	
	public void updateSelectBank(String selectedBank);
	
	public String operType();
}
