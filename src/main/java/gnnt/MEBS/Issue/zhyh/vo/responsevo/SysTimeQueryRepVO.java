/*
 * Models the reply to a system-time poll. Besides the return code and message, the result carries
 * the current date, time and microsecond text, a trade day, a last ID, a new-trade value and a
 * trade total, plus nested lists of broadcast texts and trade messages. Data is reached one way,
 * from getResult() down to getBroadcastList().getM_Broadcast() or
 * getTradeMessageList().getM_TradeMessage(), and any level may be null. Numeric fields are stored
 * as text and converted on each read.
 */
package gnnt.MEBS.Issue.zhyh.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

public class SysTimeQueryRepVO extends RepVO
{
    private SysTimeRepResult RESULT;

    public SysTimeRepResult getResult()
    {
        return this.RESULT;
    }

    public class M_TradeMessage
    {
        private String CO_I;
        private String OR_N;
        private String TDQTY;

        public M_TradeMessage()
        {
        }

        /**
         * OR_N is parsed to long on each call.
         */
        public long getOrderNO()
        {
            return StrConvertTool.strToLong(this.OR_N);
        }

        public String getCommodityID()
        {
            return this.CO_I;
        }

        /**
         * Unlike the numeric getters, this returns text. TDQTY is converted to double and then
         * passed with 0 to fmtDoublen, so the caller gets a formatted string rather than a number.
         */
        public String getTradeQuatity()
        {
            return StrConvertTool.fmtDoublen(StrConvertTool.strToDouble(this.TDQTY), 0);
        }
    }

    public class TradeMessageList
    {
        private ArrayList<SysTimeQueryRepVO.M_TradeMessage> TDS;

        public TradeMessageList()
        {
        }

        /**
         * Returns the held TDS list itself, not a copy made here.
         */
        public ArrayList<SysTimeQueryRepVO.M_TradeMessage> getM_TradeMessage()
        {
            return this.TDS;
        }
    }

    public class M_Broadcast
    {
        private String BC;

        public M_Broadcast()
        {
        }

        public String getBCContent()
        {
            return this.BC;
        }
    }

    public class BroadcastList
    {
        private ArrayList<SysTimeQueryRepVO.M_Broadcast> BCS;

        public BroadcastList()
        {
        }

        /**
         * Returns the held BCS list itself, so changes by the caller affect this reply.
         */
        public ArrayList<SysTimeQueryRepVO.M_Broadcast> getM_Broadcast()
        {
            return this.BCS;
        }
    }

    public class SysTimeRepResult
    {
        private SysTimeQueryRepVO.BroadcastList BCRS;
        private String CU_D;
        private String CU_T;
        private String DAY;
        private String L_ID;
        private String MESSAGE;
        private String NEW_T;
        private String RETCODE;
        private SysTimeQueryRepVO.TradeMessageList TDRP;
        private String TD_TTL;
        private String TV_U;

        public SysTimeRepResult()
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

        public String getCurrentTime()
        {
            return this.CU_T;
        }

        public String getCurrentDate()
        {
            return this.CU_D;
        }

        /**
         * TV_U is returned as raw text with no numeric conversion.
         */
        public String getMicroSecond()
        {
            return this.TV_U;
        }

        /**
         * L_ID is parsed to long on each call.
         */
        public long getLastID()
        {
            return StrConvertTool.strToLong(this.L_ID);
        }

        public SysTimeQueryRepVO.BroadcastList getBroadcastList()
        {
            return this.BCRS;
        }

        /**
         * NEW_T is parsed to short; what its values mean is left to callers.
         */
        public short getNewTrade()
        {
            return StrConvertTool.strToShort(this.NEW_T);
        }

        /**
         * TD_TTL is parsed to long and is kept apart from the TDS list; nothing here checks one
         * against the other.
         */
        public long getTradeTotal()
        {
            return StrConvertTool.strToLong(this.TD_TTL);
        }

        public SysTimeQueryRepVO.TradeMessageList getTradeMessageList()
        {
            return this.TDRP;
        }

        public String getTradeDay()
        {
            return this.DAY;
        }
    }
}
