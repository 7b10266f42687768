/*
 * Holds the reply to a security-center change. Its single RESULT object has a message and a return
 * code stored as text, which getRetCode converts to long.
 */
package gnnt.MEBS.FrameWork.zhyh.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * 修改安全中心响应消息
 **/
public class ChangeSecurityResponseVO extends RepVO{

    private ChangeSecurityResult RESULT;

    public ChangeSecurityResult getResult() {
        return RESULT;
    }

    public class ChangeSecurityResult{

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
