/*
 * Models the reply that lists the commodities a firm holds. It has a header with return code,
 * message and total count, and a list of per-commodity entries read through
 * getResultList().getRecords(). The nested types are inner classes tied to the outer reply. Only
 * some getters parse their fields; the others return raw strings.
 */
package gnnt.MEBS.Issue.zhyh.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

public class FirmHoldingCommodityQueryRepVO extends RepVO {

    private FirmHoldingCommodityQueryRepResult RESULT; // 必选 返回信息
    private FirmHoldingCommodityQueryRepResultList RESULTLIST; // 必选 M_Commodity 信息

    public FirmHoldingCommodityQueryRepResult getResult() {
        return RESULT;
    }
    public FirmHoldingCommodityQueryRepResultList getResultList() {
        return RESULTLIST;
    }

    public class FirmHoldingCommodityQueryRepResult {
        private String RETCODE; // 必选 返回值(为0可继续)
        private String MESSAGE; // 必选 详细信息说明
        private String TTLREC; // 必选 总记录数
        public long getRetcode() {
            return StrConvertTool.strToLong(RETCODE);
        }
        public String getRetMessage() {
            return MESSAGE;
        }
        /**
         * The total count is parsed to long here, while the commodity query reply parses the same
         * TTLREC to int.
         */
        public long getTotalRecords() {
            return StrConvertTool.strToLong(TTLREC);
        }
    }

    public class FirmHoldingCommodityQueryRepResultList {
        private ArrayList<FirmHoldingCommodityQueryInfo> REC; // 必选 M_Commodity 信息
        public ArrayList<FirmHoldingCommodityQueryInfo> getRecords() {
            return REC;
        }
    }

    public class FirmHoldingCommodityQueryInfo {
        private String CO_I; // 必选 商品代码
        private String QTY; // 必选 该商品持仓量
        private String CO_N; // 必选 商品名称
        private String S_M_Q; // 必选 交收单位
        private String M_S_M_Q; // 必选 最小交收单位
        private String S_E_D; // 必选 允许提前交收日期
        private String IS_P; // 必选 是否支持平仓

        public String getCommodityID() {
            return CO_I;
        }
        public String getCommodityName() {
            return CO_N;
        }
        /**
         * getDeliveryUnit returns S_M_Q unparsed, while the minimum unit from M_S_M_Q is parsed to
         * int, so the two cannot be compared without first converting this one.
         */
        public String getDeliveryUnit() {
            return S_M_Q;
        }
        public int getMinDeliveryUnit() {
            return StrConvertTool.strToInt(M_S_M_Q);
        }
        public String getStartEarlyDate() {
            return S_E_D;
        }
        /**
         * getSupportPost returns the close-position flag IS_P as raw text, and getQuantity
         * likewise returns QTY as a String rather than a number.
         */
        public String getSupportPost() {
            return IS_P;
        }
        public String getQuantity() {
            return QTY;
        }
    }
}
