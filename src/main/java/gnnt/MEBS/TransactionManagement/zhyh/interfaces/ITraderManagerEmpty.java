package gnnt.MEBS.TransactionManagement.zhyh.interfaces;

/**
 * 交易商管理为空的时候交易
 *
 */
public interface ITraderManagerEmpty {
}
