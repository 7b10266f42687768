/*
 * Decodes a paged, sorted commodity ranking for one breed within a market. setValue reads a header
 * (market, breed, request flag, sort type and order, page bounds, total count), then a counted
 * list of Sort records, then breed-wide totals and a date and time, in that order. The Sort
 * records resemble those of SortResponseVO, but four volume fields are 8-byte longs here, so the
 * two layouts cannot be swapped. getProtocolName reports ProtocolName.SORT_NEW for
 * ResponseVO.getResponseVO.
 */
package gnnt.MEBS.QuotationF.zhyh.vo.response;

import gnnt.MEBS.QuotationF.zhyh.ProtocolName;

import android.graphics.Rect;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName:SortNewResponseVO
 * @Description:
 */
public class SortNewResponseVO extends ResponseVO {
    public String marketID;           //市场ID
    public int breedID;           //品种ID
    public int breedId;
    /**
     * These three header fields are single bytes on the wire; reading any of them as an int would
     * shift every following field by three bytes.
     */
    public byte requestTypeFlag;      //扩展字段，1代表初始订阅或者分页切换，2代表被动推送
    public byte sortType;             //排序类型
    public byte sequenceType;         //排序顺序：1--从小到大，2--从大到小
    public int startNumber;               //开始位置
    public int endNumber;                //结束位置
    public int totalCount;            //总条数，请求时无效
    /**
     * Appended to by setValue without clearing. Its size comes from a separate count field in the
     * body, not from totalCount.
     */
    public List<Sort> sortList = new ArrayList<>();

    // 品种总成交额(流通额)(4,2)
    public double totalTradeMoney;

    // 品种总成交量（预期开市时为-1）(流通量)(6,0)
    public long totalTradeQuantity;

    // 品种总库存量（即：仓单量）(4,0)
    public long inventoryQuantity;

    /**
     * Stays 0 until setValue reads the last two ints of the body.
     */
    public int date = 0;             //日期
    public int time;                 //时间


    public SortNewResponseVO() {

    }

    @Override
    public byte getProtocolName() {
        return ProtocolName.SORT_NEW;
    }

    @Override
    public void setValue(DataInputStream reader) throws IOException {
        this.marketID = reader.readUTF();
        this.breedID = reader.readInt();
        this.requestTypeFlag = reader.readByte();
        this.sortType = reader.readByte();
        this.sequenceType = reader.readByte();
        this.startNumber = reader.readInt();
        this.endNumber = reader.readInt();
        this.totalCount = reader.readInt();
        // Number of Sort records in this page; zero or a negative value skips the loop, and the
        // totals are still read after it.
        int count = reader.readInt();
        for (int i = 0; i < count; i++) {
            Sort sort = new Sort();
            sort.marketID = reader.readUTF(); //市场ID
            sort.commodityID = reader.readUTF(); //商品ID
            sort.yesterBalancePrice = reader.readFloat(); //昨结算
            sort.closePrice = reader.readFloat(); //今收盘
            sort.openPrice = reader.readFloat(); //今开盘
            sort.highPrice = reader.readFloat(); //最高价
            sort.lowPrice = reader.readFloat(); //最低价
            sort.curPrice = reader.readFloat(); //最新价
            sort.totalAmount = reader.readLong(); //总成交量
            sort.totalMoney = reader.readDouble(); //总成交额
            // curAmount, reserveCount, buyAmount and sellAmount are 8-byte longs in this layout
            // but 4-byte ints in SortResponseVO, so each record here is 16 bytes wider than the
            // same record there.
            sort.curAmount = reader.readLong(); //现手
            sort.consignRate = reader.readFloat(); //委差
            sort.amountRate = reader.readFloat(); //持仓比
            sort.balancePrice = reader.readFloat(); //结算价
            sort.reserveCount = reader.readLong(); //持仓
            sort.buyAmount = reader.readLong(); //买量
            sort.sellAmount = reader.readLong(); //卖量
            sort.buyPrice = reader.readFloat(); //买价
            sort.sellPrice = reader.readFloat(); //卖价
            //流通额(品种总成交额)，流通量(品种总成交量)，库存(品种总库存量，即：仓单量)
            sort.moreStr = reader.readUTF();
            sortList.add(sort);
        }
        // The breed-wide totals follow the whole list, so they are read only after every record
        // has been consumed: one double, two longs, then two ints for date and time.
        this.totalTradeMoney=reader.readDouble();
        this.totalTradeQuantity=reader.readLong();
        this.inventoryQuantity=reader.readLong();
        this.date = reader.readInt(); //日期
        this.time = reader.readInt(); //时间
    }

    @Override
    public String toString() {
        // Prints only the sort settings and page bounds; the records, totals, market, breed and
        // time stamp are left out.
        return "SortNewResponseVO{" +
                "sortType=" + sortType +
                ", sequenceType=" + sequenceType +
                ", startNumber=" + startNumber +
                ", endNumber=" + endNumber +
                ", totalCount=" + totalCount +
                '}';
    }

    /**
     * Inner class holding one ranked commodity. isDraw, hightLightTime and curPriceRect are not on
     * the wire and keep false, 0 and null until other code sets them.
     */
    public class Sort {
        public String marketID;
        public String commodityID;
        public float yesterBalancePrice;
        public float closePrice;
        public float openPrice;
        public float highPrice;
        public float lowPrice;
        public float curPrice;
        public long totalAmount; // 总成交量
        public double totalMoney; // 总成交额
        public long curAmount; // 现手
        public float consignRate; // 委差
        public float amountRate; // 持仓比
        public float balancePrice;
        public long reserveCount;
        public long buyAmount;
        public long sellAmount;
        public float buyPrice;
        public float sellPrice;
        public String moreStr;
        public boolean isDraw; // 是否绘制(自定义)
        public int hightLightTime; // 高亮显示时间(自定义)
        public Rect curPriceRect; //最新价的边框

        @Override
        public String toString() {
            String sep = "\n";
            StringBuffer sb = new StringBuffer();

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
