/*
 * Stores, for each trade type, the list of selected market IDs, and converts lists of these
 * records to and from JSON with Gson.
 */
package gnnt.MEBS.QuotationF.zhyh.vo;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import gnnt.MEBS.gnntUtil.log.GnntLog;

import java.util.List;

/**
 * 描述： 记录每个交易类别下选中的市场 <br>
 */

public class MarketSortVO
{
    public String tradeType; //交易类别
    public List<String> selectedMarketList; // 选中的市场集合

    /**
     * Returns null both for empty input and when Gson throws; the exception message is logged.
     */
    public static final List<MarketSortVO> getMarketSortListFromJson(String json)
    {
        List<MarketSortVO> marketSortVOList = null;

        if (!TextUtils.isEmpty(json))
        {
            try
            {
                Gson gson = new Gson();
                marketSortVOList = gson.fromJson(json, new TypeToken<List<MarketSortVO>>()
                {
                }.getType());
            }
            catch (Exception e)
            {
                GnntLog.e(MarketSortVO.class.getSimpleName(), e.getMessage());
            }
        }

        return marketSortVOList;
    }

    /**
     * Returns Integer.MIN_VALUE when tradeType is null or empty; any other value must parse as an
     * int or parseInt throws.
     */
    public int getTradeType()
    {
        return TextUtils.isEmpty(tradeType) ? Integer.MIN_VALUE : Integer.parseInt(tradeType);
    }

    /**
     * Returns "" if serialization throws; a null list serializes to the text "null".
     */
    public static final String getJSONString(List<MarketSortVO> marketSortList)
    {
        String jsonString = "";
        try
        {
            Gson gson = new Gson();
            jsonString = gson.toJson(marketSortList);
        }
        catch (Exception e)
        {
            GnntLog.e(MyCommodityVO.class.getSimpleName(), e.getMessage());
        }

        return jsonString;
    }
}
