/*
 * Carries the parameters for a trade: market, mode, quotation market and commodity IDs, the
 * direction and a default price. It also has two public fields set directly, a boolean flag that
 * defaults to false and an Activity reference. Accessors store and return values unchanged.
 */
package gnnt.MEBS.InteractionInterfaces.zhyh.vo;

import android.app.Activity;

public class TradeVO {

	 /**
	  * These are the named values for buyOrSell. setBuyOrSell does not check its argument against
	  * them, and an unset direction reads as 0.
	  */
	 public static final int BUY = 1;
	 public static final int SELL = 2;

	private String marketId;
	private String mode;
	private String hqMarketId;
	private String commodityId;
	private int buyOrSell;
	private double defaultPrice;

	public boolean isDJB = false;
	public Activity activity;
	
	
	public String getMarketId() {
		return marketId;
	}
	public void setMarketId(String marketId) {
		this.marketId = marketId;
	}
	public String getMode() {
		return mode;
	}
	public void setMode(String mode) {
		this.mode = mode;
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
	public int getBuyOrSell() {
		return buyOrSell;
	}
	public void setBuyOrSell(int buyOrSell) {
		this.buyOrSell = buyOrSell;
	}
	public double getDefaultPrice() {
		return defaultPrice;
	}
	public void setDefaultPrice(double defaultPrice) {
		this.defaultPrice = defaultPrice;
	}
}
