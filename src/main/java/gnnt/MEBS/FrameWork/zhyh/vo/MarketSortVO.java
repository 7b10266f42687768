/*
 * Converts lists of market selections to and from JSON with Gson, and reads the stored trade type
 * as a number.
 */
package gnnt.MEBS.FrameWork.zhyh.vo;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import gnnt.MEBS.QuotationF.zhyh.vo.MyCommodityVO;
import gnnt.MEBS.gnntUtil.log.GnntLog;

import java.util.List;

public class MarketSortVO {
	/** 市场 */
	public List<String> selectedMarketList;
	/** 交易品种 */
	public String tradeType;
	
	public static final List<MarketSortVO>  getMarketSortListFromJson(String json){
		Gson gson;
		List<MarketSortVO> marketSort = null;
		if (!TextUtils.isEmpty(json))
		{
			try
			{
				gson = new Gson();
				// The anonymous TypeToken keeps the List<MarketSortVO> element type at runtime;
				// empty input or a parse failure, which is logged, returns null.
				marketSort = gson.fromJson(json, new TypeToken<List<MarketSortVO>>(){}.getType());
			}
			catch (Exception e)
			{
				GnntLog.e(MarketSortVO.class.getSimpleName(), e.getMessage());
			}
		}
		return marketSort;
	}

	public int getTradeType()
	{
		// Null or empty gives Integer.MIN_VALUE; "3" gives 3, and non-numeric text throws
		// NumberFormatException.
		return TextUtils.isEmpty(tradeType) ? Integer.MIN_VALUE : Integer.parseInt(tradeType);
	}
	
	public static final String getJSONString(List<MarketSortVO> MarketSortList){
		Gson gson;
		String json="";
		try
		{
			gson = new Gson();
			// If serialization throws, the error is logged and the initial json value is returned.
			json = gson.toJson(MarketSortList);
		}
		catch (Exception e)
		{
			GnntLog.e(MyCommodityVO.class.getSimpleName(), e.getMessage());
		}
		return json;
	}
}
