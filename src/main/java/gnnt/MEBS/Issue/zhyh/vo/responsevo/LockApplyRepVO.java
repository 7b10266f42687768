/*
 * Holds the reply to a lock application. Unlike most replies here, its RESULT object has setters,
 * so code can build or change it as well as read it. The return code is stored as text and parsed
 * to long on each getRETCODE() call.
 */
package gnnt.MEBS.Issue.zhyh.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class LockApplyRepVO extends RepVO
{
  private LockApplyResult RESULT;
  
  public void setResult(LockApplyResult result)
  {
    this.RESULT = result;
  }
  
  public LockApplyResult getResult()
  {
    return this.RESULT;
  }
  
  public LockApplyRepVO() {}
  
  public class LockApplyResult
  {
    private String MESSAGE;
    private String RETCODE;
    
    public LockApplyResult() {}
    
    public void setRETCODE(String RETCODE)
    {
      this.RETCODE = RETCODE;
    }
    
    public long getRETCODE()
    {
      return StrConvertTool.strToLong(this.RETCODE);
    }
    
    public void setMESSAGE(String MESSAGE)
    {
      this.MESSAGE = MESSAGE;
    }
    
    public String getMESSAGE()
    {
      return this.MESSAGE;
    }
  }
}
