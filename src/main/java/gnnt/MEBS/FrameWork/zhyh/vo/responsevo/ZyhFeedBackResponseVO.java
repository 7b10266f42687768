/*
 * Holds the reply to a feedback request: getResult returns a nested result whose getRetCode
 * converts the stored RETCODE text to a long via StrConvertTool, and whose getRetMessage returns
 * MESSAGE unchanged.
 */
package gnnt.MEBS.FrameWork.zhyh.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class ZyhFeedBackResponseVO extends RepVO {

    private FeedBackResult RESULT;

    public FeedBackResult getResult() {
        return RESULT;
    }

    public class FeedBackResult {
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
