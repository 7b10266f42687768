/*
 * Holds the reply to a check-pins request as a nested CheckPinsResult with a return code, a
 * message and user details (id, name, phone, mail, source, auth). Every field is stored as text.
 * getRetCode and getSource convert RETCODE and SOURCE through StrConvertTool on each call, and the
 * other getters return the stored strings.
 */
package gnnt.MEBS.FrameWork.zhyh.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class ZyhCheckPinsResponseVO extends RepVO {

    private CheckPinsResult RESULT;

    public CheckPinsResult getResult() {
        return RESULT;
    }

    /**
     * A non-static inner class, so each instance belongs to an enclosing ZyhCheckPinsResponseVO.
     */
    public class CheckPinsResult {

        private String RETCODE;
        private String MESSAGE;
        private String USERID;
        private String NAME;
        private String PHONE;
        private String MAIL;
        private String SOURCE;
        private String AUTH;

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

        public int getSource() {
            return StrConvertTool.strToInt(SOURCE);
        }

        public String getAUTH() {
            return AUTH;
        }

        /**
         * Prints every field as raw text, so SOURCE appears as stored rather than as the int that
         * getSource returns.
         */
        @Override
        public String toString() {
            return "CheckPinsResult{" + "RETCODE='" + RETCODE + '\'' + ", MESSAGE='" + MESSAGE + '\'' + ", USERID='" + USERID + '\'' + ", NAME='" + NAME + '\'' + ", PHONE='" + PHONE + '\'' + ", MAIL='" + MAIL + '\'' + ", SOURCE='" +
                    SOURCE + '\'' + ", AUTH='" + AUTH + '\'' + '}';
        }
    }
}
