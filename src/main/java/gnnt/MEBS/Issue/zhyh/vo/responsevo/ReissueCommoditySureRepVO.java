/*
 * Holds only the return code and message of a reissue confirmation reply. The code is stored as
 * text and converted to long by StrConvertTool on each getRetcode call, and the message passes
 * through unchanged.
 */
package gnnt.MEBS.Issue.zhyh.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class ReissueCommoditySureRepVO extends RepVO
{
    private ReissueCommoditySureResult RESULT;

    public ReissueCommoditySureResult getResult()
    {
        return this.RESULT;
    }

    public class ReissueCommoditySureResult
    {
        private String MESSAGE;
        private String RETCODE;

        public ReissueCommoditySureResult()
        {
        }

        public long getRetcode()
        {
            return StrConvertTool.strToLong(this.RETCODE);
        }

        public String getRetMessage()
        {
            return this.MESSAGE;
        }
    }
}
