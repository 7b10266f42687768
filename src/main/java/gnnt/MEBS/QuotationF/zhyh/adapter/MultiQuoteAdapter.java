/*
 * Turns quote rows into table cells for a multi-commodity list and supplies each row's name and
 * code. Each cell looks up its Sort record in one of two places: the window list, indexed relative
 * to the first visible row, or the cache, indexed by absolute row. The cell text is then formatted
 * according to the column's TitleTagVO tag, and setColor picks the text color. The commodity
 * property table, keyed by market and commodity ID, supplies the decimal precision and the display
 * name. Callers feed state through setters, and only setCount and setCommodityTable trigger a
 * redraw.
 */
package gnnt.MEBS.QuotationF.zhyh.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import gnnt.MEBS.QuotationF.zhyh.R;
import gnnt.MEBS.QuotationF.zhyh.RHColor;
import gnnt.MEBS.QuotationF.zhyh.utils.CommonUtils;
import gnnt.MEBS.QuotationF.zhyh.vo.CommodityInfo;
import gnnt.MEBS.QuotationF.zhyh.vo.TitleTagVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.CommodityPropertyResponseVO.CommodityProperty;
import gnnt.MEBS.QuotationF.zhyh.vo.response.SortNewResponseVO.Sort;
import gnnt.MEBS.TableListView.TableBaseAdapter;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.Hashtable;
import java.util.List;

public class MultiQuoteAdapter extends TableBaseAdapter {
    /**
     * 总数据所在行数量
     */
    protected int mCount;
    /** 显示的列数组(记录的是代码tag) */
    protected int[] mColumnTagArray;
    /** 商品信息表 */
    protected Hashtable<CommodityInfo, CommodityProperty> mCommodityMap;
    /** 每条数据有价值的信息都记录再sort里 */
    protected List<Sort> mSortList;
    /** 从服务器下载的缓存 */
    protected Sort[] mSortCache;
    /** 商品名称暂时未找到时默认显示 */
    protected final String mNameDefault;
    /** 可视区域的position */
    private int mFirstPosition, mLastPosition;
    /** 颜色配置相关类，由各个页面传入 */
    protected RHColor mRhColor;
    
    public MultiQuoteAdapter(Context context) {
        super(context);
        mNameDefault = context.getResources().getString(
                R.string.Quotation_MultiQuoteAdapter_java_0);
        mFirstPosition = 0;
        mLastPosition = 0;
        // Starts with colour style 0 until a page replaces it through setRhColor.
        mRhColor = new RHColor(0);
    }
    
    @Override
    public int getCount() {
        return mCount;
    }
    
    public void setCount(int count) {
        mCount = count;
        notifyDataSetChanged();
    }
    
    @Override
    public int getColumnCount() {
        return null == mColumnTagArray ? 0 : mColumnTagArray.length;
    }
    
