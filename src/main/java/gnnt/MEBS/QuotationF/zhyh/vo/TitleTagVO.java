/*
 * Maps quote-table columns to the integer tags 100 to 124 and groups them into fixed column sets
 * for the different quote screens. A tag is turned into a header string resource by getResByTag,
 * and into the server's sort code by getSortTypeByTag. getResByTag can word two columns
 * differently for category 1.
 */
package gnnt.MEBS.QuotationF.zhyh.vo;

import gnnt.MEBS.QuotationF.zhyh.R;

/**
 * 描述:title对应tag的常量
 * 
 */
public class TitleTagVO {

	public static final int NO = 100;// 序号
	public static final int NAME = 101;// 商品名称
	public static final int CODE = 102;// 商品代码
	public static final int CUR_PRICE = 103;// 现价
	public static final int CUR_AMOUNT = 104;// 现量
	public static final int SELL_PRICE = 105;// 卖价
	public static final int SELL_AMOUNT = 106;// 卖量
	public static final int BUY_PRICE = 107;// 买价
	public static final int BUY_AMOUNT = 108;// 买量
	public static final int TOTAL_AMOUNT = 109;// 总量
	public static final int UP_VALUE = 110;// 涨跌值
	public static final int UP_RATE = 111;// 涨幅%
	public static final int REVERSE_COUNT = 112;// 逆回购数量
	public static final int BALANCE = 113;// 结算价
	public static final int OPEN_PRICE = 114;// 开盘价
	public static final int HIGH_PRICE = 115;// 最高价
	public static final int LOW_PRICE = 116;// 最低价
	public static final int YESTERDAY_BALANCE = 117;// 昨结算价
	public static final int TOTAL_MONEY = 118;// 今收盘(元)
	public static final int AMOUNT_RATE = 119;// 量比
	public static final int CONSIGN_RATE = 120;// 委比
	public static final int TURNOVER_RATE = 121;// 换手率
	public static final int CIRCULATE_QUANTITY = 122;// 流通量
	public static final int CIRCULATE_VALUE = 123;// 流通值
	public static final int AMPLITUDE_RATE = 124;// 振幅
	/**
	 * Lists every tag from 100 to 120 in numeric order, 21 columns, leaving out the last four
	 * tags.
	 */
	public static final int[] TOTAL_MULTI_QUOTE_ITEMS = { NO, NAME, CODE,
			CUR_PRICE, CUR_AMOUNT, SELL_PRICE, SELL_AMOUNT, BUY_PRICE,
			BUY_AMOUNT, TOTAL_AMOUNT, UP_VALUE, UP_RATE, REVERSE_COUNT,
			BALANCE, OPEN_PRICE, HIGH_PRICE, LOW_PRICE, YESTERDAY_BALANCE,
			TOTAL_MONEY, AMOUNT_RATE, CONSIGN_RATE };// 总表头
	/**
	 * These 14 columns start at the current price and leave out UP_RATE.
	 */
	public static final int[] DEFAULT_MULTI_QUOTE_ITEMS = { CUR_PRICE,
			CUR_AMOUNT, SELL_PRICE, SELL_AMOUNT, BUY_PRICE, BUY_AMOUNT,
			TOTAL_AMOUNT, UP_VALUE, REVERSE_COUNT, BALANCE, OPEN_PRICE,
			HIGH_PRICE, LOW_PRICE, YESTERDAY_BALANCE };// 多行情默认表头
	/**
	 * Covers every tag from 103 to 124 in its own display order, 22 columns.
	 */
	public static final int[] DEFAULT_ISSUE_ITEMS = { CUR_PRICE, UP_VALUE,
			UP_RATE, BUY_PRICE, BUY_AMOUNT, SELL_PRICE, SELL_AMOUNT,
			CUR_AMOUNT, OPEN_PRICE, HIGH_PRICE, LOW_PRICE, BALANCE,
			YESTERDAY_BALANCE, TOTAL_MONEY, TOTAL_AMOUNT, REVERSE_COUNT,
			AMOUNT_RATE, CONSIGN_RATE, TURNOVER_RATE,CIRCULATE_QUANTITY, CIRCULATE_VALUE, AMPLITUDE_RATE };// 发行默认表头
	/**
	 * Has only nine price-related columns and no amounts.
	 */
	public static final int[] DEFAULT_QUOTE_ITEMS = { CUR_PRICE, UP_VALUE,
			UP_RATE, BUY_PRICE, SELL_PRICE, OPEN_PRICE, HIGH_PRICE, LOW_PRICE,
			YESTERDAY_BALANCE };// 个人默认表头
	/**
	 * Uses the same first 18 columns as DEFAULT_ISSUE_ITEMS, dropping the last four tags.
	 */
	public static final int[] DEFAULT_ORDER_ITEMS = { CUR_PRICE, UP_VALUE,
			UP_RATE, BUY_PRICE, BUY_AMOUNT, SELL_PRICE, SELL_AMOUNT,
			CUR_AMOUNT, OPEN_PRICE, HIGH_PRICE, LOW_PRICE, BALANCE,
			YESTERDAY_BALANCE, TOTAL_MONEY, TOTAL_AMOUNT, REVERSE_COUNT,
			AMOUNT_RATE, CONSIGN_RATE };// 看盘默认表头

