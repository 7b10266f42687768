/*
 * Request for "issue_commodity" with the same user, session and commodity fields as the detail
 * request. It differs in its protocol name and in returning a new IssueCommodityRepVO.
 */
package gnnt.MEBS.Issue.zhyh.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.IssueCommodityRepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class IssueCommodityReqVO
  extends ReqVO
{
  private String S_I;
  private String U;
  private String C_I;
  
  @Override
  public void setProtocolName()
  {
    this.protocolName = "issue_commodity";
  }
  
  @Override
  public RepVO getRepVO()
  {
    IssueCommodityRepVO repVO = new IssueCommodityRepVO();
    return repVO;
  }
  
  public String getUserID()
  {
    return this.U;
  }
  
  public void setUserID(String userid)
  {
    this.U = userid;
  }
  
  public long getSessionID()
  {
    // For example, after setSessionID(500) the field holds "500", which is handed to
    // StrConvertTool here.
    return StrConvertTool.strToLong(this.S_I);
  }
  
  public void setSessionID(long sessionid)
  {
    this.S_I = String.valueOf(sessionid);
  }
  
  public String getCommodityID()
  {
    return this.C_I;
  }
  
  public void setCommodityID(String value)
  {
    this.C_I = value;
  }
}