    @Override
    public void setColumnText(TextView tvColumn, int position, int column) {
        // The placeholder text and normal colour are set first, so every early return below leaves
        // "--" in the cell.
        tvColumn.setText("--");
        tvColumn.setTextColor(mRhColor.clNormal);
        if (null == mSortList || mSortList.isEmpty()) {
            return;
        }
        // Example: with mFirstPosition 20, row 23 reads mSortList.get(3), while row 5 gives -15
        // and falls back to mSortCache[5].
        int listPosition = position - mFirstPosition;
        Sort data = null;
        if (listPosition < mSortList.size() && listPosition >= 0) {
            data = mSortList.get(listPosition);
        } else if (null != mSortCache && position < mSortCache.length) {
            // 缓存按绝对位置存放
            data = mSortCache[position];
        }
        
        if (null == data) {
            return;
        }
        
        // Assumes column is less than mColumnTagArray.length.
        int columnTag = mColumnTagArray[column];
        
        // mCommodityMap must already be set through setCommodityTable; a missing entry leaves the
        // precision at 0 and disables the "200001" checks.
        CommodityProperty commodityProperty = mCommodityMap.get(new CommodityInfo(
                data.marketID, data.commodityID));
        
        int iPrecision = 0;// 保留小数位数
        // The property's precision is used only when it carries a name; otherwise price columns
        // show 0 decimals.
        if (commodityProperty != null) {
            if (commodityProperty.commodityName != null) {
                iPrecision = commodityProperty.getPrecision();
            }
        }
        String strSuffix = "";// 涨跌幅、委比会添加后缀'%'
        // Yesterday's balance price is the reference for change, change rate and amplitude, and it
        // is passed to setColor for the price columns.
        float close = data.yesterBalancePrice;
        double num = 0;
        // The buffer can receive a "+" prefix from the UP_VALUE case before the number is
        // appended.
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
            // A missing reference or missing current price gives 0 rather than a large negative
            // change; example: close 10 and current 10.5 give 0.5, shown with a "+".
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
            // Example: close 10 and current 10.5 give (0.5 / 10) * 100 = 5, then "%" is appended
            // below.
            if (close > 0 && data.curPrice > 0) {
                num = ((data.curPrice - close) / close) * 100;
            } else {
                num = 0;
            }
            break;
        case TitleTagVO.TURNOVER_RATE:// 活跃度
            // Example: totalAmount 500 and reserveCount 2000 give 25 with suffix "%"; a
            // reserveCount of 0 leaves num at 0 and no suffix.
            if (data.reserveCount > 0) {
                num = (double) data.totalAmount / data.reserveCount * 100.0;
                strSuffix = "%";
                iPrecision = 2;
            }
            break;
        case TitleTagVO.AMPLITUDE_RATE:// 振幅
            iPrecision = 2;
            // Example: high 11, low 9, close 10 give (11 - 9) / 10 * 100 = 20.
            if (close != 0 && data.curPrice != 0) {
                float high = data.highPrice;
                float low = data.lowPrice;
                // 振幅=（当天最高价-当天最低价）/昨日收盘价*100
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
            // moreStr is a comma list whose first field is read here and whose second field is
            // read for CIRCULATE_VALUE; with fewer than two fields num stays 0 and the cell shows
            // "--".
            if (!TextUtils.isEmpty(data.moreStr)) {
                String[] strArr = data.moreStr.split(",");
                if (strArr.length >= 2) num = StrConvertTool.strToDouble(
                        strArr[0], 0.0);
            }
            break;
        case TitleTagVO.CIRCULATE_VALUE:// 总值
            iPrecision = 2;
            if (!TextUtils.isEmpty(data.moreStr)) {
                String[] strArr = data.moreStr.split(",");
                if (strArr.length >= 2) num = StrConvertTool.strToDouble(
                        strArr[1], 0.0);
            }
            break;
        }// 结束column判断赋值
        // The rate columns skip the zero branch: a 0 rate with a current price prints as a number
        // with "%", and only a missing price or -100 shows "--".
        if (columnTag == TitleTagVO.UP_RATE
                || columnTag == TitleTagVO.AMPLITUDE_RATE) {
            if (num == -100 || (num == 0 && data.curPrice == 0)) {
                buffer.append("--");
            } else {
                buffer.append(CommonUtils.FloatToString(num, iPrecision));
                buffer.append("%");
            }
        } else if (num == 0) {
            if (columnTag == TitleTagVO.UP_VALUE && data.curPrice > 0) {
                buffer.append("0");
            } else if (columnTag == TitleTagVO.CONSIGN_RATE)
                buffer.append("0.00");
            else if (columnTag == TitleTagVO.TURNOVER_RATE && data.amountRate > 0
                    && data.reserveCount > 0)
                buffer.append("0.00");
            else {
                // The suffix is cleared so a placeholder never becomes "--%".
                strSuffix = "";
                buffer.append("--");
            }
        } else {
            // Money, volume and reserve figures go through formatBigNumber instead of fixed
            // decimals.
            if (columnTag == TitleTagVO.TOTAL_MONEY || columnTag == TitleTagVO.TOTAL_AMOUNT
                    || columnTag == TitleTagVO.REVERSE_COUNT) {
                // 商品200001不显示量、额类数据
                if (commodityProperty != null && "200001".equals(commodityProperty.commodityID)) {
                    buffer.append("--");
                } else {
                    buffer.append(StrConvertTool.formatBigNumber(num));
                }
            } else if (columnTag == TitleTagVO.CIRCULATE_QUANTITY
                    || columnTag == TitleTagVO.CIRCULATE_VALUE) {
                buffer.append(
                        StrConvertTool.formatBigNumber(num));
            } else
                buffer.append(CommonUtils.FloatToString(num, iPrecision));
        }
        
        buffer.append(strSuffix);
        tvColumn.setText(buffer.toString());
        // The colour is chosen from num, not from the text, so the "--" cells still get a colour.
        setColor(tvColumn, num, close, columnTag);// 设置字体颜色
        // Runs after formatting and colouring, so for commodity "200001" these columns are
        // overwritten with "--" but keep the colour set above.
        if (commodityProperty != null && "200001".equals(commodityProperty.commodityID)
                && (columnTag == TitleTagVO.TOTAL_MONEY
                || columnTag == TitleTagVO.TOTAL_AMOUNT
                || columnTag == TitleTagVO.REVERSE_COUNT
                || columnTag == TitleTagVO.CUR_AMOUNT
                || columnTag == TitleTagVO.AMOUNT_RATE || columnTag == TitleTagVO.TURNOVER_RATE)) {
            tvColumn.setText("--");
        }
    }
    
