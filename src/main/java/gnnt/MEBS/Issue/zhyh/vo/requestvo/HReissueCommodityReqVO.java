/*
 * Request for "h_reissue_commodity", bounded by a start date and an end date alongside the user
 * and session. The dates pass through as strings in whatever format the caller chose. The session
 * is stored as text and parsed back to a long by its getter, and getRepVO returns a new
 * HReissueCommodityRepVO.
 */
package gnnt.MEBS.Issue.zhyh.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.HReissueCommodityRepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class HReissueCommodityReqVO
  extends ReqVO
{
  private String S_I;
  private String U;
  private String S_D;
  private String E_D;
  
  @Override
  public void setProtocolName()
  {
    this.protocolName = "h_reissue_commodity";
  }
  
  @Override
  public RepVO getRepVO()
  {
    HReissueCommodityRepVO repVO = new HReissueCommodityRepVO();
    return repVO;
  }
  
  public String getUserID()
  {
    return this.U;
  }
  
  public void setUserID(String u)
  {
    this.U = u;
  }
  
  public String getStartDate()
  {
    return this.S_D;
  }
  
  public void setStartDate(String startDate)
  {
    // The date text is kept exactly as given; this class does no parsing or format check.
    this.S_D = startDate;
  }
  
  public String getEndDate()
  {
    return this.E_D;
  }
  
  public void setEndDate(String endDate)
  {
    this.E_D = endDate;
  }
  
  public long getSessionID()
  {
    // For example, after setSessionID(3) this getter parses the stored "3" back to a long.
    return StrConvertTool.strToLong(this.S_I);
  }
  
  public void setSessionID(long sessionID)
  {
    this.S_I = String.valueOf(sessionID);
  }
}
