/*
 * Holds the reply to a firm funds query in one inner result object reached by getResult. The code,
 * message, firm id and name are returned as stored. The type is parsed to short, the return code
 * to long, and all money and quantity fields to double, on each call. Several getter names differ
 * from their fields' notes, so the comments below map them.
 */
package gnnt.MEBS.Issue.zhyh.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * 交易商资金信息查询返回响应参数类
 *
 */
public class FirmInfoRepVO extends RepVO {

    private FirmInfoRepResult RESULT; // 必选 返回信息

    public FirmInfoRepResult getResult() {
        return RESULT;
    }

    public class FirmInfoRepResult {
        private String RETCODE; // 必选   返回值(为0可继续)
        private String MESSAGE; // 必选 详细信息说明
        private String FI  ; // 必选 提交时的交易商代码
        private String FN  ; // 必选 交易商名称
        private String TP  ; // 必选 交易商类型(参考运营参数“交易商类型”)
        private String IF  ; // 必选 入金总额 入金总额=（净入金+净其他变化金额）+已用资金
        private String OR_F; // 必选 委托冻结金额
        private String OT_F; // 必选 其它冻结金额
        /**
         * By the field notes, used funds are position P&L plus order-frozen plus other-frozen, so
         * MV 30, OR_F 50 and OT_F 20 give UF 100. This class only reads UF and never checks that
         * sum.
         */
        private String UF  ; // 必选 已用资金 已用资金=持仓盈亏+委托冻结+其它冻结
        private String FEE ; // 必选 当前权益 当前权益=入金总额+持仓盈亏-出金额+其它变化+发行服务费+其他手续费
        private String IN_F; // 必选 净入金
        private String OU_F; // 必选 净出金
        private String OC  ; // 必选 其它变化
        private String SG_F; // 必选 发行委托冻结
        private String SAF ; // 必选 其他手续费
        private String BC_R; // 必选 单边开/平仓交易手续费
        private String BC_U; // 必选 单边撤单手续费
        private String BC_C; // 必选 单边转让手续费
        private String BC_D; // 必选 单边配送手续费
        private String IS  ; // 必选 发行服务费
        /**
         * MV and DQ are noted as taken at call time, so they reflect the moment of the query and
         * can differ between two replies.
         */
        private String MV  ; // 必选 持仓盈亏(call接口时获取，表示实时)
        private String DQ  ; // 必选 可提货量(call接口时获取，表示实时)
        private String IC  ; // 必选 发行手续费(佣金)
        private String UC  ; // 必选 解绑手续费
        private String HK_S; // 必选
        private String HK_B; // 必选
        private String JYSQY; // 必选

        public long getRetcode() {
            return StrConvertTool.strToLong(RETCODE);
        }
        public String getRetMessage() {
            return MESSAGE;
        }
        /**
         * getSGFrozen reads SG_F, the issuance order frozen amount, which is separate from the
         * OR_F value returned by getOrderFrozenFund.
         */
        public double getSGFrozen() {
            return StrConvertTool.strToDouble(SG_F);
        }
        public double getOtherFees() { return StrConvertTool.strToDouble(SAF);}
        public double getBillRegisterFees() {
            return StrConvertTool.strToDouble(BC_R);
        }
        public double getBillUnRegisterFees() {
            return StrConvertTool.strToDouble(BC_U);
        }
        public double getBillChangeFees() {
            return StrConvertTool.strToDouble(BC_C);
        }
        public double getBillPeisongFees() {
            return StrConvertTool.strToDouble(BC_D);
        }
        public double getIssueServiceFees() { return StrConvertTool.strToDouble(IS);}
        public double getMV() {
            return StrConvertTool.strToDouble(MV);
        }

        /**
         * getDQuantity parses the deliverable quantity to double, not to long as the quantity
         * getters in the other replies do.
         */
        public double getDQuantity() {
            return StrConvertTool.strToDouble(DQ);
        }

        public double getIssueCharge() {
            return StrConvertTool.strToDouble(IC);
        }

        public double getUnbindCharge() {
            return StrConvertTool.strToDouble(UC);
        }
        /**
         * HK_S, HK_B and JYSQY carry no notes; their getters only parse them to double.
         */
        public double getSellHK() {
            return StrConvertTool.strToDouble(HK_S);
        }
        public double getBuyHK() {
            return StrConvertTool.strToDouble(HK_B);
        }
        public double getJYSQY() {
            return StrConvertTool.strToDouble(JYSQY);
        }
        public String getFirmID() {
            return FI;
        }
        public String getFirmName() {
            return FN;
        }
        public short getTradeCategory() {
            return StrConvertTool.strToShort(TP);
        }
        /**
         * getInitFund reads IF (total deposits), getRealFund reads UF (used funds) and
         * getCurrentFee reads FEE (current equity), so these getter names do not match the field
         * notes.
         */
        public double getInitFund() {
            return StrConvertTool.strToDouble(IF);
        }
        public double getOrderFrozenFund() {
            return StrConvertTool.strToDouble(OR_F);
        }
        public double getOtherFrozenFund() {
            return StrConvertTool.strToDouble(OT_F);
        }
        public double getRealFund() {
            return StrConvertTool.strToDouble(UF);
        }
        public double getCurrentFee() {
            return StrConvertTool.strToDouble(FEE);
        }
        public double getInFund() {
            return StrConvertTool.strToDouble(IN_F);
        }
        public double getOutFund() {
            return StrConvertTool.strToDouble(OU_F);
        }
        public double getOtherChange() {
            return StrConvertTool.strToDouble(OC);
        }
    }
}
