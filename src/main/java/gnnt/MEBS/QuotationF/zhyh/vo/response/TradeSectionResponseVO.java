/*
 * Decodes one market's schedule of trading sections. setValue reads the market ID and a count,
 * then seven ints per section into TradeSection entries, and getProtocolName reports
 * ProtocolName.TRADE_SECTION for ResponseVO.getResponseVO.
 */
package gnnt.MEBS.QuotationF.zhyh.vo.response;

import gnnt.MEBS.QuotationF.zhyh.ProtocolName;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName:TradeSectionResponseVO
 * @Description: 查询交易分节信息回应
 */
public class TradeSectionResponseVO extends ResponseVO {
    public String marketID;
    public List<TradeSection> tradeSetionList = new ArrayList<TradeSection>();

    public TradeSectionResponseVO() {
    }

    @Override
    public byte getProtocolName() {
        return ProtocolName.TRADE_SECTION;
    }

    @Override
    public void setValue(DataInputStream reader) throws IOException {
        this.marketID = reader.readUTF();
        // Each section is seven 4-byte ints, or 28 bytes, so a count of 3 consumes 84 bytes after
        // this field; zero or a negative count reads no sections.
        int count = reader.readInt();
        for (int i = 0; i < count; i++) {
            TradeSection tradeSection = new TradeSection();
            // Read order is order number, begin date, begin time, end date, end time, trade date,
            // status, and it has to match the sender's layout.
            tradeSection.orderID = reader.readInt();
            tradeSection.beginDate = reader.readInt();
            tradeSection.beginTime = reader.readInt();
            tradeSection.endDate = reader.readInt();
            tradeSection.endTime = reader.readInt();
            tradeSection.tradeDate = reader.readInt();
            tradeSection.status = reader.readInt();
            tradeSetionList.add(tradeSection);
        }
    }

    @Override
    public String toString() {
        String sep = "\n";
        StringBuffer sb = new StringBuffer();
        sb.append("**" + getClass().getName() + "**" + sep);
        sb.append("marketID:" + this.marketID + sep);

        for (int i = 0; i < tradeSetionList.size(); i++) {
            sb.append(tradeSetionList.get(i).toString());
            sb.append(sep);
        }

        return sb.toString();
    }

    /**
     * Inner class, so creating one needs an enclosing TradeSectionResponseVO, which setValue
     * provides.
     */
    public class TradeSection {
        public int orderID;
        public int beginDate; // 开始日期
        public int beginTime; // 开始时间
        public int endDate; // 结束日期
        public int endTime; // 结束时间
        public int tradeDate; // 交易日期
        public int status; //  状态

        @Override
        public String toString() {
            String sep = "\n";
            StringBuffer sb = new StringBuffer();
            sb.append("**" + getClass().getName() + "**" + sep);
            // Each value is printed after a bare colon, in the same order the fields are read.
            sb.append(":" + this.orderID + sep); //序号
            sb.append(":" + this.beginDate + sep); // 开始日期
            sb.append(":" + this.beginTime + sep); // 开始时间
            sb.append(":" + this.endDate + sep); // 结束日期
            sb.append(":" + this.endTime + sep); // 结束时间
            sb.append(":" + this.tradeDate + sep); // 交易日期
            sb.append(":" + this.status + sep); // 状态

            return sb.toString();
        }

    }

}
