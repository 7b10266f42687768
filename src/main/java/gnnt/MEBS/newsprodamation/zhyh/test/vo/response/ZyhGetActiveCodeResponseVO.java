/*
 * Holds a reply with only a return code, parsed to a long, and a message.
 */
package gnnt.MEBS.newsprodamation.zhyh.test.vo.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class ZyhGetActiveCodeResponseVO extends RepVO
{
  private GetActiveCodeResult RESULT;

  public GetActiveCodeResult getResult()
  {
    return RESULT;
  }

  public class GetActiveCodeResult
  {
    private String RETCODE;
    private String MESSAGE;

    public long getRetCode()
    {
      return StrConvertTool.strToLong(RETCODE);
    }

    public String getRetMessage()
    {
      return MESSAGE;
    }
  }
}
