/*
 * Holds the reply to an activation-code request. RESULT carries a message and a return code, which
 * getRetCode converts from text to long.
 */
package gnnt.MEBS.FrameWork.zhyh.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * 获取激活码响应消息
 **/
public class GetActiveCodeResponseVO extends RepVO{

    private GetActiveCodeResult RESULT;

    public GetActiveCodeResult getResult() {
        return RESULT;
    }

    public class GetActiveCodeResult{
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