	/**
	 * Passes category -1, so REVERSE_COUNT and BALANCE get their non-issue header text.
	 */
	public static final int getResByTag(int tag) {
		return getResByTag(tag, -1);
	}

	/**
	 * 
	 * @param tag
	 *            判断规则
	 * @param category
	 *            -1 或 模式类型，1 为发行
	 * @return
	 */
	public static final int getResByTag(int tag, int category) {
		int id = 0;
		// Each known tag maps to exactly one resource, and only two cases also look at category.
		switch (tag) {
		case NO:
			id = R.string.hq_No;
			break;
		case NAME:
			id = R.string.hq_Name;
			break;
		case CODE:
			id = R.string.hq_Code;
			break;
		case CUR_PRICE:
			id = R.string.hq_CurPrice;
			break;
		case CUR_AMOUNT:
			id = R.string.hq_CurAmount;
			break;
		case SELL_PRICE:
			id = R.string.hq_SellPrice;
			break;
		case SELL_AMOUNT:
			id = R.string.hq_SellAmount;
			break;
		case BUY_PRICE:
			id = R.string.hq_BuyPrice;
			break;
		case BUY_AMOUNT:
			id = R.string.hq_BuyAmount;
			break;
		case TOTAL_AMOUNT:
			id = R.string.hq_TotalAmount;
			break;
		case UP_VALUE:
			id = R.string.hq_UpValue;
			break;
		case UP_RATE:
			id = R.string.hq_UpRate;
			break;
		case REVERSE_COUNT:
			// Only category 1 picks the issue wording; any other value, including -1, falls to the
			// plain label.
			if (category == 1)
				id = R.string.hq_ReverseCount_issue;
			else
				id = R.string.hq_ReverseCount;
			break;
		case BALANCE:
			if (category == 1)
				id = R.string.hq_Balance_issue;
			else
				id = R.string.hq_Balance;
			break;
		case OPEN_PRICE:
			id = R.string.hq_OpenPrice;
			break;
		case HIGH_PRICE:
			id = R.string.hq_HighPrice;
			break;
		case LOW_PRICE:
			id = R.string.hq_LowPrice;
			break;
		case YESTERDAY_BALANCE:
			id = R.string.hq_YesterBalance;
			break;
		case TOTAL_MONEY:
			id = R.string.hq_TotalMoney;
			break;
		case AMOUNT_RATE:
			id = R.string.hq_AmountRate;
			break;
		case CONSIGN_RATE:
			id = R.string.hq_ConsignRate;
			break;
		case TURNOVER_RATE:
			id = R.string.hq_TurnoverRate;
			break;
		case CIRCULATE_QUANTITY:
			id = R.string.hq_CirculateQuantity;
			break;
		case CIRCULATE_VALUE:
			id = R.string.hq_CirculateValue;
			break;
		case AMPLITUDE_RATE:
			id = R.string.hq_AmplitudeValue;
			break;
		default:
			// Tags outside 100 to 124 get the generic default string, so the returned id is always
			// a real resource and never the initial 0.
			id = R.string.hq_default_string;
			break;
		}
		return id;
	}

	// 表头对应的服务端排序类型，不支持排序的返回 -1
	public static byte getSortTypeByTag(int tag) {
		// Starts at -1 so that any unlisted tag reports that the column cannot be sorted. For
		// example, NAME (101) returns -1 while UP_RATE (111) returns 3.
		byte id = -1;
		switch (tag) {
		case CODE:
			id = 0;
			break;
		case CUR_PRICE:
			id = 1;
			break;
		case UP_VALUE:
			id = 2;
			break;
		case UP_RATE:
			id = 3;
			break;
		// The server codes do not follow tag order: AMOUNT_RATE sends 5 while AMPLITUDE_RATE below
		// sends 4, and codes 8, 10 and 12 are not produced here.
		case AMOUNT_RATE:
			id = 5;
			break;
		case AMPLITUDE_RATE:
			id = 4;
			break;
		case TOTAL_MONEY:
			id = 6;
			break;
		case CIRCULATE_QUANTITY:
			id = 13;
			break;
		case CIRCULATE_VALUE:
			id = 14;
			break;
		case TOTAL_AMOUNT:
			id = 9;
			break;
		case CONSIGN_RATE:
			id = 7;
			break;
		case TURNOVER_RATE:
			id = 11;
			break;
		}
		return id;
	}
}
