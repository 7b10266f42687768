/*
 * Holds the reply to placing an order: an inner RESULT with a return code, parsed to long each
 * time getRetcode() is called, and a message string.
 */
package gnnt.MEBS.Issue.zhyh.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class OrderRepVO
  extends RepVO
{
  private OrderRepResult RESULT;
  
  public OrderRepResult getResult()
  {
    return this.RESULT;
  }
  
  public class OrderRepResult
  {
    private String MESSAGE;
    private String RETCODE;
    
    public OrderRepResult() {}
    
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
