/*
 * Feeds the watchlist table from a single list of MyCommodityQuote rows, indexed by absolute
 * position. Each row is either a market header line or a commodity quote line. getView asks
 * getItemViewType which kind a row is: header rows become a MarketView showing the market name,
 * and quote rows go to TableBaseAdapter, which calls getNameText, getIdText and setColumnText for
 * the cells. Names come from the property table and are copied into a caller-supplied cache keyed
 * "marketID-commodityID". That cache answers when the table lacks the commodity. The constructor
 * reads the saved colour style, and only setCommodityTable triggers a redraw.
 */
package gnnt.MEBS.QuotationF.zhyh.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import gnnt.MEBS.QuotationF.zhyh.R;
import gnnt.MEBS.QuotationF.zhyh.RHColor;
import gnnt.MEBS.QuotationF.zhyh.utils.CommonUtils;
import gnnt.MEBS.QuotationF.zhyh.utils.SharedPreferenceUtils;
import gnnt.MEBS.QuotationF.zhyh.view.MarketView;
import gnnt.MEBS.QuotationF.zhyh.vo.CommodityInfo;
import gnnt.MEBS.QuotationF.zhyh.vo.TitleTagVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.CommodityPropertyResponseVO.CommodityProperty;
import gnnt.MEBS.QuotationF.zhyh.vo.response.MyCommodityResponseVO.MyCommodityQuote;
import gnnt.MEBS.TableListView.TableBaseAdapter;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * 自选页面，所使用的适配器
 *
 */
public class MyCommodityAdapter extends TableBaseAdapter {
    
    /**
     * The two values returned by getItemViewType; they must stay within 0 to getViewTypeCount() -
     * 1.
     */
    public static final int TYPE_COMMODITY = 1;
    public static final int TYPE_MARKET = 0;
    /**
     * Mixed list in display order: market header entries (isMarketLine) sit between quote entries,
     * all indexed by absolute row position.
     */
    protected List<MyCommodityQuote> mMyCommodityList;
    /** 显示的列数组(记录的是代码tag) */
    protected int[] mColumnTagArray;
    /** 商品信息表 */
    protected Hashtable<CommodityInfo, CommodityProperty> mCommodityMap;
    /** 商品名称暂时未找到时默认显示 */
    private final String mNameDefault;
    /** 颜色配置相关类，由各个页面传入 */
    protected RHColor mRhColor;
    
    /**
     * Name cache shared with the caller, keyed "marketID-commodityID"; it keeps names readable
     * while the property table lacks the commodity.
     */
    private Map<String, String> mNameCache;
    
    /**
     * @param cacheNameMap  存储商品名称的缓存表
     */
    public MyCommodityAdapter(Context context,
                              @NonNull Map<String, String> cacheNameMap) {
        super(context);
        mNameDefault = context.getResources().getString(
                R.string.Quotation_MyCommodityAdapter_java_0);
        // The colour scheme follows the style stored in shared preferences at construction; later
        // changes need setRhColor.
        SharedPreferenceUtils util = new SharedPreferenceUtils(context);
        int colorStyle = util.getColorStyle();
        mRhColor = new RHColor(colorStyle);
        mNameCache = cacheNameMap;
    }
    
    @Override
    public int getCount() {
        // Header rows are counted too, since the list holds both kinds of rows.
        return null == mMyCommodityList ? 0 : mMyCommodityList.size();
    }
    
    @Override
    public int getColumnCount() {
        return null == mColumnTagArray ? 0 : mColumnTagArray.length;
    }
    
    /**
     * Returns null for a missing list or an out-of-range position, and getGroupView turns that
     * into "--".
     */
    public String getMarketName(int position) {
        return null != mMyCommodityList && position < mMyCommodityList.size() && position >= 0
                ? mMyCommodityList.get(position).marketName : null;
    }
    
    /**
     * Resolves the name in three steps: the property table first, then the cache, then
     * mNameDefault when both give nothing or an empty string.
     */
    @Override
    public String getNameText(int position) {
        String commodityName;
        if (null == mMyCommodityList) {
            commodityName = mNameDefault;
        } else if (position < mMyCommodityList.size() && position >= 0) {
            String commodityId = mMyCommodityList.get(position).commodityID;
            String marketId = mMyCommodityList.get(position).marketID;
            CommodityInfo commodityInfo = new CommodityInfo(
                    marketId, commodityId);
            commodityName = null; // 商品名称
            // mCommodityMap must be set through setCommodityTable before names are requested.
            if (mCommodityMap.get(commodityInfo) != null) {
                commodityName = mCommodityMap.get(commodityInfo)
                        .getCommodityName();
                // Each successful table lookup refreshes the cache, so a name seen once stays
                // available if a later table lacks the commodity.
                mNameCache.put(marketId + "-" + commodityId, commodityName);
            } else {
                commodityName = mNameCache.get(marketId + "-" + commodityId);
            }
            if (TextUtils.isEmpty(commodityName)) {
                commodityName = mNameDefault;
            }
        } else {
            commodityName = mNameDefault;
        }
        return commodityName;
    }
    
