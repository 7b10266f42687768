/*
 * Stores quotation display settings in one private SharedPreferences file, with most keys prefixed
 * by the user ID read from QuotationManager's start info. Every prefixed accessor calls
 * refreshUserId first, so an ID that was missing at construction is picked up on a later call.
 * Until then, a null ID is concatenated as the text "null", so for example "nulltitle" is used as
 * the key. The watchlist is held as a single JSON string built by MyCommodityVO, grouped by trade
 * type, then by market, then by commodity ID. addMyCommodity, deleteMyCommodity and isMyCommodity
 * each re-read and parse that whole string, and the first two rewrite it.
 */
package gnnt.MEBS.QuotationF.zhyh.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import gnnt.MEBS.QuotationF.zhyh.QuotationManager;
import gnnt.MEBS.QuotationF.zhyh.R;
import gnnt.MEBS.QuotationF.zhyh.vo.MarketSortVO;
import gnnt.MEBS.QuotationF.zhyh.vo.MyCommodityVO;
import gnnt.MEBS.QuotationF.zhyh.vo.TitleTagVO;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 用于保存一些需保存到本地显示的参数
 */
public class SharedPreferenceUtils {
    /**
     * Every key lives in this one file, and most are combined with the user ID: for user "u1",
     * KEY_TITLE is stored under "u1title".
     */
    private static final String SHARE_NAME = "QuotationFSharedPreferences";
    private static final String KEY_TITLE = "title";
    private static final String KEY_MY_COMMODITY = "myCommodity";
    private static final String KEY_ASK_DATA_FOR_TIME_SPACE = "askDataForTimeSpace";
    private static final String KEY_MARKET_SORT = "marketSort";

    private static final String KEY_LAST_CHECKED_MARKET_ID = "lastCheckedMarketId";
    private static final String KEY_LAST_CHECKED_TYPE = "lastCheckedType";
    private static final String IS_FIRST_GO_MINLINE = "isFirstGoMinLine";

    private static final String KEY_KLINE_CYCLE = "kLineCycle";
    private static final String KEY_KLINE_INDICATOR = "kLineIndicator";
    private static final String KEY_KLINE_TYPE = "kLineType";
    private static final String KEY_COLOR_STYLE = "colorStyle";

    private static final String KEY_SEARCH_HISTORY = "searchHistory";
    private static final String KEY_NAME_CACHE = "nameCache";
    private static final String KEY_UNSELECT_BREED = "unselectBreed";

    /**
     * Cap on the total number of commodity IDs summed over all trade types and markets, enforced
     * by addMyCommodity.
     */
    private static final int MY_COMMODITY_MAX_SIZE = 100;

    /**
     * Joins and splits the title IDs; String.split treats it as a regex, and ";" matches
     * literally.
     */
    public static final String REGULAR_EXPRESSION = ";";

    private SharedPreferences mSharedPreferences;
    /**
     * Key prefix; it stays null or empty while QuotationManager has no start info, and
     * refreshUserId fills it in later.
     */
    private String mUserId;

