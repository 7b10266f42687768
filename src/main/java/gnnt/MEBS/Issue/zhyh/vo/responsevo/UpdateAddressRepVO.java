/*
 * Carries the reply to an address update: one result object with a message and a return code that
 * is stored as text and converted to long by getRETCODE. Unlike the replies that have only
 * getters, both the result and its fields have setters, so a caller can build or alter the reply
 * itself.
 */
package gnnt.MEBS.Issue.zhyh.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class UpdateAddressRepVO extends RepVO
{
    private UpdateAddressResult RESULT;

    public void setResult(UpdateAddressResult result)
    {
        this.RESULT = result;
    }

    public UpdateAddressResult getResult()
    {
        return this.RESULT;
    }

    public class UpdateAddressResult
    {
        private String MESSAGE;
        private String RETCODE;

        public UpdateAddressResult()
        {
        }

        public void setRETCODE(String retcode)
        {
            this.RETCODE = retcode;
        }

        public long getRETCODE()
        {
            return StrConvertTool.strToLong(this.RETCODE);
        }

        public void setMessage(String message)
        {
            this.MESSAGE = message;
        }

        public String getMessage()
        {
            return this.MESSAGE;
        }
    }
}
