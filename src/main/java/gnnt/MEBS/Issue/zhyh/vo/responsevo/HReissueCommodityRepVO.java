/*
 * Holds the reply that lists commodities open to transfer. It has a header with return code,
 * message and an int total, and a list of entries reached through
 * getResultList().getHReissueCommodityInfoList(). Each entry pairs already-transferred figures
 * with pre-transfer figures for quantity, amount and fee. Amounts and quantities are parsed to
 * double, the type to short, and the dates stay strings.
 */
package gnnt.MEBS.Issue.zhyh.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

/**
 * 查询可转让的商品信息返回响应参数类
 *
 */
public class HReissueCommodityRepVO extends RepVO {

    private HReissueCommodityRepResult RESULT; // 必选 返回信息
    private HReissueCommodityResultList RESULTLIST; // 必选 M_Commodity 信息

    public HReissueCommodityRepResult getResult() {
        return RESULT;
    }

    public HReissueCommodityResultList getResultList() {
        return RESULTLIST;
    }

    public class HReissueCommodityRepResult {
        private String RETCODE; // 必选 返回值(为0可继续)
        private String MESSAGE; // 必选 详细信息说明
        private String TTLREC; // 必选 总记录数

        public long getRetcode() {
            return StrConvertTool.strToLong(RETCODE);
        }

        public String getRetMessage() {
            return MESSAGE;
        }

        public int getTotalRecord() {
            return StrConvertTool.strToInt(TTLREC);
        }

    }

    public class HReissueCommodityResultList {
        private ArrayList<HReissueCommodityInfo> REC; // 必选 M_Commodity 信息

        public ArrayList<HReissueCommodityInfo> getHReissueCommodityInfoList() {
            return REC;
        }

    }

    public class HReissueCommodityInfo {
        private String CO_I; // 必选 商品代码
        private String RE_A; // 必选 可转让量
        private String RE_P; // 必选 转让价格
        private String P_RE_Q; // 必选 预转让担保量
        private String RE_Q; // 必选 已转让量
        private String RE_DATE; // 必选 转让申报期
        private String RE_M; // 必选 已转让金额
        private String P_RE_M; // 必选 预转让金额
        private String RE_FE; // 必选 已转让手续费
        private String P_RE_FE; // 必选 预转让手续费
        private String RE_IS_DATE; // 必选
        private String RE_T; // 必选 转让类别
        private String RE_LI_DATE; // 必选

        public String getCommodityID() {
            return CO_I;
        }

        /**
         * getReissueQuantity reads RE_A, the transferable amount, while getReissueQTY reads RE_Q,
         * the quantity already transferred; the similar names hide this difference.
         */
        public double getReissueQuantity() {
            return StrConvertTool.strToDouble(RE_A);
        }

        public double getReissuePrice() {
            return StrConvertTool.strToDouble(RE_P);
        }
        /**
         * Each Advance getter reads a P_-prefixed field (the pre-transfer guarantee quantity,
         * amount or fee). The matching plain getter reads the same field without the prefix.
         */
        public double getAdvanceReissueQuantity() {
            return StrConvertTool.strToDouble(P_RE_Q);
        }
        public double getReissueQTY() {
            return StrConvertTool.strToDouble(RE_Q);
        }

        public double getAdvanceReissueMoney() {
            return StrConvertTool.strToDouble(P_RE_M);
        }
        public double getReissueMoney() {
            return StrConvertTool.strToDouble(RE_M);
        }
        public double getAdvanceReissueFees() { return StrConvertTool.strToDouble(P_RE_FE); }
        public double getReissueFees() { return StrConvertTool.strToDouble(RE_FE); }
        /**
         * getRegisterDate reads RE_DATE, the transfer filing period. RE_IS_DATE and RE_LI_DATE
         * have no notes and are returned as stored by getReissueDate and getListedDate.
         */
        public String getRegisterDate() {
            return RE_DATE;
        }
        public String getReissueDate() {
            return RE_IS_DATE;
        }
        public String getListedDate() {
            return RE_LI_DATE;
        }
        /**
         * Parses RE_T, the transfer category, to a short.
         */
        public short getReissueType() { return StrConvertTool.strToShort(RE_T); }
    }
}
