/*
 * Holds the decoded rush-purchase response: RESULT carries the return code and message, and
 * RESULTLIST holds one record per good with market, code, name, issue price and quantity, start
 * and end times, and listing date. The issue price becomes a Double and the quantity a long in
 * their getters; times and dates pass through as text.
 */
package gnnt.MEBS.FrameWork.zhyh.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

/**
 * 获取抢购信息 response参数对象
 *
 */
public class PurchasingResponseVO extends RepVO {
    private PurchasingResult RESULT;
    private PurchasingResultList RESULTLIST;

    public PurchasingResult getResult() {
        return RESULT;
    }

    public PurchasingResultList getResultList() {
        return RESULTLIST;
    }

    public class PurchasingResultList {
        private ArrayList<PurchasingInfo> REC;

        public ArrayList<PurchasingInfo> getRecords() {
            return REC;
        }
    }

    public class PurchasingInfo {
        /**
         * 市场编号
         */
        private String SCBH;
        /**
         * 商品代码
         */
        private String SPDM;
        /**
         * 商品名称
         */
        private String SPMC;
        /**
         * 发行价
         */
        private String FXJ;
        /**
         * 发行量
         */
        private String FXL;
        /**
         * 开始时间
         */
        private String KSRQ;
        /**
         * 结束时间
         */
        private String JSRQ;
        /**
         * 上市日期
         */
        private String SCRQ;

        /**
         * Returns the market number as raw text.
         */
        public String getMarektID() {
            return SCBH;
        }

        public String getShopCode() {
            return SPDM;
        }

        public String getShopName() {
            return SPMC;
        }

        /**
         * Parsed on each call with strToDouble and boxed into a Double.
         */
        public Double getFXJ() {
            return StrConvertTool.strToDouble(FXJ);
        }

        /**
         * FXL is parsed with strToLong on each call.
         */
        public long getPurchaseCount() {
            return StrConvertTool.strToLong(FXL);
        }

        /**
         * Returned as text; any parsing into a time is left to the caller.
         */
        public String getStartTime() {
            return KSRQ;
        }

        public String getEndTime() {
            return JSRQ;
        }

        public String getSCRQ() {
            return SCRQ;
        }

        /**
         * The only setter in this record.
         */
        public void setSCRQ(String SCRQ) {
            this.SCRQ = SCRQ;
        }

        @Override
        public String toString() {
            // Leaves out SCRQ.
            return "PurchasingInfo [SCBH=" + SCBH + ", SPDM=" + SPDM + ", SPMC=" + SPMC + ", FXJ=" + FXJ + ", FXL=" + FXL
                    + ", KSRQ=" + KSRQ + ", JSRQ=" + JSRQ + "]";
        }

    }

    public class PurchasingResult {
        /**
         * 错误码:0成功，非0失败
         */
        private String RETCODE;
        /**
         * 错误信息描述
         */
        private String MESSAGE;

        public long getRetCode() {
            return StrConvertTool.strToLong(RETCODE);
        }

        public String getRetMessage() {
            return MESSAGE;
        }
    }

}
