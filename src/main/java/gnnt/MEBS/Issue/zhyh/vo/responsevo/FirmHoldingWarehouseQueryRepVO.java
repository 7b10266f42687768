/*
 * Holds the reply to a query for the warehouses a holding can be moved to. It has a header with
 * return code, message and an int total count, and a list of warehouse entries. Callers read
 * getResult, then getResultList().getRecords() for the entries. Inner classes keep a link to the
 * outer reply, and each numeric getter parses its string on every call.
 */
package gnnt.MEBS.Issue.zhyh.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

/**
 * 可转托管仓库查询返回响应参数类
 *
 */
public class FirmHoldingWarehouseQueryRepVO extends RepVO {

    private FirmHoldingWarehouseQueryResult RESULT; //必选 返回信息
    private FirmHoldingWarehouseQueryResultList RESULTLIST; //必选 仓库信息

    public FirmHoldingWarehouseQueryResult getResult() {
        return RESULT;
    }

    public FirmHoldingWarehouseQueryResultList getResultList() {
        return RESULTLIST;
    }

    /**
     * These header fields carry no notes, unlike those of the other replies, but they are read the
     * same way: RETCODE to long and TTLREC to int.
     */
    public class FirmHoldingWarehouseQueryResult {
        private String MESSAGE;
        private String RETCODE;
        private String TTLREC;

        public long getRetcode() {
            return StrConvertTool.strToLong(RETCODE);
        }

        public String getRetMessage() {
            return MESSAGE;
        }

        public int getTotalRecords() {
            return StrConvertTool.strToInt(TTLREC);
        }

    }

    public class FirmHoldingWarehouseQueryResultList {
        private ArrayList<FirmHoldingWarehouseQueryInfo> REC;

        public ArrayList<FirmHoldingWarehouseQueryInfo> getRecords() {
            return REC;
        }
    }

    public class FirmHoldingWarehouseQueryInfo {

        private String WA_I; // 必选 可以转托管的仓库代码
        private String WA_N; // 必选 可以转托管的仓库名称
        private String HOLD; // 必选 当前库存解冻数量
        private String E_QTY; // 必选 仓库余量

        public String getWareHouseID() {
            return WA_I;
        }
        public String getWareHouseName() {
            return WA_N;
        }
        /**
         * getHolding parses HOLD, the unfrozen stock quantity, and getWareHouseQuantity parses
         * E_QTY, the warehouse remainder; both are longs.
         */
        public long getHolding() {
            return StrConvertTool.strToLong(HOLD);
        }
        public long getWareHouseQuantity() {
            return StrConvertTool.strToLong(E_QTY);
        }
    }
}
