/*
 * Request for "firm_holding_commodity_query" that carries only the user and session. Its session
 * getter returns the stored text itself, where several sibling requests parse it back to a long.
 */
package gnnt.MEBS.Issue.zhyh.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.FirmHoldingCommodityQueryRepVO;

public class FirmHoldingCommodityQueryReqVO
  extends ReqVO
{
  private String S_I;
  private String U;
  
  @Override
  public void setProtocolName()
  {
    this.protocolName = "firm_holding_commodity_query";
  }
  
  @Override
  public RepVO getRepVO()
  {
    FirmHoldingCommodityQueryRepVO repVO = new FirmHoldingCommodityQueryRepVO();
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
  
  public String getSessionID()
  {
    // Returns the text form, for example "31" after setSessionID(31), or null if the session was
    // never set.
    return this.S_I;
  }
  
  public void setSessionID(long sessionID)
  {
    this.S_I = String.valueOf(sessionID);
  }
}
