/*
 * Holds the reply to a back-password request: getResult returns a nested result whose getRetCode
 * converts the RETCODE text to a long through StrConvertTool on each call, and whose getRetMessage
 * returns MESSAGE as stored.
 */
package gnnt.MEBS.FrameWork.zhyh.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class ZyhBackPasswordResponseVO extends RepVO {

    private BackPasswordResult RESULT;

    public BackPasswordResult getResult() {
        return RESULT;
    }

    public class BackPasswordResult {
        private String RETCODE;
        private String MESSAGE;

        public long getRetCode() {
            return StrConvertTool.strToLong(RETCODE);
        }

        public String getRetMessage() {
            return MESSAGE;
        }
    }
}
