/*
 * Holds a reply that lists servers: a result header with a return code and a message, and a list
 * of entries giving a name, an IP and a socket and an HTTP port. Ports are kept as strings and
 * parsed by StrConvertTool each time they are read, then boxed into Integer.
 */
package gnnt.MEBS.newsprodamation.zhyh.test.vo.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

public class QuotationServerInfoResponseVO extends RepVO
{
  private QuotationServerInfoResult     RESULT;
  private QuotationServerInfoResultList RESULTLIST;

  public QuotationServerInfoResult getResult()
  {
    return RESULT;
  }

  public QuotationServerInfoResultList getResultList()
  {
    return RESULTLIST;
  }

  public class QuotationServerInfoResult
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

  public class QuotationServerInfoResultList
  {
    private ArrayList<QuotationServerInfo> REC;

    public ArrayList<QuotationServerInfo> getQuotationServerInfoList()
    {
      return REC;
    }
  }

  /**
   * One server entry; the two ports are separate fields and are parsed independently.
   */
  public class QuotationServerInfo
  {
    private String IP;
    private String NAME;
    private String SOCKETPORT;
    private String HTTPPORT;

    public String getIP()
    {
      return IP;
    }

    public String getName()
    {
      return NAME;
    }

    /**
     * The int from strToInt is autoboxed to the Integer return type.
     */
    public Integer getSocketPort()
    {
      return StrConvertTool.strToInt(SOCKETPORT);
    }

    public Integer getHttpPort()
    {
      return StrConvertTool.strToInt(HTTPPORT);
    }
  }
}
