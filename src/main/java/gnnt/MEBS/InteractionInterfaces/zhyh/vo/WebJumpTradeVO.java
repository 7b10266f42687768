/*
 * Holds order parameters for a trade: trader ID and session, module and commodity IDs, direction,
 * open/close choice, price, quantity, stop-loss and stop-profit levels, and a trade mode ID. Every
 * accessor stores or returns the value unchanged and nothing checks ranges. Numeric fields read 0
 * until set, and strings read null.
 */
package gnnt.MEBS.InteractionInterfaces.zhyh.vo;

public class WebJumpTradeVO {

	private String traderId;
	private String traderSessionId;
	private String moduleId;
	private String commodityId;
	/**
	 * buyOrSell and openOrClose are plain ints, and this class defines no constants for them, so
	 * callers must agree on the codes.
	 */
	private int buyOrSell;
	private int openOrClose;
	private double price;
	private int quantity;
	private double stopLoss;
	private double stopProfit;
	/**
	 * Unlike the other fields, this one is capitalised, but getTradeModeId and setTradeModeId
	 * still read and write it.
	 */
	private String TradeModeId;

	public String getTraderId() {
		return traderId;
	}
	public void setTraderId(String traderId) {
		this.traderId = traderId;
	}
	public String getTraderSessionId() {
		return traderSessionId;
	}
	public void setTraderSessionId(String traderSessionId) {
		this.traderSessionId = traderSessionId;
	}
	public String getModuleId() {
		return moduleId;
	}
	public void setModuleId(String moduleId) {
		this.moduleId = moduleId;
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
	public int getOpenOrClose() {
		return openOrClose;
	}
	public void setOpenOrClose(int openOrClose) {
		this.openOrClose = openOrClose;
	}
	public double getPrice() {
		return price;
	}
	public void setPrice(double price) {
		this.price = price;
	}
	public int getQuantity() {
		return quantity;
	}
	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}
	public double getStopLoss() {
		return stopLoss;
	}
	public void setStopLoss(double stopLoss) {
		this.stopLoss = stopLoss;
	}
	public double getStopProfit() {
		return stopProfit;
	}
	public void setStopProfit(double stopProfit) {
		this.stopProfit = stopProfit;
	}
	public String getTradeModeId() {
		return TradeModeId;
	}
	public void setTradeModeId(String tradeModeId) {
		TradeModeId = tradeModeId;
	}

}
