/*
 * Holds the reply to confirming an outbound request. An inner RESULT carries a return code, parsed
 * to long on every getRetcode() call, and a plain message.
 */
package gnnt.MEBS.Issue.zhyh.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class MakesureOutboundRepVO
  extends RepVO
{
  private MakesureOutboundResult RESULT;
  
  public MakesureOutboundResult getResult()
  {
    return this.RESULT;
  }
  
  public class MakesureOutboundResult
  {
    private String MESSAGE;
    private String RETCODE;
    
    public MakesureOutboundResult() {}
    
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
