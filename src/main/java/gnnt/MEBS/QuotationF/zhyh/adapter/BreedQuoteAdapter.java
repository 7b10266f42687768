/*
 * Builds the text and colour for each cell of a multi-column quote list, with one row per Sort
 * record. For each cell, the column index is mapped to a TitleTagVO tag. That tag either picks a
 * field from the row or derives a value from the current price and the previous balance price
 * (change, change rate, amplitude, turnover). The value is then formatted with the commodity's
 * precision, its own decimals or big-number formatting, and coloured by the inherited setColor.
 * Names and precision are looked up in mCommodityMap by the market ID and commodity ID pair, so
 * the sort list and that map must describe the same commodities.
 */
package gnnt.MEBS.QuotationF.zhyh.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import gnnt.MEBS.QuotationF.zhyh.RHColor;
import gnnt.MEBS.QuotationF.zhyh.utils.CommonUtils;
import gnnt.MEBS.QuotationF.zhyh.vo.CommodityInfo;
import gnnt.MEBS.QuotationF.zhyh.vo.TitleTagVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.CommodityPropertyResponseVO.CommodityProperty;
import gnnt.MEBS.QuotationF.zhyh.vo.response.SortNewResponseVO.Sort;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.List;

public class BreedQuoteAdapter extends MultiQuoteAdapter {

    public BreedQuoteAdapter(Context context) {
        super(context);
        // The row palette here is always built from style 0.
        mRhColor = new RHColor(0);
    }

    @Override
    public int getCount() {
        // The row count follows mSortList alone and is zero while no list has been set.
        return mSortList == null ? 0 : mSortList.size();
    }

