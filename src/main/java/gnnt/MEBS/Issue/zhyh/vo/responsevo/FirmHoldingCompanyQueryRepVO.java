/*
 * Holds the reply to a query for the custody companies a holding can be transferred to. It has a
 * header with return code, message and a long total count, and a list of company code and name
 * pairs. Callers check getResult before reading getResultList().getRecords(). All nested types are
 * inner classes bound to the outer reply, and only the header fields are parsed.
 */
package gnnt.MEBS.Issue.zhyh.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

/**
 * 可转托管公司查询返回响应参数类
 * 
 *
 */
public class FirmHoldingCompanyQueryRepVO extends RepVO {

    private FirmHoldingCompanyQueryResult RESULT; // 必选 返回信息
    private FirmHoldingCompanyQueryResultList RESULTLIST; // 必选 返回列表

    public FirmHoldingCompanyQueryResult getResult() {
        return RESULT;
    }

    public FirmHoldingCompanyQueryResultList getResultList() {
        return RESULTLIST;
    }

    public class FirmHoldingCompanyQueryResult {
        private String RETCODE; // 必选 返回值(为0可继续)
        private String MESSAGE; // 必选 详细信息说明
        private String TTLREC; // 必选 总记录数

        public long getRetcode() {
            return StrConvertTool.strToLong(RETCODE);
        }

        public String getRetMessage() {
            return MESSAGE;
        }

        public long getTotalRecords() {
            return StrConvertTool.strToLong(TTLREC);
        }

    }

    public class FirmHoldingCompanyQueryResultList {
        private ArrayList<FirmHoldingCompanyInfo> REC; // 必选 托管公司信息

        public ArrayList<FirmHoldingCompanyInfo> getRecords() {
            return REC;
        }

    }

    public class FirmHoldingCompanyInfo {
        private String C_Y; // 必选 可以转托管的托管公司代码
        private String C_YN; // 必选 可以转托管的托管公司名称

        /**
         * getChangeHoldingTragetID and getChangegHoldingTragetName return C_Y and C_YN exactly as
         * stored, with no parsing or trimming.
         */
        public String getChangeHoldingTragetID() {
            return C_Y;
        }

        public String getChangegHoldingTragetName() {
            return C_YN;
        }
    }
}
