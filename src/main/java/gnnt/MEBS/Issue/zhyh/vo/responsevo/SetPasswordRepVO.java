/*
 * Carries the outcome of a set-password request as a return code, converted from text to long when
 * read, and a message string. No method here assigns RESULT or either field.
 */
package gnnt.MEBS.Issue.zhyh.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class SetPasswordRepVO extends RepVO
{
    private SetPasswordResult RESULT;

    public SetPasswordResult getResult()
    {
        return this.RESULT;
    }

    public class SetPasswordResult
    {
        private String MESSAGE;
        private String RETCODE;

        public SetPasswordResult()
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
