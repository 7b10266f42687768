/*
 * Request for "firm_holding_company_query" with only the user and session. getRepVO creates a new
 * FirmHoldingCompanyQueryRepVO on each call, so callers never share one reply holder.
 */
package gnnt.MEBS.Issue.zhyh.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.FirmHoldingCompanyQueryRepVO;

public class FirmHoldingCompanyQueryReqVO
  extends ReqVO
{
  private String U;
  private String S_I;
  
  @Override
  protected void setProtocolName()
  {
    this.protocolName = "firm_holding_company_query";
  }
  
  @Override
  public RepVO getRepVO()
  {
    FirmHoldingCompanyQueryRepVO repVO = new FirmHoldingCompanyQueryRepVO();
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
    // No parsing happens here: the caller gets the decimal text written by setSessionID, or null
    // before any call.
    return this.S_I;
  }
  
  public void setSessionID(long sessionID)
  {
    this.S_I = String.valueOf(sessionID);
  }
}
