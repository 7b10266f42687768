/*
 * Request object for the "commodity_data_query" protocol. Callers fill in the user, commodity and
 * session through the setters, and getRepVO supplies an empty CommDataQueryRepVO to hold the
 * reply. The session ID is stored as decimal text and turned back into a long when read.
 */
package gnnt.MEBS.Issue.zhyh.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.CommDataQueryRepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class CommDataQueryReqVO
  extends ReqVO
{
  private String COMMODITY_ID;
  private String S_I;
  private String U;
  
  @Override
  public void setProtocolName()
  {
    this.protocolName = "commodity_data_query";
  }
  
  @Override
  public RepVO getRepVO()
  {
    CommDataQueryRepVO repVO = new CommDataQueryRepVO();
    return repVO;
  }
  
  public String getUserID()
  {
    return this.U;
  }
  
  public void setUserID(String value)
  {
    this.U = value;
  }
  
  public String getCommodityID()
  {
    return this.COMMODITY_ID;
  }
  
  public void setCommodityID(String value)
  {
    this.COMMODITY_ID = value;
  }
  
  public long getSessionID()
  {
    // Parses the stored text through StrConvertTool; for example, after setSessionID(12345) the
    // text "12345" is what gets parsed. Before any set, the field is still null.
    return StrConvertTool.strToLong(this.S_I);
  }
  
  public void setSessionID(long value)
  {
    this.S_I = String.valueOf(value);
  }
}
