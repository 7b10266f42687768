/*
 * Carries the reply to a reissue confirmation, read through getResult: only a return code, parsed
 * to long, and a message. The result class is an inner class, so it needs an enclosing instance.
 */
package gnnt.MEBS.Issue.zhyh.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class ConfirmReissueCommodityRepVO extends RepVO {

    private ConfirmReissueCommodityResult RESULT; // 必选 返回信息

    public ConfirmReissueCommodityResult getResult() {
        return RESULT;
    }

    public class ConfirmReissueCommodityResult {
        private String RETCODE; // 必选 返回值(为0可继续)
        private String MESSAGE; // 必选 详细信息说明

        public long getRetcode() {
            return StrConvertTool.strToLong(RETCODE);
        }

        public String getRetMessage() {
            return MESSAGE;
        }
    }

}
