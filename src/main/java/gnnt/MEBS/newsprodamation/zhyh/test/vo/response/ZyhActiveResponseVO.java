/*
 * Holds a reply carrying a return code, a message and a pins code string. The code is parsed to a
 * long when read; the other two values are returned as stored.
 */
package gnnt.MEBS.newsprodamation.zhyh.test.vo.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class ZyhActiveResponseVO extends RepVO
{
  private ActiveResult RESULT;

  public ActiveResult getResult()
  {
    return RESULT;
  }

  public class ActiveResult
  {
    private String RETCODE;
    private String MESSAGE;
    private String PINSCODE;

    public long getRetCode()
    {
      return StrConvertTool.strToLong(RETCODE);
    }

    public String getRetMessage()
    {
      return MESSAGE;
    }

    /**
     * Backed by the PINSCODE field.
     */
    public String getPinCode()
    {
      return PINSCODE;
    }
  }
}
