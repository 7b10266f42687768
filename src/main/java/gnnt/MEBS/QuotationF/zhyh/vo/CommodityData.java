/*
 * Mutable container for one commodity's cached data. It holds the identity, market data and
 * minute-line list, the quote, the bill list, the property record, the day, month and 5-minute
 * K-line arrays, two file numbers, a last-update time and a second bill list for the detail page.
 */
package gnnt.MEBS.QuotationF.zhyh.vo;

import gnnt.MEBS.QuotationF.zhyh.vo.response.BillDataResponseVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.CommodityPropertyResponseVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.QuoteResponseVO;

import java.util.Vector;

public class CommodityData
{
    public CommodityInfo commodityInfo;

    // Begin实时行情
    public CommodityMarketData commodityMarketData;
    public Vector<MinDataVO> minLineList;
    // End 实时行情

    // Begin：报价
    public QuoteResponseVO.Quote quote;
    // End：报价

    // Begin:挂单、成交
    public Vector<BillDataResponseVO.BillData> billDataList;
    // End:挂单、成交

    // K线部分
    // Begin：品种属性
    public CommodityPropertyResponseVO.CommodityProperty commodityProperty;
    // End：品种属性

    public KLineData[] dayKLine;
    public KLineData[] monthKLine;
    public KLineData[] min5KLine;
    /**
     * Both file numbers start at -1 until something assigns them.
     */
    public short preDayKLineFileNo = -1;
    public short preMin5KLineFileNo = -1;
    // K线部分

    public long lastUpdateTime;


    // 盘口（买卖时的）
    public Vector<BillDataResponseVO.BillData> detailPageBillDataList;
    // End:盘口（买卖时的）

}
