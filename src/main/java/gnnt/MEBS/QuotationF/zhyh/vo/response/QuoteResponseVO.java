/*
 * Decodes one commodity snapshot into a single Quote, whether it answers a query or is pushed by
 * the server. setValue reads, in stream order, the identifiers, two integers for date and time, a
 * block of prices and volumes, a counted list of buy/sell price levels and a trailing text field.
 * The two integers are kept as they are and are also combined into a Date through
 * CommonUtils.HHmmssToDateTime. getProtocolName reports ProtocolName.QUOTE, which
 * ResponseVO.getResponseVO maps to this class. toString prints the quote and then each price
 * level.
 */
package gnnt.MEBS.QuotationF.zhyh.vo.response;

import gnnt.MEBS.QuotationF.zhyh.ProtocolName;
import gnnt.MEBS.QuotationF.zhyh.utils.CommonUtils;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @ClassName:QuoteResponseVO
 * @Description: 查询商品快照回报和商品快照主推
 */
public class QuoteResponseVO extends ResponseVO {
    /**
     * Null until setValue runs; each setValue call replaces it with a fresh Quote rather than
     * merging into the old one.
     */
    public Quote quote;

    public QuoteResponseVO() {

    }

    @Override
    public byte getProtocolName() {
        return ProtocolName.QUOTE;
    }

    @Override
    public void setValue(DataInputStream reader) throws IOException {
        this.quote = new Quote();
        this.quote.marketID = reader.readUTF();
        this.quote.commodityID = reader.readUTF();
        // The two raw integers are stored unchanged in tradeDate and tradeTime, and the same pair
        // is handed to CommonUtils.HHmmssToDateTime to build time. getTime() is called on that
        // helper's result, so the helper has to return an object for every pair read here.
        int yyyymmdd = reader.readInt();
        int hhmm = reader.readInt();
        this.quote.tradeDate = yyyymmdd;
        this.quote.tradeTime = hhmm;
        this.quote.time = CommonUtils.HHmmssToDateTime(yyyymmdd, hhmm).getTime();
        this.quote.closePrice = reader.readFloat();
        this.quote.openPrice = reader.readFloat();
        this.quote.highPrice = reader.readFloat();
        this.quote.lowPrice = reader.readFloat();
        this.quote.curPrice = reader.readFloat();
        this.quote.totalAmount = reader.readLong();
        this.quote.totalMoney = reader.readDouble();
        this.quote.curAmount = reader.readInt();
        this.quote.consignRate = reader.readFloat();
        this.quote.amountRate = reader.readFloat();
        this.quote.balancePrice = reader.readFloat();
        this.quote.reserveCount = reader.readInt();
        // The field order here differs from MyCommodityResponseVO: yesterday's settlement comes
        // after the open interest and is followed by three int counters. This reader must follow
        // this protocol's own layout, not the layout of the other record types.
        this.quote.yesterBalancePrice = reader.readFloat();
        this.quote.reserveChange = reader.readInt();
        this.quote.inAmount = reader.readInt();
        this.quote.outAmount = reader.readInt();

        // Number of price levels. Each level is 16 bytes (float, int, float, int), so 5 levels
        // consume 80 bytes before moreStr. Zero or a negative count leaves bsList empty.
        int childcount = reader.readInt();
        for (int j = 0; j < childcount; j++) {
            BSPriceAmount bsPriceAmount = new BSPriceAmount();
            bsPriceAmount.buyPrice = reader.readFloat();
            bsPriceAmount.buyAmount = reader.readInt();
            bsPriceAmount.sellPrice = reader.readFloat();
            bsPriceAmount.sellAmount = reader.readInt();

            this.quote.bsList.add(bsPriceAmount);
        }

        // Read only after all price levels, so a level count that does not match the data misreads
        // this field.
        this.quote.moreStr = reader.readUTF();
    }

    @Override
    public String toString() {
        String sep = "\n";
        StringBuffer sb = new StringBuffer();

        sb.append("**" + getClass().getName() + "**" + sep);
        // Reads through quote directly, so setValue has to have run first.
        sb.append("marketID:" + this.quote.marketID + sep);
        sb.append("commodityID:" + this.quote.commodityID + sep);
        sb.append("tradeDate:" + this.quote.tradeDate + sep);
        sb.append("tradeTime:" + this.quote.tradeTime + sep);
        sb.append("time:" + this.quote.time + sep);
        sb.append("closePrice:" + this.quote.closePrice + sep); //今收盘
        sb.append("openPrice:" + this.quote.openPrice + sep); //今开盘
        sb.append("highPrice:" + this.quote.highPrice + sep); //最高价
        sb.append("lowPrice:" + this.quote.lowPrice + sep); //最低价
        sb.append("curPrice:" + this.quote.curPrice + sep); //最新价
        sb.append("totalAmount:" + this.quote.totalAmount + sep); //总成交量
        sb.append("totalMoney:" + this.quote.totalMoney + sep); //总成交额
        sb.append("curAmount:" + this.quote.curAmount + sep); //现手
        sb.append("consignRate:" + this.quote.consignRate + sep); //委差
        sb.append("amountRate:" + this.quote.amountRate + sep); //持仓比
        sb.append("balancePrice:" + this.quote.balancePrice + sep); //结算价
        sb.append("reserveCount:" + this.quote.reserveCount + sep); //持仓量
        sb.append("yesterBalancePrice:" + this.quote.yesterBalancePrice + sep); //昨结算
        sb.append("reserveChange:" + this.quote.reserveChange + sep); //仓差
        sb.append("inAmount:" + this.quote.inAmount + sep); //进仓量
        sb.append("outAmount:" + this.quote.outAmount + sep); //出仓量
        sb.append("moreStr:" + this.quote.moreStr + sep); //扩展字段

        for (int i = 0; i < this.quote.bsList.size(); i++) {
            sb.append(this.quote.bsList.get(i).toString());
            sb.append(sep);
        }

        return sb.toString();
    }

    /**
     * Inner (non-static) class, so code outside this response needs an enclosing QuoteResponseVO
     * instance to create one; setValue has that instance.
     */
    public class Quote {
        public String marketID;
        public String commodityID;
        public int tradeDate;
        public int tradeTime;
        public Date time;
        public float closePrice;
        public float openPrice;
        public float highPrice;
        public float lowPrice;
        public float curPrice;
        public long totalAmount; // 总成交量
        public double totalMoney; // 总成交额
        public int curAmount; // 现手
        public float consignRate; // 委差
        public float amountRate; // 持仓比
        public float balancePrice;
        public int reserveCount;
        public float yesterBalancePrice;
        public int reserveChange;
        public int inAmount;
        public int outAmount;
        public String moreStr;
        /**
         * Price levels are kept in the order received, so the first level read is at index 0.
         */
        public List<BSPriceAmount> bsList = new ArrayList<BSPriceAmount>();
    }

    /**
     * One price level that pairs a buy side with a sell side, read in buy-then-sell order.
     */
    public class BSPriceAmount {
        public float buyPrice;
        public int buyAmount;
        public float sellPrice;
        public int sellAmount;

        @Override
        public String toString() {
            String sep = "\n";
            StringBuffer sb = new StringBuffer();
            sb.append("**" + getClass().getName() + "**" + sep);
            sb.append("buyPrice:" + this.buyPrice + sep); //买价
            sb.append("buyAmount:" + this.buyAmount + sep); //买量
            sb.append("sellPrice:" + this.sellPrice + sep); //卖价
            sb.append("sellAmount:" + this.sellAmount + sep); //卖量
            return sb.toString();
        }
    }
}
