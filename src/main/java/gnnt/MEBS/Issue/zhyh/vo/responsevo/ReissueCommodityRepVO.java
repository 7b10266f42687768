/*
 * Models the reply to a reissued-commodity query as a header (return code, message, total record
 * count) plus a list of per-commodity records. Every record field is kept as received text. The
 * getters convert quantities, prices, money and bail amounts to double and the type to short, and
 * they leave the three dates as strings. Callers check getResult().getRetcode() and then iterate
 * getResultList().getReissueCommodityInfoList(); both parts are null if never filled.
 */
package gnnt.MEBS.Issue.zhyh.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

public class ReissueCommodityRepVO extends RepVO
{
    private ReissueCommodityRepResult RESULT;
    private ReissueCommodityResultList RESULTLIST;

    public ReissueCommodityRepResult getResult()
    {
        return this.RESULT;
    }

    public ReissueCommodityResultList getResultList()
    {
        return this.RESULTLIST;
    }

    /**
     * Non-static inner class, so each instance is tied to an enclosing reply.
     * WaitReissueCommodityRepVO declares a separate type with the same simple name.
     */
    public class ReissueCommodityInfo
    {
        private String CO_I;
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

        public ReissueCommodityInfo()
        {
        }

        public String getCommodityID()
        {
            return this.CO_I;
        }

        /**
         * Reads RE_A, not RE_Q. The separate getReissueQTY reads RE_Q, so the two quantity getters
         * report different fields.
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
         * Each advance getter reads a P_RE_ field paired with the RE_ field of the matching plain
         * getter, e.g. P_RE_M here against RE_M in getReissueMoney.
         */
        public double getAdvanceReissueQuantity()
        {
            return StrConvertTool.strToDouble(this.P_RE_Q);
        }

        public double getReissueQTY() {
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
         * The three date getters return their text as received; no parsing or format check happens
         * here.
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
         * RE_T is converted to short; the meaning of each value is not decided in this class.
         */
        public short getReissueType()
        {
            return StrConvertTool.strToShort(this.RE_T);
        }
    }

    public class ReissueCommodityResultList
    {
        private ArrayList<ReissueCommodityRepVO.ReissueCommodityInfo> REC;

        public ReissueCommodityResultList()
        {
        }

        /**
         * Returns the held list itself, so a caller that sorts or edits it changes the reply.
         */
        public ArrayList<ReissueCommodityRepVO.ReissueCommodityInfo> getReissueCommodityInfoList()
        {
            return this.REC;
        }
    }

    public class ReissueCommodityRepResult
    {
        private String MESSAGE;
        private String RETCODE;
        private String TTLREC;

        public ReissueCommodityRepResult()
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
         * TTLREC is converted to int. Nothing compares this count with the size of the REC list.
         */
        public int getTotalRecord()
        {
            return StrConvertTool.strToInt(this.TTLREC);
        }
    }
}
