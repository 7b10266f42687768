/*
 * Holds the quotation client's shared constants: the subscription cap, display precision and
 * buy/sell price count, the heartbeat and polling intervals, the font name and one commodity ID
 * that callers treat specially. CONTINUOUSSPOT and FONT_NAME are not final, so code can reassign
 * them at run time.
 */
package gnnt.MEBS.QuotationF.zhyh;

import android.graphics.Typeface;

/**
 * description: 行情通讯框架的常量
 */
public class Config {

	/** 多商品页面支持一次订阅的最大商品数量 */
	public static final  int COMMODITY_CACHE_NUM = 50;
	/** 精度 默认为0 */
	public static final int PRECISION = 0;
	public static final int PRECISION_INDEX = 2;
	/** 买卖价格值  0：显示一个值，2：两个值（买入价，卖出价），5：五个值 **/
	public static final int SHOWBUYSELLPRICE = 5;
	/** 连续现货开关 0:关闭;1:打开 */
	public static int CONTINUOUSSPOT = 1;


	public static final int SHOW_INDEX_KLINE = 0;
	public static final int SHOW_INDEX_AT_BOTTOM = 0;
	public static final int SHOW_INDEX_AT_BOTTOM_SUM = 1;

	/**
	 * 10 × 1000 = 10000, matching the heartbeat interval and half the server heartbeat interval of
	 * 20000.
	 */
	public static final int GET_MAIN_INDEX_DATA_TIME_SPACE = 10 * 1000;

	/*发送心跳的时间间隔*/
	public static final int HEART_TIME_SPACE = 10 * 1000;
	/**服务器心跳时间间隔**/
	public static final int SERVER_HEART_TIME_SPACE = 20 * 1000;

	/**
	 * 60 × 1000 = 60000, six times the heartbeat interval.
	 */
	public static final int GET_DATE_AND_CODE_TABLE_TIME_SPACE = 60 * 1000;
	/* 请求数据时间间隔 **/
	public static final int ASK_FOR_DATA_TIME_SPACE = 3 * 1000;
	/* 设置字体  */
	public static String FONT_NAME = Typeface.SANS_SERIF.toString();
	/* 特殊商品ID */
	public static final String SPECIAL_COMMODITY_ID = "200001";
	/* 分钟K线的分钟间隔*/
	public static final int MIN_LINE_INTERVAL = 60;

}
