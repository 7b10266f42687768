/*
 * Wraps the reply to a buy-or-sell quantity query in one result object. Its return code and
 * quantity are stored as text and converted to long and double on each getter call. No method
 * assigns RESULT, so getResult returns null unless the field was filled some other way.
 */
package gnnt.MEBS.Issue.zhyh.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class QueryBuyOrSellQuantityRepVO extends RepVO
{
    private QueryBuyOrSellQuantityRepResult RESULT;

    public QueryBuyOrSellQuantityRepResult getResult()
    {
        return this.RESULT;
    }

    public class QueryBuyOrSellQuantityRepResult
    {
        private String MESSAGE;
        private String QUANTITY;
        private String RETCODE;

        public QueryBuyOrSellQuantityRepResult()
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

        public double getQuantity()
        {
            return StrConvertTool.strToDouble(this.QUANTITY);
        }
    }
}
