/*
 * Carries the reply that hands out a label used to guard against duplicate records: a return code
 * parsed to long, a message, and the label string, which getLabelled returns without change.
 */
package gnnt.MEBS.Issue.zhyh.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * 获取标识，用于记录防重
 * 
 *
 */
public class GetLabelledRepVO extends RepVO {

    private GetLabelledResult RESULT; // 必选 返回信息

    public GetLabelledResult getResult() {
        return RESULT;
    }

    public class GetLabelledResult {
        private String RETCODE; // 必选 返回值(为0可继续)
        private String MESSAGE; // 必选 详细信息说明
        private String LABELLED  ; // 必选 标识

        public long getRetcode() {
            return StrConvertTool.strToLong(RETCODE);
        }

        public String getRetMessage() {
            return MESSAGE;
        }

        public String getLabelled() { return LABELLED; }
    }
}
