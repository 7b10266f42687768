/*
 * Holds the reply to a registration request: a nested result with a return code converted to a
 * long through StrConvertTool on each call, a message, and a PINSCODE string that is returned as
 * stored and has no setter.
 */
package gnnt.MEBS.FrameWork.zhyh.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class ZyhRegisterResponseVO extends RepVO {

    private RegisterResult RESULT;

    public RegisterResult getResult() {
        return RESULT;
    }

    public class RegisterResult {
        private String RETCODE;
        private String MESSAGE;
        private String PINSCODE;

        public long getRetCode() {
            return StrConvertTool.strToLong(RETCODE);
        }

        public String getRetMessage() {
            return MESSAGE;
        }

        public String getPinsCode() {
            return PINSCODE;
        }
    }
}
