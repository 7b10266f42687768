/*
 * Carries the reply to a reissue-fee query: a return code converted to long when read, a message,
 * and fee, payout and usable-funds values that stay as raw text. The class has package access, so
 * only code in this package can name it.
 */
package gnnt.MEBS.Issue.zhyh.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

class QueryReissueFeeRepVO extends RepVO
{
    private QueryReissueFeeResult RESULT;

    public QueryReissueFeeResult getResult()
    {
        return this.RESULT;
    }

    public class QueryReissueFeeResult
    {
        private String FEE;
        private String MESSAGE;
        private String PAYOUT;
        private String RETCODE;
        private String USEFUNDS;

        public QueryReissueFeeResult()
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

        public String getPayout()
        {
            return this.PAYOUT;
        }

        public String getUsableFunds()
        {
            return this.USEFUNDS;
        }

        /**
         * FEE is returned unconverted, unlike the return code, which is parsed to long.
         */
        public String getFee() { return this.FEE; }
    }
}
