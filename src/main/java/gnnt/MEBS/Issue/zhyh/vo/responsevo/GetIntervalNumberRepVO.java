/*
 * Holds the reply giving the number range open to a numbered subscription order. It has one inner
 * result with a return code, a message and three counts; every numeric field is parsed to long on
 * each call.
 */
package gnnt.MEBS.Issue.zhyh.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * 配号委托获取区间可投发行委托大宗商品量
 * 
 *
 */
public class GetIntervalNumberRepVO extends RepVO {

    private GetIntervalNumberResult RESULT; // 必选 返回信息

    public GetIntervalNumberResult getResult() {
        return RESULT;
    }

    public class GetIntervalNumberResult {
        private String RETCODE; // 必选 返回值(为0可继续)
        private String MESSAGE; // 必选 详细信息说明
        private String MIN  ; // 必选 最小配号
        private String MAX  ; // 必选 最大配号
        private String CUT_NUMBER; // 必选 可切分的最多配号数（含区间数）

        public long getRetcode() {
            return StrConvertTool.strToLong(RETCODE);
        }
        public String getRetMessage() {
            return MESSAGE;
        }
        public long getMinNumber() { return StrConvertTool.strToLong(MIN); }
        public long getMaxNumber() { return StrConvertTool.strToLong(MAX); }
        /**
         * By the field note, the cut count includes the ranges themselves. Nothing here checks it
         * against MIN and MAX.
         */
        public long getCutNumber() { return StrConvertTool.strToLong(CUT_NUMBER); }
    }
}
