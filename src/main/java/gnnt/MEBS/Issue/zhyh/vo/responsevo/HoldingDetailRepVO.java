/*
 * Holds a holding detail list reply. It has a header with return code, message and an int total,
 * and a list of entries, each with a commodity code, sell holding, buy average price and margin.
 * Callers check getResult, then read getResultList().getHoldingDetailInfoList().
 */
package gnnt.MEBS.Issue.zhyh.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

/**
 * 获取持仓详情列表
 */
public class HoldingDetailRepVO extends RepVO {

    private HoldingDetailRepResult RESULT; // 必选 返回信息
    private HoldingDetailInfoResultList RESULTLIST; // 必选 M_HoldingDetailInfo 信息

    public HoldingDetailRepResult getResult() {
        return RESULT;
    }
    public HoldingDetailInfoResultList getResultList() {
        return RESULTLIST;
    }

    public class HoldingDetailRepResult {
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

    public class HoldingDetailInfoResultList {
        private ArrayList<M_HoldingDetailInfo> REC; // 必选 M_HoldingDetailInfo 信息

        public ArrayList<M_HoldingDetailInfo> getHoldingDetailInfoList() {
            return REC;
        }
    }


    public class M_HoldingDetailInfo {
        private String CO_I; // 必选 商品代码
        private String SE_H; // 必选 卖持量
        private String BU_A; // 必选 买均价
        private String MAR; // 必选 保证金

        public String getCommodityID() {
            return CO_I;
        }

        /**
         * getBail parses MAR, the margin. getHoldingSum parses SE_H, the sell holding, to long,
         * whereas HoldingQueryRepVO reads the same SE_H as an int.
         */
        public double getBail() {
            return StrConvertTool.strToDouble(MAR);
        }

        public long getHoldingSum() {
            return StrConvertTool.strToLong(SE_H);
        }

        /**
         * getPrice returns BU_A, the buy average price, parsed to double.
         */
        public double getPrice() {
            return StrConvertTool.strToDouble(BU_A);
        }

    }
}
