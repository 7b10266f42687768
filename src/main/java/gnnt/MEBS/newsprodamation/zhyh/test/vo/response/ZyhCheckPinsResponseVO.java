/*
 * Holds a reply carrying a return code and message plus user details: id, name, phone, mail and a
 * numeric source. The code and the source are parsed from strings by StrConvertTool when read.
 * toString prints every raw field, including the unparsed strings.
 */
package gnnt.MEBS.newsprodamation.zhyh.test.vo.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class ZyhCheckPinsResponseVO extends RepVO
{
  private CheckPinsResult RESULT;

  public CheckPinsResult getResult()
  {
    return RESULT;
  }

  public class CheckPinsResult
  {
    private String RETCODE;
    private String MESSAGE;
    private String USERID;
    private String NAME;
    private String PHONE;
    private String MAIL;
    private String SOURCE;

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

    /**
     * SOURCE is parsed to an int on each call.
     */
    public int getSource()
    {
      return StrConvertTool.strToInt(SOURCE);
    }

    /**
     * Prints the raw string fields, so a code or source appears as received, not as parsed.
     */
    @Override
    public String toString()
    {
      return "CheckPinsResult [RETCODE=" + RETCODE + ", MESSAGE=" + MESSAGE + ", USERID=" + USERID + ", NAME=" + NAME
          + ", PHONE=" + PHONE + ", MAIL=" + MAIL + ", SOURCE=" + SOURCE + "]";
    }

  }
}
