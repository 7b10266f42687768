/*
 * Request for "holding_query" with the same user, commodity and session fields as the
 * holding-detail request, but a different protocol name and a HoldingQueryRepVO reply type.
 */
package gnnt.MEBS.Issue.zhyh.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.HoldingQueryRepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class HoldingQueryReqVO
  extends ReqVO
{
  private String S_I;
  private String U;
  private String COMMODITY_ID;
  
  @Override
  public void setProtocolName()
  {
    this.protocolName = "holding_query";
  }
  
  @Override
  public RepVO getRepVO()
  {
    HoldingQueryRepVO repVO = new HoldingQueryRepVO();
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
    // Parses through StrConvertTool; the long passed to setSessionID was first turned into text,
    // for example 9 into "9".
    return StrConvertTool.strToLong(this.S_I);
  }
  
  public void setSessionID(long value)
  {
    this.S_I = String.valueOf(value);
  }
}
