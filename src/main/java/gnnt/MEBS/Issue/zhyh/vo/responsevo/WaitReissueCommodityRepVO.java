/*
 * Models the reply to a query for commodities waiting to be reissued: a header with return code,
 * message and total record count, plus a list of records. The record class repeats the fields and
 * getters of ReissueCommodityRepVO's class of the same name and adds ID, CO_TYPE and STATUS. The
 * two are still distinct types, so records cannot be passed between the two replies. Numeric
 * fields are held as text and converted to double, short, int or long on each read.
 */
package gnnt.MEBS.Issue.zhyh.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

public class WaitReissueCommodityRepVO extends RepVO
{
    private WaitReissueCommodityRepResult RESULT;
    private WaitReissueCommodityResultList RESULTLIST;

    public WaitReissueCommodityRepResult getResult()
    {
        return this.RESULT;
    }

    public WaitReissueCommodityResultList getResultList()
    {
        return this.RESULTLIST;
    }

    /**
     * Non-static inner class, so each record is tied to an enclosing WaitReissueCommodityRepVO.
     */
    public class ReissueCommodityInfo
    {
        private String CO_I;
        private String CO_TYPE;
        private String ID;
        private String P_RE_FE;
        private String P_RE_M;
        private String P_RE_Q;
        private String RE_A;
        private String RE_DATE;
        private String RE_FE;
        private String RE_IS_DATE;
        private String RE_LI_DATE;
        private String RE_M;
        private String RE_P;
        private String RE_Q;
        private String RE_T;
        private String STATUS;

        public ReissueCommodityInfo()
        {
        }

        public String getCommodityID()
        {
            return this.CO_I;
        }

        /**
         * Reads RE_A, while getReissueQTY reads RE_Q, so these are two different quantities from
         * the reply.
         */
        public double getReissueQuantity()
        {
            return StrConvertTool.strToDouble(this.RE_A);
        }

        public double getReissuePrice()
        {
            return StrConvertTool.strToDouble(this.RE_P);
        }

        /**
         * The advance getters read the P_RE_ fields; each pairs with the RE_ field of the matching
         * plain getter, e.g. P_RE_FE here and RE_FE in getReissueBail.
         */
        public double getAdvanceReissueQuantity()
        {
            return StrConvertTool.strToDouble(this.P_RE_Q);
        }

        public double getReissueQTY()
        {
            return StrConvertTool.strToDouble(this.RE_Q);
        }

        public double getAdvanceReissueMoney()
        {
            return StrConvertTool.strToDouble(this.P_RE_M);
        }

        public double getReissueMoney()
        {
            return StrConvertTool.strToDouble(this.RE_M);
        }

        public double getAdvanceReissueBail()
        {
            return StrConvertTool.strToDouble(this.P_RE_FE);
        }

        public double getReissueBail()
        {
            return StrConvertTool.strToDouble(this.RE_FE);
        }

        /**
         * The three date getters return their text as received, with no parsing.
         */
        public String getRegisterDate()
        {
            return this.RE_DATE;
        }

        public String getReissueDate()
        {
            return this.RE_IS_DATE;
        }

        public String getListedDate()
        {
            return this.RE_LI_DATE;
        }

        /**
         * RE_T is parsed to short; its values are not interpreted here.
         */
        public short getReissueType()
        {
            return StrConvertTool.strToShort(this.RE_T);
        }

        /**
         * ID, CO_TYPE and STATUS are returned as raw text with no conversion, so any test on a
         * status is a string comparison.
         */
        public String getID()
        {
            return this.ID;
        }

        public String getCommodityType()
        {
            return this.CO_TYPE;
        }

        public String getStatus()
        {
            return this.STATUS;
        }
    }

    public class WaitReissueCommodityResultList
    {
        private ArrayList<WaitReissueCommodityRepVO.ReissueCommodityInfo> REC;

        public WaitReissueCommodityResultList()
        {
        }

        /**
         * Returns the held REC list itself, so a caller that edits it changes the reply.
         */
        public ArrayList<WaitReissueCommodityRepVO.ReissueCommodityInfo> getReissueCommodityInfoList()
        {
            return this.REC;
        }
    }

    public class WaitReissueCommodityRepResult
    {
        private String MESSAGE;
        private String RETCODE;
        private String TTLREC;

        public WaitReissueCommodityRepResult()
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

        /**
         * TTLREC is parsed to int on each call. Nothing checks it against the number of records
         * actually in the list.
         */
        public int getTotalRecord()
        {
            return StrConvertTool.strToInt(this.TTLREC);
        }
    }
}
