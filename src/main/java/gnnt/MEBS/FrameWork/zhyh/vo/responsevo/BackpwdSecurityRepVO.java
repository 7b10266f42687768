/*
 * Holds the reply to the forgotten-password security-question check. RESULT gives the server's
 * message text and the return code, which is parsed to long on each read.
 */
package gnnt.MEBS.FrameWork.zhyh.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * 忘记密码密保验证返回包装
 * */
public class BackpwdSecurityRepVO extends RepVO{

    private BackpwdSecurityResult RESULT;

    public BackpwdSecurityResult getResult() {
        return RESULT;
    }

    public class BackpwdSecurityResult{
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
