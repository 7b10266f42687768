/*
 * Carries the reply to an online-distribution submit. The return code is held as text and parsed
 * to long by getRetcode on each call, the message is returned as stored, and no method assigns
 * RESULT.
 */
package gnnt.MEBS.Issue.zhyh.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class SubmitOnlineDistributionRepVO extends RepVO
{
    private SubmitOnlineDistributionResult RESULT;

    public SubmitOnlineDistributionResult getResult()
    {
        return this.RESULT;
    }

    public class SubmitOnlineDistributionResult
    {
        private String MESSAGE;
        private String RETCODE;

        public SubmitOnlineDistributionResult()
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