    @Override
    public String getIdText(int position) {
        // Returns null for an invalid position; header rows return whatever commodityID they
        // carry.
        return null != mMyCommodityList && position < mMyCommodityList.size() && position >= 0 ? mMyCommodityList.get(position).commodityID : null;
    }
    
    @Override
    public void setColumnText(TextView tvColumn, int position, int column) {
        // Every early return below leaves the "--" placeholder in the cell.
        tvColumn.setText("--"); // 默认显示 --
        if (null == mMyCommodityList || position >= mMyCommodityList.size()
                || position < 0) {
            return;
        }
        // Assumes column is less than mColumnTagArray.length.
        int columnTag = mColumnTagArray[column];
        MyCommodityQuote data = mMyCommodityList.get(position);
        String marketId = data.marketID;
        String commodityId = data.commodityID;
        CommodityInfo commodityInfo = new CommodityInfo(
                marketId, commodityId);
        CommodityProperty commodityProperty = mCommodityMap.get(commodityInfo);
        // Without a property entry no column is filled, so a commodity missing from the table
        // shows only "--" cells.
        if (commodityProperty == null) {
            return;
        }
        int iPrecision = 0;// 保留小数位数
        // The property's precision applies only when it carries a name; otherwise price columns
        // show 0 decimals.
        if (commodityProperty.commodityName != null)
            iPrecision = commodityProperty.getPrecision();
        String strSuffix = "";// 涨跌幅、委比会添加后缀%
        // Yesterday's balance price is the base for change, change rate and amplitude, and for
        // colouring the price columns.
        float close = data.yesterBalancePrice;
        double num = 0;
        StringBuffer buffer = new StringBuffer();
        // 根据列tag给num/sign/strSuffix赋值
        switch (columnTag) {
            case TitleTagVO.TOTAL_MONEY:// 成交金额
                num = data.totalMoney;
                break;
            case TitleTagVO.TOTAL_AMOUNT:// 成交数量
                iPrecision = 0;
                num = data.totalAmount;
                break;
            case TitleTagVO.REVERSE_COUNT:// 结存量
                num = data.reserveCount;
                break;
            case TitleTagVO.CUR_PRICE:// 最新价
                num = data.curPrice;
                break;
            case TitleTagVO.CUR_AMOUNT:// 现量
                iPrecision = 0;
                num = data.curAmount;
                break;
            case TitleTagVO.BUY_PRICE:// 买入价
                num = data.buyPrice;
                break;
            case TitleTagVO.SELL_PRICE:// 卖出价
                num = data.sellPrice;
                break;
            case TitleTagVO.BUY_AMOUNT:// 买入量
                iPrecision = 0;
                num = data.buyAmount;
                break;
            case TitleTagVO.SELL_AMOUNT:// 卖出量
                iPrecision = 0;
                num = data.sellAmount;
                break;
            case TitleTagVO.BALANCE:// 本结
                num = data.balancePrice;
                break;
            case TitleTagVO.OPEN_PRICE:// 今开
                num = data.openPrice;
                break;
            case TitleTagVO.HIGH_PRICE:// 今高
                num = data.highPrice;
                break;
            case TitleTagVO.LOW_PRICE:// 今低
                num = data.lowPrice;
                break;
            case TitleTagVO.YESTERDAY_BALANCE:// 昨结
                num = data.yesterBalancePrice;
                break;
            case TitleTagVO.UP_VALUE:// 涨跌额
                // Example: close 20 and current 19.5 give -0.5, with no "+" added; a missing close
                // or price gives 0, which prints "--" unless the price is positive.
                if (close == 0 || data.curPrice == 0) {
                    num = 0;
                } else
                    num = data.curPrice - close;
                
                if (num > 0) {
                    buffer.append("+");
                }
                break;
            case TitleTagVO.UP_RATE:// 涨跌幅
                iPrecision = 2;
                // Example: close 20 and current 21 give (1 / 20) * 100 = 5, shown with "%".
                if (close > 0 && data.curPrice > 0) {
                    num = ((data.curPrice - close) / close) * 100;
                } else {
                    num = 0;
                }
                break;
            case TitleTagVO.TURNOVER_RATE:// 活跃度
                if (data.reserveCount > 0) {
                    // The cast to double keeps the fraction; example: totalAmount 300 and
                    // reserveCount 1200 give 25 with suffix "%".
                    num = (double) data.totalAmount / data.reserveCount * 100.0;
                    strSuffix = "%";
                    iPrecision = 2;
                }
                break;
            case TitleTagVO.AMPLITUDE_RATE:// 振幅
                iPrecision = 2;
                if (close != 0 && data.curPrice != 0) {
                    float high = data.highPrice;
                    float low = data.lowPrice;
                    // Example: high 22, low 19, close 20 give 3 / 20 * 100 = 15.
                    float amplitude = (high - low) / close * 100;
                    num = amplitude;
                } else {
                    num = 0;
                }
                break;
            case TitleTagVO.AMOUNT_RATE:// 强度
                num = data.amountRate;
                iPrecision = 2;
                break;
            case TitleTagVO.CONSIGN_RATE:// 委比
                num = data.consignRate;
                strSuffix = "%";
                iPrecision = 2;
                break;
            case TitleTagVO.CIRCULATE_QUANTITY:// 流通值
                iPrecision = 2;
                // moreStr needs at least two comma-separated fields; its first field is read here,
                // and its second field is read for CIRCULATE_VALUE.
                if (!TextUtils.isEmpty(data.moreStr)) {
                    String[] strArr = data.moreStr.split(",");
                    if (strArr.length >= 2)
                        num = StrConvertTool.strToDouble(strArr[0], 0.0);
                }
                break;
            case TitleTagVO.CIRCULATE_VALUE:// 总值
                iPrecision = 2;
                if (!TextUtils.isEmpty(data.moreStr)) {
                    String[] strArr = data.moreStr.split(",");
                    if (strArr.length >= 2)
                        num = StrConvertTool.strToDouble(strArr[1], 0.0);
                }
                break;
            
            // Tags not listed leave num at 0, so those cells print "--".
            default:
                break;
        }// 结束column判断赋值
        // A zero rate with a current price still prints with "%"; "--" appears only for -100 or
        // when no current price exists.
        if (columnTag == TitleTagVO.UP_RATE || columnTag == TitleTagVO.AMPLITUDE_RATE) {
            if (num == -100 || (num == 0 && data.curPrice == 0)) {
                buffer.append("--");
            } else {
                buffer.append(CommonUtils.FloatToString(num, iPrecision));
                buffer.append("%");
            }
        } else if (num == 0) {
            // Zero shows "--" by default; the exceptions are an unchanged price ("0") and consign
            // rate or active turnover ("0.00", which gets its "%" suffix below).
            if (columnTag == TitleTagVO.UP_VALUE && data.curPrice > 0) {
                buffer.append("0");
            } else if (columnTag == TitleTagVO.CONSIGN_RATE)
                buffer.append("0.00");
            else if (columnTag == TitleTagVO.TURNOVER_RATE && data.amountRate > 0
                    && data.reserveCount > 0)
                buffer.append("0.00");
            else {
                // The suffix is dropped so the placeholder stays plain "--".
                strSuffix = "";
                buffer.append("--");
            }
        } else {
            if (columnTag == TitleTagVO.TOTAL_MONEY || columnTag == TitleTagVO.TOTAL_AMOUNT
                    || columnTag == TitleTagVO.REVERSE_COUNT) {
                // 商品200001不显示量、额类数据
                if ("200001".equals(commodityProperty.commodityID)) {
                    buffer.append("--");
                } else {
                    buffer.append(StrConvertTool.formatBigNumber(num));
                }
            } else if (columnTag == TitleTagVO.CIRCULATE_QUANTITY
                    || columnTag == TitleTagVO.CIRCULATE_VALUE) {
                buffer.append(StrConvertTool.formatBigNumber(num));
            } else
                buffer.append(CommonUtils.FloatToString(num, iPrecision));
        }
        
        buffer.append(strSuffix);
        tvColumn.setText(buffer.toString());
        // The colour depends on num, so even placeholder cells are coloured.
        setColor(tvColumn, num, close, columnTag);// 设置字体颜色
        // Applied last, so for commodity "200001" these columns show "--" with the colour already
        // chosen.
        if ("200001".equals(commodityProperty.commodityID)
                && (columnTag == TitleTagVO.TOTAL_MONEY || columnTag == TitleTagVO.TOTAL_AMOUNT
                || columnTag == TitleTagVO.REVERSE_COUNT || columnTag == TitleTagVO.CUR_AMOUNT
                || columnTag == TitleTagVO.AMOUNT_RATE || columnTag == TitleTagVO.TURNOVER_RATE)) {
            tvColumn.setText("--");
        }
    }
    
