/*
 * Models the reply to a trade query. A header carries the return code, message, total record count
 * and a query indicator, and a list holds trade records whose price, quantity, transfer price,
 * transfer profit or loss and commission are converted from text to double when read. Trade
 * records implement Comparable on their trade number, so a list passed to Collections.sort puts
 * the highest trade number first.
 */
package gnnt.MEBS.Issue.zhyh.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

public class TradeQueryRepVO extends RepVO
{
    private TradeQueryRepResult RESULT;
    private TradeInfoResultList RESULTLIST;

    public TradeQueryRepResult getResult()
    {
        return this.RESULT;
    }

    public TradeInfoResultList getResultList() {
        return this.RESULTLIST;
    }

    public class TradeQueryRepResult
    {
        private String MESSAGE;
        private String RETCODE;
        private String REW;
        private String TTLREC;

        public TradeQueryRepResult()
        {
        }

        public long getRetcode()
        {
            return StrConvertTool.strToLong(this.RETCODE);
        }

        public String getRetMessage()
        {
            return this.MESSAGE;
        }

        public int getTotalRecords()
        {
            return StrConvertTool.strToInt(this.TTLREC);
        }

        /**
         * Passes 1 as an extra argument to strToInt, unlike getTotalRecords, which converts TTLREC
         * with the one-argument form.
         */
        public int getQueryFlag()
        {
            return StrConvertTool.strToInt(this.REW, 1);
        }
    }

    public class TradeInfoResultList
    {
        private ArrayList<TradeQueryRepVO.M_TradeInfo> REC;

        public TradeInfoResultList()
        {
        }

        public ArrayList<TradeQueryRepVO.M_TradeInfo> getTradeInfoList()
        {
            return this.REC;
        }
    }

    public class M_TradeInfo
            implements Comparable<M_TradeInfo>
    {
        private String COMM;
        private String CO_I;
        private String LIQPL;
        private String OR_N;
        private String O_PR;
        private String PR;
        private String QTY;
        private String TI;
        private String TR_N;
        private String TY;

        public M_TradeInfo()
        {
        }

        /**
         * TR_N stays text here, but compareTo parses it as a long, so it must hold decimal digits
         * for sorting to work.
         */
        public String getTradeNO()
        {
            return this.TR_N;
        }

        public long getOrderNO()
        {
            return StrConvertTool.strToLong(this.OR_N);
        }

        public String getTradeTime()
        {
            return this.TI;
        }

        /**
         * TY is parsed to short; which value means buy and which means sell is not decided in this
         * class.
         */
        public short getBuySell()
        {
            return StrConvertTool.strToShort(this.TY);
        }

        public String getCommodityID()
        {
            return this.CO_I;
        }

        public double getTradePrice()
        {
            return StrConvertTool.strToDouble(this.PR);
        }

        public double getTradeQuantity()
        {
            return StrConvertTool.strToDouble(this.QTY);
        }

        public double getTransferPrice()
        {
            return StrConvertTool.strToDouble(this.O_PR);
        }

        public double getTransferPL()
        {
            return StrConvertTool.strToDouble(this.LIQPL);
        }

        public double getComm()
        {
            return StrConvertTool.strToDouble(this.COMM);
        }

        /**
         * Orders by trade number, descending. If the other record's number is larger the result is
         * 1, so this record sorts after it; e.g. this 5 against another 9 gives 1, putting 9 ahead
         * of 5. A null argument gives 0. Both numbers must be decimal text within long range,
         * since Long.parseLong throws NumberFormatException on null or other text.
         */
        public int compareTo(TradeQueryRepVO.M_TradeInfo another)
        {
            int value = 0;
            if (another != null) {
                if (Long.parseLong(another.getTradeNO()) > Long.parseLong(getTradeNO())) {
                    value = 1;
                } else if (Long.parseLong(another.getTradeNO()) == Long.parseLong(getTradeNO())) {
                    value = 0;
                } else {
                    value = -1;
                }
            }
            return value;
        }
    }
}
