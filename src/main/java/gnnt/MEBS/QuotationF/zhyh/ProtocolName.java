package gnnt.MEBS.QuotationF.zhyh;

/**
 * description: 行情通讯协议名称
 */

public class ProtocolName {
	/** 心跳 */
	public final static byte HEART = 0x00;

	/** 获取市场信息 */
	public final static byte MARKETINFO = 0X01;

	/** 获取品种信息 */
	public final static byte BREED_INFO = 0X19 ;

	/** 获取市场排序信息 */
	@Deprecated
	public final static byte MARKET_SORT = 0X0A;
	/** 获取市场排序信息 */
	public final static byte MARKET_RANK = 0X1B;

	/** 获取商品属性 */
	public final static byte COMMODITY_PROPERTY = 0X03;

	/** 获取实时行情 */
	public final static byte QUOTE = 0X04;

	/** 获取当前排序实时数据 */
	public final static byte SORT = 0X05;

	/** 获取当前排序实时数据-》生成层排序 */
	public final static byte SORT_NEW = 0x1A;

	/** 获取分时成交归档数据 */
	public final static byte MIN_DATA = 0X06;

	/** 获取逐笔成交归档数据 */
	public final static byte BILL_DATA = 0X07;

	/** 获取交易时间段 */
	public final static byte TRADE_SECTION = 0X08;

	/** 获取服务器时间 */
	public final static byte DATETIME = 0X09;

	/** 清除服务器信息 */
	public final static byte CLEAR = 0X0E;

	/** 获取行业类别字典 */
	public final static byte INDUSTRY_DICT = 0X0F;

	/** 获取地域分类字典 */
	public final static byte REGION_DICT = 0X10;

	/** 获取我的品种 */
	public final static byte MY_COMMODITY = 0X13;

	/** 获取服务器上最新K线数据 */
	public final static byte KLine = 0x15;

	/** 获取服务器实时分时图占用时间 */
	public final static byte MINLINE_INTERVAL = 0X0C;

	/** 获取具体所要显示的分时图分钟 */
	public final static byte SET_CURRENT_PAGE = 0X0D;

	/** 获取服务名称 */
	public final static byte GET_SERVICE_NAME = 0x16;

	/** HTTP获取日K线 **/
	public final static byte HTTP_DAY_LINE = (byte) 0x64;
	/** HTTP获取5分钟K线 **/
	public final static byte HTTP_5MIN_LINE = (byte) 0x65;
}
