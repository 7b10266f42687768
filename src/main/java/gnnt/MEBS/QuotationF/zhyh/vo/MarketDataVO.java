/*
 * Mutable record for one market: its ID, type, date and time, name, logo, commodity count, the
 * date and time of the last commodity-property fetch, and its trade sections.
 */
package gnnt.MEBS.QuotationF.zhyh.vo;

import gnnt.MEBS.QuotationF.zhyh.vo.response.TradeSectionResponseVO;

import java.util.List;

public class MarketDataVO
{
    public String marketID;
    /**
     * Quotation type constants numbered 1 to 6, available for comparison with marketType.
     */
    public static final int QUOTATION_TYPE_ORDER = 1;
    public static final int QUOTATION_TYPE_ISSUE = 2;
    public static final int QUOTATION_TYPE_QUOTE = 3;
    public static final int QUOTATION_TYPE_SALE = 4;
    public static final int QUOTATION_TYPE_REACT = 5; // 反应报价
    public static final int QUOTATION_TYPE_DIRECT = 6; // 直接报价

    public int marketType; // 市场类型
    public int date;
    public int time;
    public String marketName;
    public String marketLogo;
    public int commodityNum;
    public int preGetCommodityPropertyDate;
    public int preGetCommodityPropertyTime;

    public List<TradeSectionResponseVO.TradeSection> tradeSectionList; // 市场交易时段
}
