/*
 * Pairs a market id with a pxh. The constructor sets both at once, and because pxh is a boxed Long
 * it can hold null, which throws if unboxed.
 */
package gnnt.MEBS.TransactionManagement.zhyh.VO;

public class MarketSearchRecordVO {
	private String marketId ;
	private Long   pxh ;//排序号
	public MarketSearchRecordVO(String marketId, Long pxh) {
		super();
		this.marketId = marketId;
		this.pxh = pxh;
	}
	public String getMarketId() {
		return marketId;
	}
	public void setMarketId(String marketId) {
		this.marketId = marketId;
	}
	public Long getPxh() {
		return pxh;
	}
	public void setPxh(Long pxh) {
		this.pxh = pxh;
	} 
}
