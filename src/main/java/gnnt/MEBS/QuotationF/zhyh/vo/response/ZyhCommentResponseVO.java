/*
 * Holds the reply to posting a comment. RESULT carries only a return code, which getRetCode
 * converts to long, and a message.
 */
package gnnt.MEBS.QuotationF.zhyh.vo.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class ZyhCommentResponseVO extends RepVO {
    private ZyhCommentResult RESULT;

    public ZyhCommentResult getResult() {
        return RESULT;
    }

    public class ZyhCommentResult {
        private String RETCODE;// 响应码
        private String MESSAGE;// 返回信息

        public long getRetCode() {
            return StrConvertTool.strToLong(RETCODE);
        }

        public String getRetMessage() {
            return MESSAGE;
        }
    }
}