    /**
     * Change columns are coloured by their sign; price columns, in default, are coloured by
     * comparison with yesterday's balance. A zero price counts as equal.
     */
    protected void setColor(TextView tvColumn, double num, float close,
                            int columnTag) {
        switch (columnTag) {
            case TitleTagVO.UP_VALUE:// 涨跌额
            case TitleTagVO.UP_RATE:// 涨跌幅
                if (num > 0) {
                    tvColumn.setTextColor(mRhColor.clIncrease);
                } else if (num == 0) {
                    tvColumn.setTextColor(mRhColor.clEqual);
                } else {
                    tvColumn.setTextColor(mRhColor.clDecrease);
                }
                break;
            case TitleTagVO.REVERSE_COUNT:// 结存量
                tvColumn.setTextColor(mRhColor.clReserve_list);
                break;
            case TitleTagVO.YESTERDAY_BALANCE:// 昨结
                tvColumn.setTextColor(mRhColor.clEqual);
                break;
            case TitleTagVO.SELL_AMOUNT:// 卖出量
            case TitleTagVO.BUY_AMOUNT:// 买入量
            case TitleTagVO.CUR_AMOUNT:// 现量
            case TitleTagVO.TOTAL_AMOUNT:// 成交数量
            case TitleTagVO.AMOUNT_RATE://强度
                tvColumn.setTextColor(mRhColor.clVolume_list);
                break;
            case TitleTagVO.TOTAL_MONEY:// 成交金额
            case TitleTagVO.CONSIGN_RATE:// 委比
            case TitleTagVO.TURNOVER_RATE:// 活跃度
            case TitleTagVO.CIRCULATE_QUANTITY:
            case TitleTagVO.CIRCULATE_VALUE:
            case TitleTagVO.AMPLITUDE_RATE:
                tvColumn.setTextColor(mRhColor.clNumber);
                break;
            default:
                // Example: close 20 and price 19.8 get the decrease colour, while 20 or 0 gets the
                // equal colour.
                if (num > close) {
                    tvColumn.setTextColor(mRhColor.clIncrease);
                } else if (num == close || num == 0) {
                    tvColumn.setTextColor(mRhColor.clEqual);
                } else {
                    tvColumn.setTextColor(mRhColor.clDecrease);
                }
                break;
        }
    }
    
