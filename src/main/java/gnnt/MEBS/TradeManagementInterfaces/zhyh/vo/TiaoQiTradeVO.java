/*
 * Holds one TiaoQi order: identifiers, direction and open/close codes, price, quantity, session
 * and display market name. It has plain getters and setters, and no field is validated or derived
 * from another.
 */
package gnnt.MEBS.TradeManagementInterfaces.zhyh.vo;

public class TiaoQiTradeVO {

	private String marketId;// 会员代码
	private String hqMarketId;// 行情商品所属市场
	private String traderId;// 交易账号
	private String commodityId;// 商品代码
	/**
	 * Meant to be BUY or SELL from the constants below, but nothing restricts the stored int, and
	 * it defaults to 0.
	 */
	private int buyOrSell;// 买1、卖2
	/**
	 * Meant to be OPEN or CLOSE, and it is stored unchecked in the same way.
	 */
	private int openOrClose;// 开仓1、平仓2
	private double price;// 价格
	private int quantity;// 数量
	private String marketName;

	/**
	 * This is a primitive long, so it reads as 0 until setSessionID is called.
	 */
	private long sessionID;

	/**
	 * BUY and OPEN share the value 1, and SELL and CLOSE share 2. A constant from the wrong pair
	 * is therefore accepted silently by either setter.
	 */
	public static final int BUY = 1;
	public static final int SELL = 2;
	public static final int OPEN = 1;
	public static final int CLOSE = 2;

	public String getMarketId() {
		return marketId;
	}

	public void setMarketId(String marketId) {
		this.marketId = marketId;
	}

	public String getTraderId() {
		return traderId;
	}

	public void setTraderId(String traderId) {
		this.traderId = traderId;
	}

	public String getCommodityId() {
		return commodityId;
	}

	public void setCommodityId(String commodityId) {
		this.commodityId = commodityId;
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

	public String getHqMarketId() {
		return hqMarketId;
	}

	public void setHqMarketId(String hqMarketId) {
		this.hqMarketId = hqMarketId;
	}

	public int getBuyOrSell() {
		return buyOrSell;
	}

	/**
	 * Stores the value as given, so callers must pass BUY or SELL themselves.
	 */
	public void setBuyOrSell(int buyOrSell) {
		this.buyOrSell = buyOrSell;
	}

	public int getOpenOrClose() {
		return openOrClose;
	}

	public void setOpenOrClose(int openOrClose) {
		this.openOrClose = openOrClose;
	}

	public long getSessionID() {
		return sessionID;
	}

	public void setSessionID(long sessionID) {
		this.sessionID = sessionID;
	}

	public String getMarketName() {
		return marketName;
	}

	public void setMarketName(String marketName) {
		this.marketName = marketName;
	}

}
