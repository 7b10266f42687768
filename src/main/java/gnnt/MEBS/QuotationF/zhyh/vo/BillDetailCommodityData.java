/*
 * Groups one commodity's identity, quote and property with its bill data list, a trade date and a
 * last-update time.
 */
package gnnt.MEBS.QuotationF.zhyh.vo;

import gnnt.MEBS.QuotationF.zhyh.vo.response.BillDataResponseVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.CommodityPropertyResponseVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.QuoteResponseVO;

import java.util.Vector;

public class BillDetailCommodityData
{
    public Vector<BillDataResponseVO.BillData> detailPageBillDataList;

    public CommodityInfo commodityInfo;

    public QuoteResponseVO.Quote quote;

    public CommodityPropertyResponseVO.CommodityProperty commodityProperty;

    public int tradeDate;

    public long lastUpdateTime;
}
