/*
 * Mutable container for one commodity's minute-line view: identity, market data, minute-line list,
 * quote, bill list, property record and last-update time.
 */
package gnnt.MEBS.QuotationF.zhyh.vo;

import gnnt.MEBS.QuotationF.zhyh.vo.response.BillDataResponseVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.CommodityPropertyResponseVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.QuoteResponseVO;

import java.util.Vector;

public class MinLineCommodityData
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

    // Begin：品种属性
    public CommodityPropertyResponseVO.CommodityProperty commodityProperty;
    // End：品种属性

    public long lastUpdateTime;

}
