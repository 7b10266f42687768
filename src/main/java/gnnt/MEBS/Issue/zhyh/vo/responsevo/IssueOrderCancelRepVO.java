/*
 * Holds the reply to an issue order cancellation. The inner RESULT object carries only a return
 * code, parsed to long on each getRetcode() call, and a message string.
 */
package gnnt.MEBS.Issue.zhyh.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class IssueOrderCancelRepVO
  extends RepVO
{
  private IssueOrderCancelResult RESULT;
  
  public IssueOrderCancelResult getResult()
  {
    return this.RESULT;
  }
  
  public class IssueOrderCancelResult
  {
    private String MESSAGE;
    private String RETCODE;
    
    public IssueOrderCancelResult() {}
    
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
