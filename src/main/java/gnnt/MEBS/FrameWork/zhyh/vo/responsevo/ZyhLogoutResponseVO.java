/*
 * Holds the reply to a logout request: getResult yields a nested result whose getRetCode converts
 * the RETCODE text to a long via StrConvertTool, and whose getRetMessage returns MESSAGE.
 */
package gnnt.MEBS.FrameWork.zhyh.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class ZyhLogoutResponseVO extends RepVO {

    private LogoutResult RESULT;

    public LogoutResult getResult() {
        return RESULT;
    }

    public class LogoutResult {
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
