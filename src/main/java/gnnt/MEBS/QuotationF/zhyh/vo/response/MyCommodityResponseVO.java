/*
 * Decodes the server's reply that lists the user's chosen commodities. setValue reads a record
 * count and then that many fixed-layout quote records, appending each to myCommodityList as a
 * MyCommodityQuote. Fields are read one by one in wire order, so this reader and the sender must
 * agree on every field's type and position. getProtocolName reports ProtocolName.MY_COMMODITY, the
 * byte under which ResponseVO.getResponseVO builds this class. Each quote also carries fields for
 * the view, plus two accessors that pull figures out of the trailing comma-separated text field.
 */
package gnnt.MEBS.QuotationF.zhyh.vo.response;

import android.graphics.Rect;

import gnnt.MEBS.QuotationF.zhyh.ProtocolName;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName:MyCommodityResponseVO
 * @Description: 自选商品应答
 */
public class MyCommodityResponseVO extends ResponseVO {
    /**
     * Filled only by setValue, which appends without clearing, so a second setValue call on the
     * same object would add a second batch after the first.
     */
    public List<MyCommodityQuote> myCommodityList = new ArrayList<>();

    public MyCommodityResponseVO() {
    }

    @Override
    public void setValue(DataInputStream reader) throws IOException {
        // The record count comes before the records; zero or a negative value skips the loop and
        // leaves the list empty.
        int count = reader.readInt();
        for (int i = 0; i < count; i++) {
            // Each record must be read in exactly this order and width: 4-byte floats and ints,
            // 8-byte long and double, and length-prefixed UTF strings. One misplaced read shifts
            // every later field and every later record.
            MyCommodityQuote myCommodity = new MyCommodityQuote();
            myCommodity.marketID = reader.readUTF(); //市场ID
            myCommodity.commodityID = reader.readUTF(); //商品ID
            myCommodity.yesterBalancePrice = reader.readFloat(); //昨结算
            myCommodity.closePrice = reader.readFloat(); //今收盘
            myCommodity.openPrice = reader.readFloat(); //今开盘
            myCommodity.highPrice = reader.readFloat(); //最高价
            myCommodity.lowPrice = reader.readFloat(); //最低价
            myCommodity.curPrice = reader.readFloat(); //最新价
            myCommodity.totalAmount = reader.readLong(); //总成交量
            myCommodity.totalMoney = reader.readDouble(); //总成交额
            myCommodity.curAmount = reader.readInt(); //现手
            myCommodity.consignRate = reader.readFloat(); //委差
            myCommodity.amountRate = reader.readFloat(); //持仓比
            myCommodity.balancePrice = reader.readFloat(); //结算价
            myCommodity.reserveCount = reader.readInt(); //持仓
            myCommodity.buyAmount = reader.readInt(); //买量
            myCommodity.sellAmount = reader.readInt(); //卖量
            myCommodity.buyPrice = reader.readFloat(); //买价
            myCommodity.sellPrice = reader.readFloat(); //卖价
            // Last field of each record; getCirculateQuantity and getCirculateValue split it on
            // commas.
            myCommodity.moreStr = reader.readUTF(); //扩展字段

            myCommodityList.add(myCommodity);
        }
    }

    @Override
    public byte getProtocolName() {
        return ProtocolName.MY_COMMODITY;
    }

    @Override
    public String toString() {
        String sep = "\n";
        StringBuffer sb = new StringBuffer();

        sb.append("**" + getClass().getName() + "**" + sep);

        for (int i = 0; i < myCommodityList.size(); i++) {
            sb.append(myCommodityList.get(i).toString());
            sb.append(sep);
        }

        return sb.toString();
    }

    /**
     * Static nested class, so it can be created without an enclosing response object.
     */
    public static class MyCommodityQuote {
        public String marketID = "";
        public String commodityID = "";
        public float yesterBalancePrice;
        public float closePrice;
        public float openPrice;
        public float highPrice;
        public float lowPrice;
        public float curPrice;
        public long totalAmount;
        public double totalMoney;
        public int curAmount;
        public float consignRate;
        public float amountRate;
        public float balancePrice;
        public int reserveCount;
        public int buyAmount;
        public int sellAmount;
        public float buyPrice;
        public float sellPrice;
        public String moreStr = "";
        /**
         * isMarketLine, marketName and curPriceRect are never read from the stream; they keep
         * false, null and null until other code assigns them.
         */
        public boolean isMarketLine;
        public String marketName;
        public Rect curPriceRect; //最新价的边框
        //流通总数
        public double getCirculateQuantity() {
            // Returns 0 unless moreStr splits into at least two parts; then the first part is
            // passed to StrConvertTool.strToDouble with 0 as its second argument. For example,
            // "1500,3.2" gives parts "1500" and "3.2" and "1500" is parsed, while "1500," yields
            // only ["1500"] because String.split drops trailing empty strings, so the result stays
            // 0.
            double result = 0;
            String strs[] = moreStr.split(",");
            if (strs.length >= 2) {
                result = StrConvertTool.strToDouble(strs[0], 0);
            }
            return result;
        }


        //流通总值
        public double getCirculateValue() {
            // Same two-part rule as getCirculateQuantity, but it parses the second part:
            // "1500,3.2" parses "3.2", and an empty moreStr splits into one empty part, so the
            // result is 0.
            double result = 0;
            String strs[] = moreStr.split(",");
            if (strs.length >= 2) {
                result = StrConvertTool.strToDouble(strs[1], 0);
            }
            return result;
        }

        @Override
        public String toString() {
            String sep = "\n";
            StringBuffer sb = new StringBuffer();

            // Lists the wire fields one per line in read order; the view-side fields are not
            // printed.
            sb.append("**" + getClass().getName() + "**" + sep);
            sb.append("marketID:" + this.marketID + sep);
            sb.append("commodityID:" + this.commodityID + sep);
            sb.append("yesterBalancePrice:" + this.yesterBalancePrice + sep); //昨结算
            sb.append("closePrice:" + this.closePrice + sep); //今收盘
            sb.append("openPrice:" + this.openPrice + sep); //今开盘
            sb.append("highPrice:" + this.highPrice + sep); //最高价
            sb.append("lowPrice:" + this.lowPrice + sep); //最低价
            sb.append("curPrice:" + this.curPrice + sep); //最新价
            sb.append("totalAmount:" + this.totalAmount + sep); //总成交量
            sb.append("totalMoney:" + this.totalMoney + sep); // 总成交额
            sb.append("curAmount:" + this.curAmount + sep); //现手
            sb.append("consignRate:" + this.consignRate + sep); //委差
            sb.append("amountRate:" + this.amountRate + sep); //持仓比
            sb.append("balancePrice:" + this.balancePrice + sep); //结算价
            sb.append("reserveCount:" + this.reserveCount + sep); //持仓
            sb.append("buyAmount:" + this.buyAmount + sep); //买量
            sb.append("sellAmount:" + this.sellAmount + sep); //卖量
            sb.append("buyPrice:" + this.buyPrice + sep); //买价
            sb.append("sellPrice:" + this.sellPrice + sep); //卖价
            sb.append("moreStr:" + this.moreStr + sep); //扩展字段

            return sb.toString();
        }

    }
}
