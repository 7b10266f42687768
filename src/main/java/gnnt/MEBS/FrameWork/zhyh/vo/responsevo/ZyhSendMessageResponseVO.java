/*
 * Holds the reply to a send-message request: getResult yields a nested result whose RETCODE text
 * becomes a long through StrConvertTool on each getRetCode call, plus MESSAGE as stored.
 */
package gnnt.MEBS.FrameWork.zhyh.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class ZyhSendMessageResponseVO extends RepVO {

    private SendMessageResult RESULT;

    public SendMessageResult getResult() {
        return RESULT;
    }

    public class SendMessageResult {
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
