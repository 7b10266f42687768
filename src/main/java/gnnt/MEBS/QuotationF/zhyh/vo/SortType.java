package gnnt.MEBS.QuotationF.zhyh.vo;

/**
 * 描述:排序类型VO
 * 
 */
public class SortType {
	public byte mSequenceType = 0;// 顺逆序
	/**
	 * The default sort type is 10 and the default tag is -1. getSortTypeByTag returns -1 for
	 * columns it cannot sort.
	 */
	public byte mSortType = 10;// 排序类型
	public int mSortTag = -1;// 排序字段
	/**
	 * "-1" stands for a sort that is not yet tied to any market.
	 */
	public String marketId = "-1";// 哪个市场的排序。
}
