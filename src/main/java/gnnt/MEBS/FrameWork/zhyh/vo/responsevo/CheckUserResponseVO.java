/*
 * Holds the reply to a user-name check. RESULT has only a message and a return code, converted to
 * long when read; its class is non-static, so it exists only within a CheckUserResponseVO.
 */
package gnnt.MEBS.FrameWork.zhyh.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * 检查用户名响应
 **/

public class CheckUserResponseVO extends RepVO{

    private CheckUserResult RESULT;

    public CheckUserResult getResult() {
        return RESULT;
    }


    public class CheckUserResult
    {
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
