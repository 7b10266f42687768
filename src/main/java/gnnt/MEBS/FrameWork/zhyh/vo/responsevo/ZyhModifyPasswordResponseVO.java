/*
 * Holds the reply to a password change: getResult yields a nested result exposing RETCODE,
 * converted to a long by StrConvertTool on each call, and the unconverted MESSAGE text.
 */
package gnnt.MEBS.FrameWork.zhyh.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class ZyhModifyPasswordResponseVO extends RepVO {

    private ModifyPasswordResult RESULT;

    public ModifyPasswordResult getResult() {
        return RESULT;
    }

    public class ModifyPasswordResult {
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
