/*
 * Request for "holding_details_query", scoped by user, commodity and session; getRepVO supplies a
 * new HoldingDetailRepVO for the reply.
 */
package gnnt.MEBS.Issue.zhyh.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.HoldingDetailRepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class HoldingDetailReqVO
  extends ReqVO
{
  private String S_I;
  private String U;
  private String COMMODITY_ID;
  
  @Override
  public void setProtocolName()
  {
    this.protocolName = "holding_details_query";
  }
  
  @Override
  public RepVO getRepVO()
  {
    HoldingDetailRepVO repVO = new HoldingDetailRepVO();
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
    // Stores the commodity ID as given; getCommodityID returns null until this is called.
    this.COMMODITY_ID = value;
  }
  
  public long getSessionID()
  {
    // Converts the stored decimal text back to a long; for example, setSessionID(2048) leaves
    // "2048".
    return StrConvertTool.strToLong(this.S_I);
  }
  
  public void setSessionID(long value)
  {
    this.S_I = String.valueOf(value);
  }
}
