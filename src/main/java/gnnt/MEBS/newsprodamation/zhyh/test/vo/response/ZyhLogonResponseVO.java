/*
 * Holds a reply with a return code, a message and user details: id, name, phone, mail and a pins
 * code. The code is parsed to a long; the pins code is the only field a caller can overwrite,
 * through its setter.
 */
package gnnt.MEBS.newsprodamation.zhyh.test.vo.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class ZyhLogonResponseVO extends RepVO
{
  private LogonResult RESULT;

  public LogonResult getResult()
  {
    return RESULT;
  }

  public class LogonResult
  {
    private String RETCODE;
    private String MESSAGE;
    private String USERID;
    private String NAME;
    private String PHONE;
    private String MAIL;
    private String PINSCODE;

    public long getRetCode()
    {
      return StrConvertTool.strToLong(RETCODE);
    }

    public String getRetMessage()
    {
      return MESSAGE;
    }

    public String getUserID()
    {
      return USERID;
    }

    public String getName()
    {
      return NAME;
    }

    public String getPhone()
    {
      return PHONE;
    }

    public String getMail()
    {
      return MAIL;
    }

    public String getPinsCode()
    {
      return PINSCODE;
    }

    public void setPinsCode(String pINSCODE)
    {
      PINSCODE = pINSCODE;
    }

  }
}
