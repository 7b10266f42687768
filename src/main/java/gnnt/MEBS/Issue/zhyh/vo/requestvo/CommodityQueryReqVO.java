/*
 * Request for "query_commodity" that carries the user, commodity and session, plus a market field
 * preset to "1;2" that setMarketID replaces. getRepVO pairs it with a new CommodityQueryRepVO. The
 * session is stored as text and parsed back to a long.
 */
package gnnt.MEBS.Issue.zhyh.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.CommodityQueryRepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class CommodityQueryReqVO extends ReqVO
{
  private String COMMODITY_ID;
  private String S_I;
  private String U;
  /**
   * Every new instance starts with this value until setMarketID overwrites it, and passing null to
   * that setter clears it.
   */
  private String M_ID = "1;2";
  
  @Override
  public void setProtocolName()
  {
    this.protocolName = "query_commodity";
  }
  
  @Override
  public RepVO getRepVO()
  {
    CommodityQueryRepVO repVO = new CommodityQueryRepVO();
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
    // Reads back through StrConvertTool; for example, it parses the text "987" written by
    // setSessionID(987).
    return StrConvertTool.strToLong(this.S_I);
  }
  
  public void setSessionID(long value)
  {
    this.S_I = String.valueOf(value);
  }
  
  public void setMarketID(String marketID)
  {
    this.M_ID = marketID;
  }
}
