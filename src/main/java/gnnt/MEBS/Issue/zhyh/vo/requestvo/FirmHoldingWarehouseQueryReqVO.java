/*
 * Request for "firm_holding_warehouse_query", narrowed by a commodity ID on top of the user and
 * session. Every field is a String. The session setter converts its long argument to text, and the
 * getter returns that text without parsing it back.
 */
package gnnt.MEBS.Issue.zhyh.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.FirmHoldingWarehouseQueryRepVO;

public class FirmHoldingWarehouseQueryReqVO
  extends ReqVO
{
  private String S_I;
  private String U;
  private String C_I;
  
  @Override
  public void setProtocolName()
  {
    this.protocolName = "firm_holding_warehouse_query";
  }
  
  @Override
  public RepVO getRepVO()
  {
    FirmHoldingWarehouseQueryRepVO repVO = new FirmHoldingWarehouseQueryRepVO();
    return repVO;
  }
  
  public String getUserID()
  {
    return this.U;
  }
  
  public void setUserID(String userID)
  {
    this.U = userID;
  }
  
  public String getCommodityID()
  {
    return this.C_I;
  }
  
  public void setCommodityID(String commodityID)
  {
    this.C_I = commodityID;
  }
  
  public String getSessionID()
  {
    return this.S_I;
  }
  
  public void setSessionID(long sessionID)
  {
    // String.valueOf gives plain decimal digits, so 1000000 is stored as "1000000", never grouped
    // or in exponent form.
    this.S_I = String.valueOf(sessionID);
  }
}
