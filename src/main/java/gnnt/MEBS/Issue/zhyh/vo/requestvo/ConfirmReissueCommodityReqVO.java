/*
 * Write-only request for "confirm_reissue". It has setters for the user, session, an ID, a config
 * flag and a quantity but no getters, and getRepVO returns a fresh ConfirmReissueCommodityRepVO on
 * each call.
 */
package gnnt.MEBS.Issue.zhyh.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.ConfirmReissueCommodityRepVO;

public class ConfirmReissueCommodityReqVO
  extends ReqVO
{
  private String IS_CONFIG;
  private String U;
  private String Q;
  private String S_I;
  private String ID;
  
  @Override
  protected void setProtocolName()
  {
    this.protocolName = "confirm_reissue";
  }
  
  @Override
  public RepVO getRepVO()
  {
    ConfirmReissueCommodityRepVO repVO = new ConfirmReissueCommodityRepVO();
    return repVO;
  }
  
  public void setUserID(String userID)
  {
    this.U = userID;
  }
  
  public void setSessionID(long sessionID)
  {
    // Stores the decimal text, so 42 becomes "42". This class offers no conversion back to a long.
    this.S_I = String.valueOf(sessionID);
  }
  
  public void setID(String ID)
  {
    this.ID = ID;
  }
  
  public void setIsConfig(String isConfig)
  {
    this.IS_CONFIG = isConfig;
  }
  
  public void setQuantity(String quantity)
  {
    // The quantity is kept exactly as the text given, with no numeric parsing in this class.
    this.Q = quantity;
  }
}
