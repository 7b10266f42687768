/*
 * Holds the reply to a lookup of a user id by phone number. The nested result carries a return
 * code, converted to a long through StrConvertTool on each call, a message, and the USERID text
 * returned unchanged.
 */
package gnnt.MEBS.FrameWork.zhyh.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class ZyhGetUserIDByPhoneResponseVO extends RepVO {

    private GetUserIDByPhoneResult RESULT;

    public GetUserIDByPhoneResult getResult() {
        return RESULT;
    }

    public class GetUserIDByPhoneResult {
        private String RETCODE;
        private String MESSAGE;
        private String USERID;

        public long getRetCode() {
            return StrConvertTool.strToLong(RETCODE);
        }

        public String getRetMessage() {
            return MESSAGE;
        }

        public String getUserID() {
            return USERID;
        }
    }
}
