/*
 * Holds the reply to placing an issue order. Its inner result type is named CheckUserRepResult but
 * carries only a return code, parsed to long per call, and a message.
 */
package gnnt.MEBS.Issue.zhyh.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class IssueOrderRepVO
  extends RepVO
{
  private CheckUserRepResult RESULT;
  
  public CheckUserRepResult getResult()
  {
    return this.RESULT;
  }
  
  public class CheckUserRepResult
  {
    private String MESSAGE;
    private String RETCODE;
    
    public CheckUserRepResult() {}
    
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
