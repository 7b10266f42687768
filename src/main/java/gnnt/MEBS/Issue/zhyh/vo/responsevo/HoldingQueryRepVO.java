/*
 * Holds a holdings query reply. It has a header with return code, message and an int total, and a
 * list of per-commodity entries giving sell and sellable holdings, buy average, margin, reference
 * price and an MV figure. The nested classes are inner classes tied to the outer reply, and each
 * getter parses its string on every call.
 */
package gnnt.MEBS.Issue.zhyh.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

public class HoldingQueryRepVO extends RepVO {

    private HoldingQueryRepResult RESULT; // 必选 返回信息
    private HoldingInfoResultList RESULTLIST; // 必选 M_HoldingInfo 信息

    public HoldingQueryRepResult getResult() {
        return RESULT;
    }

    public HoldingInfoResultList getResultList() {
        return RESULTLIST;
    }


    public class HoldingQueryRepResult {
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

    public class HoldingInfoResultList {
        private ArrayList<M_HoldingInfo> REC; // 必选 M_HoldingInfo 信息

        public ArrayList<M_HoldingInfo> getHoldingInfoList() {
            return REC;
        }
    }

    public class M_HoldingInfo {
        private String CO_I; // 必选 商品代码
        private String SE_H; // 必选 卖持量
        private String S_V_H; // 必选 可售卖持量(有效持量)
        private String BU_A; // 必选 买均价
        private String MV; // 必选 MV=NP_PF-BU_A
        private String MAR; // 必选 保证金
        private String NP_PF; // 必选 参考现价

        public String getCommodityID() {
            return CO_I;
        }

        public int getSellHolding() {
            return StrConvertTool.strToInt(SE_H);
        }

        /**
         * getSellVHolding reads S_V_H, the sellable (effective) holding, which is separate from
         * the total sell holding SE_H.
         */
        public int getSellVHolding() {
            return StrConvertTool.strToInt(S_V_H);
        }

        public double getBuyAverage() {
            return StrConvertTool.strToDouble(BU_A);
        }

        public double getBail() {
            return StrConvertTool.strToDouble(MAR);
        }
        public double getNewPriceLP() {
            return StrConvertTool.strToDouble(NP_PF);
        }
        /**
         * Returns MV as supplied rather than computing it. By the field note MV equals NP_PF minus
         * BU_A, so a reference price of 12.5 and a buy average of 10 give 2.5. Nothing here ties
         * the value to getNewPriceLP and getBuyAverage.
         */
        public double getMV() {
            return StrConvertTool.strToDouble(MV);
        }

    }
}
