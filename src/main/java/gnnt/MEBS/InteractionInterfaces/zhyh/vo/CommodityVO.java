/*
 * Mutable bean that pairs a commodity with its market and trade mode. Each field starts null or
 * zero until its setter runs, and each getter returns the stored value unchanged.
 */
package gnnt.MEBS.InteractionInterfaces.zhyh.vo;

/**
 * 
 * @description 商品 实体类
 */
public class CommodityVO {
	
	//市场ID
	private int marketId;
	
	//行情市场ID
	private String hqMarketId;

	//商品ID
	private String commodityId;

	//交易模式
	private int tradeMode;
	
	/**
	 * marketId is an int while hqMarketId is a String, so the two market identifiers need
	 * conversion before one can stand in for the other.
	 */
	public int getMarketId() {
		return marketId;
	}

	public void setMarketId(int marketId) {
		this.marketId = marketId;
	}

	public String getHqMarketId() {
		return hqMarketId;
	}

	public void setHqMarketId(String hqMarketId) {
		this.hqMarketId = hqMarketId;
	}

	public String getCommodityId() {
		return commodityId;
	}

	public void setCommodityId(String commodityId) {
		this.commodityId = commodityId;
	}

	public int getTradeMode() {
		return tradeMode;
	}

	public void setTradeMode(int tradeMode) {
		this.tradeMode = tradeMode;
	}
	
}
