/*
 * Carries the reply to a query for the most that can be reissued. The return code is parsed to
 * long and MAX to double each time they are read, and the message passes through as text.
 */
package gnnt.MEBS.Issue.zhyh.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class ReissueCommodityQuantityQueryRepVO extends RepVO
{
    private ReissueCommodityQuantityQueryResult RESULT;

    public ReissueCommodityQuantityQueryResult getResult()
    {
        return this.RESULT;
    }

    public class ReissueCommodityQuantityQueryResult
    {
        private String MAX;
        private String MESSAGE;
        private String RETCODE;

        public ReissueCommodityQuantityQueryResult()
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

        /**
         * MAX is parsed again on every call; no converted value is kept.
         */
        public double getMaxQuantity()
        {
            return StrConvertTool.strToDouble(this.MAX);
        }
    }
}
