/*
 * Holds the reply to a check on whether commenting is allowed. RESULT carries a return code, a
 * message and a Y/N flag, and its getters convert these raw strings.
 */
package gnnt.MEBS.QuotationF.zhyh.vo.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class ZyhCheckCommentResponseVO  extends RepVO {
    private ZyhCheckCommentResult RESULT;

    public ZyhCheckCommentResult getResult() {
        return RESULT;
    }

    public class ZyhCheckCommentResult {
        private String RETCODE;// 响应码
        private String MESSAGE;// 返回信息
        private String SF;// 是否支持点评

        public long getRetCode() {
            return StrConvertTool.strToLong(RETCODE);
        }

        public String getRetMessage() {
            return MESSAGE;
        }

        public boolean isSupportComment() {
            // Only an exact uppercase "Y" gives true, so null, "y" or "N" all give false.
            return "Y".equals(SF);
        }
    }
}
