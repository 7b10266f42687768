/*
 * Watched commodities grouped first by trade type and then by market, with Gson conversion for
 * whole lists. The JSON keys follow the field names, for example
 * [{"tradeType":"1","marketList":[{"marketId":"00","commodityIdList":["AG"]}]}].
 */
package gnnt.MEBS.QuotationF.zhyh.vo;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import gnnt.MEBS.gnntUtil.log.GnntLog;

import java.util.List;

/**
 * 描述：自选商品数据对象，按交易类别和市场分组 <br>
 */

public class MyCommodityVO
{
    public String tradeType; //交易类别
    public List<MyCommodityMarket> marketList;

    /**
     * Empty or null tradeType gives Integer.MIN_VALUE; any other value must parse as an int or
     * parseInt throws.
     */
    public int getTradeType()
    {
        return TextUtils.isEmpty(tradeType) ? Integer.MIN_VALUE : Integer.parseInt(tradeType);
    }

    /**
     * One market inside a trade type, with the commodity IDs watched there.
     */
    public static class MyCommodityMarket
    {
        public String marketId;
        public List<String> commodityIdList;
    }

    /**
     * Returns null for empty input and when parsing throws, after logging the message.
     */
    public static final List<MyCommodityVO> getMyCommodityListFromJson(String json)
    {
        List<MyCommodityVO> myCommodityVOList = null;
        if (!TextUtils.isEmpty(json))
        {
            try
            {
                Gson gson = new Gson();
                myCommodityVOList = gson.fromJson(json, new TypeToken<List<MyCommodityVO>>()
                {
                }.getType());
            }
            catch (Exception e)
            {
                GnntLog.e(MyCommodityVO.class.getSimpleName(), e.getMessage());
            }
        }

        return myCommodityVOList;
    }

    /**
     * Returns "" if Gson throws; a null list becomes the text "null".
     */
    public static final String getJSONString(List<MyCommodityVO> myCommodityList)
    {
        String jsonString = "";
        try
        {
            Gson gson = new Gson();
            jsonString = gson.toJson(myCommodityList);
        }
        catch (Exception e)
        {
            GnntLog.e(MyCommodityVO.class.getSimpleName(), e.getMessage());
        }

        return jsonString;
    }
}
