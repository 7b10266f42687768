/*
 * Carries the reply to a labelled submit. getRetcode converts the stored RETCODE text to long on
 * every call, getRetMessage returns MESSAGE as stored, and RESULT has no setter.
 */
package gnnt.MEBS.Issue.zhyh.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class SubmitLabelledRepVO extends RepVO
{
    private SubmitLabelledResult RESULT;

    public SubmitLabelledResult getResult()
    {
        return this.RESULT;
    }

    public class SubmitLabelledResult
    {
        private String MESSAGE;
        private String RETCODE;

        public SubmitLabelledResult()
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
