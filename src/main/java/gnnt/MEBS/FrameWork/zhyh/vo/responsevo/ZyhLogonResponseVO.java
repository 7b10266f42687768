/*
 * Holds the reply to a logon request: a nested LogonResult with a return code, a message, a user
 * id, name, phone, mail and a pins code. RETCODE is converted to a long through StrConvertTool on
 * each getRetCode call, and the other values are returned as stored text.
 */
package gnnt.MEBS.FrameWork.zhyh.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class ZyhLogonResponseVO extends RepVO {

    private LogonResult RESULT;

    public LogonResult getResult() {
        return RESULT;
    }

    public class LogonResult {

        private String RETCODE;
        private String MESSAGE;
        private String USERID;
        private String NAME;
        private String PHONE;
        private String MAIL;
        private String PINSCODE;

        public long getRetCode() {
            return StrConvertTool.strToLong(RETCODE);
        }

        public String getRetMessage() {
            return MESSAGE;
        }

        public String getUserID() {
            return USERID;
        }

        public String getName() {
            return NAME;
        }

        public String getPhone() {
            return PHONE;
        }

        public String getMail() {
            return MAIL;
        }

        public String getPinsCode() {
            return PINSCODE;
        }

        /**
         * The only setter in LogonResult; it overwrites the pins code that getPinsCode later
         * returns.
         */
        public void setPinsCode(String pinsCode) {
            this.PINSCODE = pinsCode;
        }
    }
}