    @Override
    public void setColumnText(TextView tvColumn, int position, int column) {
        // The cell is reset to "--" in the normal colour before any check, so an empty list or a
        // null row still leaves a placeholder instead of text from a recycled view.
        tvColumn.setText("--");
        tvColumn.setTextColor(mRhColor.clNormal);
        if (mSortList == null || mSortList.isEmpty()) {
            return;
        }
        Sort data = mSortList.get(position);
        if (data == null) {
            return;
        }
        // The column index is mapped to its tag. The same tag then chooses the value, the
        // zero-value rule and the colour.
        int columnTag = mColumnTagArray[column];
        CommodityProperty commodityProperty = mCommodityMap.get(new CommodityInfo(data.marketID, data.commodityID));
        //默认商品精度为0
        int decimalLength = 0;
        // Precision is taken from the property only when it carries a name. Amount columns force 0
        // decimals and rate columns force 2 decimals further down.
        if (commodityProperty != null && commodityProperty.commodityName != null) {
            decimalLength = commodityProperty.getPrecision();
        }
        //一些表单字段默认为 0.0
        float close = data.yesterBalancePrice;
        double num = 0;
        String unit = "";
        // The buffer is built in the order sign, then number or placeholder, then unit.
        StringBuffer buff = new StringBuffer();
        switch (columnTag) {
            case TitleTagVO.CUR_PRICE: {
                //成交价
                num = data.curPrice;
            }
            break;
            case TitleTagVO.CUR_AMOUNT: {
                //现手
                num = data.curAmount;
                decimalLength = 0;
            }
            break;
            case TitleTagVO.SELL_PRICE: {
                //卖一价
                num = data.sellPrice;
            }
            break;
            case TitleTagVO.SELL_AMOUNT: {
                //卖一量
                num = data.sellAmount;
                decimalLength = 0;
            }
            break;
            case TitleTagVO.BUY_PRICE: {
                //买一价
                num = data.buyPrice;
            }
            break;
            case TitleTagVO.BUY_AMOUNT: {
                //买一量
                num = data.buyAmount;
                decimalLength = 0;
            }
            break;
            case TitleTagVO.TOTAL_AMOUNT: {
                //总量
                num = data.totalAmount;
                decimalLength = 0;
            }
            break;
            case TitleTagVO.UP_VALUE: {
                //涨跌
                if (close == 0 || data.curPrice == 0) {
                    num = 0;
                } else {
                    num = data.curPrice - close;
                }
                if (num > 0) {
                    buff.append("+");
                }
            }
            break;
            case TitleTagVO.UP_RATE: {
                //涨跌幅
                if (close <= 0 || data.curPrice <= 0) {
                    num = 0;
                } else {
                    num = (data.curPrice - close) / close * 100;
                }
                decimalLength = 2;
            }
            break;
            case TitleTagVO.REVERSE_COUNT: {
                num = data.reserveCount;
            }
            break;
            case TitleTagVO.BALANCE: {
                num = data.balancePrice;
            }
            break;
            case TitleTagVO.OPEN_PRICE: {
                //今开
                num = data.openPrice;
            }
            break;
            case TitleTagVO.HIGH_PRICE: {
                //最高
                num = data.highPrice;
            }
            break;
            case TitleTagVO.LOW_PRICE: {
                //最低
                num = data.lowPrice;
            }
            break;
            case TitleTagVO.YESTERDAY_BALANCE: {
                //昨收
                num = data.yesterBalancePrice;
            }
            break;
            case TitleTagVO.TOTAL_MONEY: {
                //成交金额
                num = data.totalMoney;
            }
            break;
            case TitleTagVO.AMOUNT_RATE: {
                num = data.amountRate;
                decimalLength = 2;
            }
            break;
            case TitleTagVO.CONSIGN_RATE: {
                num = data.consignRate;
                unit = "%";
                decimalLength = 2;
            }
            break;
            case TitleTagVO.TURNOVER_RATE: {
                //总量与持仓量之比
                if (data.reserveCount > 0) {
                    num = (data.totalAmount / (double) data.reserveCount) * 100;
                    unit = "%";
                    decimalLength = 2;
                }
            }
            break;
            case TitleTagVO.CIRCULATE_QUANTITY: {
                // moreStr must split on commas into at least two fields. For "1200,3400" this
                // column reads 1200 and CIRCULATE_VALUE reads 3400. With fewer fields, or text
                // that does not parse, the value stays 0 and is shown as "--".
                if (!TextUtils.isEmpty(data.moreStr)) {
                    String[] arrays = data.moreStr.split(",");
                    if (arrays.length >= 2) {
                        String first = arrays[0];
                        num = StrConvertTool.strToDouble(first, 0.0);
                    }
                }
                decimalLength = 2;
            }
            break;
            case TitleTagVO.CIRCULATE_VALUE: {
                if (!TextUtils.isEmpty(data.moreStr)) {
                    String[] arr = data.moreStr.split(",");
                    if (arr.length >= 2) {
                        String second = arr[1];
                        num = StrConvertTool.strToDouble(second, 0.0);
                    }
                }
                decimalLength = 2;
            }
            break;
            case TitleTagVO.AMPLITUDE_RATE: {
                // For example, high 110, low 95 and close 100 give (110 - 95) / 100 * 100 = 15,
                // shown as "15.00%". Both the close and the current price must be non-zero.
                if (close == 0 || data.curPrice == 0) {
                    num = 0;
                } else {
                    //振幅((最高 - 最低) / 昨收 x 100%)
                    num = (data.highPrice - data.lowPrice) / close * 100;
                }
                decimalLength = 2;
            }
            break;
            default:
                break;
        }
        //设置文本内容
        if (columnTag == TitleTagVO.UP_RATE || columnTag == TitleTagVO.AMPLITUDE_RATE) {
            if (num == -100 || (num == 0 && data.curPrice == 0)) {
                buff.append("--");
            } else {
                buff.append(CommonUtils.FloatToString(num, decimalLength));
                buff.append("%");
            }
        } else {

            // A zero value falls through to "--" with the unit cleared, except in three cases. A
            // zero change with a live price prints "0". The consignment ratio prints "0.00%".
            // Turnover prints "0.00", without the unit, when the volume ratio and open interest
            // are positive.
            if (num == 0) {
                if (columnTag == TitleTagVO.UP_VALUE && data.curPrice > 0) {
                    buff.append("0");
                } else if (columnTag == TitleTagVO.CONSIGN_RATE) {
                    buff.append("0.00");
                } else if (columnTag == TitleTagVO.TURNOVER_RATE && data.amountRate > 0 && data.reserveCount > 0) {
                    buff.append("0.00");
                } else {
                    unit = "";
                    buff.append("--");
                }
            } else {
                // Money, total volume and open interest use big-number formatting. For one fixed
                // commodity ID these three columns show "--" instead.
                if (columnTag == TitleTagVO.TOTAL_MONEY || columnTag == TitleTagVO.TOTAL_AMOUNT || columnTag == TitleTagVO.REVERSE_COUNT) {
                    if (commodityProperty != null && "200001".equals(commodityProperty.commodityID)) {
                        buff.append("--");
                    } else {
                        buff.append(StrConvertTool.formatBigNumber(num));
                    }
                } else if (columnTag == TitleTagVO.CIRCULATE_QUANTITY || columnTag == TitleTagVO.CIRCULATE_VALUE) {
                    //流通市值/流通股
                    buff.append(StrConvertTool.formatBigNumber(num));
                } else {
                    //更新文本内容
                    buff.append(CommonUtils.FloatToString(num, decimalLength));
                }
            }
        }
        // The unit comes last, so "%" follows the consignment ratio and the turnover body, and it
        // is an empty string for every other column.
        buff.append(unit);
        tvColumn.setText(buff.toString());
        //设置文本颜色
        setColor(tvColumn, num, close, columnTag);
    }

    @Override
    public String getNameText(int position) {
        // Every gap falls back to mNameDefault: no list, a null row, a row missing from the
        // commodity map, or an empty name.
        if (mSortList == null || mSortList.isEmpty()) {
            return mNameDefault;
        }
        Sort data = mSortList.get(position);
        if (data == null) {
            return mNameDefault;
        }
        String commdityId = data.commodityID;
        String marketId = data.marketID;
        CommodityInfo key = new CommodityInfo(marketId, commdityId);
        String name = null;
        if (mCommodityMap.get(key) != null) {
            name = mCommodityMap.get(key).getCommodityName();
        }
        if (TextUtils.isEmpty(name)) {
            return mNameDefault;
        }
        return name;
    }

    @Override
    public String getIdText(int position) {
        // Returns null, not a placeholder, when there is no list or the row is null.
        if (mSortList == null || mSortList.isEmpty()) {
            return null;
        }
        Sort data = mSortList.get(position);
        return data != null ? data.commodityID : null;
    }

    @Override
    public void setSortList(List<Sort> data) {
        // The list is refreshed right after the parent's handling of the new data, so callers need
        // not notify separately.
        super.setSortList(data);
        notifyDataSetChanged();
    }
}
