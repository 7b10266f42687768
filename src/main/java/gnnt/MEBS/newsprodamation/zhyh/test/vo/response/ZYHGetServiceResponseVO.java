/*
 * Holds a reply with a return code, a message and several address strings read through getters.
 * Only the return code is converted, via StrConvertTool.
 */
package gnnt.MEBS.newsprodamation.zhyh.test.vo.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class ZYHGetServiceResponseVO extends RepVO
{
  private GetServerResult RESULT;

  public GetServerResult getResult()
  {
    return RESULT;
  }

  public class GetServerResult
  {
    private String RETCODE;
    private String MESSAGE;
    private String HS;
    private String IS;
    private String DS;
    private String CS;
    private String FILESERVER;

    public long getRetCode()
    {
      return StrConvertTool.strToLong(RETCODE);
    }

    public String getRetMessage()
    {
      return MESSAGE;
    }

    public String getFileServer()
    {
      return FILESERVER;
    }

    /**
     * Returns the DS field.
     */
    public String getNPInformationUrl()
    {
      return DS;
    }

    /**
     * Returns the IS field.
     */
    public String getNPFrontMachineUrl()
    {
      return IS;
    }

    /**
     * Returns the HS field.
     */
    public String getHSUrl()
    {
      return HS;
    }

    /**
     * Returns the CS field.
     */
    public String getSupportUrl()
    {
      return CS;
    }
  }
}
