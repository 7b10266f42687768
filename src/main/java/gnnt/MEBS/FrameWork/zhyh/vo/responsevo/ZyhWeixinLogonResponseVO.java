/*
 * Holds the reply to a Weixin logon: the nested result carries a return code converted to a long
 * through StrConvertTool on each call, a message, and a PINSCODE string; unlike LogonResult, it
 * has no setter for that code.
 */
package gnnt.MEBS.FrameWork.zhyh.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class ZyhWeixinLogonResponseVO extends RepVO {

    private WeixinLogonResult RESULT;

    public WeixinLogonResult getResult() {
        return RESULT;
    }

    public class WeixinLogonResult {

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
