/*
 * Holds the logon reply: a return code parsed to long on each call, a message, a name, a module
 * ID, the last logon time and IP, and a change-password value. Apart from the return code, each
 * value is returned exactly as the string received.
 */
package gnnt.MEBS.Issue.zhyh.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class LogonRepVO
  extends RepVO
{
  private LogonRepResult RESULT;
  
  public LogonRepResult getResult()
  {
    return this.RESULT;
  }
  
  public class LogonRepResult
  {
    private String CHG_PWD;
    private String LAST_IP;
    private String LAST_TIME;
    private String MESSAGE;
    private String MODULE_ID;
    private String NAME;
    private String RETCODE;
    
    public LogonRepResult() {}
    
    public long getRetcode()
    {
      return StrConvertTool.strToLong(this.RETCODE);
    }
    
    public String getRetMessage()
    {
      return this.MESSAGE;
    }
    
    public String getModuleID()
    {
      return this.MODULE_ID;
    }
    
    public String getLastTime()
    {
      return this.LAST_TIME;
    }
    
    public String getLastIP()
    {
      return this.LAST_IP;
    }
    
    public String getChgPWD()
    {
      return this.CHG_PWD;
    }
    
    public String getName()
    {
      return this.NAME;
    }
  }
}