    /**
     * Rising and falling columns compare num with 0; the price columns, handled in default,
     * compare num with yesterday's balance. The remaining volume and number columns get fixed
     * colours.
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
                // Example: close 10 with price 10.2 gets the increase colour; a price of 0 (no
                // quote) gets the equal colour instead of the decrease colour.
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
    
    /**
     * Falls back to mNameDefault in four cases: no data, no row at the position, no property
     * entry, or an empty name. It resolves rows the same way setColumnText does.
     */
    @Override
    public String getNameText(int position) {
        String commodityName;
        if (null == mSortList || mSortList.isEmpty()) {
            commodityName = mNameDefault;
        } else {
            int listPosition = position - mFirstPosition;
            Sort data = null;
            if (listPosition < mSortList.size() && listPosition >= 0) {
                data = mSortList.get(listPosition);
            } else if (null != mSortCache && position < mSortCache.length) {
                data = mSortCache[position];
            }
            
            if (null == data) {
                commodityName = mNameDefault;
            } else {
                String commodityId = data.commodityID;
                String marketId = data.marketID;
                CommodityInfo commodityInfo = new CommodityInfo(
                        marketId, commodityId);
                commodityName = null;// 商品名称
                // The property table must be set before names are requested.
                if (mCommodityMap.get(commodityInfo) != null) {
                    commodityName = mCommodityMap.get(commodityInfo)
                            .getCommodityName();
                }
                if (TextUtils.isEmpty(commodityName)) {
                    commodityName = mNameDefault;
                }
            }
        }
        
        return commodityName;
    }
    
    @Override
    public String getIdText(int position) {
        // Returns null when there is no data or no row can be resolved for the position.
        String id = null;
        if (null != mSortList && !mSortList.isEmpty()) {
            int listPosition = position - mFirstPosition;
            Sort data = null;
            if (listPosition < mSortList.size() && listPosition >= 0) {
                data = mSortList.get(listPosition);
            } else if (null != mSortCache && position < mSortCache.length) {
                data = mSortCache[position];
            }
            
            if (null != data) {
                id = data.commodityID;
            }
        }
        
        return id;
    }
    
    public void setColumnTagArrays(int[] columnTagArray) {
        mColumnTagArray = columnTagArray;
    }
    
    /**
     * Replacing the property table redraws, since precision and names depend on it.
     */
    public void setCommodityTable(
            Hashtable<CommodityInfo, CommodityProperty> commodityMap) {
        mCommodityMap = commodityMap;
        notifyDataSetChanged();
    }
    
    /**
     * Does not notify; the caller refreshes, normally together with setVisiblePosition so the
     * indices line up.
     */
    public void setSortList(List<Sort> sortList) {
        mSortList = sortList;
    }
    
    public void setSortCache(Sort[] sortCache) {
        this.mSortCache = sortCache;
    }
    
    /**
     * first must equal the row stored at index 0 of the list passed to setSortList.
     */
    public void setVisiblePosition(int first, int last) {
        mFirstPosition = first;
        mLastPosition = last;
    }
    
    public void setRhColor(RHColor rhColor) {
        mRhColor = rhColor;
    }
}
