/*
 * Holds the reply to a commodity query. It has a result header with a return code, a message and a
 * total record count, plus a list of per-commodity records. Callers read getResult first and, when
 * the code allows continuing, walk getResultList().getCommodityList(). The three nested types are
 * inner, non-static classes, so each instance exists only together with an enclosing
 * CommodityQueryRepVO. Every field is stored as a String, and each getter parses it through
 * StrConvertTool on every call, with nothing cached.
 */
package gnnt.MEBS.Issue.zhyh.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

public class CommodityQueryRepVO extends RepVO {

    /**
     * Nothing in this class assigns RESULT or RESULTLIST, so their values come from whatever fills
     * the object outside this code. The getters below return them as they stand.
     */
    private CommodityQueryRepResult RESULT; // 必选 返回信息
    private CommodityQueryResultList RESULTLIST; // 必选 返回列表

    public CommodityQueryRepResult getResult() {
        return RESULT;
    }

    public CommodityQueryResultList getResultList() {
        return RESULTLIST;
    }

    public class CommodityQueryRepResult {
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
         * The total is returned as an int here, while the firm holding and custody company replies
         * return the same TTLREC as a long.
         */
        public int getTotalRecords() {
            return StrConvertTool.strToInt(TTLREC);
        }
    }

    public class CommodityQueryResultList {
        private ArrayList<M_CommodityInfo> REC; // 必选 M_Commodity 信息

        /**
         * Returns the list object itself, so any change a caller makes to it is seen by every
         * later caller of this getter.
         */
        public ArrayList<M_CommodityInfo> getCommodityList() {
            return REC;
        }
    }

    public class M_CommodityInfo {
        private String BURF; // 单边撤单手续费
        private String BRF; // 单边开/平仓手续费
        private String SCE; // 卖开仓保证金
        private String CO_I; // 商品代码
        private String CO_N; // 商品名称
        private String L_SET; // 最后交收期
        private String STA; // 商品状态
        private String CT_S; // 合约单位
        private String SPREAD; // 升贴水
        private String SP_U; // 限升
        private String SP_D; // 限贴
        private String PR_C; // 上次结算价
        private String FE_A; // 交易手续费计算方式:　0:按百分比收取　1：按　元/手收取
        private String TE_T; // 经纪公司手续费
        private String SFE_A; // 交收手续费计算方式:0:成交额百分比,1:每手 元
        private String QTY; // 持仓量
        private String O_QTY; // 夜市持仓量
        private String IFR; // 发行服务费

        public double getBillUnRegisterFees() {
            return StrConvertTool.strToDouble(BURF);
        }

        public double getBillRegisterFees() {
            return StrConvertTool.strToDouble(BRF);
        }

        public double getSellChangeBail() {
            return StrConvertTool.strToDouble(SCE);
        }

        public String getCommodityID() {
            return CO_I;
        }

        public String getCommodityName() {
            return CO_N;
        }

        public String getDeliveryDate() {
            return L_SET;
        }

        public short getStatus() {
            return StrConvertTool.strToShort(STA);
        }

        public double getCtrtSize() {
            return StrConvertTool.strToDouble(CT_S);
        }

        public double getSpread() {
            return StrConvertTool.strToDouble(SPREAD);
        }

        public double getSpreadUp() {
            return StrConvertTool.strToDouble(SP_U);
        }

        public double getSpreadDown() {
            return StrConvertTool.strToDouble(SP_D);
        }

        public double getPrevClear() {
            return StrConvertTool.strToDouble(PR_C);
        }

        /**
         * Parses FE_A, the fee method flag, to a short. By the field note, 0 means a percentage
         * and 1 means a per-lot amount in yuan.
         */
        public short getCommType() {
            return StrConvertTool.strToShort(FE_A);
        }

        /**
         * getBOpenComm reads TE_T, the brokerage fee, and not BRF. The per-side open/close fee
         * comes from getBillRegisterFees instead.
         */
        public double getBOpenComm() {
            return StrConvertTool.strToDouble(TE_T);
        }

        public short getDeliveryCommType() {
            return StrConvertTool.strToShort(SFE_A);
        }

        public long getQuantity() {
            return StrConvertTool.strToLong(QTY);
        }

        public long getOQuantity() {
            return StrConvertTool.strToLong(O_QTY);
        }

        public double getIssueServiceFees() {
            return StrConvertTool.strToDouble(IFR);
        }

    }
}