    public SharedPreferenceUtils(Context ctx) {
        mSharedPreferences = ctx.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE);
        // Any exception from QuotationManager, for example when the start info is not ready, is
        // swallowed so that construction always succeeds.
        try {
            mUserId = QuotationManager.getInstance().getQuotationStartInfo().getUserID();
        } catch (Exception e) {
        }
    }

    /**
     * Parses the stored ";"-joined IDs: "3;1;7" gives {3,1,7}. A missing or empty value falls back
     * to the defaults, and a non-numeric entry throws NumberFormatException.
     */
    public int[] getTitleArray() {
        refreshUserId();
        String titles = mSharedPreferences.getString(mUserId + KEY_TITLE, "");
        int[] titleArray;
        if (TextUtils.isEmpty(titles)) {
            titleArray = TitleTagVO.DEFAULT_MULTI_QUOTE_ITEMS;
        } else {
            String[] titleStringArray = titles.split(REGULAR_EXPRESSION);
            // ";".split(";") returns a zero-length array because trailing empty strings are
            // dropped, so a value made only of separators also falls back to the defaults.
            if (titleStringArray == null || titleStringArray.length == 0) {
                titleArray = TitleTagVO.DEFAULT_MULTI_QUOTE_ITEMS;
            } else {
                titleArray = new int[titleStringArray.length];
                for (int i = 0; i < titleStringArray.length; i++) {
                    titleArray[i] = Integer.parseInt(titleStringArray[i]);
                }
            }
        }
        return titleArray;
    }

    /**
     * A null or empty array is ignored and the previous value is kept. The entries are not checked
     * to be integers, so a bad entry only fails later inside getTitleArray.
     */
    public void setTitleArray(String[] titleArray) {
        if (titleArray == null || titleArray.length == 0) {
            return;
        }
        StringBuffer titleStrBuffer = new StringBuffer();
        for (int i = 0; i < titleArray.length; i++) {
            titleStrBuffer.append(titleArray[i]);
            // Adds the separator between entries only, so {"3","1","7"} becomes "3;1;7" with no
            // trailing ";".
            if (i < titleArray.length - 1) {
                titleStrBuffer.append(REGULAR_EXPRESSION);
            }
        }
        refreshUserId();
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(mUserId + KEY_TITLE, titleStrBuffer.toString());
        editor.commit();
    }

    /**
     * 获取添加的自选股信息，返回的是所有自选品种
     */
    public String getMyCommodityString() {
        refreshUserId();
        // Returns null only if the key was never written; once it has been cleared through
        // setMyCommodityString, it returns "".
        String myCommodityString = mSharedPreferences.getString(mUserId + KEY_MY_COMMODITY, null);
        return myCommodityString;
    }

    /**
     * 设置添加自选股票
     */
    public boolean setMyCommodityString(String myCommodityString) {
        // Normalises null to "" so that a cleared watchlist is stored as an empty string.
        String newVal = TextUtils.isEmpty(myCommodityString) ? "" : myCommodityString;
        refreshUserId();
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(mUserId + KEY_MY_COMMODITY, newVal);
        return editor.commit();
    }

    /**
     * 获取所有自选股列表
     */
    public List<MyCommodityVO> getMyCommodityVOList() {
        String myCommodityString = getMyCommodityString();
        List<MyCommodityVO> myCommodityVOList = null;
        if (!TextUtils.isEmpty(myCommodityString)) {
            myCommodityVOList = MyCommodityVO.getMyCommodityListFromJson(myCommodityString);
        }
        return myCommodityVOList;
    }

    /**
     * 设置所有自选股列表
     */
    public boolean setMyCommodityVOList(List<MyCommodityVO> list) {
        String jsonStr = "";
        // A null or empty list is saved as "", which getMyCommodityVOList reads back as null.
        if (list != null && list.size() > 0) {
            jsonStr = MyCommodityVO.getJSONString(list);
        }
        return setMyCommodityString(jsonStr);
    }

    /**
     * 添加自选一个其品种
     */
    public int addMyCommodity(int tradeType, String marketId, String commodityId) {
        int resId;
        if (TextUtils.isEmpty(marketId) || TextUtils.isEmpty(commodityId)) {
            resId = R.string.hq_my_commodity_add_fail;
        } else {
            List<MyCommodityVO> list = getMyCommodityVOList();
            if (list == null) {
                list = new ArrayList<MyCommodityVO>();
            }
            //要添加需判断品种总数是否已达到上限
            int size = 0;
            // Counts IDs across every group. For example, 60 IDs under one trade type and 40 under
            // another total 100, which reaches the cap, so the add is refused. The cap is checked
            // before the duplicate check, so even an ID that is already present reports the limit.
            for (MyCommodityVO myCommodityVO : list) {
                List<MyCommodityVO.MyCommodityMarket> marketList = myCommodityVO.marketList;
                if (marketList != null) {
                    for (MyCommodityVO.MyCommodityMarket market : marketList) {
                        if (market.commodityIdList != null) {
                            size += market.commodityIdList.size();
                        }
                    }
                }
            }
            if (size < MY_COMMODITY_MAX_SIZE) {
                MyCommodityVO currentMyCommodityVO = null;
                for (MyCommodityVO myCommodityVO : list) {
                    // Groups are matched through getTradeType() as an int, while a new group
                    // stores its tradeType as a String.
                    if (myCommodityVO.getTradeType() == tradeType) {
                        currentMyCommodityVO = myCommodityVO;
                        break;
                    }
                }
                if (currentMyCommodityVO == null) {
                    currentMyCommodityVO = new MyCommodityVO();
                    currentMyCommodityVO.tradeType = String.valueOf(tradeType);
                    list.add(currentMyCommodityVO);
                }
                List<MyCommodityVO.MyCommodityMarket> marketList = currentMyCommodityVO.marketList;
                MyCommodityVO.MyCommodityMarket currentMarket = null;
                if (marketList != null) {
                    for (MyCommodityVO.MyCommodityMarket tempMarket : currentMyCommodityVO.marketList) {
                        // Only the first market with an equal ID inside the chosen group receives
                        // the commodity.
                        if (TextUtils.equals(marketId, tempMarket.marketId)) {
                            currentMarket = tempMarket;
                            break;
                        }
                    }
                } else {
                    marketList = new ArrayList<MyCommodityVO.MyCommodityMarket>();
                    currentMyCommodityVO.marketList = marketList;
                }
                if (currentMarket == null) {
                    currentMarket = new MyCommodityVO.MyCommodityMarket();
                    currentMarket.marketId = marketId;
                    marketList.add(currentMarket);
                }
                List<String> commodityIdList = currentMarket.commodityIdList;
                if (commodityIdList == null) {
                    commodityIdList = new ArrayList<String>();
                    currentMarket.commodityIdList = commodityIdList;
                }
                // A duplicate ID is not added again, but the list is still saved and success is
                // still returned.
                if (!commodityIdList.contains(commodityId)) {
                    commodityIdList.add(commodityId);
                }
                setMyCommodityVOList(list);
                resId = R.string.hq_my_commodity_add_success;
            } else {
                resId = R.string.hq_my_commodity_add_max;
            }
        }
        return resId;
    }

    /**
     * 删除自选一个其品种
     */
    public boolean deleteMyCommodity(String marketId, String commodityId) {
        boolean result = false;
        if (TextUtils.isEmpty(marketId) || TextUtils.isEmpty(commodityId)) {
            result = false;
        } else {
            List<MyCommodityVO> list = getMyCommodityVOList();
            if (list != null) {
                for (MyCommodityVO myCommodityVO : list) {
                    List<MyCommodityVO.MyCommodityMarket> marketList = myCommodityVO.marketList;
                    if (marketList != null) {
                        for (MyCommodityVO.MyCommodityMarket market : marketList) {
                            if (TextUtils.equals(marketId, market.marketId)) {
                                List<String> commodityIdList = market.commodityIdList;
                                if (commodityIdList != null && commodityIdList.remove(commodityId)) {
                                    // When the last ID is removed, its market entry is dropped
                                    // too; the trade-type group remains even if its market list
                                    // becomes empty.
                                    if (commodityIdList.isEmpty()) {
                                        // Removing from marketList inside the for-each loop is
                                        // followed immediately by a return, so the iterator is
                                        // never advanced after the change.
                                        marketList.remove(market);
                                    }
                                    return setMyCommodityVOList(list);
                                }
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * 判断是否是自选股
     */
    public boolean isMyCommodity(String marketId, String commodityId) {
        boolean result = false;
        String myCommodityString = getMyCommodityString();
        if (!TextUtils.isEmpty(myCommodityString)) {
            List<MyCommodityVO> list = MyCommodityVO.getMyCommodityListFromJson(myCommodityString);
            if (list != null && !list.isEmpty()) {
                for (MyCommodityVO myCommodityVO : list) {
                    if (myCommodityVO.marketList != null && !myCommodityVO.marketList.isEmpty()) {
                        for (MyCommodityVO.MyCommodityMarket market : myCommodityVO.marketList) {
                            if (TextUtils.equals(market.marketId, marketId)) {
                                return market.commodityIdList.contains(commodityId);
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * 获取请求定时数据的时间间隔
     */
    public int getAskDataForTimeSpace() {
        refreshUserId();
        // Defaults to 3000 when nothing has been saved for this user.
        int time = mSharedPreferences.getInt(mUserId + KEY_ASK_DATA_FOR_TIME_SPACE, 3000);
        return time;
    }

    /**
     * 设置请求定时数据的时间间隔
     */
    public void setAskDataForTimeSpace(int time) {
        refreshUserId();
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putInt(mUserId + KEY_ASK_DATA_FOR_TIME_SPACE, time);
        editor.commit();
    }

    // 设置排序数据
    public boolean setMarketSort(List<MarketSortVO> marketSortList) {
        // Same storage scheme as the watchlist: an empty or null list is saved as "", and
        // getMarketSortList then returns null.
        String jsonStr = "";
        if (marketSortList != null && marketSortList.size() > 0) {
            jsonStr = MarketSortVO.getJSONString(marketSortList);
        }
        return setMarketSortString(jsonStr);
    }

    // 获取排序数据
    public List<MarketSortVO> getMarketSortList() {
        String marketSortString = getMarketSortString();
        List<MarketSortVO> marketSortList = null;
        if (!TextUtils.isEmpty(marketSortString)) {
            marketSortList = MarketSortVO.getMarketSortListFromJson(marketSortString);
        }
        return marketSortList;
    }

    /**
     * 获取排序JSON数据
     */
    public String getMarketSortString() {
        refreshUserId();
        // Returns null when the key has never been written for this user.
        String marketSortString = mSharedPreferences.getString(mUserId + KEY_MARKET_SORT, null);
        return marketSortString;
    }

    /**
     * 设置排序JSON数据
     */
    public boolean setMarketSortString(String marketSortString) {
        String newVal = TextUtils.isEmpty(marketSortString) ? "" : marketSortString;
        refreshUserId();
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(mUserId + KEY_MARKET_SORT, newVal);
        return editor.commit();
    }

    /**
     * 获取最后选中的市场ID
     */
    public String getLastCheckedMarketId() {
        refreshUserId();
        // Defaults to "" when no market has been saved.
        return mSharedPreferences.getString(mUserId + KEY_LAST_CHECKED_MARKET_ID, "");
    }

    /**
     * 获取最后选中的市场Type
     */
    public int getLastCheckedType() {
        refreshUserId();
        // Defaults to -1 when no type has been saved.
        return mSharedPreferences.getInt(mUserId + KEY_LAST_CHECKED_TYPE, -1);
    }


    /**
     * 设置最后选中的市场ID
     */
    public void setLastCheckedMarketId(String marketId) {
        refreshUserId();
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(mUserId + KEY_LAST_CHECKED_MARKET_ID, marketId);
        editor.commit();
    }

    /**
     * 设置最后选中的市场Type
     */
    public void setLastCheckedType(int marketType) {
        refreshUserId();
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putInt(mUserId + KEY_LAST_CHECKED_TYPE, marketType);
        editor.commit();
    }

    /**
     * Unlike the other settings, this flag is not prefixed with the user ID, so it is shared by
     * every user of the device.
     */
    public void setIsFirstGoMinLine(boolean isFirstGoMinLine) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(IS_FIRST_GO_MINLINE, isFirstGoMinLine);
        editor.commit();
    }

    public boolean getIsFirstGoMinLine() {
        // Defaults to true until setIsFirstGoMinLine stores a value.
        return mSharedPreferences.getBoolean(IS_FIRST_GO_MINLINE, true);
    }


    /**
     * 设置K线周期
     */
    public void setKLineCycle(int cycle) {
        refreshUserId();
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putInt(mUserId + KEY_KLINE_CYCLE, cycle);
        editor.commit();
    }

    /**
     * 获取K线周期
     */
    public int getKLineCycle() {
        refreshUserId();
        // Defaults to 1 when unset.
        return mSharedPreferences.getInt(mUserId + KEY_KLINE_CYCLE, 1);
    }

    /**
     * 设置K线指标
     */
    public void setKLineIndicator(int indicator) {
        refreshUserId();
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putInt(mUserId + KEY_KLINE_INDICATOR, indicator);
        editor.commit();
    }

    /**
     * 获取K线指标
     */
    public int getKLineIndicator() {
        refreshUserId();
        // Defaults to 22 when unset.
        return mSharedPreferences.getInt(mUserId + KEY_KLINE_INDICATOR, 22);
    }

    /**
     * 设置K线类型
     */
    public void setKLineType(int type) {
        refreshUserId();
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putInt(mUserId + KEY_KLINE_TYPE, type);
        editor.commit();
    }

    /**
     * 获取K线类型
     */
    public int getKLineType() {
        refreshUserId();
        // Defaults to 1 when unset.
        return mSharedPreferences.getInt(mUserId + KEY_KLINE_TYPE, 1);
    }

    /**
     * 设置颜色风格
     */
    public void setColorStyle(int colorStyle) {
        refreshUserId();
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putInt(mUserId + KEY_COLOR_STYLE, colorStyle);
        editor.commit();
    }

    /**
     * 获取颜色风格，默认为0
     */
    public int getColorStyle() {
        refreshUserId();
        return mSharedPreferences.getInt(mUserId + KEY_COLOR_STYLE, 0);
    }

    /**
     * 获取历史搜索字符串
     */
    public String getSearchHistoryString() {
        refreshUserId();
        // Defaults to "" when nothing has been saved.
        return mSharedPreferences.getString(mUserId + KEY_SEARCH_HISTORY, "");
    }

    /**
     * 设置历史搜索字符串
     */
    public boolean setSearchHistoryString(String historyString) {
        refreshUserId();
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(mUserId + KEY_SEARCH_HISTORY, historyString);
        return editor.commit();
    }

    /**
     * 获取请求品种名称缓存字符串
     */
    public String getNameCacheString() {
        refreshUserId();
        // Defaults to "" when nothing has been saved.
        return mSharedPreferences.getString(mUserId + KEY_NAME_CACHE, "");
    }

    /**
     * 设置请求品种名称缓存字符串
     */
    public boolean setNameCacheString(String historyString) {
        refreshUserId();
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(mUserId + KEY_NAME_CACHE, historyString);
        return editor.commit();
    }

    /**
     * 查询品种分类下不显示品种
     *
     * @param customMarketID
     */
    public Set<String> getUnselectBreed(String customMarketID) {
        refreshUserId();
        return mSharedPreferences.getStringSet(mUserId + KEY_UNSELECT_BREED + customMarketID, new HashSet<String>());
    }

    /**
     * 保存品种分类下不显示品种
     */
    public boolean setUnselectBreed(String customMarketID, Set<String> breedSet) {
        refreshUserId();
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        // Stored under the same composite key that getUnselectBreed reads.
        editor.putStringSet(mUserId + KEY_UNSELECT_BREED + customMarketID, breedSet);
        return editor.commit();
    }

    /**
     * Fills mUserId only while it is empty and start info is available. Once it is set, it is
     * never replaced, so a later change of user in QuotationManager is not seen by this instance.
     */
    private void refreshUserId() {
        if (TextUtils.isEmpty(mUserId) && QuotationManager.getInstance().getQuotationStartInfo() != null) {
            mUserId = QuotationManager.getInstance().getQuotationStartInfo().getUserID();
        }
    }

}