    @Override
    public int getNameColor() {
        return mRhColor.clProductName;
    }
    
    @Override
    public int getIdColor() {
        return mRhColor.clCode;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Header rows are built here; quote rows use the base table layout.
        int itemViewType = getItemViewType(position);
        if (itemViewType == TYPE_MARKET) {//市场
            return getGroupView(position, convertView, parent);
        } else {
            return getChildView(position, convertView, parent);
        }
        
    }
    
    public View getGroupView(int position, View convertView, ViewGroup parent) {
        // The cast relies on the list recycling views only among rows of the same view type, which
        // is why getViewTypeCount returns 2.
        MarketView marketView = (MarketView) convertView;
        if (convertView == null) {
            marketView = new MarketView(mContext);
        }
        String marketName = getMarketName(position);
        if (TextUtils.isEmpty(marketName)) {
            marketName = "--";
        }
        marketView.setText(marketName);
        // Background and text colours are set on every call, so a reused header picks up a changed
        // colour scheme.
        marketView.setBackgroundColor(mRhColor.clMarketBackground);
        marketView.setTextColor(mRhColor.clMarketName);
        return marketView;
    }
    
    public View getChildView(int position, View convertView, ViewGroup parent) {
        // The base adapter builds the row and calls back into getNameText, getIdText and
        // setColumnText.
        return super.getView(position, convertView, parent);
    }
    
    @Override
    public int getViewTypeCount() {
        // Matches the two types TYPE_MARKET and TYPE_COMMODITY.
        return 2;
    }
    
    @Override
    public int getItemViewType(int position) {
        // Out-of-range positions are treated as quote rows, so they go through the base view path.
        if (null == mMyCommodityList || position >= mMyCommodityList.size() || position < 0)
            return TYPE_COMMODITY;
        MyCommodityQuote myCommodityQuote = mMyCommodityList.get(position);
        if (myCommodityQuote != null && myCommodityQuote.isMarketLine) {
            return TYPE_MARKET;
        } else {
            return TYPE_COMMODITY;
        }
    }
    
    /**
     * 设置自选商品列表
     */
    public void setMyCommodityList(List<MyCommodityQuote> mMyCommodityList) {
        // Does not notify; the caller refreshes after replacing the list.
        this.mMyCommodityList = mMyCommodityList;
    }
    
    /**
     * 设置显示的列
     */
    public void setColumnTagArrays(int[] mColumnTagArray) {
        this.mColumnTagArray = mColumnTagArray;
    }
    
    public void setCommodityTable(
            Hashtable<CommodityInfo, CommodityProperty> mCommodityTable) {
        // Replacing the table redraws, since names, precision and whether any cell is filled
        // depend on it.
        this.mCommodityMap = mCommodityTable;
        notifyDataSetChanged();
    }
    
    public void setRhColor(RHColor clRhColor) {
        mRhColor = clRhColor;
    }
    
}
