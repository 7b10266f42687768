/*
 * Holds one time-bargain order: identifiers, direction and open/close codes, a delay flag, price,
 * quantity, session and display market name. It adds timeFlag to the fields that TiaoQiTradeVO
 * carries. All values pass through plain setters without any checking.
 */
package gnnt.MEBS.TradeManagementInterfaces.zhyh.vo;

/**
 * 现货竞买Activity中ListView中时间的数据对象
 * 
 *
 */
public class TimebargainTradeVO {

	private String marketId;// 会员代码
	private String hqMarketId;// 行情商品所属市场
	private String traderId;// 交易账号
	private String commodityId;// 商品代码
	private int buyOrSell;// 买1、卖2
	private int openOrClose;// 开仓1、平仓2
	/**
	 * Defaults to 0, so an order is treated as non-delayed unless setTimeFlag(1) is called.
	 */
	private int timeFlag; // 0是非延时，1为延时
	private double price;// 价格
	private int quantity;// 数量
	private String marketName;

	/**
	 * This is a primitive long, so it reads as 0 until setSessionID is called.
	 */
	private long sessionID;

	/**
	 * BUY and OPEN are both 1, and SELL and CLOSE are both 2, so the compiler cannot tell the two
	 * pairs apart.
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
	 * Accepts any int, so keeping the value to BUY or SELL is up to the caller.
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

	public int getTimeFlag() {
		return timeFlag;
	}

	/**
	 * Nothing limits the value to 0 or 1. For example, 2 is stored and returned unchanged.
	 */
	public void setTimeFlag(int timeFlag) {
		this.timeFlag = timeFlag;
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
