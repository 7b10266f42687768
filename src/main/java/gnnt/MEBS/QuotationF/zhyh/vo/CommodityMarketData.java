/*
 * Mutable market type, name, date, time and trade-section list attached to one commodity.
 */
package gnnt.MEBS.QuotationF.zhyh.vo;

import gnnt.MEBS.QuotationF.zhyh.vo.response.TradeSectionResponseVO;

import java.util.List;

public class CommodityMarketData
{
    public int marketType;
    public String marketName;
    public int date;
    public int time;
    public List<TradeSectionResponseVO.TradeSection> tradeSectionList;
}
